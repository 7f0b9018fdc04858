// Stand-in for the app's API server (and its statistics server): a small HTTP server on loopback,
// JDK com.sun.net.httpserver, state in memory (ApiState), seed content from /apiserver/seed.json.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ApiServer {
    public static final int DEFAULT_PORT = 18080;
    private static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PIC = Pattern.compile("/pic/(\\d{1,4})x(\\d{1,4})/([\\w.-]+)\\.png");

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String baseUrl;
    private final ApiState state;
    /** GET 可取的文件：上传的文件、升级包（路径 -> 内容） */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new ApiState(this, loadSeed());
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "apiserver");
                t.setDaemon(true);
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (Throwable e) {
                    e.printStackTrace();
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        http.start();
    }

    /** 在 127.0.0.1 上启动；port 为 0 时取任一空闲端口 */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("[apiserver] listening on " + server.baseUrl());
        System.out.println("[apiserver] point the app at it with -Dshurong.server=" + server.baseUrl());
    }

    // ---------- 测试用 ----------

    /** 该手机号当前的短信验证码（没有则 null） */
    public String smsCodeFor(String phone) {
        return state.smsCodeFor(phone);
    }

    /** 该手机号当前的图形验证码（没有则 null） */
    public String imageCodeFor(String phone) {
        return state.imageCodeFor(phone);
    }

    public void setExamine(boolean examine) {
        state.setExamine(examine);
    }

    /** 意见反馈记录 */
    public List<Map<String, Object>> feedback() {
        return state.copy(state.feedback);
    }

    /** 收藏列表（本身，可改） */
    public List<Object> collections() {
        return state.collections;
    }

    /** 举报记录 */
    public List<Map<String, Object>> reports() {
        return state.copy(state.reports);
    }

    /** /srPagePoint/add 收到的页面进出记录（appInfo 已解码） */
    public List<Map<String, Object>> pagePoints() {
        return state.copy(state.pagePoints);
    }

    /** /point/add 收到的动作点记录（pointInfo 已解码） */
    public List<Map<String, Object>> actionPoints() {
        return state.copy(state.actionPoints);
    }

    /** 全部帖子，最新在前，字段同 push/contribution/single 的应答（不带 is_thumbs 的查看人） */
    public List<Map<String, Object>> posts() {
        return state.postList();
    }

    /** 手机号对应的用户（userId, loginName, nickName, headImage），没有则 null */
    public Map<String, Object> user(String phone) {
        return state.userInfo(phone);
    }

    // ---------- HTTP ----------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        System.out.println("[apiserver] " + method + " " + path);
        if ("GET".equals(method) || "HEAD".equals(method)) {
            serveGet(ex, path);
            return;
        }
        if (!"POST".equals(method)) {
            send(ex, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] raw = readAll(ex.getRequestBody());
        String contentType = ex.getRequestHeaders().getFirst("Content-Type");
        List<Part> parts = new ArrayList<>();
        JsonObject body = new JsonObject();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/")) {
            parts = multipart(raw, contentType);
        } else {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    body = new JsonParser().parse(text).getAsJsonObject();
                } catch (RuntimeException e) {
                    sendJson(ex, 200, ApiState.answer(false, 400, "请求格式错误", null));
                    return;
                }
            }
        }
        Map<String, Object> answer;
        int status = 200;
        try {
            answer = state.handle(path, body, ex.getRequestHeaders(), parts);
        } catch (ApiState.ApiError e) {
            answer = ApiState.answer(false, e.code, e.getMessage(), null);
            status = e.status;
        }
        if (answer == null) {
            send(ex, 404, "text/plain", ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        sendJson(ex, status, answer);
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        byte[] data = files.get(path);
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive" : URLConnection.guessContentTypeFromName(path);
        if (data == null && state.pages.containsKey(path)) {
            data = state.pages.get(path).getBytes(StandardCharsets.UTF_8);
            type = "text/html;charset=UTF-8";
        }
        Matcher m = PIC.matcher(path);
        if (data == null && m.matches()) {
            data = picture(path, Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), m.group(3));
            type = "image/png";
        }
        if (data == null) {
            send(ex, 404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, type == null ? "application/octet-stream" : type, data);
    }

    private void sendJson(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", JSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : data.length);
        if (!head) {
            OutputStream out = ex.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private String loadSeed() throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/apiserver/seed.json");
        if (in == null) {
            throw new IOException("seed /apiserver/seed.json not on the class path");
        }
        String text = new String(readAll(in), StandardCharsets.UTF_8);
        in.close();
        return text.replace("${server}/", baseUrl);
    }

    // ---------- multipart/form-data ----------

    static class Part {
        String filename;
        byte[] data;
    }

    static List<Part> multipart(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) {
            return parts;
        }
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int pos = indexOf(data, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(data, blank, start);
            int next = headEnd < 0 ? -1 : indexOf(data, delim, headEnd + 4);
            if (next < 0) {
                break;
            }
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            part.filename = attribute(head, "filename");
            part.data = Arrays.copyOfRange(data, headEnd + 4, next);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static String attribute(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---------- 图片与升级包 ----------

    /** 种子内容用的示意图：按名字取色，写上名字；画好后存入 files，再取时由 serveGet 直接给出 */
    private byte[] picture(String path, int w, int h, String label) throws IOException {
        w = Math.max(8, Math.min(w, 1200));
        h = Math.max(8, Math.min(h, 1200));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((label.hashCode() & 0xffff) / 65535f, 0.45f, 0.9f));
        g.fillRect(0, 0, w, h);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(8, Math.min(h / 4, w / Math.max(4, label.length())))));
        int tw = g.getFontMetrics().stringWidth(label);
        g.drawString(label, Math.max(2, (w - tw) / 2), h / 2 + g.getFontMetrics().getAscent() / 3);
        g.dispose();
        byte[] png = png(img);
        files.put(path, png);
        return png;
    }

    static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** 升级包：一个很小的 zip（APK 的容器格式），注明版本 */
    void publishApk(String path, int version, String versionName) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("assets/version.txt"));
        zip.write(("shurong " + versionName + " (" + version + ") from the API stand-in\n").getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        files.put(path, out.toByteArray());
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
