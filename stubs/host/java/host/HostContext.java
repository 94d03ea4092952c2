// Stand-in for the host framework's bundle contexts: one service registry and the loadable bundles.
package host;

import android.content.Context;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

public class HostContext implements BundleContext {
    /** Services by interface name. */
    public static final Map<String, Object> SERVICES = new HashMap<>();
    /** Bundles loadBundle finds, by url. */
    public static final Map<String, Bundle> BUNDLES = new HashMap<>();
    private final Bundle bundle;

    public HostContext(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Context getAPKContext() {
        return RuntimeEnvironment.getApplication();
    }

    @Override
    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public ServiceReference getServiceReference(String clazz) {
        return SERVICES.containsKey(clazz) ? new Ref(clazz) : null;
    }

    @Override
    public Object getService(ServiceReference reference) {
        return reference == null ? null : SERVICES.get(((Ref) reference).name);
    }

    @Override
    public boolean ungetService(ServiceReference reference) {
        return reference != null;
    }

    @Override
    public Bundle loadBundle(String url) {
        return BUNDLES.get(url);
    }

    private static class Ref implements ServiceReference {
        final String name;

        Ref(String name) {
            this.name = name;
        }
    }
}
