// Stand-in for the plug-in framework instance: gives the system bundle context.
package org.spark.apkplug.framework;

import org.osgi.framework.BundleContext;

public interface Framework {
    BundleContext getSystemBundleContext();
}
