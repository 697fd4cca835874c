// Stand-in for App Inventor's runtime, which no registry serves: only what this extension uses.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * An arrangement: its children stand in a LinearLayout that runs its way. Its view is a
 * FrameLayout around that layout, or a HorizontalScrollView when it scrolls.
 */
public class HVArrangement implements Component, ComponentContainer {
  private final ComponentContainer container;
  private final LinearLayout layout;
  private final ViewGroup view;

  HVArrangement(ComponentContainer container, int orientation, boolean scrollable) {
    this.container = container;
    layout = new LinearLayout(container.$context());
    layout.setOrientation(orientation);
    view = scrollable ? new HorizontalScrollView(container.$context()) : new FrameLayout(container.$context());
    view.addView(layout);
    container.$add(this);
  }

  public View getView() {
    return view;
  }

  /** The height in pixels. */
  public void Height(int height) {
    // Here -1 reaches Android as MATCH_PARENT, while App Inventor reads -1 as Automatic.
    view.getLayoutParams().height = height;
    view.requestLayout();
  }

  public Activity $context() {
    return container.$context();
  }

  public Form $form() {
    return container.$form();
  }

  public void $add(HVArrangement component) {
    layout.addView(component.getView());
  }
}
