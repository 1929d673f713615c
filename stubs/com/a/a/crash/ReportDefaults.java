// Stand-in for the crash kit's report headers (outside code that no registry serves): the header
// that marks a report whose session file is empty.
package com.a.a.crash;

import java.util.Collections;
import java.util.Map;

final class ReportDefaults {
    static final Map<String, String> EMPTY_METADATA = Collections.singletonMap("X-Invalid-Session", "1");

    private ReportDefaults() {
    }
}
