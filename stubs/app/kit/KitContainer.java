// Stand-in for Fabric's kit group interface (outside code that no registry serves): a kit that
// brings other kits, which KitManager registers and starts with it.
package app.kit;

import java.util.Collection;

public interface KitContainer {
    Collection<? extends Kit> getDependencies2();
}
