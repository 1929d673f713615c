// Stand-in for Fabric's device identifier types (outside code that no registry serves): the kinds of
// device id that AppInfo collects; typeId is the number written into crash events.
package app.kit.internal.common;

public final class DeviceIdentifiers {
    private DeviceIdentifiers() {
    }

    public enum Entry {
        ANDROID_ID(1),
        ANDROID_ADVERTISING_ID(2),
        FONT_TOKEN(3);

        public final int typeId;

        Entry(int typeId) {
            this.typeId = typeId;
        }
    }
}
