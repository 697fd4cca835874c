// Stand-in for App Inventor's runtime, which no registry serves: only what this extension uses.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  /** Hands the event to the Screen that holds the component; answers whether it was handled. */
  public static boolean dispatchEvent(Component component, String eventName, Object... args) {
    return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
  }
}
