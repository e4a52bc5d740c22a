// Stand-in for the app's own REST server (not available): a small replacement on the JDK's HTTP
// server, for tests and the start command on localhost. It answers the endpoints the app calls
// (commonlib UrlConfig: <apiUrlPre> = <base>/ri/ and <urlPrefix>/onlineparam = <base>/onlineparam)
// with the shapes the app reads. Data is kept in memory only; sign-in is a plain stand-in: a code
// it issues is written to its log, never sent by SMS.
package com.altarix.mobile.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * REST answers are the envelope {"code":"0","message":"","data":{...}}: code "0" is success, any
 * other code names the error (need_login, account_not_exists, phone_exists, password_error,
 * vcode_error, param_error). GET parameters come in the query string, POST parameters as form
 * fields; the access token comes in the "accessToken" header. /onlineparam answers
 * {"success":true,"message":"","data":<the online config file>}, read from the file on every call.
 */
public class ReplacementServer {

    public static final String API_PATH = "/ri/";

    /**
     * The profile keys of user/info and user/info/modify.
     */
    private static final String[] INFO_KEYS = {"headimg", "nick", "signature", "gender", "birthday", "constellation", "location"};

    private final File onlineConfigFile;
    private HttpServer server;
    private final Random random = new Random();

    /**
     * Accounts by phone number.
     */
    private final Map<String, Account> accounts = new HashMap<>();
    /**
     * Access token to account. Tokens live as long as the server: after a restart every token is
     * unknown and answers need_login.
     */
    private final Map<String, Account> tokens = new HashMap<>();
    /**
     * The last code issued for each phone number; a code is used up by the request that checks it.
     */
    private final Map<String, String> codes = new HashMap<>();
    /**
     * "third_name/key" of a third-party sign-in to its account.
     */
    private final Map<String, Account> thirdKeys = new HashMap<>();

    private static class Account {
        String phone;
        /**
         * As the app sends it (md5 of the password); empty until one is set.
         */
        String password = "";
        final JSONObject info = new JSONObject();
        /**
         * Pushed rows: table name to (uuid to row).
         */
        final Map<String, Map<String, JSONObject>> tables = new HashMap<>();
    }

    public ReplacementServer(File onlineConfigFile) {
        this.onlineConfigFile = onlineConfigFile;
    }

    /**
     * Listens on 127.0.0.1; port 0 takes a free port. Returns the port.
     */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        log("listening on " + getBaseUrl());
        return getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The base URL the app's setting takes (system property "altarix.server").
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /**
     * The last code issued for a phone number, as written to the log; null when none is open.
     */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        if ("POST".equals(exchange.getRequestMethod())) {
            params.putAll(parseForm(readBody(exchange.getRequestBody())));
        }
        String body;
        try {
            if (path.equals("/onlineparam")) {
                body = onlineParam();
            } else if (path.startsWith(API_PATH)) {
                String token = exchange.getRequestHeaders().getFirst("accessToken");
                body = api(path.substring(API_PATH.length()), params, token).toString();
            } else {
                body = envelope("not_found", "接口不存在", null).toString();
            }
        } catch (JSONException | NumberFormatException e) {
            body = "{\"code\":\"param_error\",\"message\":\"参数错误\"}";
        }
        log(exchange.getRequestMethod() + " " + path + " " + params.keySet() + " -> " + (body.length() > 200 ? body.substring(0, 200) + "..." : body));
        byte[] bytes = body.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private String onlineParam() throws IOException, JSONException {
        JSONObject result = new JSONObject();
        if (onlineConfigFile == null || !onlineConfigFile.isFile()) {
            result.put("success", false);
            result.put("message", "no online config");
            return result.toString();
        }
        String config = new String(Files.readAllBytes(onlineConfigFile.toPath()), "UTF-8");
        result.put("success", true);
        result.put("message", "");
        result.put("data", new JSONObject(config));
        return result.toString();
    }

