/*
 * An Activity subclass with no members, so it behaves exactly like Activity.
 */
package us.syvitro.loader;

import android.app.Activity;

public class AboutActivity
        extends Activity
{
}
