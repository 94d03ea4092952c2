// Stand-in for the host's hot-patch library: the dispatcher a patch installs.
package com.netease.lede.patchbase;

public interface LedeIncementalChange {
    boolean isNeedPatch(Object target, int id, Object[] args);

    Object accessDispatch(Object target, int id, Object[] args);
}
