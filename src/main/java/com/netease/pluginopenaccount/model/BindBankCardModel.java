/*
 * Runs the server calls of a bank-card binding flow and passes each outcome to the listeners
 * returned by getCallBacks(). Each public method builds a request and sends it asynchronously,
 * either through HttpHelper with a JsonCallback or through OpenAccountService with an NPM
 * listener. The callback sorts the reply into success or failure and calls a private handle
 * method, which loops over the listeners and invokes the matching callback. The class declares no
 * fields, so calls share nothing here beyond what BaseModel supplies.
 */
package com.netease.pluginopenaccount.model;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.response.PMBasicResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.contract.BindCardContract;
import com.netease.pluginopenaccount.service.OpenAccountService;
import com.netease.pluginopenaccount.http.param.LegacyBindcardParam;
import com.netease.pluginopenaccount.http.param.NPMPartnerBank;
import com.netease.pluginopenaccount.http.param.SendSMSMobParam;
import com.netease.pluginopenaccount.http.param.VerifySMSMobParam;
import com.netease.pluginopenaccount.http.request.ChangeCardSignRequest;
import com.netease.pluginopenaccount.http.request.GetBankCardInfoByNumRequest;
import com.netease.pluginopenaccount.http.request.VerifyChangeCardRequest;
import com.netease.pluginopenaccount.http.response.GetBankCardInfoByNumResponse;
import com.netease.pluginopenaccount.http.response.LegacyBindcardResponse;
import com.netease.pluginopenaccount.http.response.SendSMSMobResponse;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The generic parameter of BaseModel fixes the listener type that getCallBacks() yields to the
 * private handle methods below.
 */
