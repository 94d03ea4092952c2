// Stand-in for the host framework's StartActivityService, and the activity stack under Robolectric:
// every activity started (by the service or by the plug-in itself) runs for real; results go back.
package host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.spark.apkplug.service.StartActivityService;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class HostActivities implements StartActivityService {
    /** Intents handed to StartActivity, in order. */
    public final List<Intent> intents = new ArrayList<>();
    /** Intents for no class of this process (dial, gallery...): left to the system, not started. */
    public final List<Intent> external = new ArrayList<>();
    final Deque<Activity> fresh = new ArrayDeque<>();
    private final List<ShadowActivity.IntentForResult> pending = new ArrayList<>();
    private final List<Entry> stack = new ArrayList<>();

    @Override
    public void StartActivity(String channel, Intent intent) {
        intents.add(intent);
        pending.add(new ShadowActivity.IntentForResult(intent, -1));
    }

    Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).controller.get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    /** Runs the main looper, starts what was started, closes what finished; until nothing changes. */
    void settle() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started;
            while ((started = app.getNextStartedActivityForResult()) != null) {
                app.getNextStartedActivity();
                pending.add(started);
            }
            changed = !pending.isEmpty();
            while (!pending.isEmpty()) {
                launch(pending.remove(0));
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).controller.get().isFinishing()) {
                    close(stack.remove(i));
                    changed = true;
                }
            }
            Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            if (top != null && top.stopped) {
                top.controller.restart().resume();
                top.stopped = false;
                changed = true;
            }
        }
    }

    private void launch(ShadowActivity.IntentForResult start) {
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(start.intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (Exception e) {
            external.add(start.intent);
            return;
        }
        Entry caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (caller != null && !caller.stopped) {
            caller.controller.pause().stop();
            caller.stopped = true;
        }
        Entry entry = new Entry();
        entry.caller = caller;
        entry.requestCode = start.requestCode;
        entry.controller = Robolectric.buildActivity(cls, start.intent);
        stack.add(entry);
        entry.controller.setup();
        fresh.add(entry.controller.get());
    }

    private void close(Entry entry) {
        if (!entry.stopped) {
            entry.controller.pause().stop();
        }
        entry.controller.destroy();
        if (entry.requestCode >= 0 && stack.contains(entry.caller)) {
            ShadowActivity finished = shadowOf(entry.controller.get());
            shadowOf(entry.caller.controller.get()).callOnActivityResult(entry.requestCode,
                    finished.getResultCode(), finished.getResultIntent());
        }
    }

    private static class Entry {
        ActivityController<? extends Activity> controller;
        Entry caller;
        int requestCode;
        boolean stopped;
    }
}
