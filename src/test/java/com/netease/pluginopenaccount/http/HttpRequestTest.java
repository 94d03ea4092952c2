/*
 * Sends real requests from the plugin's HTTP layers to the host's in-process server and inspects
 * both the parsed answer and what the server recorded. The first test follows HttpHelper with a
 * JsonCallback and decrypts the params field itself to show which values travel encrypted; the
 * second drives CircleHttpRequest over GET and POST. Server.received is keyed by method plus path,
 * which is how each test finds the request it sent.
 */
package com.netease.pluginopenaccount.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lede.service.basic.LDDigestService;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginopenaccount.http.request.PromoteDetailRequest;
import com.netease.pluginopenaccount.http.response.PromoteDetailResponse;

import org.apache.http.Header;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import host.Host;
import host.server.Server;
import okhttp3.Call;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTest {
    private static final String TAB_INFO = "/interfaces/mobapp/trade/account/queryOpenAccountTabInfo.do";

    @Test
    public void encryptedRequestCarriesJysIdLoginIdAndTheParamsEncryptedForItsPath() throws Exception {
        Host.boot();
        // The server answers with this level, so a parsed customerLevel of 1 ties the body to this
        // call.
        Server.state().customerLevel = 1;
        AtomicReference<PromoteDetailResponse> got = new AtomicReference<>();
        HttpHelper.getInstance().newCall(new PromoteDetailRequest("sge"))
                .enqueue(new JsonCallback<PromoteDetailResponse>(PromoteDetailResponse.class) {
                    @Override
                    public void onSuccess(Object data, Response response, Call call) {
                        got.set((PromoteDetailResponse) data);
                    }

                    @Override
                    public void onFailure(Exception e, Call call) {
                        // Failing loudly keeps a failed call from looking like success; got stays
                        // null and the await assertion below fails as well.
                        throw new AssertionError(e);
                    }
                });
        assertTrue(Host.await(() -> got.get() != null));
        assertEquals(200, got.get().getRetCode());
        assertEquals(1, got.get().getCustomerLevel());

        Map<String, String> sent = Server.received.get("POST /interfaces/mobapp/trade/promoteDetail.do");
        // jysId and login_id go in the clear as separate fields; jysId is hht although the request
        // is for sge.
        assertEquals("hht", sent.get("jysId"));
        assertEquals("u1001", sent.get("login_id"));
        // The key is looked up by the full request URL, so the test rebuilds the exact URL the
        // request used.
        String key = KeyManager.getInstance().getEncryptionKey("https://finance.example/interfaces/mobapp/trade/promoteDetail.do");
        // params is hex text of AES/ECB/PKCS5 ciphertext; decoding and decrypting it gives the
        // form string holding partnerId and login_token, which therefore never appears as a plain
        // field.
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(LDDigestService.base16Decode(key), "AES"));
        assertEquals("partnerId=sge&login_token=tk-7d41c2",
                new String(aes.doFinal(LDDigestService.base16Decode(sent.get("params"))), StandardCharsets.UTF_8));
    }

    @Test
    public void circleRequestSendsGetAndPostToBasePlusRelativePath() throws Exception {
        Host.boot();
        // Cutting the /interfaces/ prefix gives mobapp/trade/account/queryOpenAccountTabInfo.do;
        // the server still records the full TAB_INFO path, so CircleHttpRequest prepends a base
        // ending in /interfaces/.
        String relative = TAB_INFO.substring("/interfaces/".length());
        // ret.desc must equal the notice configured for that partner, so a wrong partnerId shows
        // up as a wrong text.
        assertEquals(desc("sge"), new ObjectMapper().readTree(text(relative, false, "sge")).path("ret").path("desc").asText());
        assertEquals("sge", Server.received.get("GET " + TAB_INFO).get("partnerId"));
        assertEquals(desc("hht"), new ObjectMapper().readTree(text(relative, true, "hht")).path("ret").path("desc").asText());
        assertEquals("hht", Server.received.get("POST " + TAB_INFO).get("partnerId"));
    }

    private static String text(String relative, boolean post, String partnerId) {
        AtomicReference<String> got = new AtomicReference<>();
        TextHttpResponseHandler handler = new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                got.set(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable error) {
                // A failure also sets got, so the await ends and the caller's JSON comparison
                // fails with the error text instead of timing out.
                got.set("failed " + error);
            }
        };
        CircleHttpRequest request = new CircleHttpRequest(relative);
        // requestByPost sends POST and request sends GET, as the two received keys show.
        if (post) {
            request.requestByPost(new RequestParams("partnerId", partnerId), handler);
        } else {
            request.request(new RequestParams("partnerId", partnerId), handler);
        }
        assertTrue(Host.await(() -> got.get() != null));
        return got.get();
    }

    private static String desc(String partnerId) {
        return Server.config.path("notices").path(partnerId).path("desc").asText();
    }
}
