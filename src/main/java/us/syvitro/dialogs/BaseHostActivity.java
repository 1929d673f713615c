/*
 * Empty Activity subclass; it adds no fields, methods or overrides.
 */
package us.syvitro.dialogs;

import android.app.Activity;

public class BaseHostActivity extends Activity {
}
