// Stand-in for the host's MVP library: a presenter holding its view while attached.
package com.netease.ntespmmvp.presenter;

public class Presenter<V> {
    private V view;

    public V getView() {
        return view;
    }

    public void takeView(V view) {
        this.view = view;
        onTakeView(view);
    }

    public void dropView() {
        onDropView();
        view = null;
    }

    protected void onTakeView(V view) {
    }

    protected void onDropView() {
    }
}
