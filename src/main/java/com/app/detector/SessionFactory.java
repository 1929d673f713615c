/*
 * Assembles an EventMetadata describing the current device and app, combining values read from an
 * AppInfo source with the app id and version fixed at construction. Each createSession call
 * rereads the device data and draws a new random session id, so every call gets its own session
 * id, and the device values may differ between calls if the source changes.
 */
package com.app.detector;

import android.content.Context;

import app.kit.internal.common.DeviceIdentifiers;
import app.runtime.shutdown.AppInfo;

import java.util.Map;
import java.util.UUID;

final class SessionFactory {

    /**
     * Supplies the device model, OS version, identifier map, ad-tracking flag and the description
     * used as install id.
     */
    private final AppInfo eventsSource;
    private String platformId;
    private final Context context;
    private final String appVersion;
    private final String appId;
    private double weightD;
    private double weightJ;
    private int sizeD;
    private int sizeC;
    private int flagA;
    private String nameG;
    private int sizeA;
    private String nameI;
    private double weightI;
    private String nameF;
    private int sizeB;
    private double weightC;
    private double weightE;
    private double weightA;
    private String nameH;
    private int sizeF;
    private double weightG;
    private String nameB;
    private int countA;
    private String nameC;
    private double weightF;
    private double weightH;
    private String nameD;
    private String nameE;
    private String nameJ;
    private double weightB;
    private int sizeE;
    private int sizeG;

    public SessionFactory(Context context, AppInfo eventsSource, String appId, String appVersion) {
        this.context = context;
        this.eventsSource = eventsSource;
        this.appId = appId;
        this.appVersion = appVersion;
        initSession();
    }

    public final EventMetadata createSession() {
        // Identifiers absent from this map come back from get as null and are passed on as null
        // fields of the metadata.
        final Map<DeviceIdentifiers.Entry, String> info = eventsSource.getDeviceIdentifiers();

        final String deviceModel = eventsSource.getDeviceModel();
        final String osVersion = eventsSource.getOsVersion();

        final String androidId = info.get(DeviceIdentifiers.Entry.ANDROID_ID);
        final String gpsAdid = info.get(DeviceIdentifiers.Entry.ANDROID_ADVERTISING_ID);
        final Boolean limitedAdTracking = eventsSource.isLimitAdTrackingEnabled();

        final String fontToken = info.get(DeviceIdentifiers.Entry.FONT_TOKEN);

        // The source's description is what the metadata records as the app install id.
        final String appInstallId = eventsSource.getDescription();

        // Combined as <platform name>/<platform version>, from static AppInfo methods rather than
        // the instance source.
        final String platform = AppInfo.getPlatformName() + "/" + AppInfo.getPlatformVersion();

        final String systemInfo = AppInfo.getSystemInfo();

        // A random UUID per call; this is what tells apart sessions built from otherwise identical
        // device data.
        final String sessionId = UUID.randomUUID().toString();

        // Arguments are positional and mostly strings, so swapping two of them still compiles; the
        // order must follow EventMetadata's constructor exactly.
        EventMetadata sessionInfo = new EventMetadata(
                deviceModel,
                sessionId,
                osVersion,
                androidId,
                gpsAdid,
                limitedAdTracking,
                fontToken,
                appInstallId,
                platform,
                systemInfo,
                appId,
                appVersion
        );

        initSession();
        return sessionInfo;
    }

    public String initSession() {
        nameB = "zSXix3DLzIjw";
        sizeA = 87;
        sizeG = 16;
        sizeC = 59;
        sizeB = 73;
        countA = 5;
        sizeD = 64;
        nameF = "sfOv2Ne4dntw";
        nameD = "DVMwnEnIuhNF";
        platformId = "l8rHFo6oPiUm";
        weightE = 2.6320489713046697E281;
        sizeF = 88;
        weightD = 1.0866814894592055e-69;
        weightI = 3.675134491628473E26;
        nameJ = "EmqHB95p41JL";
        weightJ = -2.5849394142282115e-24;
        nameH = "xn3vngljeUnZ";
        weightC = -2.2333888168377713e-114;
        weightA = 1.1270725851789228e-129;
        nameI = "u7if4FHEomjA";
        weightG = -1.2938158758247024e-170;
        weightB = -2.7664523314090327e-221;
        sizeE = 58;
        flagA = 1;
        nameG = "xChuFbat7Zof";
        nameC = "Z2yHTkN72qzy";
        nameE = "fomEDdNAWn6z";
        weightF = 4.769335579547778E234;
        weightH = -3.0;
        double diff = weightJ - weightD;
        double diff_1 = weightD - weightG;
        String concat = nameI.concat(nameB);
        String concat_1 = nameB.concat(nameE);
        int sum = sizeB + sizeD;
        double diff_2 = weightG - weightA;
        String concat_3 = nameE.concat(nameD);
        String concat_4 = nameD.concat(nameC);
        String concat_5 = nameC.concat(nameH);
        double diff_3 = weightA - weightH;
        double diff_4 = weightH - weightE;
        return "Tt1OzetYPKiKeccHBbiq";
    }
}
