/*
 * Uploads two local image files through AccountImageUploader to the in-process server and checks
 * that the bytes arrive under their form names and that the answer parses into
 * NPMAccountUploadImageResponse. The files map goes from form field name to file path; photo
 * writes a small file in the app cache directory and returns that path.
 */
package com.netease.pluginopenaccount.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.loopj.android.http.RequestParams;
import com.netease.pluginbasiclib.http.response.NPMServiceResponse;
import com.netease.pluginopenaccount.http.response.NPMAccountUploadImageResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import host.Host;
import host.server.Server;

@RunWith(RobolectricTestRunner.class)
public class AccountImageUploaderTest {

    @Test
    public void uploadsTheFilesAsMultipartAndParsesTheAnswer() throws Exception {
        Host.boot();
        // The server puts this name in its answer, which ties the parsed realName to this upload.
        Server.state().realname = "Li Lei";
        Map<String, Object> files = new HashMap<>();
        files.put("file", photo("front.jpg", "front-jpeg"));
        files.put("file2", photo("back.jpg", "back-jpeg"));
        AtomicReference<NPMServiceResponse> got = new AtomicReference<>();
        new AccountImageUploader().uploadImages("https://trade.example/interfaces/mobapp/img/integration/upload.do"
                + "?login_id=u1001&login_token=tk-7d41c2&partnerId=hht", got::set, new RequestParams(), files);
        assertTrue(Host.await(() -> got.get() != null));
        NPMAccountUploadImageResponse answer = (NPMAccountUploadImageResponse) got.get();
        assertEquals(200, answer.getRetCode());
        assertEquals("Li Lei", answer.getRet().getRealName());
        // The server stores each part under upload.do plus the field name, so both fields must
        // arrive with their exact bytes.
        assertArrayEquals("front-jpeg".getBytes(StandardCharsets.UTF_8), Server.state().files.get("upload.do/file"));
        assertArrayEquals("back-jpeg".getBytes(StandardCharsets.UTF_8), Server.state().files.get("upload.do/file2"));

        // Clearing got lets the next check tell a new answer from the old one.
        got.set(null);
        files.put("file2", "/no/such/photo.jpg");
        new AccountImageUploader().uploadImages("https://trade.example/interfaces/mobapp/img/integration/upload.do",
                got::set, new RequestParams(), files);
        // No await here: with a path that names no file, the callback has already run with retCode
        // -1 before uploadImages returns.
        assertEquals(-1, got.get().getRetCode());
    }

    private static String photo(String name, String content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }
}
