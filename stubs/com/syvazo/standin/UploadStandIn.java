/*
 * Stand-in for the picture upload service (the one that qiniu's UploadManager puts files to), for
 * tests and runs on this machine. It is not the service: it hands out upload tokens in the form the
 * upload library parses (accessKey:sign:base64 policy with scope and deadline), takes the library's
 * multipart form posts (token, file, optional key) on localhost, keeps each file in memory under its
 * key (the SHA-1 of its bytes when no key is given) and answers {"key", "hash"}.
 *
 * Use: UploadStandIn upload = new UploadStandIn().start(); the app's UploadManager is pointed at
 * upload.baseUrl() with a com.qiniu.android.common.FixedZone.
 */
package com.syvazo.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class UploadStandIn {

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private HttpServer http;

    public UploadStandIn start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    /** A new upload token for the scope, valid for an hour. */
    public String newToken(String scope) {
        byte[] sign = new byte[20];
        random.nextBytes(sign);
        Base64.Encoder base64 = Base64.getUrlEncoder();
        String policy = "{\"scope\":\"" + scope + "\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        String token = "standin:" + base64.encodeToString(sign) + ":"
                + base64.encodeToString(policy.getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        return token;
    }

    /** The bytes stored under the key, or null. */
    public byte[] file(String key) {
        return files.get(key);
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer = new JSONObject();
        try {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> form = parts(exchange.getRequestBody().readAllBytes(),
                    type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            byte[] file = form.get("file");
            // This stub accepts any token it issued and never checks the sign or the deadline, so
            // a token past its hour still uploads. The real service signs the policy with an
            // HMAC-SHA1 of the secret key, where this stub uses random bytes, and it rejects a
            // token whose deadline has passed.
            if (form.get("token") == null || !tokens.contains(new String(form.get("token"), StandardCharsets.UTF_8))) {
                status = 401;
                answer.put("error", "bad token");
            } else if (file == null) {
                status = 400;
                answer.put("error", "no file");
            } else {
                // This stub answers the plain hex SHA-1 of the file as the hash, and uses that as
                // the key when none is given. The real service answers its own etag instead, a
                // URL-safe Base64 value built on SHA-1 over 4 MB blocks.
                String hash = sha1(file);
                String key = form.containsKey("key") ? new String(form.get("key"), StandardCharsets.UTF_8) : hash;
                files.put(key, file);
                answer.put("key", key);
                answer.put("hash", hash);
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.getResponseHeaders().add("X-Reqid", Long.toHexString(random.nextLong()));
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The named parts of a multipart/form-data body. */
    private static Map<String, byte[]> parts(byte[] body, String boundary) {
        Map<String, byte[]> parts = new HashMap<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2;
            int next = indexOf(body, delimiter, headersStart);
            if (next < 0) {
                break;
            }
            int bodyStart = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart) + 4;
            String headers = new String(body, headersStart, bodyStart - headersStart, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"") + 6;
            parts.put(headers.substring(nameAt, headers.indexOf('"', nameAt)), Arrays.copyOfRange(body, bodyStart, next - 2));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
