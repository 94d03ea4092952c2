/*
 * Fetches a partner's trade-restriction detail and commodity list through two separate
 * asynchronous HTTP calls and hands both to every registered QueryListener together. Each
 * successful callback stores its result in a shared field, sets its own flag and then calls
 * handleQueryCommodityInfoSuccess, so whichever response arrives second triggers the combined
 * notification, in either order. A null response, a rejected return code or a transport failure
 * reports an error to listeners at once. Callers need to issue both queries for a success to be
 * delivered.
 */
package com.netease.pluginopenaccount.model;

import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginopenaccount.contract.RiskReviewContract;
import com.netease.pluginopenaccount.http.param.CommodityInfo;
import com.netease.pluginopenaccount.http.request.PromoteDetailRequest;
import com.netease.pluginopenaccount.http.request.QueryCommodityInfoRequest;
import com.netease.pluginopenaccount.http.response.PromoteDetailResponse;
import com.netease.pluginopenaccount.http.response.QueryCommodityInfoResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UserGradeModel extends BaseModel<RiskReviewContract.Callbacks.QueryListener> implements RiskReviewContract.Callbacks {

    /**
     * The flags are cleared only after a combined notification, not on failure, so a success from
     * an earlier round stays set and can pair with the other query's later success.
     */
    private boolean queryRestrictedStatusSuccess = false;
    private boolean queryCommodityInfoSuccess = false;
    /**
     * Cleared and refilled in place, so listeners receive the same list instance on every
     * notification.
     */
    private List<CommodityInfo> commodityInfoList = new ArrayList<>();

    /**
     * Holds the last accepted restriction response, including the 600 to 602 codes, for the
     * combined notification.
     */
    private PromoteDetailResponse mPromoteDetailResponse;

    @Override
    public void queryTradeRestrictedStatus(String partnerId) {
        HttpHelper.getInstance().newCall(new PromoteDetailRequest(partnerId))
                .enqueue(new JsonCallback<PromoteDetailResponse>(PromoteDetailResponse.class) {
                    @Override
                    public void onSuccess(Object o, Response response, Call call) {
                        handleResponse((PromoteDetailResponse) o, response, call);
                    }

                    public void handleResponse(PromoteDetailResponse promoteDetailResponse, Response response,
                                               Call call) {
                        if (promoteDetailResponse == null) {
                            // Code 0 with the fixed network-failure message is used whenever the
                            // callback delivers no response object.
                            handleQueryFail(0, "网络请求失败");
                            return;
                        }
                        // Return codes 200, 600, 601 and 602 all count as success here; any other
                        // code is forwarded to listeners with the response's own error
                        // description.
                        switch (promoteDetailResponse.getRetCode()) {
                            case 200:
                            case 600:
                            case 601:
                            case 602:
                                queryRestrictedStatusSuccess = true;
                                mPromoteDetailResponse = promoteDetailResponse;
                                handleQueryCommodityInfoSuccess();
                                break;
                            default:
                                handleQueryFail(promoteDetailResponse.getRetCode(), promoteDetailResponse.getErrorDesc());
                                break;
                        }
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        handleQueryFail(0, "网络请求失败");
                    }
                });
    }

    @Override
    public void queryCommodityInfo(String partnerId) {
        HttpHelper.getInstance().newCall(new QueryCommodityInfoRequest(partnerId))
                .enqueue(new JsonCallback<QueryCommodityInfoResponse>(QueryCommodityInfoResponse.class) {
                    @Override
                    public void onSuccess(Object o, Response response, Call call) {
                        handleResponse((QueryCommodityInfoResponse) o, response, call);
                    }

                    public void handleResponse(QueryCommodityInfoResponse queryCommodityInfoResponse,
                                               Response response, Call call) {
                        if (queryCommodityInfoResponse == null) {
                            handleQueryFail(0, "网络请求失败");
                            return;
                        }
                        if (!queryCommodityInfoResponse.isSuccess()) {
                            handleQueryFail(queryCommodityInfoResponse.getRetCode(), queryCommodityInfoResponse.getErrorDesc());
                            return;
                        }
                        // Clearing first keeps results from an earlier query from piling up in the
                        // shared list.
                        commodityInfoList.clear();
                        commodityInfoList.addAll(queryCommodityInfoResponse.getRet());
                        queryCommodityInfoSuccess = true;
                        handleQueryCommodityInfoSuccess();
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        handleQueryFail(0, "网络请求失败");
                    }
                });
    }

    // Notifies listeners only once both queries have succeeded, then resets the flags
    private void handleQueryCommodityInfoSuccess() {
        if (queryCommodityInfoSuccess && queryRestrictedStatusSuccess) {
            for (RiskReviewContract.Callbacks.QueryListener listener : getCallBacks()) {
                listener.handleQuerySuccess(mPromoteDetailResponse, commodityInfoList);
            }
            // Resetting means the next round again needs both queries to succeed before listeners
            // hear anything.
            queryCommodityInfoSuccess = false;
            queryRestrictedStatusSuccess = false;
        }
    }

    /**
     * Failures are not gated like successes: each failing query notifies on its own, so if both
     * calls fail, listeners receive two failure callbacks.
     */
    private void handleQueryFail(int errorCode, String errorMessage) {
        for (RiskReviewContract.Callbacks.QueryListener listener : getCallBacks()) {
            listener.handleQueryFail(errorCode, errorMessage);
        }
    }
}
