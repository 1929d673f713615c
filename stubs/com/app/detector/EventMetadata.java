// Stand-in for the usage-events session metadata (outside code that no registry serves): who sends
// an event, attached to every event of a session.
package com.app.detector;

final class EventMetadata {
    final String deviceModel;
    final String sessionId;
    final String osVersion;
    final String androidId;
    final String advertisingId;
    final Boolean limitAdTracking;
    final String exemptionToken;
    final String samplingKey;
    final String platform;
    final String systemInfo;
    final String appId;
    final String appVersion;

    EventMetadata(String deviceModel, String sessionId, String osVersion, String androidId, String advertisingId,
            Boolean limitAdTracking, String exemptionToken, String samplingKey, String platform, String systemInfo,
            String appId, String appVersion) {
        this.deviceModel = deviceModel;
        this.sessionId = sessionId;
        this.osVersion = osVersion;
        this.androidId = androidId;
        this.advertisingId = advertisingId;
        this.limitAdTracking = limitAdTracking;
        this.exemptionToken = exemptionToken;
        this.samplingKey = samplingKey;
        this.platform = platform;
        this.systemInfo = systemInfo;
        this.appId = appId;
        this.appVersion = appVersion;
    }

    @Override
    public String toString() {
        return "sessionId=" + sessionId + ", appId=" + appId + ", appVersion=" + appVersion;
    }
}
