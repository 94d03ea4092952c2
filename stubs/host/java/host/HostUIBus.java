// Stand-in for the host's UI bus: hands URIs to the registered routers; the rest are host screens.
package host;

import android.os.Bundle;

import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HostUIBus implements UIBusService {
    public final List<UIRouter> routers = new CopyOnWriteArrayList<>();
    /** Host screens opened, in order. */
    public final List<Screen> screens = new ArrayList<>();

    @Override
    public boolean openUri(String uri, Bundle args) {
        for (UIRouter router : routers) {
            if (router.openUri(uri, args)) {
                return true;
            }
        }
        screens.add(new Screen(uri, args));
        return true;
    }

    @Override
    public void register(UIRouter router) {
        if (!routers.contains(router)) {
            routers.add(router);
        }
    }

    @Override
    public void unregister(UIRouter router) {
        routers.remove(router);
    }

    /** A URI that no router took, shown by the host (web page, home tab, trade login, feedback). */
    public static class Screen {
        public final String uri;
        public final Bundle args;

        Screen(String uri, Bundle args) {
            this.uri = uri;
            this.args = args;
        }

        @Override
        public String toString() {
            return args == null ? uri : uri + " " + args;
        }
    }
}
