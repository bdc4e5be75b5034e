// Stand-in for the app's API server (the server network.RequestManager talks to): HTTP on loopback,
// POST /api/<name> with form fields, headers "token" and "authcode", answers {"code","msg","data"}.
// The API work itself is in ApiState; this class runs the HTTP side and serves /media/ placeholders.
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ApiServer {
    public static final int DEFAULT_PORT = 18080;
    public static final String DEFAULT_DATA = "stubs/server/apistub/api-data.json";

    private final int requestedPort;
    private final String dataPath;
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer server;
    private ExecutorService executor;
    private ApiState state;

    /** Port 0 picks a free port; {@link #getPort()} tells which. */
    public ApiServer(int port) {
        this(port, System.getProperty("apistub.data", DEFAULT_DATA));
    }

    public ApiServer(int port, String dataPath) {
        this.requestedPort = port;
        this.dataPath = dataPath;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        String raw = new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8);
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), requestedPort), 0);
        // Media URLs in the data are written as {base}/media/...; they point at this server's real port.
        String base = "http://127.0.0.1:" + s.getAddress().getPort();
        state = new ApiState(gson.fromJson(raw.replace("{base}", base), JsonObject.class));
        s.createContext("/api/", this::handleApi);
        s.createContext("/media/", this::handleMedia);
        executor = Executors.newFixedThreadPool(4);
        s.setExecutor(executor);
        s.start();
        server = s;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public int getPort() {
        return server == null ? requestedPort : server.getAddress().getPort();
    }

    /** Base URL for RequestUrls ("astv.api.urls"), e.g. http://127.0.0.1:18080/ */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * For tests only: makes the user with this mobile, email, nickname or device id a VIP until
     * endSeconds (epoch seconds); 0 ends it. No request can do this. Returns false for an unknown account.
     */
    public boolean setVip(String account, long endSeconds) {
        return state().setVip(account, endSeconds);
    }

    /**
     * For tests only: the app version the settings offer (checkSetting's version_update); status 0
     * offers none.
     */
    public void setVersionUpdate(String version, String msg, int status) {
        state().setVersionUpdate(version, msg, status);
    }

    /** The feedback reports received so far (for tests). */
    public java.util.List<JsonObject> getFeedbacks() {
        return state().feedbacks();
    }

    private ApiState state() {
        if (state == null) {
            throw new IllegalStateException("server not started");
        }
        return state;
    }

    private void handleApi(HttpExchange ex) throws IOException {
        JsonObject answer;
        int status = 200;
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                status = 405;
                answer = ApiState.answer(405, "请使用POST", null);
            } else {
                String name = ex.getRequestURI().getPath().substring("/api/".length());
                Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                    form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                }
                ApiState.Req req = new ApiState.Req(form, header(ex, "token"), header(ex, "authcode"),
                        ex.getRemoteAddress().getAddress().getHostAddress());
                answer = state.call(name, req);
                if (answer == null) {
                    status = 404;
                    answer = ApiState.answer(404, "接口不存在: " + name, null);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = ApiState.answer(500, "服务器错误: " + e, null);
        }
        send(ex, status, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Images (.png/.jpg/.jpeg/.webp) are answered with a small one-colour PNG whose colour follows the
     * path, so different pictures look different. Other media (video streams) are not held here: 404.
     */
    private void handleMedia(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().toLowerCase();
        if (!path.matches(".*\\.(png|jpe?g|webp)$")) {
            send(ex, 404, "text/plain; charset=utf-8", "no such media".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "image/png", png(160, 90, 0x406080 | (path.hashCode() & 0x3f3f3f)));
    }

    /** A PNG of one colour (0xRRGGBB). */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            raw.writeTo(z);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteBuffer head = ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", head.array());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String header(HttpExchange ex, String name) {
        String v = ex.getRequestHeaders().getFirst(name);
        return v == null ? "" : v.trim();
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            return is.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** java apistub.ApiServer [port] [data file] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("apistub.port", DEFAULT_PORT);
        String data = args.length > 1 ? args[1] : System.getProperty("apistub.data", DEFAULT_DATA);
        ApiServer s = new ApiServer(port, data);
        s.start();
        System.out.println("API stand-in listening on " + s.getBaseUrl() + " (data " + data + ")");
    }
}
