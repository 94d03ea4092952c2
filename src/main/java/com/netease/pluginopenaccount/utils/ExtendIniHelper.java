/*
 * Looks up one key within a named space of the extendIni configuration served by the EVVILIX
 * service, returning its value as a String.
 */
package com.netease.pluginopenaccount.utils;

import android.support.annotation.NonNull;

import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.pluginopenaccount.framework.PluginServiceRegistry;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 读取extendIni中的配置
 */
public class ExtendIniHelper {

    public static String getExtendIniValue(@NonNull String space, @NonNull String key) {
        // Stays empty when the service or the space is missing, the key is absent, or any
        // exception is thrown, such as a value that is not a String.
        String ret = "";
        EVVILIXService evvilixService = PluginServiceRegistry.getEVVILIXService();
        try {
            if (evvilixService != null && evvilixService.getExtendIniProperty(space) != null) {
                String text = "";
                Set set = evvilixService.getExtendIniProperty(space).entrySet();
                Iterator iterator = set.iterator();
                // Linear scan over the entries, stopping at the first key equal to the given one.
                while (iterator.hasNext()) {
                    Map.Entry mapEntry = (Map.Entry) iterator.next();
                    if (key.equals(mapEntry.getKey())) {
                        text = (String) mapEntry.getValue();
                        break;
                    }
                }
                ret = text;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
