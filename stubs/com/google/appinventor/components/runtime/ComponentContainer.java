// Stand-in for App Inventor's runtime, which no registry serves: only what this extension uses.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** The Screen or an arrangement: what a component is made in. */
public interface ComponentContainer {
  Activity $context();

  Form $form();

  /** Puts the view of an arrangement made in this container into it. */
  void $add(HVArrangement component);
}
