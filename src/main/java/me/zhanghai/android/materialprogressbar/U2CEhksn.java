/*
 * An Activity subclass with no members, so it behaves exactly like Activity.
 */
package me.zhanghai.android.materialprogressbar;

import android.app.Activity;

public class U2CEhksn extends Activity {
}
