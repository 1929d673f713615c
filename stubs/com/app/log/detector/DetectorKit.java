// Stand-in for the Answers kit (outside code that no registry serves): usage events.
package com.app.log.detector;

import app.kit.Kit;

public class DetectorKit extends Kit<Boolean> {
    @Override
    protected Boolean runInBackground() {
        return true;
    }

    @Override
    public String getVersion() {
        return "2.6.6.167";
    }

    @Override
    public String getIdentifier() {
        return "com.crashlytics.sdk.android:answers";
    }
}
