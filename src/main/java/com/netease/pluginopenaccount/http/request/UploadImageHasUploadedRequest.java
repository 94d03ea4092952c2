/*
 * Wraps a caller-supplied URL as the request path. This class overrides only getPath, so the body
 * and query come from the RequestBuilder defaults. Patching works as in the other requests,
 * through the static $ledeIncementalChange hook.
 */
package com.netease.pluginopenaccount.http.request;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.http.RequestBuilder;

public class UploadImageHasUploadedRequest extends RequestBuilder {

    static LedeIncementalChange $ledeIncementalChange;
    private String uploadImageHasUploadedUrl;

    public UploadImageHasUploadedRequest(String uploadImageHasUploadedUrl) {
        this.uploadImageHasUploadedUrl = uploadImageHasUploadedUrl;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 525787454, new Object[0]);
        }

        // Returns the URL from the constructor, which may be null.
        return uploadImageHasUploadedUrl;
    }

}
