// Stand-in for the usage-events serializer (outside code that no registry serves): one event as one
// line of JSON.
package com.app.detector;

import app.kit.sdk.core.services.events.EventTransform;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class EventSerializer implements EventTransform<Event> {
    @Override
    public byte[] toBytes(Event event) throws IOException {
        try {
            EventMetadata m = event.metadata;
            JSONObject json = new JSONObject()
                    .put("appBundleId", m.appId)
                    .put("appVersion", m.appVersion)
                    .put("sessionId", m.sessionId)
                    .put("installationId", m.samplingKey)
                    .put("androidId", m.androidId)
                    .put("osVersion", m.osVersion)
                    .put("deviceModel", m.deviceModel)
                    .put("platform", m.platform)
                    .put("timestamp", event.timestamp)
                    .put("type", event.type.toString());
            if (event.details != null) {
                json.put("details", new JSONObject(event.details));
            }
            // Only these fields and the details are written here. The event's custom and
            // predefined types and attributes are not serialized, whereas the kit's real
            // serializer adds them when the event carries them.
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
