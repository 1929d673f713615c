/*
 * Empty Activity subclass that declares no members of its own.
 */
package org.jaudiotagger.utils.tree;

import android.app.Activity;

public class BuhqbWhE extends Activity {
}
