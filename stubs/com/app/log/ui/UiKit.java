// Stand-in for the Beta kit (outside code that no registry serves): the update check.
package com.app.log.ui;

import app.kit.Kit;

public class UiKit extends Kit<Boolean> {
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
        return "com.crashlytics.sdk.android:beta";
    }
}
