// Stand-in for the crash kit's plug-in version source (outside code that no registry serves).
package com.a.a.crash;

interface VersionSource {
    String getUnityVersion();
}
