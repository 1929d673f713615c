// Stand-in for Fabric's memory value cache (outside code that no registry serves): loads a value once
// through its loader and then answers from memory.
package a.a.a.a.a.a;

import android.content.Context;

public class b<T> {
    private T value;

    public final synchronized T a(Context context, d<T> loader) throws Exception {
        if (value == null) {
            value = loader.a(context);
        }
        return value;
    }
}
