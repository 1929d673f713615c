package us.syvitro.ares.blur2;

import android.app.Activity;

// Placeholder activity
public class PlaceholderActivityFour extends Activity {

}
