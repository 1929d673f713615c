package us.syvitro.storage;

import android.content.Context;

import java.io.File;

/**
 * Named cache directories: under the external cache when it is there, else the internal one.
 * The directory is not created here.
 */
public final class CacheDirs {
    private CacheDirs() {
    }

    public static File getDir(Context context, String name) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        return new File(base, name);
    }
}
