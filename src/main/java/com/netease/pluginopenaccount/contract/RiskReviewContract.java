/*
 * Declares a contract that queries trade-restriction status and commodity info by partner id. One
 * listener success carries both a detail response and a commodity list. View2 then receives the
 * pieces through separate setters for risk, apply and photo status, level, commodities and the
 * photo failure reason.
 */
package com.netease.pluginopenaccount.contract;

import com.netease.pluginopenaccount.http.param.CommodityInfo;
import com.netease.pluginopenaccount.http.response.PromoteDetailResponse;

import java.util.List;

public interface RiskReviewContract {

	interface Callbacks {
		void queryTradeRestrictedStatus(String partnerId);

		void queryCommodityInfo(String partnerId);

		interface QueryListener {
			void handleQuerySuccess(PromoteDetailResponse detailResponse, List<CommodityInfo> commodityInfoList);

			void handleQueryFail(int customCode, String message);

		}
	}

	interface View2 {
		void showLoading();

		void hideLoading();

		void handleError(int customCode, String message);

		void setRiskResult(int status);

		void setApplyStatus(int status);

		void setPhotoStatus(int status);

		void setCustomLevel(int level);

		void setCommodityInfo(List<CommodityInfo> commodityInfoList);

		void setPhotoFailReason(String reason);

		void handleUserStatus();

	}
}
