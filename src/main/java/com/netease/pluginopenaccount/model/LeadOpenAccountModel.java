/*
 * Queries the user's open-account state through three separate network calls and reports each
 * result to the listeners returned by getCallBacks(). getAccountInfo uses OpenAccountService's
 * LDHttpService channel, caches the returned account in AccountPreference and derives a boolean
 * status. queryWhiteList sends a QueryWhiteListRequest through HttpHelper with a JSON callback.
 * queryPartnerMaintain uses the NPMService channel. Each query has its own success and failure
 * notifications, so the calls can run in any order. Listeners tell results apart by which callback
 * fires, not by the order of the calls.
 */
package com.netease.pluginopenaccount.model;

import com.lede.ldhttprequest.LDHttpError;
import com.lede.service.LDHttpService;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.contract.OpenAccountStatusContract;
import com.netease.pluginopenaccount.service.OpenAccountService;
import com.netease.pluginopenaccount.http.request.QueryWhiteListRequest;
import com.netease.pluginopenaccount.http.response.AccountResponse;
import com.netease.pluginopenaccount.http.response.QueryPartnerMaintainceResponse;
import com.netease.pluginopenaccount.http.response.QueryWhiteListResponse;
import com.netease.pluginopenaccount.preference.AccountPreference;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class LeadOpenAccountModel extends BaseModel<OpenAccountStatusContract.Callbacks.StatusListener>  implements OpenAccountStatusContract.Callbacks {

    @Override
    public void getAccountInfo() {
        OpenAccountService.getInstance().queryOpenAccount(new LDHttpService.LDHttpServiceListener<AccountResponse>() {
            @Override
            public void onServiceHttpRequestComplete(AccountResponse response, LDHttpError httpError) {
                handleAccountResponse(response, httpError);
            }

            public void handleAccountResponse(AccountResponse response, LDHttpError httpError) {
                // The status starts as false, so an unsuccessful response reports the account as
                // not enabled instead of firing a separate failure callback.
                boolean status = false;
                if (response.isSuccess()) {
                    // The account is saved before listeners are notified, so a listener that reads
                    // AccountPreference inside handleAccountStatus sees the new data.
                    AccountPreference.getInstance().saveAccounts(response.getRet());
                    // The status is true only when getSgePaymentOn() equals 1; for example, 0 or 2
                    // both give false.
                    status = response.getRet().getSgePaymentOn() == 1;
                }
                handleAccount(status);
            }

        }, null);
    }

    @Override
    public void queryWhiteList(String partnerId) {
        QueryWhiteListRequest queryWhiteListRequest = new QueryWhiteListRequest(partnerId);
        // The call is enqueued rather than executed, so onSuccess or onFailure runs after
        // queryWhiteList has already returned.
        HttpHelper.getInstance().newCall(queryWhiteListRequest).enqueue(new JsonCallback<QueryWhiteListResponse>(QueryWhiteListResponse.class) {
            @Override
            public void onSuccess(QueryWhiteListResponse data, Response response, Call call) {
                handleWhiteListResponse(data, response, call);
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // Transport failures use the same code, -100, and the same retry message as
                // unusable responses, so listeners cannot tell the two apart.
                LeadOpenAccountModel.this.handleQueryWhiteListError(-100, "网络请求失败，请重试");
            }

            public void handleWhiteListResponse(QueryWhiteListResponse data, Response response, Call call) {
                // A null body, a non-success flag or a missing ret payload are all treated as a
                // network failure; only a complete payload reaches the success path.
                if (data == null || !data.isSuccess() || data.getRet() == null) {
                    LeadOpenAccountModel.this.handleQueryWhiteListError(-100, "网络请求失败，请重试");
                }
                else {
                    // Only the openRight value from the payload goes to listeners; the rest of ret
                    // is not used.
                    LeadOpenAccountModel.this.handleQueryWhiteListSuccess(data.getRet().getOpenRight());
                }
            }
        });
    }

    @Override
    public void queryPartnerMaintain(String partnerId, int accountType) {
        OpenAccountService.getInstance().queryPartnerMaintenance(partnerId, accountType, new NPMService.NPMHttpServiceListener<QueryPartnerMaintainceResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                handlePartnerResponse((QueryPartnerMaintainceResponse) response);
            }

            public void handlePartnerResponse(QueryPartnerMaintainceResponse response) {
                // Success needs both a successful response and ret equal to 0.
                if (response.isSuccess()) {
                    if (response.getRet() == 0 ) {
                        handlePartnerMaintainSuccess();
                    }
                    else {
                        // A successful response whose ret is something else, for example 1, is
                        // still reported as a maintain failure, using the response's own retCode
                        // and retDesc.
                        handlePartnerStatusError(response.getRetCode(), response.getRetDesc());
                    }
                }
                else {
                    // Unsuccessful responses report failure in the same way, so listeners get one
                    // failure callback for both cases.
                    handlePartnerStatusError(response.getRetCode(), response.getRetDesc());
                }
            }
        });
    }

    /**
     * This runs once for each completed getAccountInfo query, whether or not the query succeeded,
     * because the status defaults to false.
     */
    private void handleAccount(boolean status) {
        ArrayList<OpenAccountStatusContract.Callbacks.StatusListener> callbacks = getCallBacks();
        for (OpenAccountStatusContract.Callbacks.StatusListener callback : callbacks) {
            callback.handleAccountStatus(status);
        }
    }

    /**
     * This fires only when the partner query succeeded and its ret was 0.
     */
    private void handlePartnerMaintainSuccess() {
        ArrayList<OpenAccountStatusContract.Callbacks.StatusListener> callbacks = getCallBacks();
        for (OpenAccountStatusContract.Callbacks.StatusListener callback : callbacks) {
            callback.onPartnerMaintainSuccess();
        }
    }

    private void handlePartnerStatusError(int errCode, String errDesc) {
        ArrayList<OpenAccountStatusContract.Callbacks.StatusListener> callbacks = getCallBacks();
        for (OpenAccountStatusContract.Callbacks.StatusListener callback : callbacks) {
            callback.onPartnerMaintainFail(errCode, errDesc);
        }
    }

    /**
     * Passes the openRight value to each listener exactly as the server returned it.
     */
    private void handleQueryWhiteListSuccess(String openRight) {
        ArrayList<OpenAccountStatusContract.Callbacks.StatusListener> callbacks = getCallBacks();
        for (OpenAccountStatusContract.Callbacks.StatusListener callback : callbacks) {
            callback.onQueryWhiteListSuccess(openRight);
        }
    }

    /**
     * Every white-list failure reaches listeners as code -100 with the fixed message.
     */
    private void handleQueryWhiteListError(int errCode, String errDesc) {
        ArrayList<OpenAccountStatusContract.Callbacks.StatusListener> callbacks = getCallBacks();
        for (OpenAccountStatusContract.Callbacks.StatusListener callback : callbacks) {
            callback.onQueryWhiteListFail(errCode, errDesc);
        }
    }
}
