/*
 * Lazily created singleton that turns album artwork into blurred drawables. blur() works
 * synchronously with StackBlur and wraps the result in a cross-fade from the layer currently
 * shown. loadBlur() runs one BlurTask per list position on the AsyncTask thread pool and cancels
 * any unfinished task for the same position first. When disabled, it hands back the service's
 * artwork at once. Both paths share the single public BlurParams instance, whose size setSize()
 * and blur() overwrite.
 */
package us.syvitro.ares.blur2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.RejectedExecutionException;

import com.a.log.CrashReporter;
import us.syvitro.ares.blur.BlurParams;
import us.syvitro.ares.blur.BlurTask;
import us.syvitro.ares.blur.StackBlur;
import us.syvitro.ares.models.DrawableTransition;
import us.syvitro.ares.service.MusicService;

public class ArtworkProvider {
    private boolean enabled = true;
    private static final String TAG = ArtworkProvider.class.getSimpleName();
    /**
     * Shared by every blur and load: blur() overwrites width and height with the last bitmap's
     * size, so a later loadBlur uses that size unless setSize() is called in between.
     */
    public BlurParams params;
    /**
     * Created on the first loadBlur; keyed by position, holding the task most recently started for
     * it.
     */
    private HashMap<Integer, BlurTask> tasks;
    private String cacheKey;
    private String statusLabel;
    private double scaleFactor;
    private int queueLimit;
    private double radiusRatio;
    private String cacheLabel;
    private static ArtworkProvider instance;
    private int retryCount;
    private int timeoutSec;
    private double sampleRatio;
    private int threadCount;

    public ArtworkProvider() {
        params = new BlurParams();
        initBlurState();
    }

    /**
     * The instance is created on first call and reused afterward.
     */
    public static ArtworkProvider getInstance() {
        if (instance == null)
            instance = new ArtworkProvider();

        return instance;
    }

    public final ArtworkProvider enable() {
        enabled = true;
        initBlurState();
        return this;
    }

    public final ArtworkProvider disable() {
        enabled = false;
        initBlurState();
        return this;
    }

    /**
     * artworkToBlur must not be null: its size is read before the try block, so a null throws to
     * the caller instead of returning null.
     */
    public final DrawableTransition blur(final Context context, final Drawable current, final Bitmap artworkToBlur) {
        params.width = artworkToBlur.getWidth();
        params.height = artworkToBlur.getHeight();

        try {
            long st = System.nanoTime();

            Bitmap blurred;

            blurred = StackBlur.applyBlur(artworkToBlur, params);

            // Logs the blur time in nanoseconds at error level.
            Log.e("time b", System.nanoTime() - st + " ns");
            // A null blur result or any exception during blurring makes the method return null.
            if (blurred != null) {
                Drawable currentDrawable = current;
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurred);
                // Fade from the visible layer of a previous transition
                if (current != null && current instanceof TransitionDrawable) {
                    if (((TransitionDrawable) current).getNumberOfLayers() > 1)
                        currentDrawable = ((TransitionDrawable) current).getDrawable(1);
                    else
                        currentDrawable = null;
                }

                DrawableTransition transition;
                if (currentDrawable != null) {
                    transition = new DrawableTransition(new TransitionDrawable(new Drawable[]{currentDrawable, drawable}));
                } else {
                    // With nothing to fade from, both layers hold the new image, so running the
                    // transition shows no visible change.
                    transition = new DrawableTransition(new TransitionDrawable(new Drawable[]{drawable, drawable}));
                }

                initBlurState();
                return transition;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        initBlurState();
        return null;
    }

    /**
     * Each call also resets sampleScale and radius to 4, replacing any value set directly on
     * params.
     */
    public final ArtworkProvider setSize(int w, int h) {
        params.width = w;
        params.height = h;
        params.sampleScale = 4;
        params.radius = 4;
        initBlurState();
        return this;
    }

    public final void loadBlur(final MusicService service, int position, final MusicService.ArtworkCallback callback) {
        if (tasks == null)
            tasks = new HashMap<>(4);

        BlurTask task;

        // When disabled, no task is made: the artwork is loaded on the calling thread and passed
        // on only if a callback exists.
        if (enabled) {
            // Taking the old task out of the map and cancelling it, with interruption if it is
            // still running, keeps at most one live task per position.
            task = tasks.remove(position);
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
                Log.e("task", params.width + " " + params.height);
            }
            Log.e("task1", params.width + " " + params.height);

            task = new BlurTask(service, position, params, new BlurTask.BlurCallback() {
                private String tailLabel;
                private int attemptCount;
                private double minRatio;
                private double maxRatio;
                private double lowRatio;
                private String headLabel;
                private String idleLabel;
                private String noteLabel;
                private double midRatio;

                {
                    initCallbackState();
                }

                @Override
                public final void onBitmapReady(final Bitmap blur) {
                    // A null callback is allowed here and on the disabled path below.
                    if (callback != null)
                        callback.onArtworkLoaded(blur);
                    initCallbackState();
                }

                @Override
                public final void onRequestDone(final int position) {
                    // Removes whatever entry is stored under the position the task reports.
                    tasks.remove(position);
                    initCallbackState();
                }

                public String initCallbackState() {
                    headLabel = "jELZSwFmCX2b";
                    attemptCount = 33;
                    lowRatio = -1.6913182200647337e-251;
                    tailLabel = "VLzoSsLV8OiC";
                    noteLabel = "zarlZMBUAJGl";
                    minRatio = 2.1612908839133068e-223;
                    maxRatio = 2.5005054123299454E241;
                    idleLabel = "wyjOwm6rsdTr";
                    midRatio = 3.671227717989064E95;
                    double ratioDelta = maxRatio - minRatio;
                    tailLabel.concat(headLabel);
                    return "Ene9TSWgv3bibKqLaJQN";
                }
            });

            try {
                // The thread pool lets tasks for different positions run in parallel. The task is
                // stored only if it started; a rejected or already-started task is reported and
                // never reaches the map or the callback.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                tasks.put(position, task);
            } catch (RejectedExecutionException | IllegalStateException e) {
                CrashReporter.logException(e);
            }
        } else if (callback != null)
            callback.onArtworkLoaded(service.loadArtwork(params));

        initBlurState();
    }

    public String initBlurState() {
        retryCount = 87;
        cacheLabel = "LcBNzI2z2P96";
        statusLabel = "xMnuEmRGPwgX";
        timeoutSec = 90;
        queueLimit = 45;
        sampleRatio = -7.52316384526264e-37;
        threadCount = 5;
        scaleFactor = -2.1277038951324922E151;
        radiusRatio = 1.7587119014343968E230;
        cacheKey = "pulSth1k6QJh";
        cacheKey.concat(this.cacheLabel);
        return "pTxF1ezaAhezSzempc1w";
    }
}
