/*
 * Stand-in for the maker's licence server (not the real one): answers the app's licence,
 * sign-up, referral, price and payment-log calls from server-data.json and from what it
 * stores in memory. It never grants a licence: the check only says "not registered" or
 * "not active".
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;
import org.json.*;

public class StubServer {
    public static final String DEFAULT_DATA = "stubs/server/server-data.json";
    private static final String[] CLIENT_FIELDS = {"ClientId", "Name", "Mobile", "City", "Email",
        "State", "ClientType", "ClientCode", "RefCode", "RefParentCode", "RewardPoint", "AppType"};
    private static final String[] SIGNUP_FIELDS = {"Name", "ClientType", "ClientCode", "Mobile", "City",
        "Email", "Device", "FCMKey", "AllEmail", "State", "Designation", "versionCode"};
    private static final String[] PRICE_FIELDS = {"APP_ID", "ProductId", "ProductType", "Details",
        "Price", "GraceDays", "P_Order", "Notes"};
    private static final String[] BANK_FIELDS = {"BankName", "BankAcName", "BankAcType", "BankAcNumber",
        "BankIFSC", "BankBranch", "BankNotes"};
    private static final String[] REF_FIELDS = {"ProductName", "ProductCode", "ProductDesc", "ProductLink",
        "RefBenefit"};

    private HttpServer http;
    // From the data file.
    private final Map<String, Map<String, String>> products = new LinkedHashMap<>();
    private Map<String, String> tax, bank;
    private final List<Map<String, String>> prices = new ArrayList<>(), referenceProducts = new ArrayList<>();
    // Stored state, in memory only.
    private final List<Map<String, String>> clients = new ArrayList<>(); // in sign-up order
    private final List<Map<String, String>> links = new ArrayList<>();   // linked clients, in link order
    private final List<Map<String, String>> payLogs = new ArrayList<>();
    private int nextClientId = 1001;

    public static StubServer start(int port, String dataFile) throws IOException {
        StubServer s = new StubServer();
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
            JSONObject prods = data.getJSONObject("products");
            for (Iterator<String> it = prods.keys(); it.hasNext(); ) {
                String code = it.next();
                s.products.put(code, strings(prods.getJSONObject(code)));
            }
            s.tax = strings(data.getJSONObject("tax"));
            s.bank = strings(data.getJSONObject("bank"));
            addAll(s.prices, data.getJSONArray("prices"));
            addAll(s.referenceProducts, data.getJSONArray("referenceProducts"));
        } catch (JSONException e) {
            throw new IOException("Bad data file " + dataFile + ": " + e.getMessage(), e);
        }
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        return s;
    }

    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    public synchronized List<Map<String, String>> payLogs() {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> log : payLogs) out.add(new LinkedHashMap<>(log));
        return out;
    }

    public synchronized Map<String, String> client(String imei) {
        for (Map<String, String> c : clients) if (c.get("IMEI").equals(imei)) return new LinkedHashMap<>(c);
        return null;
    }

    public static void main(String[] args) throws IOException {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? args[1] : DEFAULT_DATA);
        System.out.println("Stub server at " + s.baseUrl());
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestURI().getPath().substring(1);
            if (method.equals("SERVERURL2.TXT")) { send(ex, 200, "text/plain; charset=utf-8", baseUrl()); return; }
            List<Map<String, String>> rows = "POST".equals(ex.getRequestMethod())
                    ? answer(method, fields(ex.getRequestBody())) : null;
            if (rows == null) { send(ex, 404, "text/plain; charset=utf-8", "Unknown method"); return; }
            JSONArray arr = new JSONArray();
            for (Map<String, String> row : rows) {
                JSONObject o = new JSONObject();
                for (Map.Entry<String, String> e : row.entrySet()) o.put(e.getKey(), e.getValue());
                arr.put(o);
            }
            send(ex, 200, "application/json; charset=utf-8", new JSONObject().put("ECOUNT", arr).toString());
        } catch (JSONException | IllegalArgumentException e) {
            send(ex, 400, "text/plain; charset=utf-8", "Bad request: " + e.getMessage());
        } finally {
            ex.close();
        }
    }

    private List<Map<String, String>> answer(String method, Map<String, String> f) {
        Map<String, String> p = products.get(f.get(method.equals("storeA_ProductPriceDetail") ? "productId" : "productCode"));
        boolean needsProduct = method.matches("storeA_(CheckLicense|ClientSignup|SaveRefCodeClient|RefHistoryList)");
        if (needsProduct && p == null) return refuse("Unknown product");
        switch (method) {
            case "storeA_CheckLicense": return checkLicense(f, p);
            case "storeA_ClientSignup": return signup(f, p);
            case "storeA_SaveRefCodeClient": return saveRefCode(f, p);
            case "storeA_RefHistoryList": return refHistory(f, p);
            case "storeA_ListReferenceProduct":
                List<Map<String, String>> rows = new ArrayList<>();
                for (Map<String, String> r : referenceProducts) rows.add(select(r, REF_FIELDS));
                return rows;
            case "storeA_ProductPriceDetail": return prices(f.get("productId"), f.get("type"));
            case "storeA_PayLogInfo":
                Map<String, String> log = new LinkedHashMap<>(f);
                log.put("LogDate", LocalDate.now().toString());
                payLogs.add(log);
                return one(row("Result", "1", "Message", "Saved"));
            default: return null;
        }
    }

    private List<Map<String, String>> checkLicense(Map<String, String> f, Map<String, String> p) {
        Map<String, String> c = find("IMEI", f.get("IMEI"), f.get("productCode"));
        if (c == null) return one(row("Result", "3", "Message", "Device not registered", "AppType", p.get("AppType")));
        return one(withClient(row("Result", "2", "Message", "Licence not active"), c));
    }

    private List<Map<String, String>> signup(Map<String, String> f, Map<String, String> p) {
        String code = f.get("productCode"), imei = f.get("IMEI");
        if (f.get("Name").trim().isEmpty() || f.get("Mobile").trim().isEmpty() || imei.trim().isEmpty())
            return refuse("Name, mobile and device are required");
        Map<String, String> byMobile = find("Mobile", f.get("Mobile"), code);
        if (byMobile != null && !byMobile.get("IMEI").equalsIgnoreCase(imei)) return refuse("Mobile number already registered");
        Map<String, String> c = find("IMEI", imei, code);
        if (c == null) {
            String id = String.valueOf(nextClientId++);
            String letters = (f.get("Name").replaceAll("[^A-Za-z]", "").toUpperCase() + "XXX").substring(0, 3);
            c = row("ClientId", id, "RefCode", letters + id, "RefParentCode", "", "RewardPoint", "0",
                    "IMEI", imei, "productCode", code, "SignupDate", LocalDate.now().toString());
            clients.add(c);
        }
        for (String k : SIGNUP_FIELDS) c.put(k, f.get(k));
        c.put("AppType", p.get("AppType"));
        return one(withClient(row("Result", "1", "Message", "Registered"), c));
    }

    private List<Map<String, String>> saveRefCode(Map<String, String> f, Map<String, String> p) {
        String code = f.get("productCode"), parentCode = f.get("ParentRefCode").trim();
        Map<String, String> c = find("RefCode", f.get("RefCode").trim(), code);
        if (c == null) return refuse("Client not found");
        if (parentCode.equalsIgnoreCase(c.get("RefCode"))) return refuse("Reference Code And Referency Same,Please Try Again.");
        Map<String, String> parent = parentCode.isEmpty() ? null : find("RefCode", parentCode, code);
        if (parent == null) return refuse("Invalid Reference Code");
        if (!c.get("RefParentCode").isEmpty()) return refuse("Reference code already saved");
        int benefit = Integer.parseInt(p.get("RefBenefit"));
        c.put("RefParentCode", parent.get("RefCode"));
        c.put("LinkDate", LocalDate.now().toString());
        c.put("LinkPoints", String.valueOf(benefit));
        c.put("RewardPoint", String.valueOf(Integer.parseInt(c.get("RewardPoint")) + benefit));
        parent.put("RewardPoint", String.valueOf(Integer.parseInt(parent.get("RewardPoint")) + benefit));
        links.add(c);
        return one(row("Result", "1", "Message", "Reference code saved",
                "RefParentCode", c.get("RefParentCode"), "RewardPoint", c.get("RewardPoint")));
    }

    private List<Map<String, String>> refHistory(Map<String, String> f, Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : links) {
            if (!c.get("RefParentCode").equalsIgnoreCase(f.get("RefCode").trim())) continue;
            String expire = LocalDate.parse(c.get("SignupDate")).plusDays(Integer.parseInt(p.get("GraceDays"))).toString();
            boolean paid = false;
            for (Map<String, String> log : payLogs)
                paid |= c.get("ClientId").equals(log.get("clientId")) && "success".equalsIgnoreCase(log.get("Status"));
            rows.add(row("Name", c.get("Name"), "ProductName", p.get("ProductName"), "PostDate", c.get("LinkDate"),
                    "ExpireDate", expire, "RewardPoint", c.get("LinkPoints"), "MobileNo", c.get("Mobile"),
                    "EntryType", paid ? "Paid" : "Other"));
        }
        return rows;
    }

    private List<Map<String, String>> prices(String productId, String type) {
        List<Map<String, String>> entries = new ArrayList<>();
        for (Map<String, String> e : prices)
            if (productId.equals(e.get("ProductId")) && type.equals(e.get("ProductType"))) entries.add(e);
        entries.sort(Comparator.comparingInt(e -> Integer.parseInt(e.get("P_Order"))));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> e : entries) {
            Map<String, String> r = select(e, PRICE_FIELDS);
            r.putAll(select(bank, BANK_FIELDS));
            BigDecimal price = new BigDecimal(e.get("Price")), withIgst = price, withCgstSgst = price;
            for (String t : new String[] {"IGST", "CGST", "SGST"}) {
                String rate = tax.get(t + "Rate");
                BigDecimal amount = price.multiply(new BigDecimal(rate)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
                r.put(t, t + " " + rate + "%");
                r.put("Tot" + t, amount.toPlainString());
                if (t.equals("IGST")) withIgst = withIgst.add(amount); else withCgstSgst = withCgstSgst.add(amount);
            }
            r.put("TotalIGST", withIgst.setScale(2, RoundingMode.HALF_UP).toPlainString());
            r.put("TotalSCGST", withCgstSgst.setScale(2, RoundingMode.HALF_UP).toPlainString());
            r.put("ExpiryDate", LocalDate.now().plusDays(Integer.parseInt(e.get("ValidityDays")))
                    .format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            rows.add(r);
        }
        return rows;
    }

    /** The stored client of a product whose field equals value (ignoring case), or null. */
    private Map<String, String> find(String field, String value, String productCode) {
        for (Map<String, String> c : clients)
            if (c.get("productCode").equals(productCode) && c.get(field).equalsIgnoreCase(value)) return c;
        return null;
    }

    private static Map<String, String> withClient(Map<String, String> row, Map<String, String> c) {
        row.putAll(select(c, CLIENT_FIELDS));
        return row;
    }

    private static Map<String, String> select(Map<String, String> from, String[] keys) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, from.containsKey(k) ? from.get(k) : "");
        return m;
    }

    private static List<Map<String, String>> refuse(String message) { return one(row("Result", "0", "Message", message)); }

    private static List<Map<String, String>> one(Map<String, String> row) { return Collections.singletonList(row); }

    private static Map<String, String> row(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, String> strings(JSONObject o) {
        Map<String, String> m = new LinkedHashMap<>();
        for (Iterator<String> it = o.keys(); it.hasNext(); ) {
            String k = it.next();
            m.put(k, o.optString(k));
        }
        return m;
    }

    private static void addAll(List<Map<String, String>> to, JSONArray arr) throws JSONException {
        for (int i = 0; i < arr.length(); i++) to.add(strings(arr.getJSONObject(i)));
    }

    /** Merges the one-key objects of the ED array into one map of request fields; missing fields read as "". */
    private static Map<String, String> fields(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
        String ed = "[]";
        for (String part : new String(body.toByteArray(), StandardCharsets.UTF_8).split("&"))
            if (part.startsWith("ED=")) ed = URLDecoder.decode(part.substring(3), "UTF-8");
        Map<String, String> f = new LinkedHashMap<String, String>() {
            @Override public String get(Object key) { return containsKey(key) ? super.get(key) : ""; }
        };
        JSONArray arr = new JSONArray(ed);
        for (int i = 0; i < arr.length(); i++) f.putAll(strings(arr.getJSONObject(i)));
        return f;
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
