// Stand-in for the theme server api.themes.example, reached through http.proxyHost/http.proxyPort.
// Run alone: java -cp target/test-classes themes.ThemeServer PORT [VERSION]
package themes;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.StringJoiner;
import javax.imageio.ImageIO;

public class ThemeServer {
    static final String[][] THEMES = {{"1320101", "春"}, {"1320105", "夏"}, {"1320109", "秋"}, {"1320113", "冬"}};
    static final String HOST = "http://api.themes.example";
    public static final String APK_NAME = "screenMode";
    public static final int APK_SIZE = 100_000;

    final HttpServer server;
    public String version;

    public ThemeServer(int port, String version) throws IOException {
        this.version = version;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // a theme list, or with an id only that theme's lock material
    static String themes(String name, String id) {
        StringJoiner list = new StringJoiner(",", "{\"" + name + "\":[", "]}");
        for (String[] t : THEMES) {
            String image = HOST + "/img/" + t[0] + ".png";
            if (id == null) {
                list.add("{\"tagname\":\"" + t[1] + "\",\"tagid\":\"" + t[0] + "\",\"imgurl\":\"" + image + "\"}");
            } else if (id.equals("id=" + t[0])) {
                list.add("{\"text\":\"" + t[1] + "\",\"image\":\"" + image + "\",\"link\":\"" + HOST + "/theme/" + t[0] + "\"}");
            }
        }
        return list.toString();
    }

    byte[] answer(String path, String query) throws IOException {
        switch (path) {
            case "/lockApi/Croscreenapi.php":
                return themes("admaterial", null).getBytes(UTF_8);
            case "/locktheme.php":
                return themes("material", null).getBytes(UTF_8);
            case "/getlock.php":
                return themes("material", String.valueOf(query)).getBytes(UTF_8);
            case "/lockApi/getcolor.php":
                return "{\"color\":[\"#FF3366\",\"#33AAFF\",\"#FFFFFF\"]}".getBytes(UTF_8);
            case "/lockApi/getversion.php":
                return ("{\"version\":\"" + version + "\",\"apkname\":\"" + APK_NAME + "\"}").getBytes(UTF_8);
            case "/apk/" + APK_NAME + ".apk":
                return new byte[APK_SIZE];
        }
        if (!path.startsWith("/img/")) {
            return null;
        }
        // a solid colour per theme id
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(path.hashCode() % 12 / 12f, 0.7f, 0.9f));
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] body = answer(exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery());
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new ThemeServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "2");
    }
}
