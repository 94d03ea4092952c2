// Stand-in for the host app under Robolectric: boots the framework, the host services, the server
// stand-in and the plug-in, and lets tests open URIs and follow the activities that open.
package host;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.NPMIniService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.preference.BasePreference;
import com.netease.pluginbasiclib.common.util.Tools;
import com.netease.pluginopenaccount.activity.LeadOpenAccountActivity;
import com.netease.pluginopenaccount.framework.OpenAccountActivator;

import host.server.Server;

import org.codehaus.jackson.map.ObjectMapper;
import org.robolectric.RuntimeEnvironment;
import org.spark.apkplug.framework.FrameworkFactory;
import org.spark.apkplug.service.StartActivityService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class Host {
    public static final String FEEDBACK = "com.common.ntesfeedback";
    private static final String BASE = System.getProperty("user.dir");
    public static HostServices services;
    public static HostLogin login;
    public static HostUIBus bus;
    public static HostActivities activities;
    public static HostBundle plugin;
    private static HostContext pluginContext;
    private static OpenAccountActivator activator;
    private static Application booted;

    private Host() {
    }

    /** Once per test (per application): resources, server, services, signed-in user, lists, framework, plug-in start. */
    public static void boot() {
        Application app = RuntimeEnvironment.getApplication();
        if (app == booted) {
            return;
        }
        booted = app;
        try {
            AssetManager.class.getMethod("addAssetPath", String.class)
                    .invoke(app.getAssets(), BASE + "/target/res/host/resources.ap_");
            ObjectMapper mapper = new ObjectMapper();
            services = mapper.readValue(data("services.json"), HostServices.class);
            Server.startOnce();
            Server.reset();
            login = new HostLogin(mapper.readValue(data("user.json"), Map.class));
            app.getSharedPreferences(BasePreference.FILE_NAME, Context.MODE_PRIVATE).edit()
                    .putString("open_account_city_list", read("cities.json"))
                    .putString("open_account_bank_list", read("banks.json"))
                    .commit();
        } catch (Exception e) {
            throw new IllegalStateException("host boot", e);
        }
        Tools.config.clear();
        Tools.config.putAll(services.config);
        bus = new HostUIBus();
        activities = new HostActivities();
        Map<String, Object> registry = HostContext.SERVICES;
        registry.clear();
        registry.put(UIBusService.class.getName(), bus);
        registry.put(NPMTradePartnerService.class.getName(), services);
        registry.put(NPMIniService.class.getName(), services);
        registry.put(EVVILIXService.class.getName(), (EVVILIXService) section -> services.extendIni.get(section));
        registry.put(LoginUserService.class.getName(), login);
        registry.put(StartActivityService.class.getName(), activities);
        HostContext.BUNDLES.clear();
        HostContext.BUNDLES.put(FEEDBACK, new HostBundle(FEEDBACK, "1.0.0", FeedbackActivity.class.getName()));
        HostContext system = new HostContext(null);
        FrameworkFactory.getInstance().setFramework(() -> system);
        plugin = new HostBundle("com.netease.pluginopenaccount", "1.0.0", LeadOpenAccountActivity.class.getName());
        plugin.headers.put("Bundle-PatchId", "1.0.0-p1");
        plugin.start();
        pluginContext = new HostContext(plugin);
        activator = new OpenAccountActivator();
        activator.onStart(pluginContext);
    }

    public static boolean openUri(String uri, Bundle args) {
        boot();
        return bus.openUri(uri, args);
    }

    /** The next activity that opened (it may have finished already), waiting up to 10 s; or null. */
    public static Activity next() {
        return next(10000);
    }

    public static Activity next(long ms) {
        return await(() -> !activities.fresh.isEmpty(), ms) ? activities.fresh.poll() : null;
    }

    /** The top activity that is not finishing, or null. */
    public static Activity current() {
        activities.settle();
        return activities.top();
    }

    /** URIs that no router took (host screens), in order. */
    public static List<HostUIBus.Screen> screens() {
        return bus.screens;
    }

    /** Runs the main looper (and starts, closes activities) until the condition holds, up to 10 s. */
    public static boolean await(BooleanSupplier condition) {
        return await(condition, 10000);
    }

    public static boolean await(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            activities.settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() >= end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The host's trade login screen succeeds for the current partner: live on the server again, listed in the
     *  trade_login preference, and the status broadcast sent. */
    public static void tradeLogin() {
        String partnerId = services.getCurrentPartnerId();
        Server.state().tradeLoginExpired.remove(partnerId);
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(BasePreference.FILE_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString("trade_login", prefs.getString("trade_login", "") + "," + partnerId).commit();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.netease.evvilix.action.trade_login_status_change")
                .putExtra("com.netease.evvilix.action.trade_login_status_change_partnerid", partnerId));
    }

    public static void stop() {
        activator.onStop(pluginContext);
    }

    private static File data(String name) {
        return new File(BASE + "/stubs/host/data/" + name);
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
    }
}
