// Stand-in for Fabric's system clock (outside code that no registry serves).
package app.kit.sdk.core.services.common;

import app.runtime.shutdown.Sender;

public class TimeProvider implements Sender {
    @Override
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
