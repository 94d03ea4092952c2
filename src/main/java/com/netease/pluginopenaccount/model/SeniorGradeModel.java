/*
 * Requests promotion of an account for a partner id and passes the server's verdict to the
 * listeners held by the base model. upgradeAccount queues a PromoteAccountRequest. Its anonymous
 * callback turns a failed request, a missing body or the body's retCode into a call to one of
 * three private handlers. Each handler reads the listener list from getCallBacks() and calls the
 * matching UpgradeListener method on each entry in turn. The model keeps no state of its own
 * beyond that listener list.
 */
package com.netease.pluginopenaccount.model;

import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.response.PMBasicResponse;
import com.netease.pluginopenaccount.contract.UpgradeContract;
import com.netease.pluginopenaccount.http.request.PromoteAccountRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请尊享级的model
 */
public class SeniorGradeModel extends BaseModel<UpgradeContract.Callbacks.UpgradeListener> implements UpgradeContract.Callbacks {
    /**
     * Sends the promotion request asynchronously. Each outcome reaches every registered
     * listener through exactly one of the three handlers below.
     */
    @Override
    public void upgradeAccount(String partnerId) {
        // enqueue returns at once. The outcome arrives later through the JsonCallback, whose class
        // argument makes it parse the body as a PMBasicResponse.
        HttpHelper.getInstance().newCall(new PromoteAccountRequest(partnerId)).enqueue(new JsonCallback<PMBasicResponse>(PMBasicResponse.class) {

            @Override
            public void onSuccess(final PMBasicResponse response, final Response httpResponse, final Call call) {
                handleSeniorGradeResponse(response, httpResponse, call);
            }

            @Override
            public void onFailure(final Exception e, final Call call) {
                // A transport error maps to code -1 and a retry prompt. The exception itself is
                // not handed to listeners.
                handleUpgradeAccountFail(-1, "网络请求失败，请重试");
            }

            public void handleSeniorGradeResponse(final PMBasicResponse response, final Response httpResponse, final Call call) {
                if (response == null) {
                    // A missing body uses code 0, so listeners can tell it apart from the -1 of a
                    // failed request.
                    handleUpgradeAccountFail(0, "网络请求失败");
                    return;
                }

                // Only 200 is a success. 528 goes to its own callback so
                // listeners can treat a shortage of funds differently from other errors.
                switch (response.getRetCode()) {
                    case 200:
                        // Success passes the response's result description, not its error text, to
                        // upgradeSuccess.
                        handleUpgradeAccountSuccess(response.getResultDesc());
                        break;
                    case 401:
                    case 411:
                    case 500:
                    case 580:
                        // These listed codes take the same path as default. For example, retCode
                        // 411 becomes upgradeFail(411, errorDesc).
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

    private void handleUpgradeAccountSuccess(final String resultDesc) {
        // With no listeners registered the loop does nothing and the outcome is dropped. The same
        // holds for the two handlers below.
        ArrayList<UpgradeContract.Callbacks.UpgradeListener> callbacks = getCallBacks();
        for (UpgradeContract.Callbacks.UpgradeListener listener : callbacks) {
            listener.upgradeSuccess(resultDesc);
        }
    }

    private void handleUpgradeAccountFundShortage(int code, String msg) {
        ArrayList<UpgradeContract.Callbacks.UpgradeListener> callbacks = getCallBacks();
        for (UpgradeContract.Callbacks.UpgradeListener listener : callbacks) {
            listener.upgradeAccountFundShortage(code, msg);
        }
    }

    private void handleUpgradeAccountFail(int code, String msg) {
        ArrayList<UpgradeContract.Callbacks.UpgradeListener> callbacks = getCallBacks();
        for (UpgradeContract.Callbacks.UpgradeListener listener : callbacks) {
            listener.upgradeFail(code, msg);
        }
    }
}
