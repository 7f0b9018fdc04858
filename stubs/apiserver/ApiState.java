// Stand-in for the app's API server: its in-memory state and the work of every endpoint that
// unnamed.ApiService and kit.count.CountApi name (answers in BaseModel's shape).
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

class ApiState {
    /** ReleaseActivity 只在收到这句话时弹出昵称框 */
    static final String NEED_NICKNAME = "请填写用户昵称";
    static final String TOKEN_HEADER = "sr-app-user-token";
    static final String VERSION_HEADER = "sr-app-version";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXY3456789";

    static class ApiError extends RuntimeException {
        final int code;
        /** HTTP 状态：多数错误按 200 回答（界面自己看 code）；要 App 走 onFail 的拒绝用 4xx */
        final int status;

        ApiError(int code, String message) {
            this(code, message, 200);
        }

        ApiError(int code, String message, int status) {
            super(message);
            this.code = code;
            this.status = status;
        }
    }

    static class User {
        int userId;
        String loginName;
        String nickName;
        String headImage;
        final Set<Integer> screened = new LinkedHashSet<>();
        final Set<Integer> defriended = new LinkedHashSet<>();
    }

    static class Post {
        int id;
        int userId;
        String content;
        List<String> images = new ArrayList<>();
        Set<Integer> likes = new LinkedHashSet<>();
        int shareCount;
        long createTime;
    }

    private final ApiServer server;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private boolean examine;
    private final JsonObject update;
    private final JsonArray pageConfigs;
    private final JsonObject templates;
    final Map<String, String> pages = new HashMap<>();
    private final List<Object> messages;
    final List<Object> collections;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Post> posts = new ArrayList<>();
    private final Map<String, String> imageCodes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> reports = new ArrayList<>();
    final List<Map<String, Object>> pagePoints = new ArrayList<>();
    final List<Map<String, Object>> actionPoints = new ArrayList<>();
    private int nextUserId = 1000;
    private int nextPostId = 1;
    private int nextUploadId = 1;

