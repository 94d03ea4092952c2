// Stand-in for the host's MVP library: a model keeping its listeners in order, without duplicates.
package com.netease.ntespmmvp.model;

import java.util.ArrayList;

public class BaseModel<L> {
    private final ArrayList<L> callBacks = new ArrayList<>();

    public synchronized void addCallBack(L callBack) {
        if (callBack != null && !callBacks.contains(callBack)) {
            callBacks.add(callBack);
        }
    }

    public synchronized void removeCallBack(L callBack) {
        callBacks.remove(callBack);
    }

    public synchronized ArrayList<L> getCallBacks() {
        return new ArrayList<>(callBacks);
    }
}
