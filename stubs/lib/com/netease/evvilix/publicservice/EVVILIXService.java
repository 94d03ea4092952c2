// Stand-in for the host's app service: extend-ini configuration sections.
package com.netease.evvilix.publicservice;

import java.util.Map;

public interface EVVILIXService {
    Map<String, String> getExtendIniProperty(String section);
}
