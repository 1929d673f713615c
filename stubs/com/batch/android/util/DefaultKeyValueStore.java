/*
 * Stand-in for the Batch SDK's util.DefaultKeyValueStore (the SDK is not served by any registry), written for this project from its
 * callers: StoreProvider's store: each value serialized to a file of the app's own.
 */
package com.batch.android.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class DefaultKeyValueStore implements StoreProvider.KeyValueStore {
    private final File dir;

    public DefaultKeyValueStore(Context context) {
        dir = new File(context.getFilesDir(), "com.batch.android.store");
        dir.mkdirs();
    }

    public Object get(String key) throws IOException {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        } finally {
            in.close();
        }
    }

    public boolean contains(String key) {
        return new File(dir, key).exists();
    }

    public boolean put(String key, Serializable value) {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)));
            try {
                out.writeObject(value);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            Logger.error("Error while storing " + key, e);
            return false;
        }
    }

    public void remove(String key) {
        new File(dir, key).delete();
    }
}
