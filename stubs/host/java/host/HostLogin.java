// Stand-in for the host's login service: the user of stubs/host/data/user.json, signed in at boot.
// Signing in writes the user's exchange accounts to the host's preferences.
package host;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.common.preference.BasePreference;
import com.netease.pluginbasiclib.common.preference.BasiclibPreference;
import com.netease.plugin.login.service.LoginCallbackListener;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.plugin.login.service.NPMUser;

import host.server.Server;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

public class HostLogin implements LoginUserService {
    private final Map<String, Object> user;
    private boolean signedIn;
    /** How often the plug-in asked for the sign-in screen. */
    public int launches;

    HostLogin(Map<String, Object> user) {
        this.user = user;
        signIn();
    }

    @Override
    public String getLoginId() {
        return signedIn ? (String) user.get("loginId") : "";
    }

    @Override
    public String getLoginToken() {
        return signedIn ? (String) user.get("loginToken") : "";
    }

    @Override
    public boolean hasUserLogin() {
        return signedIn;
    }

    @Override
    public void launchLogin() {
        launchLogin(null);
    }

    /** The sign-in screen signs the user in at once and reports 1 on the main looper. */
    @Override
    public void launchLogin(final LoginCallbackListener listener) {
        launches++;
        signIn();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.callback(1));
        }
    }

    @Override
    public NPMUser getUser() {
        return signedIn ? new NPMUser((String) user.get("avatarUrl")) : null;
    }

    public void signOut() {
        signedIn = false;
        BasiclibPreference.getInstance().setSession(null);
    }

    private void signIn() {
        signedIn = true;
        com.netease.pluginbasiclib.http.model.NPMUser session = new com.netease.pluginbasiclib.http.model.NPMUser();
        session.setHasMobileAccountLogin(Boolean.TRUE.equals(user.get("mobileAccountLogin")));
        BasiclibPreference.getInstance().setSession(session);
        // The host keeps the signed-in user's exchange accounts (those the server holds) where the plug-in reads them.
        Map<String, Object> accounts = Collections.singletonMap("accountList", Server.state(getLoginId()).accounts.values());
        RuntimeEnvironment.getApplication().getSharedPreferences(BasePreference.FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(".exchangeaccountList", JsonSerializer.getInstance().serialize(accounts)).commit();
    }
}
