/*
 * Carries a list of CommodityInfo results in ret. Each accessor asks the static hook whether it is
 * patched; if so the call goes to accessDispatch, otherwise the field is used directly.
 */
package com.netease.pluginopenaccount.http.response;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.response.PMBasicResponse;
import com.netease.pluginopenaccount.http.param.CommodityInfo;

import java.util.List;

public class QueryCommodityInfoResponse extends PMBasicResponse {
	static LedeIncementalChange $ledeIncementalChange;
	private List<CommodityInfo> ret;

	public List<CommodityInfo> getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])
				? (List) $ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : ret;
	}

	/**
	 * A dispatched call leaves ret untouched here, so a later unpatched getRet returns the old
	 * list.
	 */
	public void setRet(List<CommodityInfo> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}
}
