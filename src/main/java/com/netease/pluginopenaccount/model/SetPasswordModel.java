/*
 * Submits account-opening data through OpenAccountService and, on success, stores each returned
 * partner account locally before telling listeners. The anonymous listener casts the generic
 * service response to OpenAccountResponse. It then either saves the accounts and calls
 * handleSubmitSuccess, or passes the code and description to handleSubmitFail. Both handlers call
 * the matching SubmitListener method on every listener from getCallBacks().
 */
package com.netease.pluginopenaccount.model;

import com.netease.evvilix.publicservice.NPMExchangeAccount;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.contract.AccountSubmitContract;
import com.netease.pluginopenaccount.service.OpenAccountService;
import com.netease.pluginopenaccount.http.param.OpenAccountParam;
import com.netease.pluginopenaccount.http.param.PartnerAccount;
import com.netease.pluginopenaccount.http.response.OpenAccountResponse;
import com.netease.pluginopenaccount.preference.AccountPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户提交资料，开通账户通过之后，设置完账户密码的model
 */
public class SetPasswordModel extends BaseModel<AccountSubmitContract.Callbacks.SubmitListener> implements AccountSubmitContract.Callbacks {

    @Override
    public void submitAccountInfo(OpenAccountParam param) {
        //开通账户
        OpenAccountService.getInstance().openAccount(param, new NPMService.NPMHttpServiceListener<OpenAccountResponse>() {


            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The cast assumes the service hands back an OpenAccountResponse, matching the
                // listener's type argument.
                handleOpenAccountResponse((OpenAccountResponse) response);
            }

            public void handleOpenAccountResponse(OpenAccountResponse response) {
                if (response.isSuccess()) {
                    //开通账户成功
                    //保存合作方账户的exchangeAccount
                    List<PartnerAccount> accountList = response.getRet();
                    // A null account list skips storage but still counts as success, so listeners
                    // are told even when nothing was saved.
                    if (accountList != null) {
                        for (PartnerAccount partnerAccount : accountList) {
                            // Each PartnerAccount becomes an NPMExchangeAccount through a JSON
                            // round trip in JsonSerializer and is then saved. All of this runs
                            // before handleSubmitSuccess, so listeners are called only after
                            // storage is done.
                            AccountPreference.getInstance().saveExchangeAccount(
                                    (NPMExchangeAccount) JsonSerializer.getInstance().deserialize(JsonSerializer.getInstance().serialize(partnerAccount), NPMExchangeAccount.class)
                            );
                        }
                    }
                    //回调
                    handleSubmitSuccess();
                } else {
                    // Failure forwards the response's own retCode and retDesc unchanged.
                    handleSubmitFail(response.getRetCode(), response.getRetDesc());
                }
            }
        });
    }

    private void handleSubmitSuccess() {
        ArrayList<AccountSubmitContract.Callbacks.SubmitListener> callbacks = getCallBacks();
        for (AccountSubmitContract.Callbacks.SubmitListener listener : callbacks) {
            listener.onSubmitSuccess();
        }
    }

    private void handleSubmitFail(int errorCode, String msg) {
        ArrayList<AccountSubmitContract.Callbacks.SubmitListener> callbacks = getCallBacks();
        for (AccountSubmitContract.Callbacks.SubmitListener listener : callbacks) {
            listener.onSubmitFail(errorCode, msg);
        }
    }
}
