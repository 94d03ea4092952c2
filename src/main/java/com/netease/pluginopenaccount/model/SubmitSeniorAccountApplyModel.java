/*
 * Sends a promotion request for a partner id and reports its outcome to the HhtUpgradeListener
 * instances registered with the base model. The queued PromoteAccountRequest is answered through
 * an anonymous JsonCallback. That callback routes a failed request, an empty body or the body's
 * retCode to one of three private handlers: success, shortage of funds, or failure. Each handler
 * loops over getCallBacks() and calls one listener method per entry, and the success path carries
 * no message.
 */
package com.netease.pluginopenaccount.model;

import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.response.PMBasicResponse;
import com.netease.pluginopenaccount.contract.HhtUpgradeContract;
import com.netease.pluginopenaccount.http.request.PromoteAccountRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请尊享级账户的model
 */
public class SubmitSeniorAccountApplyModel extends BaseModel<HhtUpgradeContract.Callbacks.HhtUpgradeListener> implements HhtUpgradeContract.Callbacks {
    @Override
    public void upgradeAccount(String partnerId) {
        // The call is queued and returns at once. partnerId goes into the request unchanged, and
        // the reply is parsed as PMBasicResponse.
        HttpHelper.getInstance().newCall(new PromoteAccountRequest(partnerId)).enqueue(new JsonCallback<PMBasicResponse>(PMBasicResponse.class) {

            @Override
            public void onSuccess(final PMBasicResponse response, final Response httpResponse, final Call call) {
                handleSeniorApplyResponse(response, httpResponse, call);
            }

            @Override
            public void onFailure(final Exception e, final Call call) {
                // A failed request and a null body (below) both report code 0 with the same text,
                // so listeners cannot tell them apart.
                handleUpgradeAccountFail(0, "网络请求失败");
            }

            public void handleSeniorApplyResponse(final PMBasicResponse response, final Response httpResponse, final Call call) {
                if (response == null) {
                    handleUpgradeAccountFail(0, "网络请求失败");
                    return;
                }

                // Only 200 is a success. 528 goes to its own callback so a
                // shortage of funds can be handled apart from other errors.
                switch (response.getRetCode()) {
                    case 200:
                        // Unlike the failure paths, success sends no description from the
                        // response.
                        handleUpgradeAccountSuccess();
                        break;
                    case 401:
                    case 411:
                    case 500:
                    case 580:
                        // These explicit codes and the default branch do the same thing. For
                        // instance, retCode 500 yields onUpgradeAccountFail(500, errorDesc).
                        handleUpgradeAccountFail(response.getRetCode(), response.getErrorDesc());
                        break;
                    case 528:
                        //这个状态码需要特别处理，资金不足
                        handleUpgradeAccountFundShortage(response.getRetCode(), response.getErrorDesc());
                        break;
                    default:
                        handleUpgradeAccountFail(response.getRetCode(), response.getErrorDesc());
                        break;
                }
            }
        });
    }

    private void handleUpgradeAccountSuccess() {
        // If no listener is registered the loop is empty and the result is lost. The other two
        // handlers behave the same way.
        ArrayList<HhtUpgradeContract.Callbacks.HhtUpgradeListener> callbacks = getCallBacks();
        for (HhtUpgradeContract.Callbacks.HhtUpgradeListener listener : callbacks) {
            listener.onUpgradeAccountSuccess();
        }
    }

    private void handleUpgradeAccountFundShortage(int code, String msg) {
        ArrayList<HhtUpgradeContract.Callbacks.HhtUpgradeListener> callbacks = getCallBacks();
        for (HhtUpgradeContract.Callbacks.HhtUpgradeListener listener : callbacks) {
            listener.onHandleUpgradeAccountFundShortage(code, msg);
        }
    }

    private void handleUpgradeAccountFail(int code, String msg) {
        ArrayList<HhtUpgradeContract.Callbacks.HhtUpgradeListener> callbacks = getCallBacks();
        for (HhtUpgradeContract.Callbacks.HhtUpgradeListener listener : callbacks) {
            listener.onUpgradeAccountFail(code, msg);
        }
    }
}
