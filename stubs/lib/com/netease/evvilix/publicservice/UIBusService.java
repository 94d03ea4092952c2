// Stand-in for the host's UI bus: routers registered by plug-ins, URIs opened through them.
package com.netease.evvilix.publicservice;

import android.os.Bundle;

public interface UIBusService {
    boolean openUri(String uri, Bundle args);

    void register(UIRouter router);

    void unregister(UIRouter router);
}
