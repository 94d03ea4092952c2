// Stand-in for the plug-in framework's bundle context: the bundle, its Android context, services.
package org.osgi.framework;

import android.content.Context;

public interface BundleContext {
    Context getAPKContext();

    Bundle getBundle();

    ServiceReference getServiceReference(String clazz);

    Object getService(ServiceReference reference);

    boolean ungetService(ServiceReference reference);

    Bundle loadBundle(String url);
}
