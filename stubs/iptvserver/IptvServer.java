/*
 * Stands in for the IPTV service's server: a licence server that also serves the catalogue
 * (categories, channels, films, series episodes, bouquet order), placeholder images and streams.
 *
 * The catalogue is read at start from JSON data files (version.json, categories.json,
 * items.json, bouquet.json). In their text, "{server}" stands for this server's own base
 * address, http://localhost:<port>, and is replaced when serving, so the port stays a setting.
 * Fields an item leaves out are sent as "". /getChaine answers every item, as the app asks for
 * all of them (categorieId 9999). Every image, any path ending in <name>.png, is a placeholder
 * drawn for that name: a solid colour taken from the name, with the name as its word.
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

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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

import javax.imageio.ImageIO;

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
    // Placeholder images: the 4:5 shape of the film covers, which the app crops least.
    static final int IMAGE_WIDTH = 200;
    static final int IMAGE_HEIGHT = 250;

    // Answers of the licence endpoints: there is no subscription to grant, so they never accept.
    static final String AUTH_REFUSED = "[{\"rep\":\"3\",\"date\":\"\",\"code\":\"\",\"password\":\"\"}]";
    static final String CODE_REFUSED = "[{\"mac\":\"2\"}]";
    static final String STREAM_REFUSED = "subscription not active";

    /** Every request received, as printed, in order. */
    public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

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
            } else if (path.endsWith(".png")) {
                String name = ex.getRequestURI().getPath();
                send(ex, 200, "image/png", placeholder(name.substring(name.lastIndexOf('/') + 1, name.length() - 4)));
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

    /**
     * Adds the fields as strings, "{server}" replaced by the base address; missing fields are "".
     * Cast and plot go out as the service sends them: their UTF-8 bytes, one byte a character.
     */
    private static JsonObject copy(JsonObject from, String[] fields, String base, JsonObject to) {
        for (String f : fields) {
            JsonElement v = from.get(f);
            String text = v == null || v.isJsonNull() ? "" : v.getAsString().replace(PLACEHOLDER, base);
            to.addProperty(f, f.equals("cast") || f.equals("plot") ? new String(text.getBytes(UTF8), LATIN1) : text);
        }
        return to;
    }

    // ---- placeholder images ----

    /**
     * A PNG placeholder for an image name: one solid rectangle in a colour taken from the name,
     * with the name on it in white, a word a line, as large as fits.
     */
    static byte[] placeholder(String name) throws IOException {
        BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The name's hash, spread over the bits, with each channel kept dark under the white word.
        g.setColor(new Color((name.hashCode() * 0x9E3779B9) >>> 8 & 0x7f7f7f));
        g.fillRect(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        String[] lines = name.split(" ");
        FontMetrics m;
        int size = 72;
        int widest;
        do {
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size--));
            m = g.getFontMetrics();
            widest = 0;
            for (String line : lines) {
                widest = Math.max(widest, m.stringWidth(line));
            }
        } while (size > 8 && (widest > IMAGE_WIDTH * 9 / 10 || m.getHeight() * lines.length > IMAGE_HEIGHT * 9 / 10));
        int y = (IMAGE_HEIGHT - m.getHeight() * lines.length) / 2 + m.getAscent();
        for (String line : lines) {
            g.drawString(line, (IMAGE_WIDTH - m.stringWidth(line)) / 2, y);
            y += m.getHeight();
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
