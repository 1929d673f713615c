// Stand-in for Fabric's events files manager (outside code that no registry serves): writes events
// into the storage's working file, rolls it over when the next event would not fit (or when asked)
// and tells its sinks, and hands out and deletes the rolled files.
package app.kit.sdk.core.services.events;

import android.content.Context;

import app.runtime.shutdown.Sender;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventFilesManager<T> {
    private static final int MAX_FILES_PER_BATCH = 1;
    protected final Context context;
    protected final EventTransform<T> transform;
    protected final Sender timeProvider;
    protected final FilesManagerListener storage;
    private final List<EventsSink> sinks = new CopyOnWriteArrayList<>();

    public EventFilesManager(Context context, EventTransform<T> transform, Sender timeProvider,
            FilesManagerListener storage) throws IOException {
        this.context = context;
        this.transform = transform;
        this.timeProvider = timeProvider;
        this.storage = storage;
    }

    public void registerSink(EventsSink sink) {
        sinks.add(sink);
    }

    public void writeEvent(T event) throws IOException {
        byte[] bytes = transform.toBytes(event);
        if (!storage.canFit(bytes.length, getBufferCapacity())) {
            rollFileOver();
        }
        storage.add(bytes);
    }

    /** Rolls the working file over when it holds events; true when it did. */
    public boolean rollFileOver() throws IOException {
        if (storage.isWorkingFileEmpty()) {
            return false;
        }
        storage.rollOver(createFileName());
        for (EventsSink sink : sinks) {
            sink.sendEvents();
        }
        return true;
    }

    public List<File> getBatchOfFilesToSend() {
        return storage.getFilesToSend(MAX_FILES_PER_BATCH);
    }

    public void deleteSentFiles(List<File> files) {
        storage.deleteFiles(files);
    }

    public void deleteAllEventsFiles() {
        storage.deleteFiles(new ArrayList<>(storage.getFilesToSend(Integer.MAX_VALUE)));
    }

    protected abstract String createFileName();

    /** Bytes the working file may hold before it is rolled over. */
    protected int getBufferCapacity() {
        return 8000;
    }

    /** Seconds between time-based roll-overs. */
    protected int getFlushInterval() {
        return 600;
    }
}
