/*
 * FreightServer: a stand-in for the freight company's HTTP API server, which
 * can't be had here, for running and testing the app on this machine.
 *
 * It listens on 127.0.0.1 only, starts from a small JSON data file
 * (stubs/freight-data.json) and keeps all state (tokens, waybills, drivers) in
 * memory; nothing is written back. Parameters are read both from "name/value/"
 * path segments after the three-segment endpoint path and from the query string.
 * Uses only the JDK HttpServer and org.json.
 */
package com.hn.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class FreightServer {
    static final int OK = 200000, BAD_LOGIN = 400001, BAD_TOKEN = 400002,
            NO_WAYBILL = 400003, NO_DRIVER = 400004, BAD_STATE = 400005, BAD_REQUEST = 400000;

    static final String[] FORM_FIELDS = {"date", "original_province", "original_city",
            "destination_province", "destination_city", "return_waybill", "return_pod",
            "consignor_name", "consignor_company", "consignor_phonenumber", "consignor_address",
            "receiver_name", "receiver_company", "receiver_phonenumber", "receiver_address",
            "goods_name", "packaging", "goods_amount", "goods_weight", "goods_volume", "goods_value",
            "picking_up", "payment", "collection_on_delivery", "charge_freight", "charge_insurance",
            "charge_delivery", "charge_reception", "note"};
    static final String[] REQUIRED_FORM = {"original_city", "destination_city", "consignor_name",
            "consignor_phonenumber", "receiver_name", "goods_name"};

    /** Endpoints that need a live token. */
    static final java.util.Set<String> KNOWN = java.util.Set.of("logistics/login/logout",
            "logistics/order/getHandlingOrders", "logistics/order/getHistoryOrders", "logistics/order/createOrder",
            "logistics/order/updateOrder", "logistics/order/confirmOrder", "logistics/order/loadOrder",
            "logistics/order/unloadOrder", "logistics/order/updateCompleteEndTime", "logistics/Driver/assignedDriver",
            "logistics/order/dispatchOrder", "logistics/order/changeServiceCompany", "logistics/order/getServiceCompanies",
            "logistics/user/getProfile", "logistics/Driver/driverList", "logistics/Driver/addDriver",
            "logistics/Driver/updateDriverUser", "logistics/Driver/driverUserDelete");

    /** An error reply carrying one of the result codes above. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;
        ApiError(int code) { super("code " + code, null, false, false); this.code = code; }
    }

    /** One company account with its drivers and waybills. */
    static final class Company {
        JSONObject account;
        final List<JSONObject> drivers = new ArrayList<>();
        final List<JSONObject> waybills = new ArrayList<>();
    }

    private final File dataFile;
    private final HttpServer server;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();

    private final Map<String, Company> companies = new LinkedHashMap<>(); // by user_id
    private final List<JSONObject> stations = new ArrayList<>();
    private final Map<String, String> tokens = new HashMap<>(); // token -> user_id
    private JSONObject cities = new JSONObject();
    private int nextSn, nextWaybillId, nextDriverId;

    public FreightServer(int port, File dataFile) {
        this.dataFile = dataFile;
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "freight-stub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    public void start() { server.start(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() { return server.getAddress().getPort(); }

    /** Reloads the data file into fresh in-memory state, dropping tokens and changes. */
    public synchronized void reset() {
        JSONObject root;
        try {
            root = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (JSONException e) {
            throw new IllegalStateException("bad data file " + dataFile, e);
        }
        companies.clear();
        stations.clear();
        tokens.clear();
        cities = root.optJSONObject("cities") != null ? root.optJSONObject("cities") : new JSONObject();
        nextSn = nextWaybillId = nextDriverId = 1;
        JSONArray cs = root.optJSONArray("companies");
        for (int i = 0; cs != null && i < cs.length(); i++) {
            Company c = new Company();
            c.account = cs.optJSONObject(i);
            JSONArray ds = c.account.optJSONArray("drivers"), ws = c.account.optJSONArray("waybills");
            for (int j = 0; ds != null && j < ds.length(); j++) {
                JSONObject d = ds.optJSONObject(j);
                c.drivers.add(d);
                nextDriverId = Math.max(nextDriverId, number(d.optString("user_id")) + 1);
                nextDriverId = Math.max(nextDriverId, number(d.optString("id")) + 1);
            }
            for (int j = 0; ws != null && j < ws.length(); j++) {
                JSONObject w = ws.optJSONObject(j);
                put(w, "logistics_confirm", w.optInt("logistics_confirm", 0));
                put(w, "driver_confirm", w.optInt("driver_confirm", 0));
                c.waybills.add(w);
                nextSn = Math.max(nextSn, number(w.optString("sn")) + 1);
                nextWaybillId = Math.max(nextWaybillId, number(w.optString("id")) + 1);
            }
            c.account.remove("drivers");
            c.account.remove("waybills");
            companies.put(c.account.optString("user_id"), c);
            nextDriverId = Math.max(nextDriverId, number(c.account.optString("user_id")) + 1);
        }
        JSONArray ss = root.optJSONArray("service_companies");
        for (int i = 0; ss != null && i < ss.length(); i++) stations.add(ss.optJSONObject(i));
    }

    private static int number(String s) {
        String digits = s.replaceAll("\\D", "");
        try { return digits.isEmpty() ? 0 : Integer.parseInt(digits); } catch (NumberFormatException e) { return 0; }
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            List<String> segs = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) segs.add(decode(s));
            Map<String, String> p = new HashMap<>();
            for (int i = 3; i + 1 < segs.size(); i += 2) addParam(p, segs.get(i), segs.get(i + 1));
            parseQuery(p, ex.getRequestURI().getRawQuery());
            if ("POST".equalsIgnoreCase(ex.getRequestMethod()))
                parseQuery(p, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object out;
            int code = OK;
            try {
                if (segs.size() < 3) throw new ApiError(BAD_REQUEST);
                synchronized (this) {
                    out = dispatch(segs.get(0) + "/" + segs.get(1) + "/" + segs.get(2), p);
                }
            } catch (ApiError e) {
                code = e.code;
                out = new JSONObject();
            }
            if (out instanceof byte[]) send(ex, "image/png", (byte[]) out);
            else if (out instanceof String) send(ex, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
            else {
                JSONObject result = new JSONObject();
                result.put("result_code", new JSONObject().put("code", code));
                result.put("data", out);
                send(ex, "application/json; charset=utf-8",
                        new JSONObject().put("result_data", result).toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, "text/plain; charset=utf-8", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8), HttpURLConnection.HTTP_INTERNAL_ERROR);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException { send(ex, type, body, HttpURLConnection.HTTP_OK); }

    private static void send(HttpExchange ex, String type, byte[] body, int status) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    private static void parseQuery(Map<String, String> p, String q) {
        if (q == null) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) addParam(p, decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    /** "null" and empty count as absent. */
    private static void addParam(Map<String, String> p, String name, String value) {
        if (value == null || value.isEmpty() || value.equals("null")) return;
        p.put(name, value);
    }

    private static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) throw new ApiError(BAD_REQUEST);
        return v;
    }

    // ---------------------------------------------------------------- endpoints

    private Object dispatch(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "logistics/login/login": {
                String phone = req(p, "phonenumber"), pw = req(p, "password");
                for (Company c : companies.values()) {
                    if (phone.equals(c.account.optString("phonenumber"))
                            && pw.equalsIgnoreCase(c.account.optString("password"))) {
                        String uid = c.account.optString("user_id");
                        byte[] b = new byte[16];
                        random.nextBytes(b);
                        StringBuilder token = new StringBuilder();
                        for (byte x : b) token.append(String.format("%02x", x));
                        tokens.put(token.toString(), uid);
                        JSONObject out = new JSONObject();
                        put(out, "user_id", uid);
                        put(out, "auth_token", token.toString());
                        return out;
                    }
                }
                throw new ApiError(BAD_LOGIN);
            }
            case "logistics/document/view": return documentPage(p);
            case "logistics/user/headPhoto": {
                String uid = req(p, "user_id");
                if (!companies.containsKey(uid)) throw new ApiError(BAD_TOKEN);
                return png(64, 64, uid.hashCode());
            }
        }
        if (!KNOWN.contains(endpoint)) throw new ApiError(BAD_REQUEST);
        Company c = auth(p);
        switch (endpoint) {
            case "logistics/login/logout":
                tokens.remove(p.get("auth_token"));
                return new JSONObject();
            case "logistics/order/getHandlingOrders": return listWaybills(c, 4, 6);
            case "logistics/order/getHistoryOrders": return listWaybills(c, 7, 7);
            case "logistics/order/createOrder": {
                for (String f : REQUIRED_FORM) req(p, f);
                JSONObject w = new JSONObject();
                put(w, "id", String.valueOf(nextWaybillId++));
                put(w, "sn", String.format("HN%04d", nextSn++));
                put(w, "state", 4);
                put(w, "created_time", System.currentTimeMillis() / 1000);
                put(w, "source_type", 1);
                put(w, "logistics_confirm", 0);
                put(w, "driver_confirm", 0);
                takeForm(w, p);
                c.waybills.add(w);
                return waybillJson(w);
            }
            case "logistics/order/updateOrder": {
                JSONObject w = waybill(c, p);
                requireState(w.optInt("state") == 4);
                takeForm(w, p);
                return waybillJson(w);
            }
            case "logistics/order/confirmOrder": {
                JSONObject w = waybill(c, p);
                String lsn = req(p, "logistics_sn");
                requireState(w.optInt("state") == 4);
                put(w, "logistics_confirm", 1);
                put(w, "logistics_sn", lsn);
                put(w, "logistics_remark", p.getOrDefault("logistics_remark", ""));
                return waybillJson(w);
            }
            case "logistics/Driver/assignedDriver": {
                String driverId = req(p, "driver_user_id");
                JSONObject w = waybill(c, p);
                driver(c, driverId);
                requireState(w.optInt("state") == 4 && w.optInt("logistics_confirm") == 1);
                put(w, "driver_confirm", 1);
                put(w, "driver_user_id", driverId);
                return waybillJson(w);
            }
            case "logistics/order/loadOrder": {
                JSONObject w = waybill(c, p);
                requireState(w.optInt("state") == 4 && w.optInt("logistics_confirm") == 1
                        && w.optInt("driver_confirm") == 1);
                put(w, "state", 5);
                return waybillJson(w);
            }
            case "logistics/order/unloadOrder": {
                JSONObject w = waybill(c, p);
                requireState(w.optInt("state") == 5);
                put(w, "state", 6);
                put(w, "unloaded_time", System.currentTimeMillis() / 1000);
                return waybillJson(w);
            }
            case "logistics/order/updateCompleteEndTime": {
                JSONObject w = waybill(c, p);
                requireState(w.optInt("state") == 6);
                put(w, "state", 7);
                put(w, "received_time", System.currentTimeMillis() / 1000);
                return waybillJson(w);
            }
            case "logistics/order/dispatchOrder":
            case "logistics/order/changeServiceCompany": {
                String agentId = req(p, "service_agent_id");
                JSONObject w = waybill(c, p);
                JSONObject station = null;
                for (JSONObject s : stations) if (agentId.equals(s.optString("id"))) station = s;
                if (station == null) throw new ApiError(BAD_REQUEST);
                put(w, "service_agent_id", agentId);
                put(w, "service_agent_name", station.optString("name"));
                return waybillJson(w);
            }
            case "logistics/order/getServiceCompanies": {
                String city = req(p, "receiver_city");
                JSONArray out = new JSONArray();
                for (JSONObject s : stations) {
                    JSONArray serves = s.optJSONArray("serves");
                    for (int i = 0; serves != null && i < serves.length(); i++)
                        if (city.equals(serves.optString(i))) { out.put(s); break; }
                }
                return out;
            }
            case "logistics/user/getProfile": {
                JSONObject prof = copy(c.account.optJSONObject("profile"));
                String uid = c.account.optString("user_id");
                put(prof, "user_id", uid);
                put(prof, "head_photo_url", "logistics/user/headPhoto/user_id/" + uid + "/");
                put(prof, "head_photo_key", "head_" + uid);
                return prof;
            }
            case "logistics/Driver/driverList": {
                JSONArray out = new JSONArray();
                for (JSONObject d : c.drivers) out.put(driverJson(d));
                return out;
            }
            case "logistics/Driver/addDriver": {
                String phone = req(p, "phonenumber"), name = req(p, "name"), pw = req(p, "password");
                for (JSONObject d : c.drivers) if (phone.equals(d.optString("phonenumber"))) throw new ApiError(NO_DRIVER);
                String id = String.valueOf(nextDriverId++);
                JSONObject d = new JSONObject();
                put(d, "id", id);
                put(d, "user_id", id);
                put(d, "name", name);
                put(d, "phonenumber", phone);
                put(d, "password", pw);
                c.drivers.add(d);
                return driverJson(d);
            }
            case "logistics/Driver/updateDriverUser": {
                JSONObject d = driver(c, req(p, "driver_user_id"));
                if (p.containsKey("name")) put(d, "name", p.get("name"));
                if (p.containsKey("password")) put(d, "password", p.get("password"));
                return driverJson(d);
            }
            case "logistics/Driver/driverUserDelete": {
                c.drivers.remove(driver(c, req(p, "driver_user_id")));
                return new JSONObject();
            }
            default:
                throw new ApiError(BAD_REQUEST);
        }
    }

    /** The caller's company, if auth_token and user_id name a live token. */
    private Company auth(Map<String, String> p) {
        String token = p.get("auth_token"), uid = p.get("user_id");
        if (token == null || uid == null || !uid.equals(tokens.get(token)) || !companies.containsKey(uid))
            throw new ApiError(BAD_TOKEN);
        return companies.get(uid);
    }

    private static JSONObject waybill(Company c, Map<String, String> p) {
        String sn = req(p, "sn");
        for (JSONObject w : c.waybills) if (sn.equals(w.optString("sn"))) return w;
        throw new ApiError(NO_WAYBILL);
    }

    private static JSONObject driver(Company c, String userId) {
        for (JSONObject d : c.drivers) if (userId.equals(d.optString("user_id"))) return d;
        throw new ApiError(NO_DRIVER);
    }

    private static void requireState(boolean ok) {
        if (!ok) throw new ApiError(BAD_STATE);
    }

    private static void takeForm(JSONObject w, Map<String, String> p) {
        for (String f : FORM_FIELDS) if (p.containsKey(f)) put(w, f, p.get(f));
    }

    private static JSONArray listWaybills(Company c, int from, int to) {
        JSONArray out = new JSONArray();
        for (JSONObject w : c.waybills) {
            int s = w.optInt("state");
            if (s >= from && s <= to) out.put(waybillJson(w));
        }
        return out;
    }

    private static JSONObject waybillJson(JSONObject w) {
        JSONObject o = copy(w);
        put(o, "service_line", w.optString("original_city") + "~" + w.optString("destination_city"));
        put(o, "document_url", "logistics/document/view/sn/" + w.optString("sn") + "/");
        return o;
    }

    private static JSONObject driverJson(JSONObject d) {
        JSONObject o = copy(d);
        o.remove("password");
        return o;
    }

    private static JSONObject copy(JSONObject o) {
        try { return o == null ? new JSONObject() : new JSONObject(o.toString()); }
        catch (JSONException e) { throw new IllegalStateException(e); }
    }

    private static void put(JSONObject o, String k, Object v) {
        try { o.put(k, v); } catch (JSONException e) { throw new IllegalStateException(e); }
    }

    // ---------------------------------------------------------------- document page and photo

    private String documentPage(Map<String, String> p) {
        String sn = req(p, "sn");
        Company only = null;
        if (p.containsKey("auth_token") || p.containsKey("user_id")) only = auth(p);
        for (Company c : companies.values()) {
            if (only != null && only != c) continue;
            for (JSONObject w : c.waybills) if (sn.equals(w.optString("sn"))) return html(w);
        }
        throw new ApiError(NO_WAYBILL);
    }

    private String html(JSONObject w) {
        String[] states = {"", "", "", "", "待装车", "运输中", "已卸货", "已签收"};
        int st = w.optInt("state");
        boolean agent = w.optInt("source_type") == 0;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>运单 ")
                .append(esc(w.optString("sn"))).append("</title></head><body>\n<h1>运单 ")
                .append(esc(w.optString("sn"))).append("</h1>\n<table>\n");
        row(b, "状态", (st >= 4 && st <= 7 ? states[st] : "") + " (" + st + ")");
        row(b, "线路", city(w.optString("original_city")) + " → " + city(w.optString("destination_city")));
        if (agent) row(b, "代理", join(w, "agent_name", "agent_phonenumber"));
        row(b, "发货人", join(w, "consignor_name", "consignor_phonenumber", "consignor_company", "consignor_address"));
        row(b, "收货人", join(w, "receiver_name", "receiver_phonenumber", "receiver_company", "receiver_address"));
        row(b, "货物", join(w, "goods_name", "packaging")
                + (w.optString("goods_amount").isEmpty() ? "" : " 件数 " + w.optString("goods_amount"))
                + (w.optString("goods_weight").isEmpty() ? "" : " 重量 " + w.optString("goods_weight"))
                + (w.optString("goods_volume").isEmpty() ? "" : " 体积 " + w.optString("goods_volume")));
        if (w.has("note")) row(b, "备注", w.optString("note"));
        return b.append("</table>\n</body></html>\n").toString();
    }

    private static String join(JSONObject w, String... keys) {
        StringBuilder b = new StringBuilder();
        for (String k : keys) if (!w.optString(k).isEmpty()) b.append(b.length() > 0 ? " " : "").append(w.optString(k));
        return b.toString();
    }

    private String city(String code) { return cities.optString(code, code); }

    private static void row(StringBuilder b, String k, String v) {
        b.append("<tr><th>").append(esc(k)).append("</th><td>").append(esc(v.trim())).append("</td></tr>\n");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A solid-colour RGB PNG, built by hand. */
    static byte[] png(int width, int height, int seed) {
        byte r = (byte) (64 + (seed & 0x7f)), g = (byte) (64 + ((seed >> 8) & 0x7f)), bl = (byte) (64 + ((seed >> 16) & 0x7f));
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0; // filter: none
            for (int x = 0; x < width; x++) { raw[i++] = r; raw[i++] = g; raw[i++] = bl; }
        }
        Deflater def = new Deflater();
        def.setInput(raw);
        def.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!def.finished()) z.write(buf, 0, def.deflate(buf));
        def.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] ihdr = {0, 0, (byte) (width >> 8), (byte) width, 0, 0, (byte) (height >> 8), (byte) height, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(out, data.length);
        out.writeBytes(t);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24); out.write(v >>> 16); out.write(v >>> 8); out.write(v);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/freight-data.json");
        FreightServer s = new FreightServer(port, data);
        s.start();
        System.out.println("Freight stand-in listening on http://127.0.0.1:" + s.getPort() + "/");
    }
}
