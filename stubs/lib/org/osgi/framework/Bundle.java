// Stand-in for the plug-in framework's bundle (one loaded plug-in).
package org.osgi.framework;

import java.util.Dictionary;

public interface Bundle {
    Dictionary<String, String> getHeaders();

    String getVersion();

    String getPackageName();

    int getState();

    void start();

    String getMainActivity();
}
