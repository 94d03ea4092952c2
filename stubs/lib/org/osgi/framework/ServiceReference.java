// Stand-in for the plug-in framework's opaque handle to a registered service.
package org.osgi.framework;

public interface ServiceReference {
}
