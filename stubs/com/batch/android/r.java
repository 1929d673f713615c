/*
 * Stand-in for the Batch SDK's web-service launcher (com.batch.android.r; the SDK is not served by any
 * registry), written for this project from its callers: each method builds the tree's request for one call,
 * runs it as a web-service task (util.ag) off the main thread, reads the answer with the tree's response class
 * and hands the result to the tree's listener of that call.
 */
package com.batch.android;

import android.content.Context;

import com.batch.android.callback.OfferResultHandler;
import com.batch.android.callback.RedeemCodeOperation;
import com.batch.android.callback.RestoreOperation;
import com.batch.android.event.Event;
import com.batch.android.json.JSONException;
import com.batch.android.json.JSONObject;
import com.batch.android.l.a.m;
import com.batch.android.l.a.o;
import com.batch.android.module.UnlockManager;
import com.batch.android.request.AttributesRequest;
import com.batch.android.request.AutoUnlockRequest;
import com.batch.android.request.CodeRequest;
import com.batch.android.request.ConditionalCodeRequest;
import com.batch.android.request.ConditionalRequest;
import com.batch.android.request.EventsRequest;
import com.batch.android.request.InstallRequest;
import com.batch.android.request.RestoreRequest;
import com.batch.android.request.TransactionCheckRequest;
import com.batch.android.response.AttributesCheckResponse;
import com.batch.android.response.AttributesResponse;
import com.batch.android.response.CodeResponse;
import com.batch.android.response.ConditionalCodeResponse;
import com.batch.android.response.ConditionalResponse;
import com.batch.android.response.RestoreResponse;
import com.batch.android.response.StartResponse;
import com.batch.android.response.TrackingResponse;
import com.batch.android.response.UnlockAutoResponse;
import com.batch.android.session.SessionState;
import com.batch.android.util.BatchThreadFactory;
import com.batch.android.util.Condition;
import com.batch.android.util.ResponseStatus;
import com.batch.android.util.ag;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class r {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new BatchThreadFactory());

    private r() {
    }

    private static ag launch(ag task) {
        EXECUTOR.execute(task);
        return task;
    }

    /** START: the session's start; the offers and conditions go to the start's handler. */
    public static ag start(final SessionState session) {
        final Context context = session.getAppContext();
        final OfferResultHandler handler = new OfferResultHandler(session);
        return launch(new ag(new InstallRequest(context, false, null, false)) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                StartResponse response = new StartResponse(context, json);
                o state = new o(null);
                state.f.addAll(response.getOffers());
                state.g.addAll(response.getConditions());
                List<Offer> failedSends = UnlockManager.getInstance().retrieveFailedSends();
                if (failedSends != null) {
                    state.h.addAll(failedSends);
                }
                handler.a(state);
            }

            @Override
            protected void onFailure(FailReason reason) {
                handler.a(reason, null);
            }
        });
    }

    /** UNLOCK_AUTO: the automatic offers, each handed to the Unlock listener. */
    public static ag unlockAuto(final SessionState session) {
        final Context context = session.getAppContext();
        final com.batch.android.l.a.c listener = new com.batch.android.l.a.a.c();
        return launch(new ag(new AutoUnlockRequest(context)) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                UnlockAutoResponse response = new UnlockAutoResponse(context, json);
                com.batch.android.l.a.d offers = new com.batch.android.l.a.d();
                offers.a.addAll(response.getOffers());
                listener.a(offers);
                if (response.hasConditions()) {
                    a(session, response.getConditions());
                }
            }

            @Override
            protected void onFailure(FailReason reason) {
                listener.a(reason);
            }
        });
    }

    /** CONDITIONAL: the offers whose conditions are now met. */
    public static ag a(SessionState session, List<Condition> conditions) {
        final Context context = session.getAppContext();
        final com.batch.android.l.a.c listener = new com.batch.android.l.a.a.c();
        return launch(new ag(new ConditionalRequest(context, conditions)) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                ConditionalResponse response = new ConditionalResponse(context, json);
                com.batch.android.l.a.d offers = new com.batch.android.l.a.d();
                offers.a.addAll(response.getOffers());
                listener.a(offers);
            }

            @Override
            protected void onFailure(FailReason reason) {
                listener.a(reason);
            }
        });
    }

    /** CONDITIONAL_CODE: a code link's code whose conditions are now met. */
    public static ag a(SessionState session, final String code, List<Condition> conditions) {
        final Context context = session.getAppContext();
        final com.batch.android.l.a.e listener = new com.batch.android.l.a.a.d();
        return launch(new ag(new ConditionalCodeRequest(context, conditions, code, true)) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                ConditionalCodeResponse response = new ConditionalCodeResponse(context, json);
                if (response.getStatus() == ResponseStatus.SUCCESS && response.hasOffer()) {
                    com.batch.android.l.a.f result = new com.batch.android.l.a.f(code);
                    result.a = response.getOffer();
                    listener.a(result);
                } else {
                    listener.a(code, response.getStatus() == ResponseStatus.INVALID ? FailReason.INVALID_CODE
                            : FailReason.UNEXPECTED_ERROR, response.getError());
                }
            }

            @Override
            protected void onFailure(FailReason reason) {
                listener.a(code, reason, null);
            }
        });
    }

    /** TRACKING: a batch of events; the listener hears whether the server took them. */
    public static ag a(SessionState session, List<Event> events, final m listener) {
        final Context context = session.getAppContext();
        return launch(new ag(new EventsRequest(context, events)) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                listener.a(new TrackingResponse(context, json));
            }

            @Override
            protected void onFailure(FailReason reason) {
                listener.a(reason);
            }
        });
    }

    /** CODE: a code the app redeems; the listener hears the offer or why not. */
    public static ag redeemCode(SessionState session, final String code, BatchCodeListener codeListener) {
        final Context context = session.getAppContext();
        final RedeemCodeOperation operation = new RedeemCodeOperation(session, code, codeListener);
        return launch(new ag(new CodeRequest(context, code, false)) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                CodeResponse response = new CodeResponse(context, json);
                if (response.getStatus() == ResponseStatus.SUCCESS && response.hasOffer()) {
                    operation.a(new com.batch.android.l.a.h(response.getOffer(), response.getStatus()));
                } else {
                    operation.a(response.getStatus() == ResponseStatus.INVALID ? FailReason.INVALID_CODE
                            : FailReason.UNEXPECTED_ERROR, response.getErrorInfo());
                }
            }

            @Override
            protected void onFailure(FailReason reason) {
                operation.a(reason, null);
            }
        });
    }

    /** CODE of a code link: its result goes to the start's handler, which tells the URL listener. */
    public static ag codeLink(SessionState session, final String code) {
        final Context context = session.getAppContext();
        final OfferResultHandler handler = new OfferResultHandler(session);
        return launch(new ag(new CodeRequest(context, code, true)) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                CodeResponse response = new CodeResponse(context, json);
                o state = new o(code);
                state.b = response.getStatus();
                state.c = response.getErrorInfo();
                state.e = response.getOffer();
                state.d.addAll(response.getConditions());
                handler.a(state);
            }

            @Override
            protected void onFailure(FailReason reason) {
                handler.a(reason, code);
            }
        });
    }

    /** RESTORE: the features the user already has. */
    public static ag restore(SessionState session, BatchRestoreListener restoreListener) {
        final Context context = session.getAppContext();
        final RestoreOperation operation = new RestoreOperation(session, restoreListener);
        return launch(new ag(new RestoreRequest(context)) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                RestoreResponse response = new RestoreResponse(context, json);
                com.batch.android.l.a.k bundle = new com.batch.android.l.a.k();
                bundle.a.addAll(response.getFeatures());
                bundle.b.addAll(response.getResources());
                operation.a(bundle);
            }

            @Override
            protected void onFailure(FailReason reason) {
                operation.a(reason);
            }
        });
    }

    /** ATTRIBUTES: sends the attributes of this version (none are kept on this side). */
    public static ag attributes(SessionState session, long version) {
        final Context context = session.getAppContext();
        final com.batch.android.l.a.b listener = new com.batch.android.l.a.a.b();
        return launch(new ag(new AttributesRequest(context, version, new HashMap<String, Object>(),
                new HashMap<String, List<String>>())) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                listener.a(new AttributesResponse(context, json));
            }

            @Override
            protected void onFailure(FailReason reason) {
                listener.a(reason);
            }
        });
    }

    /** ATTRIBUTES_CHECK: asks whether the server holds this version of the attributes. */
    public static ag attributesCheck(SessionState session, long version, String transactionId) {
        final Context context = session.getAppContext();
        final com.batch.android.l.a.a_2 listener = new com.batch.android.l.a.a.a_2();
        return launch(new ag(new TransactionCheckRequest(context, version, transactionId)) {
            @Override
            protected void onSuccess(JSONObject json) throws JSONException {
                listener.a(new AttributesCheckResponse(context, json));
            }

            @Override
            protected void onFailure(FailReason reason) {
                listener.a(reason);
            }
        });
    }
}
