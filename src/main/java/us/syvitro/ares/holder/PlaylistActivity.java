package us.syvitro.ares.holder;

import android.app.Activity;

/**
 * Declares no members, so it behaves exactly as a plain Activity.
 */
public class PlaylistActivity extends Activity
{
}
