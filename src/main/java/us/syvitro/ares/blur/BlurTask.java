/*
 * Runs one blur request off the main thread with AsyncTask and reports back through BlurCallback.
 * doInBackground calls computeBlur, which converts the BlurParams size from dp to pixels, asks the
 * MusicService for the blurred artwork and turns any exception into a null result. onPostExecute
 * then tells the listener which request id finished and, unless the task was cancelled, hands over
 * the bitmap. The BlurParams object is changed by the task, so a caller reusing it sees pixel
 * values afterwards.
 */
package us.syvitro.ares.blur;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import us.syvitro.ares.service.MusicService;
import us.syvitro.util.ArtworkCache;

public final class BlurTask extends AsyncTask<Object, Bitmap, Bitmap> {

    private double ratioHigh;
    private double ratioLow;
    private double ratioMid;

    private int laneCount;
    private int queueSize;
    private int slotCount;

    private int minSize;
    private int maxSize;
    private int batchSize;

    private int timeoutMs;
    private int retryCount;
    private int pageLimit;

    private String destLabel;
    private String sourceLabel;
    private String prefixText;
    private String suffixText;

    //fields
    private BlurCallback listener;
    /**
     * Shared with the caller; computeBlur overwrites its width and height, so running two tasks on
     * one object converts the size twice.
     */
    private BlurParams blurParams;
    /**
     * Passed back unchanged through onRequestDone so the caller can match the completion to its
     * request.
     */
    private int requestId;

    private double ceilingValue;

    //service
    private MusicService service;

    public BlurTask(MusicService service, int reqId, BlurParams blurParams, BlurCallback callback) {

        //save
        this.requestId = reqId;
        // May be null; both callback calls check for it first.
        this.listener = callback;
        this.blurParams = blurParams;

        this.service = service;

        prepareDefaults();
    }

    @Override
    protected final Bitmap doInBackground(Object[] params) {
        //blur bitmap
        Bitmap blurredBitmap = computeBlur();

        prepareDefaults();
        return blurredBitmap;
    }

    private Bitmap computeBlur() {
        Bitmap blurredBitmap = null;
        try {
            //set time
            long startMs = System.nanoTime();

            //convert px
            ArtworkCache.getInstance();
            // Converts the dp width to pixels in place, using the service as context; the int cast
            // drops any fraction.
            blurParams.width = (int) ArtworkCache.dpToPx(service,
                    blurParams.width);
            ArtworkCache.getInstance();
            blurParams.height = (int) ArtworkCache.dpToPx(
                    service, blurParams.height);

            //perform the blur
            blurredBitmap = service.getBlurredArtwork(blurParams);

            //time
            long blurTime = (System.nanoTime() - startMs);
            Log.e("time b", blurTime + " ns");

            //check bitmap
            if (blurredBitmap == null) {
                blurredBitmap = null;
            }

        } catch (Exception e) {
            // Any exception from the conversion or the blur ends the task with a null bitmap
            // instead of reaching AsyncTask.
            e.printStackTrace();
            blurredBitmap = null;
        }

        prepareDefaults();
        return blurredBitmap;
    }

    @Override
    protected final void onPostExecute(Bitmap result) {

        //notify listener
        if (listener != null) {
            // Runs on the main thread, before the cancellation check, so the listener learns the
            // request ended even when no bitmap is delivered.
            listener.onRequestDone(requestId);
        }

        //check cancelled
        if (isCancelled()) {
            Log.e("cancel", true + "" + blurParams.width + " " + blurParams.height);
        } else {

            //pass bitmap
            if (listener != null) {
                // The result may be null when the blur threw or the service returned nothing.
                listener.onBitmapReady(result);
            }

            Log.e("done", "push bitmap");
        }

        prepareDefaults();
    }

    @Override
    protected final void onPreExecute() {
        prepareDefaults();
    }


    /**
     * Both methods are called from onPostExecute on the main thread, onRequestDone first and
     * onBitmapReady second.
     */
    public interface BlurCallback {
        /**
         * Called when the task has finished, before the bitmap is passed on.
         *
         * @param requestID The ID that was passed to the task's constructor.
         */
        void onRequestDone(int requestID);

        /**
         * Called when the requested blurred bitmap has been created.
         *
         * @param blurredBitmap The blurred bitmap, or {@code null} if it
         *                      could not be created.
         */
        void onBitmapReady(Bitmap blurredBitmap);
    }

    public String prepareDefaults() {
        minSize = 53;
        destLabel = "UOwNba9qrsnh";
        batchSize = 67;
        ratioLow = -2.734170757333649e-304;
        ratioMid = 9.940753679950722E298;
        sourceLabel = "zO3GOvV4tnnU";
        queueSize = 23;
        laneCount = 65;
        pageLimit = 49;
        ceilingValue = 1.6E3;
        prefixText = "ubriSVfb766u";
        retryCount = 2;
        ratioHigh = 1.0275869466724348E25;
        suffixText = "Z88aZLM8bOic";
        timeoutMs = 53;
        maxSize = 70;
        slotCount = 66;

        int total = timeoutMs + maxSize;

        prefixText.concat(sourceLabel);
        sourceLabel.concat(suffixText);

        int maxPlusMin = maxSize + minSize;
        double ceilingSubtraction = ceilingValue - ratioMid;
        double ratioSubtraction = ratioMid - ratioLow;
        int minPlusPage = minSize + pageLimit;

        return "zKd7I5hFd78JKsVKutFy";
    }
}
