/*
 * Uploads the image at a given path through AccountImageUploader and reports the outcome to each
 * listener returned by getCallBacks(). The listener passed to the uploader casts the completed
 * response and sends it to one of two outcomes. A retCode of 200 counts as success. Any other
 * code, or a null response, counts as failure with a code and description. Each call builds its
 * own uploader and RequestParams, so separate uploads share no state here except the listener
 * list.
 */
package com.netease.pluginopenaccount.model;

import com.loopj.android.http.RequestParams;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginbasiclib.http.service.NPMService;
import com.netease.pluginopenaccount.contract.UploadContract;
import com.netease.pluginopenaccount.service.AccountImageUploader;
import com.netease.pluginopenaccount.http.response.NPMAccountUploadImageResponse;

import java.util.ArrayList;
import java.util.Map;

public class CheckIdentityModel extends BaseModel<UploadContract.Callbacks.UploadListener> implements UploadContract.Callbacks{

    public void uploadImage(String path, Map<String, Object> uploadExtra) {
        // Nothing is added to these params before they are handed to the uploader; the request
        // data travels in path and uploadExtra.
        RequestParams requestParams = new RequestParams();
        AccountImageUploader npmAccountUploadImageService = new AccountImageUploader();
        npmAccountUploadImageService.uploadImages(path, new NPMService.NPMHttpServiceListener<NPMAccountUploadImageResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                // The cast expects the uploader to complete with an NPMAccountUploadImageResponse
                // or null; any other response subtype would throw ClassCastException here.
                handleUploadResponse((NPMAccountUploadImageResponse) response);
            }

            public void handleUploadResponse(NPMAccountUploadImageResponse npmAccountUploadImageResponse) {
                if (npmAccountUploadImageResponse == null) {
                    // A missing response becomes a failure with code 0 and a null description, so
                    // listeners must accept a null message.
                    CheckIdentityModel.this.handleUploadImageFail(0, null);
                }
                else {
                    int code = npmAccountUploadImageResponse.getRetCode();
                    // Only exactly 200 is success; for example, 201 or 500 takes the failure
                    // branch along with the server's retDesc.
                    if (code == 200) {
                        CheckIdentityModel.this.handleUploadImageSuccess();
                    } else {
                        CheckIdentityModel.this.handleUploadImageFail(code, npmAccountUploadImageResponse.getRetDesc());
                    }
                }
            }

        }, requestParams, uploadExtra);
    }

    /**
     * 图片上传成功，通知所有回调
     */
    private void handleUploadImageSuccess() {
        ArrayList<UploadContract.Callbacks.UploadListener> callbacks = getCallBacks();
        // Success carries no payload, so listeners learn only that the upload finished.
        for (UploadContract.Callbacks.UploadListener callback : callbacks) {
            callback.onUploadSuccess();
        }
    }

    /**
     * 图片上传失败，通知所有回调
     * @param errCode 错误码
     * @param err_desc 错误描述
     */
    private void handleUploadImageFail(int errCode, String err_desc) {
        ArrayList<UploadContract.Callbacks.UploadListener> callbacks = getCallBacks();
        // Every listener gets the same code and description, in the order getCallBacks() returns
        // them.
        for (UploadContract.Callbacks.UploadListener callback : callbacks) {
            callback.onUploadFail(errCode, err_desc);
        }
    }

}
