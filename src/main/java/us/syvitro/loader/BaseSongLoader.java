package us.syvitro.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import java.util.concurrent.RejectedExecutionException;

/** Base class for song loaders */
public abstract class BaseSongLoader<D>
    extends AsyncTaskLoader<D> {

  /** Cached data list */
  protected D data;

  /** Basic constructor need a context */
  public BaseSongLoader(final Context context) {
    super(context);
  }

  /**
   * Keeps the data and sends it to the callbacks, unless the loader has been reset
   *
   * @param data the data to send
   */
  @Override
  public final void deliverResult(final D data) {
    // Results that arrive after a reset are dropped, so the cache stays null.
    if (!isReset()) {
      this.data = data;
      super.deliverResult(data);
    }
  }

  /** Deliver the data if already loaded, otherwise force loading it */
  @Override
  protected final void onStartLoading() {
    // Cached data is re-delivered first, then reloaded if the content has changed.
    if (data != null) {
      deliverResult(data);
    }
    if (takeContentChanged() || data == null) {
      try {
        forceLoad();
      } catch (RejectedExecutionException ignored) {
        // A rejected task starts no load and delivers no result.
        ignored.printStackTrace();
      }
    }
  }

  /** Cancels the current load */
  @Override
  protected final void onStopLoading() {
    cancelLoad();
  }

  /** Cancels the current load and drops the cached data */
  @Override
  protected final void onReset() {
    super.onReset();
    // Cancels the load first, then drops the cache.
    cancelLoad();
    data = null;
  }
}
