/*
 * Runs the Batch SDK against WebServiceStandIn, a local web service whose base URL reaches the SDK
 * through the "batch.ws.url" system property. Each test calls start to register listeners and
 * begin the session, then polls with waitFor until the recorded calls, the tracker database or the
 * listener log reach the expected state. Tests repoint the property to a missing path or a closed
 * port to produce 404 and network failures, and tearDown ends the session, stops the server and
 * clears the property. Listener callbacks append fixed-format strings to heard, and assertions
 * compare those strings and their positions exactly.
 */
package com.batch.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.batch.android.module.TrackerModule;
import com.batch.android.module.UnlockManager;
import com.batch.android.ui2.TrackerDatabase;
import com.batch.android.util.DevApiKeyManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/** Batch as the app runs it: MarineApplication sets the config, activities start and stop the session. */
@RunWith(RobolectricTestRunner.class)
public class BatchTest {
    private WebServiceStandIn server;
    private Activity activity;
    /**
     * Synchronized, so appends from SDK callbacks and reads from the polling loop go through one
     * lock.
     */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    private final BatchURLListener urlListener = new BatchURLListener() {
        public void onURLWithCodeFound(String code) {
            heard.add("found " + code);
        }

        public void onURLCodeSuccess(String code, Offer offer) {
            heard.add("unlocked " + code);
        }

        // The error type is appended only when errorInfo is present, so a network failure reads
        // "failed A1 NETWORK_ERROR" while a refused code reads "failed FREE42 INVALID_CODE
        // INVALID_CODE".
        public void onURLCodeFailed(String code, FailReason reason, CodeErrorInfo errorInfo) {
            heard.add("failed " + code + " " + reason + (errorInfo == null ? "" : " " + errorInfo.getType()));
        }
    };

