/*
 * Holds a QueryWhiteListModel in ret on top of PMBasicResponse. getRet and setRet each check the
 * static hook with their own numeric key and the call's arguments. A positive check sends the call
 * to accessDispatch, and a negative one uses the field.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.PMBasicResponse;
import com.netease.pluginopenaccount.http.param.QueryWhiteListModel;

public class QueryWhiteListResponse extends PMBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private QueryWhiteListModel ret;

    public QueryWhiteListModel getRet() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 426296033, new Object[0])
                ? (QueryWhiteListModel) $ledeIncementalChange.accessDispatch(this, 426296033, new Object[0]) : ret;
    }

    public void setRet(QueryWhiteListModel ret) {
        // The new value goes in the argument array to both isNeedPatch and accessDispatch.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -577570205, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -577570205, new Object[]{ret});
        } else {
            this.ret = ret;
        }
    }
}
