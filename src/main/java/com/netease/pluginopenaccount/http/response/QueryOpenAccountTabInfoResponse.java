/*
 * Wraps a single QueryOpenAccountTabInfo as ret on an NPMServiceResponse. The getter and setter go
 * through accessDispatch when the static hook exists and reports a patch for their key; otherwise
 * they read or write the field.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginopenaccount.http.param.QueryOpenAccountTabInfo;

public class QueryOpenAccountTabInfoResponse extends NPMServiceResponse {
	static LedeIncementalChange $ledeIncementalChange;
	private QueryOpenAccountTabInfo ret;

	public QueryOpenAccountTabInfo getRet() {
		// The dispatched result is cast, so an object of another type throws ClassCastException.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1830008381, new Object[0])
				? (QueryOpenAccountTabInfo) $ledeIncementalChange.accessDispatch(this, -1830008381, new Object[0]) : ret;
	}

	public void setRet(QueryOpenAccountTabInfo ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1755188805, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, 1755188805, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}
}
