// Stand-in for Fabric's value loader (outside code that no registry serves): loads one value from a
// context, for the memory cache b.
package a.a.a.a.a.a;

import android.content.Context;

public interface d<T> {
    T a(Context context) throws Exception;
}
