// Stand-in for the host's basic library: runs tasks periodically on a handler.
package com.netease.pluginbasiclib.common.util;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class PollingDevice {
    private final Handler handler;
    private final Map<Runnable, Runnable> running = new HashMap<>();

    public PollingDevice(Handler handler) {
        this.handler = handler;
    }

    public void startPolling(final Runnable task, final long periodMs, boolean runNow) {
        endPolling(task);
        Runnable loop = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, periodMs);
                task.run();
            }
        };
        running.put(task, loop);
        if (runNow) {
            loop.run();
        } else {
            handler.postDelayed(loop, periodMs);
        }
    }

    public void endPolling(Runnable task) {
        Runnable loop = running.remove(task);
        if (loop != null) {
            handler.removeCallbacks(loop);
        }
    }
}
