/*
 * Static helpers over the framework's system bundle context. One looks up a service object by
 * class name, and PluginServiceRegistry uses it to fill its caches. The other loads a bundle from
 * a URL, starts it, and can open the bundle's main activity through StartActivityService.
 */
package com.netease.pluginopenaccount.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.service.StartActivityService;

public class PluginBundleManager {

    /**
     * The lookup goes through the system bundle context, not the plugin's own, and gives null when
     * nothing is registered under that name.
     */
    public static Object lookupService(String service) {
        BundleContext bundleContext = FrameworkFactory.getInstance().getFramework()
                .getSystemBundleContext();
        ServiceReference bundleServiceRef = bundleContext.getServiceReference(service);

        if (bundleServiceRef != null) {
            return bundleContext.getService(bundleServiceRef);
        }
        return null;
    }

    /**
     * @param context   当前应用上下文
     * @param pluginUrl 插件地址
     * @param startOnly 是否启动插件的主界面
     * @param params    启动activty的参数
     * @return 加载的插件, 失败时为null
     */
    public static Bundle loadAndStartBundle(Context context, String pluginUrl,
                                            boolean startOnly, android.os.Bundle params) {
        Bundle b = null;
        BundleContext bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
        //先从插件管理器中获取插件对象
        try {
            b = bundleContext.loadBundle(pluginUrl);
            // start is skipped when the bundle already reports state 16.
            if (b != null && b.getState() != 16) {
                b.start();
            }
        } catch (RuntimeException e) {
            // Any runtime failure while loading or starting gives null, which is the documented
            // failure result.
            return null;
        }

        if (b == null) {
            return b;
        }
        //如果插件有界面,且需要启动主界面
        if (startOnly && context != null && !TextUtils.isEmpty(b.getMainActivity())) {
            b.start();
            //查询服务
            ServiceReference sr = bundleContext.getServiceReference(StartActivityService.class.getName());
            //启动主界面
            StartActivityService startActivityService = (StartActivityService)
                    bundleContext.getService(sr);
            Intent it = new Intent();
            // The class name is paired with the caller's context package, and the plugin URL is
            // passed to the service along with the intent.
            it.setClassName(context, b.getMainActivity());
            if (params != null) {
                it.putExtras(params);
            }
            startActivityService.StartActivity(pluginUrl, it);
            // The service reference is released once the launch request has been handed to the
            // service.
            bundleContext.ungetService(sr);
        }
        return b;
    }
}
