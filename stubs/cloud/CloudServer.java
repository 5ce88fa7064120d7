// Stand-in for the lighting cloud's REST API and its OAuth2 token endpoint (a server that commands
// devices, which is not here). A plain HTTP server on loopback that answers the calls the widgets'
// taps make: POST <baseUrl>/api/v2/{homes|rooms|groups}/{id}/pilot, .../devices/{id}/{mac}/pilot,
// .../moments/{id}/apply, and the refresh-token form POST <baseUrl>/oauth/v2/token. It commands no
// device: it keeps every call it was asked in `calls`, and answers from what it holds: one client
// (id and secret), the tokens it issued, and the targets whoever runs it puts in `targets`
// ("homes/1", "devices/4/a8bb50d46a1c", "moments/5"...). A call without a token it issued and has not
// expired gets 401, an unknown target 404, each with {"message": ...}.
package cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CloudServer {
    /** Seconds an issued access token lasts. */
    public static final long TOKEN_LIFETIME = 3600;

    /** One call as it reached the server, and the status it was answered with. */
    public static final class Call {
        public final String method, path, authorization, body;
        public final int status;

        Call(String method, String path, String authorization, String body, int status) {
            this.method = method;
            this.path = path;
            this.authorization = authorization;
            this.body = body;
            this.status = status;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + authorization + " " + body + " -> " + status;
        }
    }

    public final List<Call> calls = new CopyOnWriteArrayList<>();
    public final Set<String> targets = ConcurrentHashMap.newKeySet();
    private final Map<String, Instant> accessTokens = new ConcurrentHashMap<>();
    private final Set<String> refreshTokens = ConcurrentHashMap.newKeySet();
    private final String clientId, clientSecret;
    private final HttpServer server;

    private CloudServer(String clientId, String clientSecret) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on a free loopback port for the app's client. */
    public static CloudServer start(String clientId, String clientSecret) throws IOException {
        return new CloudServer(clientId, clientSecret);
    }

    /** What the app stores as "baseUrl" in its network constants. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Signs a user in, as the app does before any widget acts: a new {access, refresh} token pair. */
    public String[] signIn() {
        String[] pair = {UUID.randomUUID().toString(), UUID.randomUUID().toString()};
        accessTokens.put(pair[0], Instant.now().plusSeconds(TOKEN_LIFETIME));
        refreshTokens.add(pair[1]);
        return pair;
    }

    /** Lets the access token run out now. */
    public void expire(String accessToken) {
        accessTokens.replace(accessToken, Instant.now());
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        int status;
        String answer;
        if (path.equals("/oauth/v2/token") && method.equals("POST")) {
            Map<String, String> form = form(body);
            if ("refresh_token".equals(form.get("grant_type")) && clientId.equals(form.get("client_id"))
                    && clientSecret.equals(form.get("client_secret")) && refreshTokens.remove(form.get("refresh_token"))) {
                String[] pair = signIn();
                status = 200;
                answer = "{\"access_token\":\"" + pair[0] + "\",\"refresh_token\":\"" + pair[1]
                        + "\",\"expires_in\":" + TOKEN_LIFETIME + "}";
            } else {
                status = 400;
                answer = "{\"error\":\"invalid_grant\"}";
            }
        } else if (!method.equals("POST") || !path.matches("/api/v2/((homes|rooms|groups)/\\d+|devices/\\d+/[^/]+)/pilot"
                + "|/api/v2/moments/\\d+/apply")) {
            status = 404;
            answer = message("No such call");
        } else if (!valid(authorization)) {
            status = 401;
            answer = message("Invalid or expired token");
        } else {
            String target = path.substring("/api/v2/".length(), path.lastIndexOf('/'));
            status = targets.contains(target) ? 200 : 404;
            answer = status == 200 ? "{}" : message("Not found: " + target);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        calls.add(new Call(method, path, authorization, body, status));
    }

    private boolean valid(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            return false;
        }
        Instant expiry = accessTokens.get(authorization.substring("Bearer ".length()));
        return expiry != null && Instant.now().isBefore(expiry);
    }

    private static String message(String text) {
        return "{\"message\":\"" + text + "\"}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return fields;
    }
}
