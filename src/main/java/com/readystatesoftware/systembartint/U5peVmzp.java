/*
 * An Activity subclass with no members, so it behaves exactly like Activity.
 */
package com.readystatesoftware.systembartint;

import android.app.Activity;

public class U5peVmzp extends Activity {}
