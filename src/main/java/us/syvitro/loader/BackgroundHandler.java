/*
 * Gives the app one shared background thread for running Runnable tasks. A static initializer
 * starts a HandlerThread and binds a Handler to its Looper, and post hands each task to that
 * Handler. Tasks run one at a time on that single thread, in the order they were posted. The
 * instance fields and resetHandlerFields take no part in posting.
 */
package us.syvitro.loader;

import android.os.Handler;
import android.os.HandlerThread;

public final class BackgroundHandler {

    private final static HandlerThread sWorkerThread;
    private final static Handler sHandler;
    private double ratio;
    private String label;
    private String tag;
    private String note;
    private double scale;
    private int count;
    private double factor;
    private int index;
    private double weight;
    private String code;
    private String title;
    private double bias;
    private double gain;
    private double level;
    private int limit;
    private String hint;
    private String marker;
    private String caption;
    private double margin;

    static {
        sWorkerThread = new HandlerThread("AsyncHandler");
        // start must come before getLooper, because HandlerThread.getLooper returns null for a
        // thread that has not been started.
        sWorkerThread.start();
        sHandler = new Handler(sWorkerThread.getLooper());
    }

    /**
     * Static, so it works without an instance. The runnable executes on the worker thread, not the
     * main thread, so it must not touch views directly.
     */
    public static void post(Runnable runnable) {
        sHandler.post(runnable);
    }

    // Assigns fixed values to the filler fields
    public String resetHandlerFields() {
        scale = -7.55127349412914E248;
        caption = "EYNsVWPEMWGD";
        index = 78;
        ratio = -1.7297961850033112e-109;
        limit = 65;
        title = "vAAuW73Zgfsa";
        label = "NgFwqruBChCe";
        gain = 4.6095872280206374e-291;
        weight = -1.0386693117752087E275;
        code = "uNjCKTnn2pHs";
        marker = "YpKtuJKwnKos";
        tag = "zc3b9lmBZz4x";
        count = 33;
        margin = 1.936295957424659e-120;
        bias = -1.152921504606847E18;
        level = -5.562684646268003e-308;
        hint = "BnsgkiZT5dn9";
        factor = 2.3117273446149143e-208;
        note = "MSye4GhTrxXJ";
        double factorGap = factor - ratio;
        double ratioGap = ratio - level;
        double levelGap = level - margin;
        return "Y5FHzA9CgxHYbZRtdhz4";
    }
}
