/*
 * Holds the list of NPMPartnerBank entries in ret, extending NPMServiceResponse. Both accessors
 * defer to the static hook's accessDispatch when isNeedPatch is true for their key and arguments,
 * and fall back to the field otherwise.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;

import java.util.List;

public class QueryPartnerBanksResponse extends NPMServiceResponse {
	static LedeIncementalChange $ledeIncementalChange;
	private List<NPMPartnerBank> ret;

	/**
	 * While ret is unset this returns null, not an empty list.
	 */
	public List<NPMPartnerBank> getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])
				? (List) $ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : ret;
	}

	public void setRet(List<NPMPartnerBank> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}
}
