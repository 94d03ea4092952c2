// Stand-in for the open-account server: HTTPS on 127.0.0.1:443 for finance.example, trade.example and
// api.example; loads its data files and parses requests (form, multipart, encrypted params).
package host.server;

import com.lede.service.basic.LDCryptService;
import com.lede.service.basic.LDDigestService;
import com.netease.pluginbasiclib.common.util.KeyManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    static final String DIR = "stubs/host/";
    static final ObjectMapper JSON = new ObjectMapper()
            .configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    private static final byte[] SERVER_KEY = LDDigestService.base16Decode("3f6a1c0e9b2d47a8c5e1f0b3d2a49c77");
    private static final char[] PASS = "changeit".toCharArray();
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** data/server.json, data/bins.json, data/commodities.json as loaded by reset(); tests may change them. */
    public static ObjectNode config;
    public static ObjectNode bins;
    public static ObjectNode commodities;
    static final Map<String, State> USERS = new HashMap<>();
    /** Parameters (decrypted ones added) of the last request per "METHOD /path"; cleared by reset(). */
    public static final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    private static String signedIn;
    private static HttpServer server;

    /** Starts the server once per JVM; a server started by another class loader is taken over. */
    public static synchronized void startOnce() {
        if (server != null) {
            return;
        }
        reset();
        Object running = System.getProperties().get("host.server");
        if (running instanceof HttpServer) {
            server = (HttpServer) running;
            server.removeContext("/");
            server.createContext("/", Server::handle);
            return;
        }
        try {
            KeyStore keys = KeyStore.getInstance("JKS");
            try (InputStream in = new FileInputStream(DIR + "net/server.jks")) {
                keys.load(in, PASS);
            }
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, PASS);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(factory.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("finance.example"), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            https.setExecutor(Executors.newCachedThreadPool(task -> {
                Thread thread = new Thread(task, "server");
                thread.setDaemon(true);
                return thread;
            }));
            https.createContext("/", Server::handle);
            // The dispatcher thread takes the daemon flag of the thread that starts it.
            Thread starter = new Thread(https::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            server = https;
            System.getProperties().put("host.server", https);
        } catch (Exception e) {
            throw new IllegalStateException("server stand-in did not start", e);
        }
    }

    /** Reloads the data files and the signed-in user's initial state. */
    public static synchronized void reset() {
        try {
            config = (ObjectNode) read("server.json");
            bins = (ObjectNode) read("bins.json");
            commodities = (ObjectNode) read("commodities.json");
            JsonNode user = read("user.json");
            signedIn = user.path("loginId").asText();
            JsonNode initial = config.path("users").get(signedIn);
            State state = initial == null ? new State() : JSON.readValue(initial, State.class);
            state.loginId = signedIn;
            state.loginToken = user.path("loginToken").asText();
            USERS.clear();
            received.clear();
            USERS.put(signedIn, state);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** State of the user signed in per data/user.json. */
    public static State state() {
        return USERS.get(signedIn);
    }

    public static State state(String loginId) {
        return USERS.get(loginId);
    }

    private static JsonNode read(String name) throws IOException {
        return JSON.readTree(new File(DIR + "data/" + name));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Object reply;
        try {
            Req req = parse(exchange);
            received.put(exchange.getRequestMethod() + " " + req.path, req.params);
            synchronized (Server.class) {
                reply = Api.answer(req);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Api.reply(500, String.valueOf(e));
        }
        byte[] body = JSON.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    static class Req {
        String host;
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }
    }

    private static Req parse(HttpExchange exchange) throws IOException {
        Req req = new Req();
        String host = exchange.getRequestHeaders().getFirst("Host");
        req.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        req.path = exchange.getRequestURI().getRawPath();
        form(req.params, exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            multipart(req, body, type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"));
        } else {
            form(req.params, new String(body, StandardCharsets.UTF_8));
        }
        String params = req.get("params");
        if (!params.isEmpty()) {
            try {
                byte[] key = LDDigestService.base16Decode(
                        KeyManager.getInstance().getEncryptionKey("https://" + req.host + req.path));
                byte[] plain = aes(Cipher.DECRYPT_MODE, key, LDDigestService.base16Decode(params));
                form(req.params, new String(plain, StandardCharsets.UTF_8));
            } catch (Exception e) {
                System.out.println("[server] undecryptable params on " + req.path);
            }
        }
        return req;
    }

    private static void form(Map<String, String> into, String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void multipart(Req req, byte[] body, String boundary) {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (pos >= 0) {
            int start = pos + delimiter.length - 2;
            if (start + 1 >= body.length || body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
            if (next < 0) {
                return;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next);
            Matcher name = NAME.matcher(headers);
            if (name.find()) {
                if (FILE_NAME.matcher(headers).find()) {
                    req.files.put(name.group(1), data);
                } else {
                    req.params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher.doFinal(data);
    }

    /** The "*Encry" form of a value that the server hands out and accepts back. */
    public static String encrypt(String value) {
        try {
            return LDDigestService.base16Encode(LDCryptService.AESEncrypt(SERVER_KEY, value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String value) throws Exception {
        return new String(aes(Cipher.DECRYPT_MODE, SERVER_KEY, LDDigestService.base16Decode(value)), StandardCharsets.UTF_8);
    }
}
