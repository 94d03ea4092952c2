/*
 * Loads the data for the user-grade and risk-review screen. queryCommodityAndUserGradeInfo shows
 * loading and asks the model for both the trade-restriction status and the commodity list of a
 * partner. The listener then delivers the status detail and the list together in
 * handleQuerySuccess, which hides loading, pushes each field onto the view and finally asks the
 * view to act on the combined status. handleQueryFail hides loading and passes the code and
 * message on.
 */
package com.netease.pluginopenaccount.presenter;

import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginopenaccount.contract.RiskReviewContract;
import com.netease.pluginopenaccount.http.param.CommodityInfo;
import com.netease.pluginopenaccount.http.response.PromoteDetailResponse;
import com.netease.pluginopenaccount.model.UserGradeModel;

import java.util.List;

public class UserGradePresenter extends Presenter<RiskReviewContract.View2> implements RiskReviewContract.Callbacks.QueryListener {
    private UserGradeModel model;
    private String mPartnerId;

    public UserGradePresenter() {
        model = new UserGradeModel();
        model.addCallBack(this);
    }

    public void queryCommodityAndUserGradeInfo(String partnerId) {
        if (getView() != null) {
            mPartnerId = partnerId;
            getView().showLoading();
            model.queryTradeRestrictedStatus(partnerId);
            model.queryCommodityInfo(partnerId);
        }
    }

    /**
     * 品种信息+审核状态返回
     */
    @Override
    public void handleQuerySuccess(PromoteDetailResponse promoteDetailResponse, List<CommodityInfo> list) {
        if (getView() != null) {
            getView().hideLoading();
            getView().setCommodityInfo(list);
            getView().setCustomLevel(promoteDetailResponse.getCustomerLevel());
            getView().setApplyStatus(promoteDetailResponse.getApplyStatus());
            getView().setRiskResult(promoteDetailResponse.getRiskResult());
            getView().setPhotoStatus(promoteDetailResponse.getIdCardStatus());
            getView().setPhotoFailReason(promoteDetailResponse.getIdCardReason());
            // Called last, so the view decides its state only after the level, apply status, risk
            // result and photo fields are all set.
            getView().handleUserStatus();
        }
    }

    @Override
    public void handleQueryFail(int code, String errMessage) {
        if (getView() != null) {
            getView().hideLoading();
            getView().handleError(code, errMessage);
        }
    }


}
