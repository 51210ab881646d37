/*
 * Stands in for the IPTV service's server: a licence server that also serves the catalogue
 * (categories, channels, films, series episodes, bouquet order), placeholder images and streams.
 *
 * The catalogue is read at start from JSON data files (version.json, categories.json,
 * items.json, bouquet.json). In their text, "{server}" stands for this server's own base
 * address, http://localhost:<port>, and is replaced when serving, so the port stays a setting.
 * Fields an item leaves out are sent as "". /getChaine answers every item, as the app asks for
 * all of them (categorieId 9999). Images under /img/<name>.png are generated as solid-colour PNGs.
 *
 * The subscription side always refuses: /auth answers rep 3, /addUser and /adduserReactivation
 * answer mac 2, /adduserDemo gives no demo code, and every stream under /stream/ answers 403.
 *
 * Every request is printed to stdout as one line: method, path and query.
 *
 * Run: java iptvserver.IptvServer [port (default 8089)] [data folder (default stubs/iptvserver/data)]
 */
package iptvserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class IptvServer implements HttpHandler {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA_DIR = "stubs/iptvserver/data";
    /** Stands for http://localhost:<port> in the data files. */
    public static final String PLACEHOLDER = "{server}";

    static final String[] VERSION_FIELDS = {"version", "mode", "url"};
    static final String[] CATEGORY_FIELDS = {"nom", "category_app", "category_type", "icon_app"};
    static final String[] ITEM_FIELDS = {"nom", "url", "categorieId", "categorieMovieId",
            "categorieMovie", "coverMovie", "movie_image", "genre", "plot", "cast", "rating",
            "director", "releasedate", "duration_secs", "duration"};
    static final int IMAGE_SIZE = 128;

    // Answers of the licence endpoints: there is no subscription to grant, so they never accept.
    static final String AUTH_REFUSED = "[{\"rep\":\"3\",\"date\":\"\",\"code\":\"\",\"password\":\"\"}]";
    static final String CODE_REFUSED = "[{\"mac\":\"2\"}]";
    static final String STREAM_REFUSED = "subscription not active";

    /** Every request received, as printed, in order. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String version;
    private final String categories;
    private final String bouquet;
    private final String items;

    private IptvServer(File dataDir, String base) throws IOException {
        JsonArray answer = new JsonArray();
        answer.add(copy(read(dataDir, "version.json").getAsJsonObject(), VERSION_FIELDS, base, new JsonObject()));
        version = answer.toString();
        categories = list("categorie_chaine", read(dataDir, "categories.json"), CATEGORY_FIELDS, base);
        items = list("chaine", read(dataDir, "items.json"), ITEM_FIELDS, base);
        bouquet = read(dataDir, "bouquet.json").toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File dataDir = new File(args.length > 1 ? args[1] : DEFAULT_DATA_DIR);
        HttpServer server = start(port, dataDir);
        System.out.println("IPTV stand-in server on http://localhost:" + server.getAddress().getPort()
                + " (data " + dataDir.getPath() + ")");
    }

    /**
     * Reads the data folder and starts the server on localhost (loopback only). Port 0 picks a
     * free port: read it back from getAddress().getPort(). The caller stops it with stop(0).
     */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        try {
            server.createContext("/", new IptvServer(dataDir, "http://localhost:" + server.getAddress().getPort()));
        } catch (IOException | RuntimeException e) {
            server.stop(0);
            throw e;
        }
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String query = ex.getRequestURI().getRawQuery();
            String request = ex.getRequestMethod() + " " + path + (query == null ? "" : "?" + query);
            System.out.println(request);
            REQUESTS.add(request);

            if (path.equals("/getVersion")) {
                send(ex, 200, "application/json", version);
            } else if (path.equals("/getCategorie")) {
                send(ex, 200, "application/json", categories);
            } else if (path.equals("/getChaine")) {
                send(ex, 200, "application/json", items);
            } else if (path.equals("/getBouquets")) {
                send(ex, 200, "application/json", bouquet);
            } else if (path.equals("/sendEmail")) {
                send(ex, 200, "text/plain", "ok");
            } else if (path.equals("/auth")) {
                send(ex, 200, "application/json", AUTH_REFUSED);
            } else if (path.equals("/addUser") || path.equals("/adduserReactivation")) {
                send(ex, 200, "application/json", CODE_REFUSED);
            } else if (path.equals("/adduserDemo")) {
                send(ex, 200, "text/plain", "");
            } else if (path.equals("/stream") || path.startsWith("/stream/")) {
                send(ex, 403, "text/plain", STREAM_REFUSED);
            } else if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, 200, "image/png", png(IMAGE_SIZE, IMAGE_SIZE, colour(path.hashCode() & 0xffff)));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type + "; charset=utf-8", body.getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean noBody = body.length == 0 || ex.getRequestMethod().equalsIgnoreCase("HEAD");
        ex.sendResponseHeaders(status, noBody ? -1 : body.length);
        if (!noBody) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    // ---- data files ----

    private static JsonElement read(File dir, String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), UTF8));
    }

    /** {"<key>":[…]}: each element's id as given, then its fields as strings. */
    private static String list(String key, JsonElement elements, String[] fields, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : elements.getAsJsonArray()) {
            JsonObject to = new JsonObject();
            to.add("id", e.getAsJsonObject().get("id"));
            out.add(copy(e.getAsJsonObject(), fields, base, to));
        }
        JsonObject answer = new JsonObject();
        answer.add(key, out);
        return answer.toString();
    }

    /** Adds the fields as strings, "{server}" replaced by the base address; missing fields are "". */
    private static JsonObject copy(JsonObject from, String[] fields, String base, JsonObject to) {
        for (String f : fields) {
            JsonElement v = from.get(f);
            to.addProperty(f, v == null || v.isJsonNull() ? "" : v.getAsString().replace(PLACEHOLDER, base));
        }
        return to;
    }

    // ---- placeholder images ----

    /** Distinct colour for the i-th image: hue stepped by the golden ratio, fixed saturation. */
    static int colour(int i) {
        double h = (i * 0.618033988749895) % 1.0 * 6;
        double s = 0.6;
        double v = 0.85;
        int k = (int) h;
        double f = h - k;
        double p = v * (1 - s);
        double q = v * (1 - s * f);
        double t = v * (1 - s * (1 - f));
        double[][] rgb = {{v, t, p}, {q, v, p}, {p, v, t}, {p, q, v}, {t, p, v}, {v, p, q}};
        double[] c = rgb[k % 6];
        return ((int) Math.round(c[0] * 255) << 16) | ((int) Math.round(c[1] * 255) << 8)
                | (int) Math.round(c[2] * 255);
    }

    /** An 8-bit RGB PNG of one solid colour: signature, IHDR, one IDAT, IEND. */
    static byte[] png(int width, int height, int rgb) {
        try {
            byte[] row = new byte[1 + width * 3]; // first byte: filter type 0 (none)
            for (int x = 0; x < width; x++) {
                row[1 + x * 3] = (byte) (rgb >> 16);
                row[2 + x * 3] = (byte) (rgb >> 8);
                row[3 + x * 3] = (byte) rgb;
            }
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(pixels);
            for (int y = 0; y < height; y++) {
                z.write(row);
            }
            z.close();

            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[] {8, 2, 0, 0, 0}); // bit depth 8, colour type RGB, deflate, no filter, no interlace

            ByteArrayOutputStream file = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(file);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return file.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e); // in-memory streams do not fail
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(UTF8);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
