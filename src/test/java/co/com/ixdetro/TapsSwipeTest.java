/*
 * Exercises TapsSwipe under Robolectric against the stub runtime. Before each test a fresh Screen
 * is built that records every event as a string, along with a scroll arrangement of three pages
 * and a bar. Most tests call group() first so the pages have laid-out widths. The helpers do what
 * drawn frames would do: scrollTo reports scrolls to listeners, and frames advances animations and
 * smooth scrolls. Assertions then compare the scroll offset, the view properties or the recorded
 * event strings.
 */
package co.com.ixdetro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.HorizontalScrollArrangement;
import com.google.appinventor.components.runtime.VerticalArrangement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TapsSwipeTest {
  /** The app's side: a Screen that records each event it receives. */
  public static class Screen extends Form {
    /**
     * Entries read as name plus arguments, such as GotSentido[RightToLeftSwipe]. Returning true
     * marks each event handled.
     */
    final List<String> events = new ArrayList<>();

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
      events.add(eventName + Arrays.toString(args));
      return true;
    }
  }

  private Screen screen;
  private HorizontalScrollArrangement scroll;
  private VerticalArrangement[] pages;
  private HorizontalArrangement bar;
  private TapsSwipe taps;
  private HorizontalScrollView view;
  private int width;

  @Before
  public void open() {
    // setup runs onCreate, which creates the column that the arrangements below are added to.
    screen = Robolectric.buildActivity(Screen.class).setup().get();
    scroll = new HorizontalScrollArrangement(screen);
    pages = new VerticalArrangement[] {
        new VerticalArrangement(scroll), new VerticalArrangement(scroll), new VerticalArrangement(scroll)};
    bar = new HorizontalArrangement(screen);
    taps = new TapsSwipe(screen);
    view = (HorizontalScrollView) scroll.getView();
    Point size = new Point();
    screen.getWindowManager().getDefaultDisplay().getSize(size);
    // The display width is what every page is expected to measure.
    width = size.x;
  }

  private void group() {
    taps.TapsGroup(scroll, pages[0], pages[1], pages[2]);
    // Idling lets the layout pass finish, so widths read afterwards are real.
    shadowOf(getMainLooper()).idle();
  }

  /** Scrolls, then does the next frame's part: telling the scroll listeners. */
  private void scrollTo(int x) {
    view.scrollTo(x, 0);
    ReflectionHelpers.callInstanceMethod(view.getViewTreeObserver(), "dispatchOnScrollChanged");
  }

  /** Runs the frames of an animation or a smooth scroll for that long. */
  private void frames(int ms) {
    // 16 ms steps are about one 60 Hz frame, so frames(400) runs 25 steps. computeScroll advances
    // the scroller's smooth scroll, as a drawn frame would.
    for (int t = 0; t < ms; t += 16) {
      shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
      view.computeScroll();
    }
  }

  private void touch(int action, float x) {
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
  }

  private void swipe(float from, float to) {
    // With no ACTION_MOVE in between, only the down and up positions count.
    touch(MotionEvent.ACTION_DOWN, from);
    touch(MotionEvent.ACTION_UP, to);
  }

  @Test
  public void startStylesTheArrangement() {
    taps.Stroke(3);
    taps.CornerRadius(8);
    taps.ColorBG("#112233");
    taps.ColorStroke("#445566");
    taps.Elevation(6);
    taps.Start(pages[0]);
    View page = pages[0].getView();
    GradientDrawable shape = (GradientDrawable) page.getBackground();
    assertEquals(GradientDrawable.RECTANGLE, shape.getShape());
    // The six-digit colour is expected to come out fully opaque.
    assertEquals(0xFF112233, shape.getColor().getDefaultColor());
    assertEquals(8f, shape.getCornerRadius(), 0);
    assertEquals(3, shadowOf(shape).getStrokeWidth());
    assertEquals(0xFF445566, shadowOf(shape).getStrokeColor());
    assertEquals(6f, page.getElevation(), 0);

    // A bad colour is only rejected at Start, where it is parsed.
    taps.ColorBG("nocolor");
    assertThrows(IllegalArgumentException.class, () -> taps.Start(pages[0]));
  }

  @Test
  public void tapsGroupMakesThreeDisplayWidePagesAndReportsScrolls() {
    group();
    for (VerticalArrangement page : pages) {
      assertEquals(width, page.getView().getWidth());
    }
    assertFalse(view.isHorizontalScrollBarEnabled());
    assertFalse(view.isHorizontalFadingEdgeEnabled());
    assertEquals(View.OVER_SCROLL_NEVER, view.getOverScrollMode());

    // A report at 0 is expected as START_SCROLL, one at the far end 2*width as END_SCROLL, and
    // anything between as BODY_SCROLL. The arguments are the phase, x, y and an id, and the id is
    // 1 with only TapsGroup.
    scrollTo(0);
    scrollTo(100);
    scrollTo(2 * width);
    assertEquals(Arrays.asList("GotValuesScrollView[START_SCROLL, 0, 0, 1]",
        "GotValuesScrollView[BODY_SCROLL, 100, 0, 1]",
        "GotValuesScrollView[END_SCROLL, " + 2 * width + ", 0, 1]"), screen.events);
    // GeTposition answers the last reported x.
    assertEquals(2 * width, taps.GeTposition());
  }

  @Test
  public void tapSingleMakesItsPageDisplayWide() {
    taps.TapSingle(scroll, pages[0]);
    shadowOf(getMainLooper()).idle();
    assertEquals(width, pages[0].getView().getWidth());
  }

  @Test
  public void positionAnimatesToThePage() {
    group();
    taps.Position(1, 300);
    frames(400);
    // Page 1 begins one display width in.
    assertEquals(width, view.getScrollX());
  }

  @Test
  public void getScrollEventReportsWithItsId() {
    group();
    taps.GetScrollEvent(scroll, 7);
    scrollTo(0);
    scrollTo(100);
    scrollTo(2 * width);
    // containsAll is used because the listener from group() also reports with id 1.
    assertTrue(screen.events.containsAll(Arrays.asList("GotValuesScrollView[START_SCROLL, 0, 0, 7]",
        "GotValuesScrollView[BODY_SCROLL, 100, 0, 7]",
        "GotValuesScrollView[END_SCROLL, " + 2 * width + ", 0, 7]")));
  }

  @Test
  public void swipesRaiseTheirDirectionAndShortReleasesSnapBack() {
    group();
    taps.GetValuesTouchListener(scroll, 0);
    swipe(200, 100);
    swipe(100, 200);
    // 100-pixel drags raise a direction and a 10-pixel one does not, so the swipe threshold lies
    // between these distances.
    swipe(100, 110);
    assertEquals(Arrays.asList("GotSentido[RightToLeftSwipe]", "GotSentido[LeftToRightSwipe]"),
        sentido());

    // Released with no drag, an offset of 219 snaps back to 0 while 220 stays, so the cut lies
    // between them.
    scrollTo(219);
    swipe(50, 50);
    frames(900);
    assertEquals(0, view.getScrollX());

    scrollTo(220);
    swipe(50, 50);
    frames(900);
    assertEquals(220, view.getScrollX());
  }

  private List<String> sentido() {
    List<String> found = new ArrayList<>();
    for (String event : screen.events) {
      if (event.startsWith("GotSentido")) {
        found.add(event);
      }
    }
    return found;
  }

  @Test
  public void aTapRaisesGotValuesTouchListenerAndASwipeDoesNot() {
    group();
    taps.GetValuesTouchListener(scroll, 0);
    scrollTo(300);
    screen.events.clear();
    // A tap reports ACTION_UP with the scroll x 300, y 0 and the id 0.
    swipe(50, 50);
    assertEquals(Arrays.asList("GotValuesTouchListener[ACTION_UP, 300, 0, 0]"), screen.events);

    screen.events.clear();
    touch(MotionEvent.ACTION_DOWN, 200);
    touch(MotionEvent.ACTION_MOVE, 150);
    touch(MotionEvent.ACTION_UP, 100);
    // When the gesture has a move, only the direction is raised and no touch report follows.
    assertEquals(Arrays.asList("GotSentido[RightToLeftSwipe]"), screen.events);
  }

  @Test
  public void focusGoesToEitherEnd() {
    group();
    taps.FocusRight(scroll);
    frames(500);
    // The far end is 2*width: three page widths minus the one-width viewport.
    assertEquals(2 * width, view.getScrollX());
    taps.FocusLeft(scroll);
    frames(500);
    assertEquals(0, view.getScrollX());
  }

  @Test
  public void lineaAdobeDrawsOneBarThatSetXlayoutMoves() {
    group();
    taps.LineaAdobe(bar, "#FF0000");
    // A second call must not add a second line.
    taps.LineaAdobe(bar, "#FF0000");
    // The bar is given a height and laid out so the line has measured bounds.
    bar.Height(10);
    shadowOf(getMainLooper()).idle();
    ViewGroup holder = (ViewGroup) bar.getView();
    assertEquals(1, holder.getChildCount());
    View line = holder.getChildAt(0);
    // The line is expected to be a fifth of the display width.
    assertEquals(width / 5, line.getWidth());
    assertEquals(0xFFFF0000, ((ColorDrawable) line.getBackground()).getColor());
    taps.SetXlayout(40);
    assertEquals(40f, line.getX(), 0);
  }

  @Test
  public void getVisibleViewsTellsWhichPageShows() {
    for (VerticalArrangement page : pages) {
      // The heights are set before group(), so the layout it idles through uses them.
      page.Height(100);
    }
    group();
    assertEquals(0, taps.getVisibleViews("left"));
    scrollTo(width);
    assertEquals(1, taps.getVisibleViews("left"));
    // At one and a half widths, half of page 1 and half of page 2 show, so the left side answers 1
    // and the right side 2. An unknown side such as up answers 0.
    scrollTo(width + width / 2);
    assertEquals(1, taps.getVisibleViews("left"));
    assertEquals(2, taps.getVisibleViews("right"));
    assertEquals(0, taps.getVisibleViews("up"));
  }
}
