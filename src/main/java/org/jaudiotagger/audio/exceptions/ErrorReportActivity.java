/*
 * Empty Android Activity subclass; every lifecycle behavior comes from Activity itself.
 */
package org.jaudiotagger.audio.exceptions;

import android.app.Activity;

public class ErrorReportActivity extends Activity {
}
