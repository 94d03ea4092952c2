/*
 * Holds the plugin's BundleContext, its APK context and lazily cached host services in static
 * fields shared by the whole plugin. OpenAccountActivator sets these fields on start and clears
 * them on stop. Each service getter returns its cached value or looks the service up again through
 * PluginBundleManager while the cache is null, so a service missing at start can still be found
 * later. startActivity uses the stored bundle context to launch this plugin's activities through
 * StartActivityService.
 */
package com.netease.pluginopenaccount.framework;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.login.service.LoginUserService;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.service.StartActivityService;

public class PluginServiceRegistry {

    /**
     * Set on start and nulled on stop; the service getters look services up without it.
     */
    private static BundleContext bundleContext;

    private static Context context;

    private static UIBusService uiBusService;

    private static NPMTradePartnerService tradePartnerService;

    private static LoginUserService loginUserService;

    private static NPMIniService iniService;

    /**
     * Filled only by the first successful getEVVILIXService call, because setBundleContext does
     * not look this service up.
     */
    private static EVVILIXService evviLixService;

    /**
     * A non-null context refreshes every cached service except EVVILIXService. Null clears only
     * bundleContext and context and keeps the cached services.
     */
    public static void setBundleContext(BundleContext bundle) {
        if (bundle != null) {
            bundleContext = bundle;
            context = bundleContext.getAPKContext();

            uiBusService = (UIBusService) PluginBundleManager.lookupService(UIBusService.class.getName());
            tradePartnerService = (NPMTradePartnerService) PluginBundleManager.lookupService(NPMTradePartnerService.class.getName());
            loginUserService = (LoginUserService) PluginBundleManager.lookupService(LoginUserService.class.getName());
            iniService = (NPMIniService) PluginBundleManager.lookupService(NPMIniService.class.getName());
        } else {
            bundleContext = null;
            context = null;
        }
    }


    public static BundleContext getBundleContext() {
        return bundleContext;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * This getter and the ones below retry the lookup on every call while their cache is null, and
     * keep the first non-null result until setBundleContext replaces it.
     */
    public static UIBusService getUIBusService() {
        if (uiBusService == null) {
            uiBusService = (UIBusService) PluginBundleManager.lookupService(UIBusService.class.getName());
        }
        return uiBusService;
    }

    public static NPMTradePartnerService getTradePartnerService() {
        if (tradePartnerService == null) {
            tradePartnerService = (NPMTradePartnerService) PluginBundleManager
                    .lookupService(NPMTradePartnerService.class.getName());
        }
        return tradePartnerService;
    }

    public static LoginUserService getLoginUserService() {
        if (loginUserService == null) {
            loginUserService = (LoginUserService) PluginBundleManager
                    .lookupService(LoginUserService.class.getName());
        }
        return loginUserService;
    }

    public static NPMIniService getIniService() {
        if (iniService == null) {
            iniService = (NPMIniService) PluginBundleManager
                    .lookupService(NPMIniService.class.getName());
        }
        return iniService;
    }

    public static EVVILIXService getEVVILIXService() {
        if (evviLixService == null) {
            evviLixService = (EVVILIXService) PluginBundleManager.lookupService(EVVILIXService.class.getName());
        }
        return evviLixService;
    }

    /**
     * 通过当前插件的BundleContext获取StartActivityService
     *
     * @return StartActivityService, 获取不到时为null
     */
    private static StartActivityService getStartActivityService() {
        // Unlike the cached services, this goes through the plugin's own bundle context, so it
        // gives null once onStop has cleared that context.
        if (getBundleContext() != null) {
            ServiceReference serviceReference = getBundleContext().getServiceReference(StartActivityService.class.getName());
            if (serviceReference == null) {
                return null;
            }
            StartActivityService service = (StartActivityService) getBundleContext().getService(serviceReference);
            getBundleContext().ungetService(serviceReference);
            return service;
        }
        return null;
    }

    /**
     * An empty activity name does nothing, and a null intent is replaced by a new one. The target
     * is this bundle's package plus the given class name, and the same package name is passed to
     * the service. Example: startActivity(null, LeadOpenAccountActivity's name) builds an intent
     * for that class in this bundle's package.
     */
    public static void startActivity(Intent it, String activityname) {
        if (TextUtils.isEmpty(activityname)) {
            return;
        }
        if (it == null) {
            it = new Intent();
        }
        String chanel = getBundleContext().getBundle().getPackageName();
        it.setClassName(chanel, activityname);
        StartActivityService mStartActivityService = getStartActivityService();
        // When no StartActivityService is found, the launch is dropped without any error.
        if (mStartActivityService != null) {
            mStartActivityService.StartActivity(chanel, it);
        }
    }
}
