/*
 * Keeps a static stack of activities so a flow spanning several screens can close them together:
 * pushActivity adds one, removeActivity drops one, and finishAll finishes each remaining activity
 * and empties the stack.
 */
package com.netease.pluginopenaccount.utils;

import android.app.Activity;

import java.util.Stack;

public class ActivityStackManager {
    private static Stack<Activity> activities;

    private static ActivityStackManager instance = null;

    private ActivityStackManager() {

    }

    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        // Created lazily on the first push, so removeActivity and finishAll treat a null stack as
        // empty.
        if (activities == null)
            activities = new Stack<>();
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        if (activities != null && activity != null) {
            activities.remove(activity);
        }
    }

    public void finishAll() {
        if (activities == null) {
            return;
        }
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }
}
