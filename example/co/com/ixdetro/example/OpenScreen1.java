/*
 * Builds Screen1 under Robolectric, lets the main looper run what setup posted, and prints each
 * page's size plus the tab bar line's size and colour. It then feeds the page scroller one
 * leftward drag, runs the looper past Screen1's 300 ms page move, and prints where the tab bar
 * line ended up. The printouts are the only output; nothing is asserted.
 */
package co.com.ixdetro.example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Opens Screen1 under Robolectric, the only host here, and prints what it shows. Robolectric
 * draws no frames, so after a swipe this does a frame's part: it tells the scroll listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenScreen1 {
  @Test
  public void open() {
    Screen1 screen = Robolectric.buildActivity(Screen1.class).setup().get();
    // Widths read before a layout pass are 0, so the looper runs first.
    shadowOf(getMainLooper()).idle();
    for (View page : new View[] {screen.page1.getView(), screen.page2.getView(), screen.page3.getView()}) {
      System.out.println("page " + page.getWidth() + " x " + page.getHeight());
    }
    View bar = ((ViewGroup) screen.tabBar.getView()).getChildAt(0);
    // Masking drops the alpha byte so %06X prints six digits: 0xFFE65100 prints as E65100.
    System.out.printf("tab bar %d x %d, colour #%06X%n", bar.getWidth(), bar.getHeight(),
        ((ColorDrawable) bar.getBackground()).getColor() & 0xFFFFFF);

    View pages = screen.pages.getView();
    long now = SystemClock.uptimeMillis();
    System.out.println("swipe right to left");
    // Down at 250, move to 150, up at 60 is a 190-pixel leftward drag, which Screen1 answers as a
    // right-to-left swipe.
    pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 250, 100, 0));
    pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 150, 100, 0));
    pages.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 60, 100, 0));
    // 400 ms is longer than the 300 ms move that Screen1 asks Position for.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
    // dispatchOnScrollChanged is not public, hence reflection. The scroll it reports reaches
    // Screen1 as GotValuesScrollView, which places the bar line.
    ReflectionHelpers.callInstanceMethod(pages.getViewTreeObserver(), "dispatchOnScrollChanged");
    System.out.println("tab bar at x " + bar.getX());
  }
}
