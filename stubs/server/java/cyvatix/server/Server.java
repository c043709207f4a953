// The replacement of the app's backend (a stand-in), written for this project: the HTTP server,
// its routes (the paths of the app's Retrofit services) and the entry points.
package cyvatix.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend, replaced by a small in-memory server on the loopback address. It answers the
 * paths of the app's service interfaces (relative to the base URL, which may carry a path prefix)
 * with the JSON envelope the app reads: HTTP 200 with {"status": "ok"|"error", "error_code",
 * "message", "error_data", "provisioning", "data"}. Besides those, /bank/tickets/{ticket} is the
 * bank's stand-in page for entering a card. Start it with {@code main} (the port as argument, 0
 * for any free one) or in-process with {@link #start(int)}; every start loads a fresh state from
 * the seed.
 */
public final class Server {

    private final HttpServer mHttpServer;
    private final ExecutorService mExecutor;
    private final Billing mBilling = new Billing();
    private final Store mStore = new Store(Seed.load(), mBilling);
    private final List<Route> mRoutes = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Server server = start(port);
        System.out.println(server.port());
        System.out.flush();
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) with a fresh state from the seed. */
    public static Server start(int port) throws IOException {
        return new Server(port);
    }

    private Server(int port) throws IOException {
        addRoutes();
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        mExecutor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-standin");
            thread.setDaemon(true);
            return thread;
        });
        mHttpServer.setExecutor(mExecutor);
        mHttpServer.createContext("/", this::handle);
        mHttpServer.start();
    }

    public int port() {
        return mHttpServer.getAddress().getPort();
    }

    public void stop() {
        mHttpServer.stop(0);
        mExecutor.shutdownNow();
    }

    //region Test hooks (the stand-in services' side)

    /** Whether charges to cards and PayPal answer paid from now on; they answer unpaid until set. */
    public void setChargesPaid(boolean paid) {
        synchronized (mStore) {
            mBilling.setChargesPaid(paid);
        }
    }

    /** A nonce as PayPal would hand it to the app after the user approved with this account. */
    public String payPalNonce(String email) {
        synchronized (mStore) {
            return mBilling.newNonce(email);
        }
    }

    /** The confirmation code last sent by SMS to the user with this email, or null. */
    public String confirmationCode(String email) {
        synchronized (mStore) {
            return mStore.confirmationCode(email);
        }
    }

    //endregion

    //region Routes

    /** One request, parsed. */
    private static final class Request {
        String mMethod;
        List<String> mPath;
        Map<String, String> mQuery;
        Map<String, String> mForm;
        JsonObject mJson;
        String mSession;
        String mBase;

        String query(String key) {
            return mQuery.get(key);
        }

        Double queryDouble(String key) {
            String value = mQuery.get(key);
            return value == null || value.isEmpty() ? null : Double.valueOf(value);
        }

        Long queryLong(String key) {
            String value = mQuery.get(key);
            return value == null || value.isEmpty() ? null : Long.valueOf(value);
        }

        int queryInt(String key, int fallback) {
            String value = mQuery.get(key);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        boolean queryBoolean(String key) {
            return Boolean.parseBoolean(mQuery.get(key));
        }

        Store.CartIn cart() {
            return Seed.GSON.fromJson(mJson == null ? new JsonObject() : mJson, Store.CartIn.class);
        }
    }

    private interface Action {
        /** The envelope's data, null for none. */
        Object run(Request request, List<String> params);
    }

    private static final class Route {
        final String mMethod;
        final String[] mPattern;
        final Action mAction;

        Route(String method, String pattern, Action action) {
            mMethod = method;
            mPattern = pattern.split("/");
            mAction = action;
        }

        /** The {} segments of the path, or null when the path is not this route's. */
        List<String> match(String method, List<String> path) {
            if (!mMethod.equals(method) || path.size() != mPattern.length) return null;
            List<String> params = new ArrayList<>();
            for (int i = 0; i < mPattern.length; i++) {
                if ("{}".equals(mPattern[i])) {
                    params.add(path.get(i));
                } else if (!mPattern[i].equals(path.get(i))) {
                    return null;
                }
            }
            return params;
        }
    }

    private void route(String method, String pattern, Action action) {
        mRoutes.add(new Route(method, pattern, action));
    }

    /** Literal segments come before the {} routes they would otherwise fall into. */
    private void addRoutes() {
        Store s = mStore;
        // Sessions and account
        route("POST", "sessions", (r, p) -> s.login(r.mForm.get("email"), r.mForm.get("password")));
        route("POST", "sessions/facebook", (r, p) -> s.socialLogin("facebook", r.mForm.get("token")));
        route("POST", "sessions/google", (r, p) -> s.socialLogin("google", r.mForm.get("token")));
        route("DELETE", "sessions", (r, p) -> {
            s.logout(r.mSession);
            return null;
        });
        route("POST", "users", (r, p) -> s.register(r.mJson));
        route("POST", "password-resets", (r, p) -> {
            s.requestPasswordReset(r.mForm.get("email"));
            return null;
        });
        route("PUT", "user", (r, p) -> s.updateUser(r.mSession, r.mForm));
        route("PUT", "user/password", (r, p) -> {
            s.changePassword(r.mSession, r.mForm.get("old_password"), r.mForm.get("new_password"),
                    r.mForm.get("new_password_repeat"));
            return null;
        });
        route("POST", "user/confirmation-sms", (r, p) -> {
            s.sendConfirmationSms(r.mSession);
            return null;
        });
        route("POST", "user/confirmation", (r, p) -> {
            s.confirm(r.mSession, r.mForm.get("code"));
            return null;
        });
        route("GET", "user/statistics", (r, p) -> s.statistics(r.mSession));
        route("GET", "user/points", (r, p) -> s.points(r.mSession));
        route("GET", "user/privacy", (r, p) -> s.privacy(r.mSession));
        route("PUT", "user/privacy", (r, p) -> s.setPrivacy(r.mSession, r.mJson));
        // Orders and favourites
        route("GET", "user/orders", (r, p) -> s.orders(r.mSession, r.queryInt("limit", 0), r.queryInt("offset", 0)));
        route("PUT", "user/orders/{}/rating", (r, p) -> {
            s.setRating(r.mSession, Long.parseLong(p.get(0)), r.mJson);
            return null;
        });
        route("GET", "user/favorite-orders", (r, p) -> s.favoriteOrders(r.mSession));
        route("PUT", "user/favorite-orders/{}", (r, p) -> {
            s.setFavoriteOrder(r.mSession, Long.parseLong(p.get(0)), r.mJson);
            return null;
        });
        route("GET", "user/favorite-restaurants", (r, p) -> s.favoriteRestaurants(r.mSession,
                r.queryDouble("lat"), r.queryDouble("lon")));
        route("PUT", "user/favorite-restaurants/{}", (r, p) -> {
            s.setFavoriteRestaurant(r.mSession, Long.parseLong(p.get(0)), r.mJson);
            return null;
        });
        // Addresses and places
        route("GET", "addresses", (r, p) -> s.addresses(r.mSession, r.queryLong("restaurant_id")));
        route("POST", "addresses", (r, p) -> s.saveAddress(r.mSession, r.mJson));
        route("PUT", "addresses", (r, p) -> s.updateAddress(r.mSession, r.mJson));
        route("DELETE", "addresses/{}", (r, p) -> {
            s.deleteAddress(r.mSession, Long.parseLong(p.get(0)));
            return null;
        });
        route("GET", "places/predictions", (r, p) -> s.predictions(r.query("input")));
        route("GET", "places/reverse", (r, p) -> s.reverse(r.queryDouble("lat"), r.queryDouble("lon")));
        // Restaurants and menus
        route("GET", "restaurants", (r, p) -> s.restaurants(r.mSession, r.queryDouble("lat"), r.queryDouble("lon"),
                r.query("area"), r.query("sort"), filters(r.query("filters"))));
        route("GET", "cuisines", (r, p) -> s.cuisines(r.queryDouble("lat"), r.queryDouble("lon")));
        route("GET", "restaurants/lookup", (r, p) -> s.lookup(r.mSession, r.query("slug"), r.queryBoolean("chain"),
                r.queryDouble("lat"), r.queryDouble("lon")));
        route("GET", "restaurants/{}", (r, p) -> s.restaurantDetails(r.mSession, Long.parseLong(p.get(0)),
                r.queryDouble("lat"), r.queryDouble("lon")));
        route("GET", "restaurants/{}/ratings", (r, p) -> s.ratings(Long.parseLong(p.get(0)), r.queryInt("limit", 0),
                r.queryInt("offset", 0), r.queryBoolean("comments_only"), r.queryBoolean("chain")));
        route("GET", "restaurants/{}/menu-items/{}", (r, p) -> s.menuItem(Long.parseLong(p.get(0)), p.get(1),
                r.queryLong("offer_line")));
        // Carts and orders
        route("POST", "carts/price", (r, p) -> s.price(r.mSession, r.cart()));
        route("POST", "carts/validation", (r, p) -> s.validate(r.mSession, r.cart()));
        route("GET", "coupons/{}", (r, p) -> s.validateCoupon(r.mSession, p.get(0),
                r.queryLong("restaurant_id") == null ? 0 : r.queryLong("restaurant_id"), r.query("payment_method")));
        route("POST", "orders", (r, p) -> s.submit(r.mSession, r.cart()));
        route("GET", "orders/{}/reorder", (r, p) -> s.reorder(r.mSession, Long.parseLong(p.get(0))));
        // Payment
        route("GET", "credit-cards", (r, p) -> s.creditCards(r.mSession));
        route("GET", "credit-cards/ticket", (r, p) -> s.cardTicket(r.mSession, r.mBase));
        route("DELETE", "credit-cards/{}", (r, p) -> {
            s.deleteCreditCard(r.mSession, p.get(0));
            return null;
        });
        route("GET", "paypal-accounts", (r, p) -> s.payPalAccounts(r.mSession));
        route("POST", "paypal-accounts", (r, p) -> s.addPayPalAccount(r.mSession, r.mForm.get("nonce")));
        route("GET", "paypal-accounts/ticket", (r, p) -> s.payPalVaultTicket(r.mSession));
        route("DELETE", "paypal-accounts/{}", (r, p) -> {
            s.deletePayPalAccount(r.mSession, p.get(0));
            return null;
        });
        route("GET", "paypal-token", (r, p) -> s.payPalToken(r.mSession));
        // Misc: the provisioning travels in every envelope
        route("GET", "provisioning", (r, p) -> null);
    }

    private static JsonObject filters(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    //endregion

    //region HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Request request = parse(exchange);
            if (request.mPath.size() == 3 && "bank".equals(request.mPath.get(0)) && "tickets".equals(request.mPath.get(1))) {
                bankPage(exchange, request, request.mPath.get(2));
                return;
            }
            // The base URL may carry a path prefix: the route is matched on the path's tail.
            for (int offset = 0; offset < Math.max(1, request.mPath.size()); offset++) {
                List<String> tail = request.mPath.subList(offset, request.mPath.size());
                for (Route route : mRoutes) {
                    List<String> params = route.match(request.mMethod, tail);
                    if (params != null) {
                        answer(exchange, 200, run(route, request, params));
                        return;
                    }
                }
            }
            JsonObject envelope = envelope("error");
            envelope.addProperty("error_code", "not_found");
            envelope.addProperty("message", "No such path: " + request.mMethod + " " + exchange.getRequestURI().getPath());
            answer(exchange, 404, envelope);
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject envelope = envelope("error");
            envelope.addProperty("error_code", "bad_request");
            envelope.addProperty("message", String.valueOf(e));
            answer(exchange, 400, envelope);
        } finally {
            exchange.close();
        }
    }

    private JsonObject run(Route route, Request request, List<String> params) {
        try {
            Object data;
            synchronized (mStore) {
                data = route.mAction.run(request, params);
            }
            JsonObject envelope = envelope("ok");
            if (data != null) {
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : Seed.GSON.toJsonTree(data));
            }
            return envelope;
        } catch (Store.ApiError error) {
            JsonObject envelope = envelope("error");
            envelope.addProperty("error_code", error.mCode);
            envelope.addProperty("message", error.getMessage());
            if (error.mData != null) envelope.add("error_data", error.mData);
            return envelope;
        }
    }

    private JsonObject envelope(String status) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("status", status);
        envelope.add("provisioning", mStore.provisioning());
        return envelope;
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.mMethod = exchange.getRequestMethod().toUpperCase();
        request.mPath = new ArrayList<>();
        for (String segment : exchange.getRequestURI().getRawPath().split("/")) {
            if (!segment.isEmpty()) request.mPath.add(URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
        request.mQuery = decodeForm(exchange.getRequestURI().getRawQuery());
        String host = exchange.getRequestHeaders().getFirst("Host");
        request.mBase = "http://" + (host != null ? host : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        request.mSession = exchange.getRequestHeaders().getFirst("X-Session-Id");
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        request.mForm = new HashMap<>();
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            request.mForm = decodeForm(body);
        } else if (!body.trim().isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) request.mJson = json.getAsJsonObject();
        }
        return request;
    }

    private static Map<String, String> decodeForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, JsonObject json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", Seed.GSON.toJson(json));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    //endregion

    //region The bank's card page

    /**
     * GET shows the card form of a ticket; POST takes it (fields card_number, expiry as MM/YY,
     * or cancel) and answers a page that reports the outcome to the app's web view through
     * Android.onEvent(json), json being {"action": SUCCESS|FAIL|CANCEL|EXPIRE, "message",
     * "data": the stored CreditCard}.
     */
    private void bankPage(HttpExchange exchange, Request request, String ticketId) throws IOException {
        JsonObject event = null;
        synchronized (mStore) {
            Billing.Ticket ticket = mBilling.ticket(ticketId);
            if (ticket == null || !ticket.isValid()) {
                event = new JsonObject();
                event.addProperty("action", "EXPIRE");
                event.addProperty("message", "Η συναλλαγή έληξε.");
            } else if ("POST".equals(request.mMethod)) {
                event = new JsonObject();
                if (request.mForm.containsKey("cancel")) {
                    ticket.mUsed = true;
                    event.addProperty("action", "CANCEL");
                } else {
                    try {
                        Store.Card card = mStore.addCard(ticket, request.mForm.get("card_number"), request.mForm.get("expiry"));
                        event.addProperty("action", "SUCCESS");
                        event.add("data", Seed.GSON.toJsonTree(card));
                    } catch (Store.ApiError error) {
                        event.addProperty("action", "FAIL");
                        event.addProperty("message", error.getMessage());
                    }
                }
            }
        }
        String page;
        if (event == null) {
            page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Τράπεζα - Νέα κάρτα</title></head><body>"
                    + "<h3>Καταχώριση κάρτας</h3><form method=\"post\">"
                    + "<p><label>Αριθμός κάρτας <input name=\"card_number\" inputmode=\"numeric\"></label></p>"
                    + "<p><label>Λήξη (ΜΜ/ΕΕ) <input name=\"expiry\"></label></p>"
                    + "<p><label>CVV <input name=\"cvv\" inputmode=\"numeric\"></label></p>"
                    + "<p><button type=\"submit\">Αποθήκευση</button> "
                    + "<button type=\"submit\" name=\"cancel\" value=\"1\">Ακύρωση</button></p>"
                    + "</form></body></html>";
        } else {
            String json = Seed.GSON.toJson(event);
            page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
                    + "<script>if (window.Android) Android.onEvent(" + Seed.GSON.toJson(json).replace("</", "<\\/") + ");</script>"
                    + "<pre id=\"event\">" + json.replace("&", "&amp;").replace("<", "&lt;") + "</pre></body></html>";
        }
        send(exchange, 200, "text/html; charset=utf-8", page);
    }

    //endregion
}
