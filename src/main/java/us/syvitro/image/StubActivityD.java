/*
 * Empty Activity subclass that declares no members of its own.
 */
package us.syvitro.image;

import android.app.Activity;

public class StubActivityD extends Activity {}
