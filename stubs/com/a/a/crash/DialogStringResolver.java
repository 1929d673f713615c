// Stand-in for the crash kit's prompt text resolver (outside code that no registry serves): the
// prompt's texts from the prompt settings.
package com.a.a.crash;

import android.app.Activity;

import app.cache.policy.o;

final class DialogStringResolver {
    private final o settings;

    DialogStringResolver(Activity activity, o settings) {
        this.settings = settings;
    }

    String getTitle() {
        return settings.a;
    }

    String getMessage() {
        return settings.b;
    }

    String getNeutralButtonTitle() {
        return settings.c;
    }

    String getNegativeButtonTitle() {
        return settings.e;
    }

    String getPositiveButtonTitle() {
        return settings.g;
    }
}
