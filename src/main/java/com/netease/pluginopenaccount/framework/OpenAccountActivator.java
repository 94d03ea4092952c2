/*
 * Starts and stops the open-account plugin inside its host bundle framework. On start it gives the
 * APK context to two preference singletons and fills PluginServiceRegistry from the bundle
 * context. It then loads a patch for this bundle and registers a PluginUIRouter on the UI bus when
 * that service is found. On stop it clears the registry's context and unregisters the router.
 */
package com.netease.pluginopenaccount.framework;

import android.text.TextUtils;

import com.lede.common.PatchManager;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.preference.OpenCountCache;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class OpenAccountActivator implements BundleActivator{
    private PluginUIRouter mUIRouter;

    public void onStart(BundleContext context) {
        AccountPreference.getInstance().setContext(context.getAPKContext());
        OpenCountCache.getInstance().setContext(context.getAPKContext().getApplicationContext());
        PluginServiceRegistry.setBundleContext(context);

        // The patch id header wins, and the bundle version is used only when that header is
        // missing or empty.
        String patchVersion = context.getBundle().getHeaders().get(
                "Bundle-PatchId");
        if (TextUtils.isEmpty(patchVersion)) {
            patchVersion = context.getBundle().getVersion();
        }
        PatchManager.getInstance().loadPatch(getClass().getClassLoader(),
                context.getBundle().getPackageName(), patchVersion,
                "com.lede.patchbuild.patchinfo");

        // setBundleContext above has already cached this service, and the getter repeats the
        // lookup only when that cache is still null.
        UIBusService busService = PluginServiceRegistry.getUIBusService();
        if (busService != null) {
            mUIRouter = new PluginUIRouter();
            busService.register(mUIRouter);
        }

    }
    @Override
    public void onStop(BundleContext context) {
        // Clearing the context keeps the cached services, which is why the bus service can still
        // be fetched below to unregister the router.
        PluginServiceRegistry.setBundleContext(null);
        UIBusService uiBusService = PluginServiceRegistry.getUIBusService();
        if (uiBusService != null && mUIRouter != null) {
            uiBusService.unregister(mUIRouter);
        }
    }


}
