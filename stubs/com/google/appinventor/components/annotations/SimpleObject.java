// Stand-in for App Inventor's runtime, which no registry serves: only what this extension uses.
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
  boolean external() default false;
}
