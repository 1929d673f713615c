// Stand-in for Fabric's pinning info provider (outside code that no registry serves): a key store
// stream, its password and the pins.
package a.a.a.a.a.e;

import java.io.InputStream;

public interface f {
    InputStream a();

    String b();

    String[] c();
}
