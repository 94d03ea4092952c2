// Stand-in for the host's basic library: app and device values sent with requests.
package com.netease.pluginbasiclib.common.context;

import android.os.Build;

import java.util.UUID;

public class NPMRepository {

    private static final DeviceInfo DEVICE_INFO = new DeviceInfo();

    public static String getUserAgent() {
        return "PluginHost/1.0 (Android " + DEVICE_INFO.getRealseVersion() + "; " + DEVICE_INFO.getModelVersion() + ")";
    }

    public static String getChannel() {
        return "default";
    }

    public static String getVersionCode() {
        return "100";
    }

    public static String getMobileType() {
        return DEVICE_INFO.getModelVersion();
    }

    public static String getVersion() {
        return "1.0.0";
    }

    public static String getPushProductId() {
        return "pluginhost";
    }

    public static DeviceInfo getDeviceInfo() {
        return DEVICE_INFO;
    }

    public static class DeviceInfo {
        private final String deviceId = UUID.randomUUID().toString();

        public String getModelVersion() {
            return String.valueOf(Build.MODEL);
        }

        public String getRealseVersion() {
            return String.valueOf(Build.VERSION.RELEASE);
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
