/*
 * STAND-IN: a plain local replacement for the remote ad server, for the tests and the example.
 * It is not the real service: it serves the ads of an inventory file and records what it gets.
 *
 *   POST /mzsdk/query    Mzsdk.AdRequest -> Mzsdk.AdResponse with every inventory ad, and an
 *                        error code when the requested mzid has none
 *   GET  /mzsdk/init     the settings JSON {"timeout": ms, "maxRetries": n}
 *   POST /mzsdk/report   a download report: logged and counted
 *   GET  /notice/...     a win or click notice: logged and counted
 *   GET  /image/RRGGBB/WxH.png   a solid PNG of that colour and size
 *
 * The inventory is a Mzsdk.AdResponse in protobuf text format; ${server} in it stands for this
 * server's base URL, and each ad's expiration_time is a lifetime in seconds from the query.
 */
package adserver;

import com.google.protobuf.TextFormat;
import com.meizu.advertise.plugin.api.Mzsdk;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubAdServer {
    /** The error code of an answer that holds no ad for the requested mzid. */
    public static final long NO_AD = 404;
    private static final Pattern IMAGE = Pattern.compile("/image/([0-9a-fA-F]{6})/(\\d+)x(\\d+)\\.png");

    public final List<Mzsdk.AdRequest> queries = new CopyOnWriteArrayList<>();
    public final List<String> notices = new CopyOnWriteArrayList<>();
    public final List<String> reports = new CopyOnWriteArrayList<>();

    private final HttpServer server;
    private final String url;
    private final Mzsdk.AdResponse inventory;
    private final long timeout;
    private final int maxRetries;

    /**
     * Starts a server on 127.0.0.1 that serves the ads of adsFile and hands out these settings.
     * Port 0 takes a free one.
     */
    public StubAdServer(String adsFile, int port, long timeout, int maxRetries) throws IOException {
        this.timeout = timeout;
        this.maxRetries = maxRetries;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(adsFile)), StandardCharsets.UTF_8);
        Mzsdk.AdResponse.Builder builder = Mzsdk.AdResponse.newBuilder();
        TextFormat.merge(text.replace("${server}", url), builder);
        inventory = builder.build();
        server.createContext("/", this::handle);
        server.start();
        log("serving " + inventory.getAdsCount() + " ads of " + adsFile);
    }

    public String getUrl() {
        return url;
    }

    public Mzsdk.AdResponse getInventory() {
        return inventory;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = exchange.getRequestBody().readAllBytes();
        Matcher image = IMAGE.matcher(path);
        if (path.equals("/mzsdk/query")) {
            reply(exchange, "application/x-protobuf", query(Mzsdk.AdRequest.parseFrom(body)).toByteArray());
        } else if (path.equals("/mzsdk/init")) {
            String settings = "{\"timeout\": " + timeout + ", \"maxRetries\": " + maxRetries + "}";
            reply(exchange, "application/json", settings.getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/mzsdk/report")) {
            reports.add(new String(body, StandardCharsets.UTF_8));
            log("download report: " + reports.get(reports.size() - 1));
            reply(exchange, "text/plain", new byte[0]);
        } else if (path.startsWith("/notice/")) {
            notices.add(path);
            log("notice: " + path);
            reply(exchange, "text/plain", new byte[0]);
        } else if (image.matches()) {
            reply(exchange, "image/png", png(Integer.parseInt(image.group(1), 16),
                    Integer.parseInt(image.group(2)), Integer.parseInt(image.group(3))));
        } else {
            reply(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private Mzsdk.AdResponse query(Mzsdk.AdRequest request) {
        queries.add(request);
        String mzid = request.getDeviceInfo().getUdid().getMzid();
        log("query mzid=" + mzid + "\n  app: " + TextFormat.shortDebugString(request.getAppInfo())
                + "\n  device: " + TextFormat.shortDebugString(request.getDeviceInfo())
                + "\n  network: " + TextFormat.shortDebugString(request.getNetworkInfo())
                + "\n  gps: " + TextFormat.shortDebugString(request.getGpsInfo()));
        Mzsdk.AdResponse.Builder response = Mzsdk.AdResponse.newBuilder().setRequestId(request.getRequestId());
        long now = System.currentTimeMillis() / 1000;
        boolean found = false;
        for (Mzsdk.Ad ad : inventory.getAdsList()) {
            response.addAds(ad.toBuilder().setExpirationTime((int) (now + ad.getExpirationTime())));
            found |= ad.getMzid().equals(mzid);
        }
        if (!mzid.isEmpty() && !found)
            response.setErrorCode(NO_AD);
        return response.build();
    }

    private static byte[] png(int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        reply(exchange, 200, type, body);
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void log(String msg) {
        System.out.println("[ad server] " + msg);
    }
}
