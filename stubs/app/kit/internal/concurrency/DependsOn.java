// Stand-in for Fabric's @DependsOn (outside code that no registry serves): names the kits whose
// initialisation must finish before this kit's starts.
package app.kit.internal.concurrency;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface DependsOn {
    Class<?>[] value();
}
