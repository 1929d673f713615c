/*
 * Stand-in for the Batch SDK's session.StateTransition (the SDK is not served by any registry), written for this project from its
 * callers: maps the session status to the next one (null: no change).
 */
package com.batch.android.session;

public interface StateTransition {
    SessionStatus apply(SessionStatus state);
}
