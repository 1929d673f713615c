/*
 * Empty Activity subclass that declares no members of its own.
 */
package us.lanlelin.Views;

import android.app.Activity;

public class ViewsActivity extends Activity {
}
