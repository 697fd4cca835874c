// Stand-in for App Inventor's runtime, which no registry serves: only what this extension uses.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

/** The Screen: its own container, laying its components out in a column. */
public class Form extends Activity implements ComponentContainer {
  private LinearLayout column;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    column = new LinearLayout(this);
    column.setOrientation(LinearLayout.VERTICAL);
    setContentView(column);
  }

  public Activity $context() {
    return this;
  }

  public Form $form() {
    return this;
  }

  public void $add(HVArrangement component) {
    column.addView(component.getView());
  }

  /** Runs the Screen's handler for a component's event; a Screen without one ignores it. */
  public boolean dispatchEvent(Component component, String eventName, Object... args) {
    return false;
  }
}