    private synchronized JSONObject api(String endpoint, Map<String, String> p, String token) throws JSONException {
        String phone = p.get("mobilephone");
        switch (endpoint) {
            case "account/create/apply":
                if (isEmpty(phone)) return paramError();
                if (accounts.containsKey(phone)) return envelope("phone_exists", "该手机号已注册", null);
                issueCode(phone);
                return ok(null);
            case "account/create/confirm": {
                if (isEmpty(phone)) return paramError();
                if (accounts.containsKey(phone)) return envelope("phone_exists", "该手机号已注册", null);
                if (!useCode(phone, p.get("vcode"))) return vcodeError();
                Account account = new Account();
                account.phone = phone;
                accounts.put(phone, account);
                if (!isEmpty(p.get("third_name"))) {
                    thirdKeys.put(p.get("third_name") + "/" + p.get("key"), account);
                }
                // the code that lets the new account set its password (account/password/reset/confirm)
                return ok(new JSONObject().put("code", issueCode(phone)));
            }
            case "account/login/apply":
            case "account/password/reset/apply":
                if (isEmpty(phone)) return paramError();
                if (!accounts.containsKey(phone)) return notExists();
                issueCode(phone);
                return ok(null);
            case "account/login": {
                Account account;
                if (!isEmpty(p.get("third_name"))) {
                    account = thirdKeys.get(p.get("third_name") + "/" + p.get("key"));
                    if (account == null) return notExists();
                } else {
                    if (isEmpty(phone)) return paramError();
                    account = accounts.get(phone);
                    if (account == null) return notExists();
                    if (p.containsKey("vcode")) {
                        if (!useCode(phone, p.get("vcode"))) return vcodeError();
                    } else if (isEmpty(account.password) || !account.password.equals(p.get("password"))) {
                        return envelope("password_error", "密码错误", null);
                    }
                }
                String newToken = UUID.randomUUID().toString().replace("-", "");
                tokens.put(newToken, account);
                return ok(new JSONObject().put("access_token", newToken));
            }
            case "account/password/reset/confirm": {
                if (isEmpty(phone) || isEmpty(p.get("password"))) return paramError();
                Account account = accounts.get(phone);
                if (account == null) return notExists();
                if (!useCode(phone, p.get("vcode"))) return vcodeError();
                account.password = p.get("password");
                return ok(null);
            }
        }

        // the rest needs a signed-in user
        Account account = token == null ? null : tokens.get(token);
        if (account == null) return envelope("need_login", "请重新登录", null);
        switch (endpoint) {
            case "user/info":
                return ok(new JSONObject().put("info", info(account)));
            case "user/info/modify":
                for (String key : INFO_KEYS) {
                    if (p.containsKey(key)) {
                        account.info.put(key, key.equals("gender") ? Integer.parseInt(p.get(key)) : p.get(key));
                    }
                }
                return ok(null);
            case "user/blindthird":
                if (isEmpty(p.get("third_name"))) return paramError();
                thirdKeys.put(p.get("third_name") + "/" + p.get("key"), account);
                return ok(null);
            case "user/phone/modify": {
                if (isEmpty(phone)) return paramError();
                if (!account.password.equals(p.get("password"))) return envelope("password_error", "密码错误", null);
                if (accounts.containsKey(phone)) return envelope("phone_exists", "该手机号已注册", null);
                if (!useCode(phone, p.get("vcode"))) return vcodeError();
                accounts.remove(account.phone);
                account.phone = phone;
                accounts.put(phone, account);
                return ok(null);
            }
            case "qntoken":
                return ok(new JSONObject().put("uptoken", uploadToken()));
            case "push": {
                String table = p.get("table");
                if (isEmpty(table) || p.get("records") == null) return paramError();
                JSONArray records = new JSONArray(p.get("records"));
                Map<String, JSONObject> rows = account.tables.get(table);
                if (rows == null) {
                    rows = new LinkedHashMap<>();
                    account.tables.put(table, rows);
                }
                for (int i = 0; i < records.length(); i++) {
                    JSONObject row = records.getJSONObject(i);
                    JSONObject stored = rows.get(row.optString("uuid"));
                    // one row per uuid; an older change does not replace a newer one
                    if (stored == null || stored.optLong("mtime") <= row.optLong("mtime")) {
                        rows.put(row.optString("uuid"), row);
                    }
                }
                return ok(null);
            }
            case "pull": {
                String table = p.get("table");
                if (isEmpty(table)) return paramError();
                JSONArray records = new JSONArray();
                Map<String, JSONObject> rows = account.tables.get(table);
                if (rows != null) {
                    for (JSONObject row : rows.values()) {
                        records.put(row);
                    }
                }
                return ok(new JSONObject().put("records", records));
            }
        }
        return envelope("not_found", "接口不存在", null);
    }

    private JSONObject info(Account account) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("username", account.phone);
        info.put("mobilephone", account.phone);
        for (String key : INFO_KEYS) {
            info.put(key, account.info.has(key) ? account.info.get(key) : (key.equals("gender") ? (Object) 0 : ""));
        }
        return info;
    }

    /**
     * An upload token in Qiniu's shape (access key : sign : encoded put policy). Qiniu's own hosts
     * check it, so it only lets the SDK go on to them.
     */
    private String uploadToken() throws JSONException {
        JSONObject policy = new JSONObject();
        policy.put("scope", "avatar");
        policy.put("deadline", System.currentTimeMillis() / 1000 + 3600);
        Base64.Encoder encoder = Base64.getUrlEncoder();
        try {
            return "replacement:" + encoder.encodeToString(UUID.randomUUID().toString().getBytes("UTF-8"))
                    + ":" + encoder.encodeToString(policy.toString().getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private String issueCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        log("code for " + phone + ": " + code);
        return code;
    }

    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return envelope("0", "", data == null ? new JSONObject() : data);
    }

    private static JSONObject paramError() throws JSONException {
        return envelope("param_error", "参数错误", null);
    }

    private static JSONObject vcodeError() throws JSONException {
        return envelope("vcode_error", "验证码错误", null);
    }

    private static JSONObject notExists() throws JSONException {
        return envelope("account_not_exists", "账号不存在", null);
    }

    private static JSONObject envelope(String code, String message, JSONObject data) throws JSONException {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("message", message);
        if (data != null) {
            result.put("data", data);
        }
        return result;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static Map<String, String> parseForm(String form) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.length() == 0) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    private static void log(String message) {
        System.out.println("[ReplacementServer] " + message);
    }

    /**
     * Start command: ReplacementServer [port (8080)] [online config file (the onlineparam.json
     * beside this class)]. Runs until the process ends.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File config = new File(args.length > 1 ? args[1] : "stubs/src/main/java/com/altarix/mobile/server/onlineparam.json");
        ReplacementServer replacementServer = new ReplacementServer(config);
        replacementServer.start(port);
        log("point the app at it with -Daltarix.server=" + replacementServer.getBaseUrl());
    }
}
