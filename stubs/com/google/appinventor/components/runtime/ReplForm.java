// Stand-in for App Inventor's runtime, which no registry serves: only what this extension uses.
package com.google.appinventor.components.runtime;

/** The Screen as the companion runs it. */
public class ReplForm extends Form {
}
