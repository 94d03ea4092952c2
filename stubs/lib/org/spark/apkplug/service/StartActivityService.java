// Stand-in for the plug-in framework's service that starts an activity of a bundle.
package org.spark.apkplug.service;

import android.content.Intent;

public interface StartActivityService {
    void StartActivity(String channel, Intent intent);
}
