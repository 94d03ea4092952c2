// Stand-in for the plug-in framework's factory; the host installs its framework with setFramework.
package org.spark.apkplug.framework;

public class FrameworkFactory {
    private static final FrameworkFactory INSTANCE = new FrameworkFactory();

    private Framework framework;

    public static FrameworkFactory getInstance() {
        return INSTANCE;
    }

    public Framework getFramework() {
        return framework;
    }

    public void setFramework(Framework framework) {
        this.framework = framework;
    }
}
