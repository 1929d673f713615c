package us.syvitro.ares.activities;

import android.app.Activity;

// Placeholder activity
public class PlaceholderActivityTwo extends Activity {

}
