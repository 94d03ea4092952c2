/*
 * Carries a single int in ret on an NPMServiceResponse. Its accessors hand off to the static hook
 * when it reports a patch and otherwise use the field.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

public class QueryPartnerMaintainceResponse extends NPMServiceResponse {
	static LedeIncementalChange $ledeIncementalChange;
	private int ret;

	public int getRet() {
		// The dispatched value is unboxed through Number.intValue, so any Number type works, but a
		// null result throws NullPointerException.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2133147749, new Object[0])
				? ((Number) $ledeIncementalChange.accessDispatch(this, 2133147749, new Object[0])).intValue() : ret;
	}

	public void setRet(int ret) {
		if ($ledeIncementalChange != null
				&& $ledeIncementalChange.isNeedPatch(this, 1614520797, new Object[]{new Integer(ret)})) {
			$ledeIncementalChange.accessDispatch(this, 1614520797, new Object[]{new Integer(ret)});
		} else {
			this.ret = ret;
		}
	}
}
