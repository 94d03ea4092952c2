// Stand-in for the host's UI router interface that plug-ins implement.
package com.netease.evvilix.publicservice;

import android.net.Uri;
import android.os.Bundle;

public interface UIRouter {
    boolean openUri(String uri, Bundle args);

    boolean openUri(Uri uri, Bundle args);

    boolean verifyUri(Uri uri);
}
