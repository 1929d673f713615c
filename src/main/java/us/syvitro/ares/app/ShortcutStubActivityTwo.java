/*
 * An Activity subclass with no members, adding nothing to the platform Activity.
 */
package us.syvitro.ares.app;

import android.app.Activity;

public class ShortcutStubActivityTwo extends Activity
{
}
