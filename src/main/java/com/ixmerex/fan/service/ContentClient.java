/*
 * Sends JSON requests to the content server over HttpURLConnection and returns each answer as a
 * JsonObject. get and post both resolve their path against the base URL read from the default
 * shared preferences at call time, then go through request. request blocks the calling thread, so
 * it belongs on EXECUTOR, with results handed back through runOnMain. Any status of 300 or above,
 * or a body that is not a JSON object, becomes a ServerException carrying the raw text.
 */
package com.ixmerex.fan.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The connection to the content server: its base URL is the "content_server_url" setting (this machine's
 * loopback unless set). Requests run on a background thread; callbacks are posted to the main thread.
 */
public final class ContentClient {

    public static final String PREF_SERVER_URL = "content_server_url";
    public static final String DEFAULT_SERVER_URL = "http://127.0.0.1:8765/";
    private static final String PREF_PLAYER_ID = "player_id";

    /**
     * One daemon thread runs the submitted tasks one at a time, in the order they were submitted,
     * and as a daemon it does not keep the process alive.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "content-client");
        thread.setDaemon(true);
        return thread;
    });

    private ContentClient() {
    }

    /** A non-2xx answer; body is the answer's text (never null). */
    public static class ServerException extends IOException {
        public final String error;
        public final String body;

        /**
         * The message joins the status and the error, so a 404 whose body is {"error":"not found"}
         * gives "404 not found".
         */
        ServerException(int status, String error, String body) {
            super(status + " " + error);
            this.error = error;
            this.body = body;
        }
    }

    public static String baseUrl(Context context) {
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SERVER_URL, DEFAULT_SERVER_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** This installation's player id, made once and kept in the settings. */
    public static String playerId(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String id = prefs.getString(PREF_PLAYER_ID, null);
        // The first call makes a random UUID and stores it with apply, which writes
        // asynchronously; later calls read the stored value.
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_PLAYER_ID, id).apply();
        }
        return id;
    }

    public static String segment(String s) {
        try {
            // URLEncoder uses form encoding, where a space becomes "+" and a literal plus becomes
            // "%2B", so replacing "+" afterwards changes only spaces: "a b+c" becomes "a%20b%2Bc".
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static JsonObject get(Context context, String path) throws IOException {
        return request(context, "GET", path, null);
    }

    public static JsonObject post(Context context, String path, JsonElement body) throws IOException {
        return request(context, "POST", path, body);
    }

    private static JsonObject request(Context context, String method, String path, JsonElement body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl(context) + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            // Statuses of 400 and above expose their body only through the error stream, which can
            // be null; the text is then empty.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in == null ? "" : read(in);
            JsonObject answer = null;
            // An empty body, text that is not JSON, and JSON that is not an object all leave
            // answer null.
            try {
                JsonElement parsed = JsonParser.parseString(text);
                answer = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
            } catch (JsonParseException e) {
                // not JSON: reported below
            }
            // A success status is not enough: a 200 whose body is [] or plain text still throws,
            // with the error "HTTP 200".
            if (status >= 300 || answer == null) {
                String error = answer != null && answer.has("error") ? answer.get("error").getAsString() : "HTTP " + status;
                throw new ServerException(status, error, text);
            }
            return answer;
        } finally {
            // Runs on the return path and on every throw path alike.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The bytes are decoded only once at the end, so a multi-byte UTF-8 character split
            // across two reads still decodes correctly.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
