// Stands in for the app's content server (and the cloud database of live game stats), which can't be had:
// answers the app's content calls from a JSON content file, takes feedback and trivia posts, serves live stats.
// Also a plain stand-in for the rewards sign-in service: it finds the content file's rewards accounts by email.
//
// Start: java -cp gson.jar:classes contentserver.ContentServer <content file> <port>   (port 0 = a free port)
// URLs (loopback only; answers are JSON objects, errors carry "error" and "message"):
//   GET  /call/<call name>[/<id>]  the call's collections, e.g. {"teams":[...],"players":[...]}; an id-taking
//                                  call without id answers the whole collection; an unknown id answers them empty
//   GET  /call/account detail/<email>  {"accountData":[the content file's account with that email]}: the sign-in
//                                  stand-in mails no link; an unknown email, or none, answers it empty
//   POST /feedback                 {"schoolId","subject","body","isPartner"} -> {"success":true,"id"}
//   POST /trivia                   {"submission":{"triviaGameId",...},"enableRewards","playerId"}
//                                  -> {"success":true,"id","credit"}; a second credit: 409 CreditAlreadyCreatedException
//   GET  /stats/<game id>          {"gameStats":[...]} (live stats); POST /stats/<game id> replaces them
//   GET  /img/<name>, /web/<name>  a placeholder image / page for the content's links
//   GET  /media/<name>             a placeholder sound for the content's audio links (30 s tone, WAV)
// Content file: an object of collections (see sample-content.json). A string "now" or "today" (local midnight)
// with offsets, e.g. "now+2h", "today-3d+19h" (s, m, h, d; seconds without a suffix), becomes that epoch in
// seconds at load, and
// "{server}" in a string becomes this server's base URL as the caller reached it.
package contentserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ContentServer {

    private static final Map<String, String[]> CALLS = new HashMap<>();
    // Calls that take an id: the collection looked up by id, then collections joined by the given key.
    private static final Map<String, String[]> ID_CALLS = new HashMap<>();
    private static final Pattern TIME = Pattern.compile("^(now|today)((?:[+-]\\d+[smhd]?)*)$");
    private static final Pattern OFFSET = Pattern.compile("([+-])(\\d+)([smhd]?)");

    static {
        CALLS.put("school configuration", new String[]{"school"});
        CALLS.put("api configuration", new String[]{"apiKeys"});
        CALLS.put("app configuration", new String[]{"appConfiguration"});
        CALLS.put("sponsors", new String[]{"sponsors"});
        CALLS.put("arenas", new String[]{"arenas"});
        CALLS.put("events", new String[]{"games", "acts"});
        CALLS.put("detail guides", new String[]{"detailGuides"});
        CALLS.put("places", new String[]{"places"});
        CALLS.put("inventories", new String[]{"inventories"});
        CALLS.put("team groups", new String[]{"teamGroups"});
        CALLS.put("teams", new String[]{"teams", "coaches"});
        CALLS.put("promotions", new String[]{"promotions"});
        CALLS.put("social media configuration", new String[]{"socialMediaConfiguration", "newsItems"});
        CALLS.put("alternate reality configuration", new String[]{"augmentedRealityConfig"});
        CALLS.put("dfp configuration", new String[]{"dfpConfiguration"});
        CALLS.put("rewards configuration", new String[]{"rewardsConfiguration"});
        CALLS.put("light show configuration", new String[]{"cue"});
        CALLS.put("affiliations configuration", new String[]{"affiliations"});
        CALLS.put("trivia games", new String[]{"triviaGames"});
        CALLS.put("rewards transactions", new String[]{"rewardsTransactions"});
        CALLS.put("FAQ", new String[]{"faq"});
        CALLS.put("on-demand videos", new String[]{"onDemandVideos"});
        CALLS.put("ticketing info", new String[]{"ticketing"});
        CALLS.put("sections", new String[]{"sections"});
        ID_CALLS.put("fan guide cards", new String[]{"detailGuides"});
        ID_CALLS.put("team detail", new String[]{"teams", "players:teamId", "coaches:teamId"});
        ID_CALLS.put("place by id", new String[]{"places"});
        ID_CALLS.put("game detail", new String[]{"games", "gameStats:gameId"});
        ID_CALLS.put("act detail", new String[]{"acts"});
        ID_CALLS.put("player detail", new String[]{"players"});
        ID_CALLS.put("promo detail", new String[]{"promotions"});
        ID_CALLS.put("account detail", new String[]{"accountData:email"});
    }

    private final HttpServer server;
    private final JsonObject content;
    private final JsonArray feedback = new JsonArray();
    private final JsonArray trivia = new JsonArray();
    private final JsonArray credits = new JsonArray();

    private ContentServer(JsonObject content, int port) throws IOException {
        this.content = content;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static ContentServer start(String contentFile, int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(contentFile)), StandardCharsets.UTF_8);
        JsonObject content = JsonParser.parseString(text).getAsJsonObject();
        resolveTimes(content, System.currentTimeMillis() / 1000L,
                LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        return new ContentServer(content, port);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: ContentServer <content file> <port>");
            System.exit(2);
        }
        ContentServer s = start(args[0], Integer.parseInt(args[1]));
        System.out.println("content server on " + s.getBaseUrl());
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public synchronized JsonObject recorded() {
        JsonObject o = new JsonObject();
        o.add("feedback", feedback.deepCopy());
        o.add("trivia", trivia.deepCopy());
        o.add("credits", credits.deepCopy());
        return o;
    }

    private static void resolveTimes(JsonElement e, long now, long today) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                Long t = time(entry.getValue(), now, today);
                if (t != null) {
                    entry.setValue(new JsonPrimitive(t));
                } else {
                    resolveTimes(entry.getValue(), now, today);
                }
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                Long t = time(a.get(i), now, today);
                if (t != null) {
                    a.set(i, new JsonPrimitive(t));
                } else {
                    resolveTimes(a.get(i), now, today);
                }
            }
        }
    }

    private static Long time(JsonElement e, long now, long today) {
        if (!e.isJsonPrimitive() || !e.getAsJsonPrimitive().isString()) {
            return null;
        }
        Matcher m = TIME.matcher(e.getAsString());
        if (!m.matches()) {
            return null;
        }
        long t = m.group(1).equals("now") ? now : today;
        Matcher o = OFFSET.matcher(m.group(2));
        while (o.find()) {
            long unit = "m".equals(o.group(3)) ? 60 : "h".equals(o.group(3)) ? 3600 : "d".equals(o.group(3)) ? 86400 : 1;
            t += (o.group(1).equals("+") ? 1 : -1) * Long.parseLong(o.group(2)) * unit;
        }
        return t;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String[] path = ex.getRequestURI().getPath().substring(1).split("/", 3);
            String method = ex.getRequestMethod();
            String arg = path.length > 1 ? path[1] : "";
            String id = path.length > 2 && !path[2].isEmpty() ? path[2] : null;
            if (method.equals("GET") && path[0].equals("call")) {
                call(ex, arg, id);
            } else if (method.equals("POST") && path[0].equals("feedback")) {
                postFeedback(ex, body(ex));
            } else if (method.equals("POST") && path[0].equals("trivia")) {
                postTrivia(ex, body(ex));
            } else if (path[0].equals("stats") && !arg.isEmpty()) {
                stats(ex, arg, method.equals("POST") ? body(ex) : null);
            } else if (method.equals("GET") && path[0].equals("img") && !arg.isEmpty()) {
                image(ex, arg);
            } else if (method.equals("GET") && path[0].equals("media") && !arg.isEmpty() && !arg.endsWith(".m3u8")) {
                reply(ex, 200, "audio/wav", sound());
            } else if (method.equals("GET") && path[0].equals("web") && !arg.isEmpty()) {
                byte[] page = ("<html><body><h1>" + arg.replaceAll("[^\\w .-]", "") + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                reply(ex, 200, "text/html; charset=utf-8", page);
            } else {
                error(ex, 404, "NotFound", "No such resource: " + method + " " + ex.getRequestURI().getPath());
            }
        } catch (RuntimeException e) {
            error(ex, 400, "BadRequest", String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private void call(HttpExchange ex, String name, String id) throws IOException {
        String[] plain = CALLS.get(name);
        String[] byId = ID_CALLS.get(name);
        // The collection looked up and its key, "id" unless named: an account only by its email.
        String[] key = byId == null ? null : (byId[0] + ":id").split(":");
        JsonObject answer = new JsonObject();
        if (plain != null || id == null && byId != null && key[1].equals("id")) {
            for (String c : plain != null ? plain : byId) {
                answer.add(c.split(":")[0], collection(c.split(":")[0]).deepCopy());
            }
        } else if (byId != null) {
            JsonObject found = id == null ? null : find(collection(key[0]), key[1], id);
            JsonArray one = new JsonArray();
            if (found != null) {
                one.add(found.deepCopy());
            }
            answer.add(key[0], one);
            for (int i = 1; i < byId.length; i++) {
                String[] c = byId[i].split(":");
                JsonArray joined = new JsonArray();
                for (JsonElement e : collection(c[0])) {
                    if (id.equals(string(e.getAsJsonObject(), c[1]))) {
                        joined.add(e.deepCopy());
                    }
                }
                answer.add(c[0], joined);
            }
        } else {
            error(ex, 404, "NotFound", "No such call: " + name);
            return;
        }
        if (name.equals("rewards transactions")) {
            synchronized (this) {
                answer.getAsJsonArray("rewardsTransactions").addAll(credits.deepCopy());
            }
        }
        send(ex, 200, answer);
    }

    private synchronized void postFeedback(HttpExchange ex, JsonObject body) throws IOException {
        JsonObject school = first("school");
        if (school == null || !string(school, "id").equals(string(body, "schoolId"))) {
            error(ex, 400, "UnknownSchool", "No school with id " + string(body, "schoolId"));
        } else if (string(body, "subject").trim().isEmpty() || string(body, "body").trim().isEmpty()) {
            error(ex, 400, "MissingField", "Feedback needs a subject and a body");
        } else {
            JsonObject record = body.deepCopy();
            record.addProperty("id", UUID.randomUUID().toString());
            record.addProperty("_ts", System.currentTimeMillis() / 1000L);
            feedback.add(record);
            JsonObject answer = new JsonObject();
            answer.addProperty("success", true);
            answer.addProperty("id", string(record, "id"));
            send(ex, 200, answer);
        }
    }

    private synchronized void postTrivia(HttpExchange ex, JsonObject body) throws IOException {
        JsonObject submission = body.has("submission") && body.get("submission").isJsonObject()
                ? body.getAsJsonObject("submission") : null;
        String quizId = submission == null ? "" : string(submission, "triviaGameId");
        String playerId = string(body, "playerId");
        JsonObject quiz = find(collection("triviaGames"), "id", quizId);
        if (quiz == null) {
            error(ex, 404, "NotFound", "No trivia game with id " + quizId);
            return;
        }
        int points = quiz.has("points") ? quiz.get("points").getAsInt() : 0;
        JsonArray responses = submission.has("responses") ? submission.getAsJsonArray("responses") : new JsonArray();
        for (JsonElement r : responses) {
            JsonObject question = find(quiz.has("questions") ? quiz.getAsJsonArray("questions") : new JsonArray(), "id",
                    string(r.getAsJsonObject(), "questionId"));
            if (question == null) {
                error(ex, 400, "UnknownQuestion", "Trivia game " + quizId + " has no question "
                        + string(r.getAsJsonObject(), "questionId"));
                return;
            }
            if (question.has("points") && question.has("correctAnswers") && set(question.get("correctAnswers"))
                    .equals(set(r.getAsJsonObject().get("answers")))) {
                points += question.get("points").getAsInt();
            }
        }
        boolean rewards = body.has("enableRewards") && body.get("enableRewards").getAsBoolean();
        if (rewards && playerId.isEmpty()) {
            error(ex, 400, "MissingField", "A credit needs a playerId");
            return;
        }
        for (JsonElement c : credits) {
            if (rewards && quizId.equals(string(c.getAsJsonObject(), "triviaGameId"))
                    && playerId.equals(string(c.getAsJsonObject(), "playerId"))) {
                error(ex, 409, "CreditAlreadyCreatedException",
                        "A credit for trivia game " + quizId + " and this player already exists");
                return;
            }
        }
        JsonObject record = body.deepCopy();
        record.addProperty("id", UUID.randomUUID().toString());
        record.addProperty("_ts", System.currentTimeMillis() / 1000L);
        trivia.add(record);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("id", string(record, "id"));
        if (rewards) {
            JsonObject credit = new JsonObject();
            credit.addProperty("id", UUID.randomUUID().toString());
            credit.addProperty("triviaGameId", quizId);
            credit.addProperty("playerId", playerId);
            credit.addProperty("points", points);
            credit.addProperty("_ts", System.currentTimeMillis() / 1000L);
            credits.add(credit);
            answer.add("credit", credit.deepCopy());
        }
        send(ex, 200, answer);
    }

    private synchronized void stats(HttpExchange ex, String gameId, JsonObject update) throws IOException {
        JsonArray all = collection("gameStats");
        JsonObject stats = find(all, "gameId", gameId);
        if (update != null) {
            if (find(collection("games"), "id", gameId) == null) {
                error(ex, 404, "NotFound", "No game with id " + gameId);
                return;
            }
            if (stats != null) {
                all.remove(stats);
            }
            stats = update.deepCopy();
            stats.addProperty("gameId", gameId);
            all.add(stats);
        }
        if (stats == null) {
            error(ex, 404, "NotFound", "No stats for game " + gameId);
            return;
        }
        JsonObject answer = new JsonObject();
        JsonArray one = new JsonArray();
        one.add(stats.deepCopy());
        answer.add("gameStats", one);
        send(ex, 200, answer);
    }

    private void image(HttpExchange ex, String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        reply(ex, 200, "image/png", out.toByteArray());
    }

    /** 30 s of a 440 Hz tone (8 kHz, 16 bit WAV). */
    private static byte[] sound() {
        int rate = 8000;
        int samples = rate * 30;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 4000));
        }
        return b.array();
    }

    private synchronized JsonArray collection(String name) {
        JsonElement e = content.get(name);
        if (e == null || e.isJsonNull()) {
            e = new JsonArray();
            content.add(name, e);
        } else if (e.isJsonObject()) {
            JsonArray a = new JsonArray();
            a.add(e);
            content.add(name, a);
            e = a;
        }
        return e.getAsJsonArray();
    }

    private JsonObject first(String name) {
        JsonArray a = collection(name);
        return a.size() > 0 ? a.get(0).getAsJsonObject() : null;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (e.isJsonObject() && value.equals(string(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Set<String> set(JsonElement answers) {
        Set<String> set = new HashSet<>();
        if (answers != null && answers.isJsonArray()) {
            for (JsonElement a : answers.getAsJsonArray()) {
                set.add(a.getAsString());
            }
        }
        return set;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonElement e = JsonParser.parseString(text);
        if (!e.isJsonObject()) {
            throw new IllegalArgumentException("The body must be a JSON object");
        }
        return e.getAsJsonObject();
    }

    private static void error(HttpExchange ex, int status, String error, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("message", message);
        send(ex, status, o);
    }

    private static void send(HttpExchange ex, int status, JsonObject o) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(o).replace("{server}", base);
        reply(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