    @Before
    public void setUp() throws Exception {
        server = new WebServiceStandIn();
        server.start();
        // Points the SDK's calls at the local server; tests change this property to redirect
        // calls, and tearDown clears it.
        System.setProperty("batch.ws.url", server.getBaseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        Batch.onStop(activity);
        Batch.onDestroy(activity);
        server.stop();
        System.clearProperty("batch.ws.url");
    }

    private void start() {
        // The unlock listener is set before onStart so it is already in place when the session
        // begins and can record automatic offers.
        Batch.Unlock.setUnlockListener(new BatchUnlockListener() {
            public void onRedeemAutomaticOffer(Offer offer) {
                heard.add("offer " + offer.getOfferReference() + " " + offer.getFeatures().get(0).getReference());
            }
        });
        Batch.onStart(activity);
        UnlockManager.getInstance().setUrlListener(urlListener);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 3000 tries, each idling the main looper before the check so posted callbacks have
        // run, with 10 ms sleeps: at least 30 seconds before it throws.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private List<String> callTypes() {
        List<String> types = new ArrayList<String>();
        for (WebServiceStandIn.Call call : server.getCalls()) {
            // Successful calls appear by type alone and others are prefixed by their status, for
            // example "401 code", so contains("tracking") matches only a 200 answer.
            types.add(call.status == 200 ? call.type : call.status + " " + call.type);
        }
        return types;
    }

    private void waitForHeard(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return heard.size() >= count;
            }
        });
    }

    private static String deadUrl() throws Exception {
        // Binding port 0 gets a free port from the system; closing the socket leaves a URL where
        // nothing listens, so calls to it fail to connect.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/ws";
    }

    private int waitingEvents() {
        // Counts rows in state 0 as events still waiting to go out; the cursor is closed even if
        // reading fails.
        Cursor cursor = TrackerDatabase.getInstance(activity).getReadableDatabase()
                .rawQuery("SELECT COUNT(*) FROM events WHERE state = 0", null);
        try {
            cursor.moveToFirst();
            return cursor.getInt(0);
        } finally {
            cursor.close();
        }
    }

    @Test
    public void startSendsStartWithTheConfiguredKey() throws Exception {
        start();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return callTypes().contains("start");
            }
        });
        // callTypes keeps one entry per call in the same order, so the index of "start" is also
        // that call's index in getCalls.
        WebServiceStandIn.Call call = server.getCalls().get(callTypes().indexOf("start"));
        assertEquals("YOUR_BATCH_API_KEY", Batch.getAPIKey());
        assertEquals(Batch.getAPIKey(), call.apiKey);
        assertEquals("START", call.body.getString("type"));
    }

    @Test
    public void eventsAreKeptOnAServerErrorThenSentInOneBatch() throws Exception {
        start();
        // With calls going to a missing path, the tracking call answers 404 and the event must
        // remain waiting in the database.
        System.setProperty("batch.ws.url", server.getBaseUrl() + "/missing");
        TrackerModule.getInstance().track("played");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return callTypes().contains("404 /ws/missing/tracking/YOUR_BATCH_API_KEY") && waitingEvents() == 1;
            }
        });
        System.setProperty("batch.ws.url", server.getBaseUrl());
        // After the URL is restored, the second event triggers a send that must carry both events.
        // It must hold two entries in evts.new, with "played" first and the second tagged with the
        // current session, and there must be only one successful tracking call.
        TrackerModule.getInstance().track("skipped");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return callTypes().contains("tracking") && waitingEvents() == 0;
            }
        });
        JSONArray sent = server.getCalls().get(callTypes().indexOf("tracking")).body
                .getJSONObject("evts").getJSONArray("new");
        assertEquals(2, sent.length());
        assertEquals("played", sent.getJSONObject(0).getString("name"));
        assertEquals(Batch.getSessionID(), sent.getJSONObject(1).getString("session"));
        assertEquals(1, Collections.frequency(callTypes(), "tracking"));
    }

    @Test
    public void codeLinkIsRefusedAndTheListenerLearnsWhy() throws Exception {
        start();
        // The code comes from the link's query. The listener must hear it found and then failed,
        // even though the service answered the code call with 200.
        Batch.onNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("aresmp3://unlock?code=FREE42")));
        waitForHeard(2);
        assertEquals("found FREE42", heard.get(0));
        assertEquals("failed FREE42 INVALID_CODE INVALID_CODE", heard.get(1));
        assertTrue(callTypes().contains("code"));
    }

    @Test
    public void noOfferFromTheServiceUnlessATestGivesOne() throws Exception {
        start();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return callTypes().contains("unlock_auto");
            }
        });
        final List<Feature> restored = new ArrayList<Feature>();
        // A restore with no offers on the server succeeds with an empty feature list, so
        // "restored" is the first heard entry.
        UnlockManager.getInstance().restore(new BatchRestoreListener() {
            public void onRestoreSucceed(List<Feature> features) {
                restored.addAll(features);
                heard.add("restored");
            }

            public void onRestoreFailed(FailReason reason) {
                heard.add("restore failed");
            }
        });
        waitForHeard(1);
        assertEquals("restored", heard.get(0));
        assertTrue(restored.isEmpty());

        // After an automatic offer is added to the server, ending and restarting the session makes
        // the new start redeem it, heard as the second entry.
        server.getAutomaticOffers().add(new JSONObject("{\"ref\":\"test_offer\",\"feat\":[{\"ref\":\"NO_ADS\"}]}"));
        Batch.onStop(activity);
        Batch.onDestroy(activity);
        start();
        waitForHeard(2);
        assertEquals("offer test_offer NO_ADS", heard.get(1));
    }

    @Test
    public void errorPathsReachTheListener() throws Exception {
        start();
        System.setProperty("batch.ws.url", deadUrl());
        Batch.onNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("aresmp3://unlock?code=A1")));
        // Each code link yields two heard entries, found then failed, so the failures land at
        // indexes 1, 3 and 5.
        waitForHeard(2);
        System.setProperty("batch.ws.url", server.getBaseUrl() + "/missing");
        Batch.onNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("aresmp3://unlock?code=A2")));
        waitForHeard(4);
        assertEquals("failed A1 NETWORK_ERROR", heard.get(1));
        assertEquals("failed A2 UNEXPECTED_ERROR", heard.get(3));

        // A key outside the key pattern is refused by the service, and is no development key.
        System.setProperty("batch.ws.url", server.getBaseUrl());
        Batch.setConfig(new Config("not a key!"));
        Batch.onNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("aresmp3://unlock?code=A3")));
        waitForHeard(6);
        assertEquals("failed A3 UNEXPECTED_ERROR", heard.get(5));
        assertTrue(callTypes().contains("401 code"));
        assertFalse(DevApiKeyManager.getInstance(activity).isDevKeyValid());
    }
}
