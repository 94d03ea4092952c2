// Stand-in for the host's hot-patch manager: loads no patch, remembers the requested version.
package com.lede.common;

public class PatchManager {
    private static final PatchManager INSTANCE = new PatchManager();
    private String patchVersion;

    public static PatchManager getInstance() {
        return INSTANCE;
    }

    public void loadPatch(ClassLoader loader, String packageName, String patchVersion, String patchInfoClass) {
        this.patchVersion = patchVersion;
    }

    public String getPatchVersion() {
        return patchVersion;
    }
}