public class BindBankCardModel extends BaseModel<BindCardContract.Callbacks.Listener> implements BindCardContract.Callbacks {
    @Override
    public void getBankCardInfoByNum(String bankCardNum) {
        GetBankCardInfoByNumRequest request = new GetBankCardInfoByNumRequest(bankCardNum);
        // enqueue returns at once, and the result arrives later through onSuccess or onFailure.
        // JsonCallback is given the response class so it can parse the body into that type.
        HttpHelper.getInstance().newCall(request).enqueue(new JsonCallback<GetBankCardInfoByNumResponse>(GetBankCardInfoByNumResponse.class) {
            @Override
            public void onSuccess(Object o, Response rawResponse, Call call) {
                // Casting a null o is legal in Java, so a body that parsed to null still reaches
                // handleResponse and is caught by its null check.
                handleResponse((GetBankCardInfoByNumResponse) o, rawResponse, call);
            }

            public void handleResponse(GetBankCardInfoByNumResponse response, Response rawResponse, Call call) {
                if (response == null) {
                    // A null parsed body is reported the same way as a transport failure: code 0
                    // with the same fixed message used in onFailure.
                    handleGetBankInfoByNumFail(0, "网络请求失败");
                } else if (response.isSuccess()) {
                    // credit cards are rejected
                    if ("credit".equals(response.getCardType())) {
                        // The server reported success, yet a card type of exactly "credit" is
                        // still turned into a failure, with the response's own retCode and
                        // errorDesc. The match is case-sensitive, and a null card type counts as
                        // not credit, so it goes on to success.
                        handleGetBankInfoByNumFail(response.getRetCode(), response.getErrorDesc());
                    } else {
                        // Only the getRet() payload, not the whole response, is handed on to
                        // listeners.
                        handleGetBankInfoByNumSuccess(response.getRet());
                    }
                } else {
                    handleGetBankInfoByNumFail(response.getRetCode(), response.getErrorDesc());
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                // Transport exceptions and null bodies both yield code 0, so listeners cannot tell
                // them apart.
                handleGetBankInfoByNumFail(0, "网络请求失败");
            }
        });
    }

    @Override
    public void sendSms(SendSMSMobParam param) {
        // This listener has one completion callback for every outcome, so success and failure are
        // told apart only by isSuccess().
        OpenAccountService.getInstance().sendSMSCode(param, new NPMService.NPMHttpServiceListener<SendSMSMobResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse npmServiceResponse) {
                // The cast matches the SendSMSMobResponse type parameter given to the listener.
                handleSendSmsResponse((SendSMSMobResponse) npmServiceResponse);
            }

            public void handleSendSmsResponse(SendSMSMobResponse response) {
                if (response.isSuccess()) {
                    handleSendSmsSuccess(response);
                } else {
                    // Failures on the OpenAccountService paths carry getRetDesc(), while the
                    // HttpHelper paths use getErrorDesc().
                    handleSendSmsFail(response.getRetCode(), response.getRetDesc());
                }
            }
        });
    }

    @Override
    public void verifySms(VerifySMSMobParam param) {
        OpenAccountService.getInstance().verifySMSCode(param, new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse npmServiceResponse) {
                if (npmServiceResponse.isSuccess()) {
                    // Success carries no payload, so listeners learn only that the code was
                    // accepted.
                    handleVerifySmsSuccess();
                } else {
                    handleVerifySmsFail(npmServiceResponse.getRetCode(), npmServiceResponse.getRetDesc());
                }
            }
        });
    }

    @Override
    public void oldUserBindCard(LegacyBindcardParam param) {
        OpenAccountService.getInstance().legacyBindCard(param, new NPMService.NPMHttpServiceListener<LegacyBindcardResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse npmServiceResponse) {
                handleOldUserBindCardResponse((LegacyBindcardResponse) npmServiceResponse);
            }

            public void handleOldUserBindCardResponse(LegacyBindcardResponse response) {
                if (response.isSuccess()) {
                    // A success reply whose getRet() is null notifies no listener at all, neither
                    // success nor failure.
                    if (response.getRet() != null) {
                        // The whole response is passed on here, not just getRet().
                        handleOldUserBindCardSuccess(response);
                    }
                } else {
                    handleOldUserBindCardFail(response.getRetCode(), response.getRetDesc());
                }
            }
        });
    }

    @Override
    public void changeCardSign(String partnerId, String bankId, String bankCardNo, String bankPhone, String bankCityId) {
        // The five strings go into the request in the same order as the method parameters.
        ChangeCardSignRequest request = new ChangeCardSignRequest(partnerId, bankId, bankCardNo, bankPhone, bankCityId);
        HttpHelper.getInstance().newCall(request).enqueue(new JsonCallback<PMBasicResponse>(PMBasicResponse.class) {
            @Override
            public void onSuccess(Object o, Response rawResponse, Call call) {
                handleResponse((PMBasicResponse) o, rawResponse, call);
            }

            public void handleResponse(PMBasicResponse response, Response rawResponse, Call call) {
                if (response == null) {
                    handleChangeCardSignFail(0, "网络请求失败");
                } else if (response.isSuccess()) {
                    // Success passes no data, so a caller that needs the new signing details must
                    // get them another way.
                    handleChangeCardSignSuccess();
                } else {
                    handleChangeCardSignFail(response.getRetCode(), response.getErrorDesc());
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                handleChangeCardSignFail(0, "网络请求失败");
            }
        });
    }

    @Override
    public void verifyChangeCard(String partnerId, String smsCode) {
        // The SMS code is sent together with the partnerId it belongs to.
        VerifyChangeCardRequest request = new VerifyChangeCardRequest(partnerId, smsCode);
        HttpHelper.getInstance().newCall(request).enqueue(new JsonCallback<PMBasicResponse>(PMBasicResponse.class) {
            @Override
            public void onSuccess(Object o, Response rawResponse, Call call) {
                handleResponse((PMBasicResponse) o, rawResponse, call);
            }

            public void handleResponse(PMBasicResponse response, Response rawResponse, Call call) {
                if (response == null) {
                    // As in the other HttpHelper paths, a null body is reported like a network
                    // failure with code 0.
                    handleVerifyChangeCardFail(0, "网络请求失败");
                } else if (response.isSuccess()) {
                    handleVerifyChangeCardSuccess();
                } else {
                    handleVerifyChangeCardFail(response.getRetCode(), response.getErrorDesc());
                }
            }

            @Override
            public void onFailure(Exception e, Call call) {
                handleVerifyChangeCardFail(0, "网络请求失败");
            }
        });
    }

    /**
     * Each private handle method follows this same fan-out: it loops over getCallBacks() and calls
     * one listener method. If no listener is returned, the result is dropped.
     */
    private void handleGetBankInfoByNumSuccess(NPMPartnerBank result) {
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onGetBankInfoByNumSuccess(result);
        }
    }

    private void handleGetBankInfoByNumFail(int code, String message) {
        // Listeners receive either the server's code or 0 for local failures, so code 0 marks "no
        // usable reply".
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onGetBankInfoByNumFail(code, message);
        }
    }

    private void handleSendSmsSuccess(SendSMSMobResponse response) {
        // The full SMS response is forwarded, so listeners can read any field it carries.
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onSendSmsSuccess(response);
        }
    }

    private void handleSendSmsFail(int code, String message) {
        // The code and message come straight from the service response, unchanged.
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onSendSmsFail(code, message);
        }
    }

    private void handleVerifySmsSuccess() {
        // A verification success triggers only this call and carries no data.
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onVerifySmsSuccess();
        }
    }

    private void handleVerifySmsFail(int code, String message) {
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onVerifySmsFail(code, message);
        }
    }

    private void handleOldUserBindCardSuccess(LegacyBindcardResponse response) {
        // Reached only when the bind succeeded and getRet() is non-null, so listeners can rely on
        // getRet() being present.
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onOldUserBindCardSuccess(response);
        }
    }

    private void handleOldUserBindCardFail(int code, String message) {
        // Called only for replies where isSuccess() is false.
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onOldUserBindCardFail(code, message);
        }
    }

    private void handleChangeCardSignSuccess() {
        // Listeners get a bare signal, with no details of the new card.
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onChangeCardSignSuccess();
        }
    }

    private void handleChangeCardSignFail(int code, String message) {
        // Receives code 0 for transport or null-body failures, otherwise the server's retCode and
        // errorDesc.
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onChangeCardSignFail(code, message);
        }
    }

    private void handleVerifyChangeCardSuccess() {
        // Reached only when the server accepted the SMS code for the card change.
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onVerifyChangeCardSuccess();
        }
    }

    private void handleVerifyChangeCardFail(int code, String message) {
        // Like the other failure helpers, this passes code and message through unchanged, so
        // mapping codes to user text is left to the listeners.
        for (BindCardContract.Callbacks.Listener listener : getCallBacks()) {
            listener.onVerifyChangeCardFail(code, message);
        }
    }
}
