/*
 * Lays out three 300-pixel pages in a horizontal scroll arrangement above an 8-pixel tab bar, then
 * hands them to a TapsSwipe that styles the second page and draws a line in the bar. dispatchEvent
 * closes the loop: a swipe event becomes a timed move to the next or previous page, and each
 * scroll report moves the bar line along with the pages.
 */
package co.com.ixdetro.example;

import android.os.Bundle;

import co.com.ixdetro.TapsSwipe;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.HorizontalScrollArrangement;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.util.Arrays;

/**
 * The example Screen, as an app built with the extension has it: three swipeable pages in a
 * horizontal scroll arrangement, with a tab bar under them.
 */
public class Screen1 extends Form {
  HorizontalScrollArrangement pages;
  VerticalArrangement page1, page2, page3;
  HorizontalArrangement tabBar;
  TapsSwipe tapsSwipe;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pages = new HorizontalScrollArrangement(this);
    page1 = new VerticalArrangement(pages);
    page2 = new VerticalArrangement(pages);
    page3 = new VerticalArrangement(pages);
    page1.Height(300);
    page2.Height(300);
    page3.Height(300);
    tabBar = new HorizontalArrangement(this);
    tabBar.Height(8);
    tapsSwipe = new TapsSwipe(this);
    // These styles are only stored here; Start applies them to the page it is given.
    tapsSwipe.Stroke(4);
    tapsSwipe.CornerRadius(16);
    tapsSwipe.ColorBG("#FFF3E0");
    tapsSwipe.ColorStroke("#E65100");
    tapsSwipe.Elevation(8);

    tapsSwipe.TapsGroup(pages, page1, page2, page3);
    tapsSwipe.LineaAdobe(tabBar, "#E65100");
    // The id 0 registers touch handling, which raises GotSentido on swipes.
    tapsSwipe.GetValuesTouchListener(pages, 0);
    tapsSwipe.Start(page2);
  }

  @Override
  public boolean dispatchEvent(Component component, String eventName, Object... args) {
    System.out.println("event " + eventName + " " + Arrays.toString(args));
    if (eventName.equals("GotSentido")) {
      // The page index is the scroll offset divided by one page width, rounded to the nearest
      // page: offset 500 with width 480 gives 1.04, so page 1, and a right-to-left swipe asks for
      // page 2.
      int page = Math.round(tapsSwipe.GeTposition() / (float) pages.getView().getWidth());
      // 300 is the duration in milliseconds of the move to that page.
      tapsSwipe.Position(args[0].equals("RightToLeftSwipe") ? page + 1 : page - 1, 300);
      return true;
    }
    if (eventName.equals("GotValuesScrollView")) {
      // args[1] is the scroll x. Dividing by 5 keeps the fifth-width line in step with the pages:
      // x 480 puts it at 96, and integer division truncates 482 to 96 as well.
      tapsSwipe.SetXlayout((Integer) args[1] / 5);
      return true;
    }
    // Returning false reports any other event, such as GotValuesTouchListener, as not handled.
    return false;
  }
}
