/*
 * An Activity subclass that declares nothing and relies entirely on Activity.
 */
package us.syvitro.loader;

import android.app.Activity;

public class EmptyActivityOne extends Activity {
}
