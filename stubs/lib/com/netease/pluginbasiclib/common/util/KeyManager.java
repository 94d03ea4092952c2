// Stand-in for the host's basic library: per-URL AES key (hex of the first 16 bytes of SHA-256 of the URL without query).
package com.netease.pluginbasiclib.common.util;

import com.lede.service.basic.LDDigestService;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class KeyManager {

    private static final KeyManager INSTANCE = new KeyManager();

    public static KeyManager getInstance() {
        return INSTANCE;
    }

    public String getEncryptionKey(String url) {
        int query = url.indexOf('?');
        String base = query < 0 ? url : url.substring(0, query);
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(base.getBytes(StandardCharsets.UTF_8));
            return LDDigestService.base16Encode(Arrays.copyOf(hash, 16));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
