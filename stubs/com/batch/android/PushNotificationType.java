/*
 * Stand-in for the Batch SDK's PushNotificationType (the SDK is not served by any registry), written for this project from its
 * callers: the kinds of push notification, as a bit mask.
 */
package com.batch.android;

import java.util.EnumSet;

public enum PushNotificationType {
    SOUND,
    VIBRATE,
    LIGHTS,
    ALERT;

    public static int toValue(EnumSet<PushNotificationType> types) {
        int value = 0;
        for (PushNotificationType type : types) {
            value |= 1 << type.ordinal();
        }
        return value;
    }
}
