/*
 * Sends the verification file at a given path through AccountImageUploader and tells each listener
 * from getCallBacks() whether the upload worked. The uploader's completion listener casts the
 * response and checks its retCode. A retCode of 200 leads to onUploadSuccess. Any other code, or a
 * null response, leads to onUploadFail. Every call creates a fresh uploader and RequestParams, so
 * the only state that concurrent uploads share here is the listener list held by BaseModel.
 */
package com.netease.pluginopenaccount.model;

import com.loopj.android.http.RequestParams;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.contract.TradeLoginContract;
import com.netease.pluginopenaccount.service.AccountImageUploader;
import com.netease.pluginopenaccount.http.response.NPMAccountUploadImageResponse;

import java.util.ArrayList;
import java.util.Map;

public class IdentityVerifyModel extends BaseModel<TradeLoginContract.Callbacks.UploadListener> implements TradeLoginContract.Callbacks {

    public void uploadVerifyFiles(String path, Map<String, Object> uploadExtra) {
        // The params stay empty; the path and the uploadExtra map are passed to uploadImages
        // separately.
        RequestParams requestParams = new RequestParams();
        AccountImageUploader npmAccountUploadImageService = new AccountImageUploader();
        npmAccountUploadImageService.uploadImages(path, new NPMService.NPMHttpServiceListener<NPMAccountUploadImageResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The cast relies on the uploader delivering an NPMAccountUploadImageResponse or
                // null; a different response type would throw ClassCastException.
                handleUploadResponse((NPMAccountUploadImageResponse) response);
            }

            public void handleUploadResponse(NPMAccountUploadImageResponse npmAccountUploadImageResponse) {
                if (npmAccountUploadImageResponse == null) {
                    // With no response at all, listeners receive code 0 and a null description
                    // rather than a server message.
                    IdentityVerifyModel.this.handleUploadImageFail(0, null);
                } else {
                    int code = npmAccountUploadImageResponse.getRetCode();
                    // Only a retCode of 200 succeeds; any other value, such as 400, is passed on
                    // to listeners unchanged together with retDesc.
                    if (code == 200) {
                        IdentityVerifyModel.this.handleUploadImageSuccess();
                    } else {
                        IdentityVerifyModel.this.handleUploadImageFail(code, npmAccountUploadImageResponse.getRetDesc());
                    }
                }
            }

        }, requestParams, uploadExtra);
    }

    /**
     * 认证文件上传成功，通知所有回调
     */
    private void handleUploadImageSuccess() {
        ArrayList<TradeLoginContract.Callbacks.UploadListener> callbacks = getCallBacks();
        // Notification order follows the list from getCallBacks(); the success callback carries no
        // data.
        for (TradeLoginContract.Callbacks.UploadListener callback : callbacks) {
            callback.onUploadSuccess();
        }
    }

    /**
     * 认证文件上传失败，通知所有回调
     * @param errCode 错误码
     * @param err_desc 错误描述
     */
    private void handleUploadImageFail(int errCode, String err_desc) {
        ArrayList<TradeLoginContract.Callbacks.UploadListener> callbacks = getCallBacks();
        // Each listener receives the identical code and description pair.
        for (TradeLoginContract.Callbacks.UploadListener callback : callbacks) {
            callback.onUploadFail(errCode, err_desc);
        }
    }
}
