// Stand-in for the plug-in framework's bundle activator interface (OSGi style).
package org.osgi.framework;

public interface BundleActivator {
    void onStart(BundleContext context);

    void onStop(BundleContext context);
}
