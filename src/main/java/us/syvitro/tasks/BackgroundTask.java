package us.syvitro.tasks;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * A task without input that runs doInBackground() off the UI thread and hands its result to
 * onPostExecute(Object).
 */
public abstract class BackgroundTask extends AsyncTask<Void, Void, Object> {
    public static final Executor EXECUTOR = AsyncTask.THREAD_POOL_EXECUTOR;

    protected abstract Object doInBackground();

    @Override
    protected final Object doInBackground(Void... params) {
        return doInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
    }
}
