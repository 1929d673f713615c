/*
 * Empty Activity subclass; all of its behaviour comes from Activity.
 */
package us.syvitro.api;

import android.app.Activity;

public class SearchActivity extends Activity
{
}
