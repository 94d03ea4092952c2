/*
 * Holds one tab entry with three text values, desc, url and code, each read and written through an
 * accessor that first offers the call to the static $ledeIncementalChange. It falls back to the
 * field when that is null or isNeedPatch declines, and a dispatched setter returns without storing
 * anything itself.
 */
package com.netease.pluginopenaccount.http.param;

import com.netease.lede.patchbase.LedeIncementalChange;

public class QueryOpenAccountTabInfo {

    static LedeIncementalChange $ledeIncementalChange;

    private String desc;
    private String url;
    private String code;


    public String getDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -229948846, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -229948846, new Object[0]);
        }
        return desc;
    }

    public void setDesc(String desc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -342079388, new Object[]{desc})) {
            $ledeIncementalChange.accessDispatch(this, -342079388, new Object[]{desc});
            return;
        }
        this.desc = desc;
    }

    public String getUrl() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -561052064, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -561052064, new Object[0]);
        }
        return url;
    }

    /**
     * The url is stored as plain text with no format check; null and empty strings pass through
     * unchanged.
     */
    public void setUrl(String url) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -505501570, new Object[]{url})) {
            $ledeIncementalChange.accessDispatch(this, -505501570, new Object[]{url});
            return;
        }
        this.url = url;
    }

    public String getCode() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -95550346, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -95550346, new Object[0]);
        }
        return code;
    }

    /**
     * code is a String, so callers comparing it must use equals, since == would compare
     * references.
     */
    public void setCode(String code) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -470693184, new Object[]{code})) {
            $ledeIncementalChange.accessDispatch(this, -470693184, new Object[]{code});
            return;
        }
        this.code = code;
    }
}
