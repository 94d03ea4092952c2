// Stand-in for a bundle loaded by the host's plug-in framework.
package host;

import org.osgi.framework.Bundle;

import java.util.Dictionary;
import java.util.Hashtable;

public class HostBundle implements Bundle {
    public final Hashtable<String, String> headers = new Hashtable<>();
    private final String packageName;
    private final String version;
    private final String mainActivity;
    private int state;

    public HostBundle(String packageName, String version, String mainActivity) {
        this.packageName = packageName;
        this.version = version;
        this.mainActivity = mainActivity;
    }

    @Override
    public Dictionary<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void start() {
        state = 16;
    }

    @Override
    public String getMainActivity() {
        return mainActivity;
    }
}
