/*
 * Empty Activity subclass; all of its behaviour comes from Activity.
 */
package us.syvitro.listener;

import android.app.Activity;

public class HostActivity extends Activity
{
}
