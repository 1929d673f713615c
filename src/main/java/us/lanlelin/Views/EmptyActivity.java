/*
 * Activity subclass with no members of its own; all behavior comes from Activity.
 */
package us.lanlelin.Views;

import android.app.Activity;

public class EmptyActivity extends Activity {

}
