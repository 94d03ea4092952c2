// Stand-in for the host's basic library: form-POSTs service calls with the signed-in user's login fields.
package com.netease.pluginbasiclib.http.service;

import com.lede.service.LDHttpService;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.spark.apkplug.framework.Framework;
import org.spark.apkplug.framework.FrameworkFactory;

import java.util.Map;

public class NPMService extends LDHttpService {

    public interface NPMHttpServiceListener<T> {
        void onServiceHttpRequestComplete(NPMServiceResponse response);
    }

    public <T> long requestPath(String relativePath, Map<String, Object> params, Class<T> cls, final NPMHttpServiceListener<T> listener) {
        NPMHttpRequest request = new NPMHttpRequest(cls, relativePath);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                request.addPostParam(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        LoginUserService user = getLoginUserService();
        request.addPostParam("login_id", user == null ? "" : user.getLoginId());
        request.addPostParam("login_token", user == null ? "" : user.getLoginToken());
        return this.<NPMServiceResponse>startHttpRequest(request, (response, error) -> listener.onServiceHttpRequestComplete(response));
    }

    /** The signed-in user's service, looked up on the system bundle context; null when none. */
    public static LoginUserService getLoginUserService() {
        Framework framework = FrameworkFactory.getInstance().getFramework();
        if (framework == null) {
            return null;
        }
        BundleContext context = framework.getSystemBundleContext();
        ServiceReference reference = context.getServiceReference(LoginUserService.class.getName());
        return reference == null ? null : (LoginUserService) context.getService(reference);
    }
}