    ApiState(ApiServer server, String seedText) throws IOException {
        this.server = server;
        JsonObject seed = new JsonParser().parse(seedText).getAsJsonObject();
        examine = seed.get("examine").getAsBoolean();
        update = seed.getAsJsonObject("update");
        String apkPath = "/files/shurong-" + update.get("version").getAsInt() + ".apk";
        update.addProperty("appUrl", server.baseUrl() + apkPath.substring(1));
        server.publishApk(apkPath, update.get("version").getAsInt(), update.get("versionName").getAsString());
        pageConfigs = seed.getAsJsonArray("pageConfigs");
        templates = seed.getAsJsonObject("templates");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("pages").entrySet()) {
            pages.put(e.getKey(), e.getValue().getAsString());
        }
        messages = new ArrayList<Object>();
        for (JsonElement e : seed.getAsJsonArray("messages")) {
            messages.add(e);
        }
        collections = new ArrayList<Object>();
        for (JsonElement e : seed.getAsJsonArray("collections")) {
            collections.add(e);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            users.put(u.userId, u);
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = o.get("id").getAsInt();
            p.userId = o.get("user_id").getAsInt();
            p.content = o.get("contribution_context").getAsString();
            p.images = gson.fromJson(o.get("image"), new TypeToken<List<String>>() { }.getType());
            p.likes = gson.fromJson(o.get("likes"), new TypeToken<LinkedHashSet<Integer>>() { }.getType());
            p.shareCount = o.get("share_count").getAsInt();
            p.createTime = o.get("createTime").getAsLong();
            posts.add(p);
            nextPostId = Math.max(nextPostId, p.id + 1);
        }
    }

    static Map<String, Object> answer(boolean success, int code, String message, Object data) {
        return ApiServer.map("success", success, "code", code, "message", message, "data", data);
    }

    private static Map<String, Object> ok(String message, Object data) {
        return answer(true, 200, message, data);
    }

    /** 处理一个 POST；路径不认识时返回 null */
    synchronized Map<String, Object> handle(String path, JsonObject body, Headers headers, List<ApiServer.Part> parts) throws IOException {
        User me = users.get(tokens.get(headers.getFirst(TOKEN_HEADER)));
        switch (path) {
            case "/srApp/apis/validateImage":
                return validateImage(mobile(body));
            case "/srApp/apis/checkImage":
                return checkImage(mobile(body), str(body, "imageCode"));
            case "/srApp/apis/sms":
                sendSms(mobile(body));
                return ok("验证码已发送", null);
            case "/srApp/apis/login":
                return login(mobile(body), str(body, "smsCode"));
            case "/srApp/apis/logout":
                tokens.remove(headers.getFirst(TOKEN_HEADER));
                return ok("已退出登录", null);
            case "/srApp/apis/examine":
                return ok("成功", ApiServer.map("is_examine", examine));
            case "/srApp/apis/upgrade":
                return upgrade(headers.getFirst(VERSION_HEADER));
            case "/srApp/apis/suggestion":
                return suggestion(me, body);
            case "/apis/pageTemlate":
                return pageTemplate(str(body, "templateId"));
            case "/srApp/apis/applyPage/configInfo":
                return ok("成功", ApiServer.map("pageConfigs", pageConfigs));
            case "/srApp/apis/message/record":
                need(me);
                return ok("成功", page(messages, body, "messages"));
            case "/srApp/apis/collection/list":
                need(me);
                return ok("成功", page(collections, body, "collections"));
            case "/srApp/apis/update/nickName":
                return updateNickName(need(me), str(body, "nick_name"));
            case "/srApp/apis/upload/headImage":
                return updateHeadImage(need(me), str(body, "head_image"));
            case "/srApp/images/uploadFile":
                return uploadFile(parts);
            case "/srApp/apis/push/contribution":
                return pushContribution(need(me), str(body, "content"), str(body, "image_url"));
            case "/srApp/apis/push/contribution/all":
                return ok("成功", page(visiblePosts(me), body, "pushContribution"));
            case "/srApp/apis/push/contribution/single":
                return ok("成功", postJson(post(str(body, "pushContributionId")), me));
            case "/srApp/apis/push/contribution/up":
                return thumbsUp(need(me), post(str(body, "pushContributionId")));
            case "/srApp/apis/push/contribution/delete":
                return deletePost(need(me), post(str(body, "pushContributionId")));
            case "/srApp/apis/screening":
                need(me).screened.add(post(str(body, "screeningContributionId")).id);
                return ok("已屏蔽该内容", null);
            case "/srApp/apis/defriend":
                return defriend(need(me), str(body, "defriendUserId"));
            case "/srApp/apis/accusation":
                return accusation(need(me), body);
            case "/srPagePoint/add":
                pagePoints.add(record(body, "appInfo"));
                return ok("成功", null);
            case "/point/add":
                actionPoints.add(record(body, "pointInfo"));
                return ok("成功", null);
            default:
                return null;
        }
    }

    // ---------- 登录 ----------

    private Map<String, Object> validateImage(String mobile) throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        // The image code is likewise printed to standard output and can be read back through
        // imageCodeFor, so tests can pass the image check without reading the picture.
        imageCodes.put(mobile, code.toString());
        System.out.println("[apiserver] image code for " + mobile + ": " + code);
        return ok("成功", ApiServer.map("imageCode", Base64.getEncoder().encodeToString(ApiServer.png(drawCode(code.toString())))));
    }

    private BufferedImage drawCode(String code) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            double angle = (random.nextDouble() - 0.5) * 0.6;
            int x = 10 + i * 26;
            g.rotate(angle, x + 10, 22);
            g.drawString(String.valueOf(code.charAt(i)), x, 32);
            g.rotate(-angle, x + 10, 22);
        }
        g.dispose();
        return img;
    }

    private Map<String, Object> checkImage(String mobile, String imageCode) {
        String expected = imageCodes.get(mobile);
        if (expected == null) {
            throw new ApiError(400, "请先获取图形验证码");
        }
        if (imageCode == null || !expected.equalsIgnoreCase(imageCode.trim())) {
            throw new ApiError(400, "图形验证码错误");
        }
        imageCodes.remove(mobile);
        sendSms(mobile);
        return ok("验证码已发送", null);
    }

    /**
     * No text message goes out in this stub: the six-digit code is only kept per mobile, replacing
     * any earlier one, and printed to standard output, where tests can also read it back through
     * smsCodeFor.
     */
    private void sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[apiserver] SMS code for " + mobile + ": " + code);
    }

    private Map<String, Object> login(String mobile, String smsCode) {
        String expected = smsCodes.get(mobile);
        if (expected == null || smsCode == null || !expected.equals(smsCode.trim())) {
            throw new ApiError(400, "短信验证码错误");
        }
        smsCodes.remove(mobile);
        User user = byPhone(mobile);
        String isLogin = "dl";
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.loginName = mobile;
            users.put(user.userId, user);
            isLogin = "zc";
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.userId);
        Map<String, Object> data = userJson(user);
        data.put("token", token);
        data.put("isLogin", isLogin);
        return ok("登录成功", data);
    }

    private String mobile(JsonObject body) {
        String mobile = str(body, "mobile");
        if (mobile == null || !mobile.trim().matches("1\\d{10}")) {
            throw new ApiError(400, "请输入正确的手机号");
        }
        return mobile.trim();
    }

    private User byPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.loginName)) {
                return u;
            }
        }
        return null;
    }

    private static User need(User me) {
        if (me == null) {
            throw new ApiError(403, "登录已失效，请重新登录");
        }
        return me;
    }

    private Map<String, Object> userJson(User u) {
        return ApiServer.map("userId", u.userId, "loginName", u.loginName, "nickName", u.nickName, "headImage", u.headImage);
    }

    // ---------- 配置、版本、反馈 ----------

    private Map<String, Object> upgrade(String clientVersion) {
        // 没带版本号时按 0 处理
        int client = intOf(clientVersion, 0);
        boolean newer = update.get("version").getAsInt() > client;
        return ok(newer ? "发现新版本" : "已是最新版本", update);
    }

    private Map<String, Object> pageTemplate(String templateId) {
        JsonElement template = templateId == null ? null : templates.get(templateId.trim());
        if (template == null) {
            throw new ApiError(400, "页面模板不存在");
        }
        return ok("成功", template);
    }

    private Map<String, Object> suggestion(User me, JsonObject body) {
        String content = str(body, "content");
        if (content == null || content.trim().isEmpty()) {
            throw new ApiError(400, "请填写反馈内容");
        }
        feedback.add(ApiServer.map("userId", me == null ? 0 : me.userId, "content", content,
                "images", split(str(body, "image_url")), "time", System.currentTimeMillis()));
        return ok("感谢您的反馈", null);
    }

    // ---------- 用户资料与上传 ----------

    private Map<String, Object> updateNickName(User me, String nickName) {
        if (nickName == null || nickName.trim().isEmpty()) {
            throw new ApiError(400, "昵称不能为空");
        }
        me.nickName = nickName.trim();
        return ok("昵称修改成功", null);
    }

    private Map<String, Object> updateHeadImage(User me, String headImage) {
        if (headImage == null || headImage.trim().isEmpty()) {
            throw new ApiError(400, "请先上传头像");
        }
        me.headImage = split(headImage).get(0);
        return ok("头像修改成功", null);
    }

    private Map<String, Object> uploadFile(List<ApiServer.Part> parts) throws IOException {
        List<Object> urls = new ArrayList<>();
        for (ApiServer.Part part : parts) {
            if (part.filename == null || part.data.length == 0) {
                continue;
            }
            String name = part.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "/files/upload/" + (nextUploadId++) + "-" + name;
            server.files.put(path, part.data);
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(part.data));
            urls.add(ApiServer.map("image_url", server.baseUrl() + path.substring(1), "file_md5", md5(part.data),
                    "wid_hei", img == null ? "" : img.getWidth() + "*" + img.getHeight()));
        }
        if (urls.isEmpty()) {
            throw new ApiError(400, "没有收到文件");
        }
        return ok("上传成功", ApiServer.map("img_urls", urls));
    }

    private static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------- 圈子 ----------

    private Map<String, Object> pushContribution(User me, String content, String imageUrl) {
        if (me.nickName == null || me.nickName.trim().isEmpty()) {
            // 以 HTTP 400 回答：ReleasePresenter 在 onFail 里按这句话弹出昵称框
            throw new ApiError(400, NEED_NICKNAME, 400);
        }
        List<String> images = split(imageUrl);
        if ((content == null || content.trim().isEmpty()) && images.isEmpty()) {
            throw new ApiError(400, "请填写发布内容");
        }
        Post p = new Post();
        p.id = nextPostId++;
        p.userId = me.userId;
        p.content = content == null ? "" : content;
        p.images = images;
        p.createTime = System.currentTimeMillis();
        posts.add(p);
        return ok("发布成功", ApiServer.map("id", p.id));
    }

    private List<Map<String, Object>> visiblePosts(User me) {
        List<Post> sorted = new ArrayList<>(posts);
        Collections.sort(sorted, new Comparator<Post>() {
            @Override
            public int compare(Post a, Post b) {
                return a.createTime != b.createTime ? Long.compare(b.createTime, a.createTime) : b.id - a.id;
            }
        });
        List<Map<String, Object>> list = new ArrayList<>();
        for (Post p : sorted) {
            if (me == null || (!me.screened.contains(p.id) && !me.defriended.contains(p.userId))) {
                list.add(postJson(p, me));
            }
        }
        return list;
    }

    private Post post(String id) {
        for (Post p : posts) {
            if (String.valueOf(p.id).equals(id == null ? null : id.trim())) {
                return p;
            }
        }
        throw new ApiError(400, "该内容不存在或已删除");
    }

    private Map<String, Object> postJson(Post p, User viewer) {
        User author = users.get(p.userId);
        return ApiServer.map("id", p.id, "user_id", p.userId,
                "user_name", author == null ? "" : author.nickName,
                "head_image", author == null ? null : author.headImage,
                "contribution_context", p.content, "image", new ArrayList<>(p.images),
                "is_thumbs", viewer != null && p.likes.contains(viewer.userId) ? 1 : 0,
                "thumbs_count", p.likes.size(), "share_count", p.shareCount,
                "createTime", String.valueOf(p.createTime));
    }

    private Map<String, Object> thumbsUp(User me, Post p) {
        boolean liked = p.likes.contains(me.userId);
        if (liked) {
            p.likes.remove(me.userId);
        } else {
            p.likes.add(me.userId);
        }
        return ok(liked ? "已取消点赞" : "点赞成功",
                ApiServer.map("is_thumbs", liked ? 0 : 1, "thumbs_count", p.likes.size()));
    }

    private Map<String, Object> deletePost(User me, Post p) {
        if (p.userId != me.userId) {
            throw new ApiError(400, "只能删除自己发布的内容");
        }
        posts.remove(p);
        return ok("删除成功", null);
    }

    private Map<String, Object> defriend(User me, String userId) {
        int id = intOf(userId, -1);
        if (!users.containsKey(id)) {
            throw new ApiError(400, "用户不存在");
        }
        me.defriended.add(id);
        return ok("已屏蔽该用户", null);
    }

    private Map<String, Object> accusation(User me, JsonObject body) {
        Post p = post(str(body, "pushContributionId"));
        reports.add(ApiServer.map("reporterId", me.userId, "pushContributionId", p.id,
                "userId", str(body, "userId"), "content", str(body, "content"), "time", System.currentTimeMillis()));
        return ok("举报成功，我们会尽快处理", null);
    }

    // ---------- 统计 ----------

    /** 统计记录：外层字段原样保存，infoKey 里 URL 编码的 JSON 解开后保存 */
    private Map<String, Object> record(JsonObject body, String infoKey) throws UnsupportedEncodingException {
        Map<String, Object> rec = gson.fromJson(body, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
        String info = str(body, infoKey);
        if (info != null) {
            try {
                rec.put(infoKey, gson.fromJson(URLDecoder.decode(info, "UTF-8"), new TypeToken<LinkedHashMap<String, Object>>() { }.getType()));
            } catch (RuntimeException e) {
                throw new ApiError(400, "统计参数格式错误");
            }
        }
        rec.put("receivedAt", System.currentTimeMillis());
        return rec;
    }

    // ---------- 工具 ----------

    private static Map<String, Object> page(List<?> all, JsonObject body, String listKey) {
        int size = intOf(str(body, "pageSize"), 10);
        size = size <= 0 ? 10 : size;
        int num = Math.max(1, intOf(str(body, "pageNum"), 1));
        int from = Math.min(all.size(), (num - 1) * size);
        return ApiServer.map("paging", ApiServer.map("totalPageNumber", (all.size() + size - 1) / size),
                listKey, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    private static int intOf(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    private static String str(JsonObject body, String key) {
        JsonElement e = body.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** "a|b|c" -> [a, b, c]（客户端把多张图片地址用 | 连起来） */
    private static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        if (joined != null) {
            for (String s : joined.split("\\|")) {
                if (!s.trim().isEmpty()) {
                    list.add(s.trim());
                }
            }
        }
        return list;
    }

    // ---------- 测试用 ----------

    synchronized String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    synchronized String imageCodeFor(String phone) {
        return imageCodes.get(phone);
    }

    synchronized void setExamine(boolean examine) {
        this.examine = examine;
    }

    synchronized List<Map<String, Object>> copy(List<Map<String, Object>> list) {
        return new ArrayList<>(list);
    }

    synchronized List<Map<String, Object>> postList() {
        return visiblePosts(null);
    }

    synchronized Map<String, Object> userInfo(String phone) {
        User u = byPhone(phone);
        return u == null ? null : userJson(u);
    }
}
