/*
 * Boots the plugin inside the Robolectric host and checks what its start and stop leave behind:
 * the UI router on the host bus, the service registry, the patch version and the seeded bank and
 * city lists. A further test loads a second bundle through PluginBundleManager and checks the
 * screen it opens with the passed params.
 */
package com.netease.pluginopenaccount.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.lede.common.PatchManager;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.pluginopenaccount.preference.AccountPreference;
import com.netease.pluginopenaccount.preference.OpenCountCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.FeedbackActivity;
import host.Host;
import host.HostBundle;
import host.HostContext;

@RunWith(RobolectricTestRunner.class)
public class PluginStartTest {

    @Test
    public void startRegistersTheRouterAndStopRemovesIt() {
        Host.boot();
        // Exactly one router may be on the bus, and it must be the plugin's own PluginUIRouter.
        assertEquals(1, Host.bus.routers.size());
        assertTrue(Host.bus.routers.get(0) instanceof PluginUIRouter);
        assertSame(Host.plugin, PluginServiceRegistry.getBundleContext().getBundle());
        assertSame(Host.login, PluginServiceRegistry.getLoginUserService());
        assertSame(Host.services, PluginServiceRegistry.getTradePartnerService());
        // With the host's default bundle the patch version carries a suffix after the bundle
        // version; the next test shows the value without one.
        assertEquals("1.0.0-p1", PatchManager.getInstance().getPatchVersion());
        assertEquals(5, AccountPreference.getInstance().getBankList().size());
        assertEquals(4, OpenCountCache.getInstance().getCityList().size());

        // After stop the router is gone, so the openAccount URI below is no longer taken by the
        // plugin: it lands in the host's own screen list and no plugin intent is sent.
        Host.stop();
        assertTrue(Host.bus.routers.isEmpty());
        assertNull(PluginServiceRegistry.getBundleContext());
        Host.openUri("ntesfa://openAccount?partnerId=njs", null);
        assertEquals("ntesfa://openAccount?partnerId=njs", Host.screens().get(0).uri);
        assertTrue(Host.activities.intents.isEmpty());
    }

    @Test
    public void withoutPatchIdTheVersionIsUsedAndWithoutBusNoRouter() {
        Host.boot();
        // Removing the bus service before a second onStart makes the activator run without a bus:
        // the registry then holds no bus, and the router count stays at the one left by boot.
        HostContext.SERVICES.remove(UIBusService.class.getName());
        // The third HostBundle argument is null, and the patch version then falls back to the bare
        // bundle version 2.3.0.
        new OpenAccountActivator().onStart(new HostContext(new HostBundle("com.netease.pluginopenaccount", "2.3.0", null)));
        assertEquals("2.3.0", PatchManager.getInstance().getPatchVersion());
        assertNull(PluginServiceRegistry.getUIBusService());
        assertEquals(1, Host.bus.routers.size());
    }

    @Test
    public void loadAndStartBundleOpensTheFeedbackScreenWithItsParams() {
        Host.boot();
        Bundle params = new Bundle();
        params.putString("data_referer", "open_account_step1");
        // Loading a known bundle with params passes them into the started screen's intent, so
        // data_referer arrives unchanged as an extra.
        org.osgi.framework.Bundle feedback = PluginBundleManager.loadAndStartBundle(
                RuntimeEnvironment.getApplication(), Host.FEEDBACK, true, params);
        assertEquals(16, feedback.getState());
        Activity shown = Host.next();
        assertTrue(shown instanceof FeedbackActivity);
        assertEquals("open_account_step1", shown.getIntent().getStringExtra("data_referer"));

        // An unknown bundle name yields null and starts nothing, so the intent count stays at the
        // one from the feedback bundle.
        assertNull(PluginBundleManager.loadAndStartBundle(RuntimeEnvironment.getApplication(), "com.example.none", true, params));
        assertEquals(1, Host.activities.intents.size());
    }
}
