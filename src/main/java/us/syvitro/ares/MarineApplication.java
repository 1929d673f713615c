package us.syvitro.ares;

import app.kit.KitManager;

import android.app.Application;
import android.text.TextUtils;

import com.a.log.CrashReporter;
import com.batch.android.Batch;
import com.batch.android.Config;
import com.kopet.aresmp3.R;

/**
 * Custom {@link Application} class. It does some initializing.
 * 
 */
public class MarineApplication extends Application {

	@Override
	public void onCreate() {

		try {
			// This forces AsyncTask to be loaded on the main thread before any other code touches
			// it. Any failure is swallowed.
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
			// ignored
		}
		super.onCreate();

		KitManager.initialize(this, new CrashReporter());
		// Fall back to the built-in key when the resource is missing or empty
		String apikey;
		// A missing resource and an empty string both end with the same placeholder key passed to
		// Batch.
		try {
			apikey = getString(R.string.api_key);
		} catch (Exception e) {
			e.printStackTrace();
			apikey = "YOUR_BATCH_API_KEY";
		}

		if (TextUtils.isEmpty(apikey)) {
			apikey = "YOUR_BATCH_API_KEY";
		}

        Config config = new Config(apikey);
        Batch.setConfig(config);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
