// Stand-in for the app's API server: the work behind each /api/<name> request (accounts, tokens,
// favourites, watch logs, search, channels, detail, live TV, settings, feedback), kept in memory
// and built from the data file (api-data.json). One request runs at a time.
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

class ApiState {
    /** Code the app treats as "token bad or ended" (FFTVApplication.EC_LOGIN_CHECK_ERROR). */
    static final int BAD_TOKEN = 111;
    /** Dates of the live programme lists are in China time. */
    private static final ZoneOffset TV_ZONE = ZoneOffset.ofHours(8);

    /** One request: its form fields, the "token" and "authcode" headers and the caller's address. */
    static class Req {
        final Map<String, String> form;
        final String token;
        final String authcode;
        final String ip;

        Req(Map<String, String> form, String token, String authcode, String ip) {
            this.form = form;
            this.token = token;
            this.authcode = authcode;
            this.ip = ip;
        }

        String str(String key) {
            String v = form.get(key);
            return v == null ? "" : v.trim();
        }

        int num(String key, int def) throws ApiError {
            String v = str(key);
            if (v.isEmpty()) {
                return def;
            }
            try {
                return (int) Long.parseLong(v);
            } catch (NumberFormatException e) {
                throw new ApiError(1, "参数错误: " + key);
            }
        }
    }

    static class ApiError extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private interface Api {
        Object run(Req r) throws ApiError;
    }

    private static class User {
        int id;
        String nickname;
        String mobile;
        String email;
        String password;
        String avatar;
        String deviceId;
        String authcode;
        long vipEnd;
        /** video id -> time added; iteration order is oldest first. */
        final LinkedHashMap<Integer, Long> favourites = new LinkedHashMap<>();
        /** video id -> last watched chapter and position; oldest first. */
        final LinkedHashMap<Integer, Watch> watchlog = new LinkedHashMap<>();
    }

    private static class Watch {
        int chapterId;
        int time;
        long total;
    }

    private static final Gson GSON = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final int pageSize;
    private final Map<Integer, JsonObject> videos = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<JsonObject> feedbacks = new ArrayList<>();
    private final Map<String, Api> apis = new HashMap<>();

    ApiState(JsonObject data) {
        this.data = data;
        this.pageSize = data.get("page_size").getAsInt();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            videos.put(e.getAsJsonObject().get("video_id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("user_id").getAsInt();
            u.nickname = s(o, "nickname");
            u.mobile = s(o, "mobile");
            u.email = s(o, "email");
            u.password = s(o, "password");
            u.avatar = s(o, "avatar");
            users.add(u);
        }
        apis.put("detect", r -> "success");
        apis.put("passLogin", this::passLogin);
        apis.put("authcodeLogin", this::authcodeLogin);
        apis.put("udidLogin", this::udidLogin);
        apis.put("logout", this::logout);
        apis.put("checkSetting", this::checkSetting);
        apis.put("hotWord", this::hotWord);
        apis.put("indexData", this::indexData);
        apis.put("channelNavi", this::channelNavi);
        apis.put("videoListIndex", this::videoListIndex);
        apis.put("tVLive", this::tvLive);
        apis.put("videoSearch", this::videoSearch);
        apis.put("favorite", this::favorite);
        apis.put("changeFavorite", this::changeFavorite);
        apis.put("removeFavorite", this::removeFavorite);
        apis.put("favoriteByVideoId", this::favoriteByVideoId);
        apis.put("watchlog", this::watchlog);
        apis.put("addWatchlog", this::addWatchlog);
        apis.put("removeWatchlog", this::removeWatchlog);
        apis.put("removeWatchlogAll", this::removeWatchlogAll);
        apis.put("watchlogByVideoId", this::watchlogByVideoId);
        apis.put("detail", this::detail);
        apis.put("chapter", this::chapter);
        apis.put("feedBack", this::feedBack);
    }

    /** Runs the named API; null when there is no such API. */
    synchronized JsonObject call(String name, Req r) {
        Api api = apis.get(name);
        if (api == null) {
            return null;
        }
        try {
            return answer(0, "success", api.run(r));
        } catch (ApiError e) {
            return answer(e.code, e.getMessage(), null);
        }
    }

    static JsonObject answer(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return o;
    }

    synchronized boolean setVip(String account, long endSeconds) {
        for (User u : users) {
            if (account.equals(u.mobile) || account.equalsIgnoreCase(u.email) || account.equals(u.nickname)
                    || account.equals(u.deviceId)) {
                u.vipEnd = endSeconds;
                return true;
            }
        }
        return false;
    }

    synchronized void setVersionUpdate(String version, String msg, int status) {
        JsonObject v = data.getAsJsonObject("settings").getAsJsonObject("version_update");
        v.addProperty("version", version);
        v.addProperty("msg", msg);
        v.addProperty("status", status);
    }

    synchronized List<JsonObject> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    // ---- accounts and tokens ----

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean isVip(User u) {
        return u != null && u.vipEnd > now();
    }

    /**
     * The user the "token" header belongs to. No token: null, or code 111 when the API needs a
     * user. A token that was never issued or has been ended by logout: code 111.
     */
    private User user(Req r, boolean required) throws ApiError {
        if (r.token.isEmpty()) {
            if (required) {
                throw new ApiError(BAD_TOKEN, "请先登录");
            }
            return null;
        }
        User u = tokens.get(r.token);
        if (u == null) {
            throw new ApiError(BAD_TOKEN, "登录已失效，请重新登录");
        }
        return u;
    }

    private String newCode() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Issues a token (and the user's authcode on first login) and answers the User record. */
    private JsonObject loggedIn(User u) {
        if (u.authcode == null) {
            u.authcode = newCode();
        }
        String token = newCode();
        tokens.put(token, u);
        JsonObject o = loginResult("0", "登录成功");
        o.addProperty("authcode", u.authcode);
        o.addProperty("avatar", u.avatar);
        o.addProperty("email", u.email);
        o.addProperty("mobile", u.mobile);
        o.addProperty("nickname", u.nickname);
        o.addProperty("user_token", token);
        o.addProperty("end_time", String.valueOf(u.vipEnd));
        return o;
    }

    /** error "0" = logged in, "1" = wrong account or password, "2" = the app shows msg. */
    private static JsonObject loginResult(String error, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("msg", msg);
        return o;
    }

    private User byPassword(String account, String password) {
        for (User u : users) {
            boolean named = account.equals(u.mobile) || (!u.email.isEmpty() && account.equalsIgnoreCase(u.email));
            if (named && !u.password.isEmpty() && u.password.equals(password)) {
                return u;
            }
        }
        return null;
    }

    private Object passLogin(Req r) {
        String account = r.str("account");
        String password = r.str("password");
        if (account.isEmpty() || password.isEmpty()) {
            return loginResult("2", "请输入账号和密码");
        }
        User u = byPassword(account, password);
        return u == null ? loginResult("1", "账号或密码错误") : loggedIn(u);
    }

    /** Auto login: the saved authcode (header) names the user; failing that, account and password. */
    private Object authcodeLogin(Req r) {
        if (!r.authcode.isEmpty()) {
            for (User u : users) {
                if (r.authcode.equals(u.authcode)) {
                    return loggedIn(u);
                }
            }
        }
        User u = byPassword(r.str("account"), r.str("password"));
        return u == null ? loginResult("1", "自动登录失败，请重新登录") : loggedIn(u);
    }

    /** Device login: the device's own account, opened on its first login. */
    private Object udidLogin(Req r) {
        String udid = r.str("udid");
        if (udid.isEmpty()) {
            return loginResult("2", "无法获取设备号");
        }
        for (User u : users) {
            if (udid.equals(u.deviceId)) {
                return loggedIn(u);
            }
        }
        User u = new User();
        for (User o : users) {
            u.id = Math.max(u.id, o.id);
        }
        u.id++;
        u.deviceId = udid;
        u.nickname = "设备用户" + udid.substring(Math.max(0, udid.length() - 4));
        u.mobile = "";
        u.email = "";
        u.password = "";
        u.avatar = "";
        users.add(u);
        return loggedIn(u);
    }

    private Object logout(Req r) throws ApiError {
        user(r, true);
        tokens.remove(r.token);
        return "success";
    }

    // ---- settings, home, channels ----

    private Object checkSetting(Req r) throws ApiError {
        user(r, false);
        return data.getAsJsonObject("settings").deepCopy();
    }

    private Object hotWord(Req r) throws ApiError {
        User u = user(r, false);
        int size = data.get("hot_size").getAsInt();
        JsonArray tabs = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("hot_tabs")) {
            int channel = e.getAsJsonObject().get("channel_id").getAsInt();
            List<JsonObject> hot = videos(v -> channel == 0 || channel == v.get("channel_id").getAsInt());
            JsonObject tab = new JsonObject();
            tab.addProperty("title", s(e.getAsJsonObject(), "title"));
            tab.add("list", infos(hot.subList(0, Math.min(size, hot.size())), u));
            tabs.add(tab);
        }
        JsonObject o = new JsonObject();
        o.add("tab", tabs);
        return o;
    }

    /** The channel tabs with their banners, tags and label rows (title and search only). */
    private Object indexData(Req r) throws ApiError {
        User u = user(r, false);
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            list.add(channel(e.getAsJsonObject(), u));
        }
        return list;
    }

    private JsonObject channel(JsonObject c, User u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"channel_id", "channel_name", "img_normal", "img_focus", "tags"}) {
            o.add(k, c.get(k).deepCopy());
        }
        JsonArray labels = new JsonArray();
        for (JsonElement l : c.getAsJsonArray("label")) {
            JsonObject label = new JsonObject();
            label.add("title", l.getAsJsonObject().get("title"));
            label.add("search", l.getAsJsonObject().get("search").deepCopy());
            labels.add(label);
        }
        o.add("label", labels);
        JsonArray banners = new JsonArray();
        for (JsonElement b : c.getAsJsonArray("banner")) {
            JsonObject banner = b.getAsJsonObject().deepCopy();
            JsonElement id = banner.remove("video_id");
            if (id != null && videos.containsKey(id.getAsInt())) {
                banner.add("video", info(videos.get(id.getAsInt()), u));
            }
            banners.add(banner);
        }
        o.add("banner", banners);
        return o;
    }

    /** "More" page: the video channels (all but the more-page itself, 99) and the live TV groups. */
    private Object channelNavi(Req r) throws ApiError {
        User u = user(r, false);
        JsonArray channels = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("channel_id").getAsInt() != 99) {
                channels.add(channel(e.getAsJsonObject(), u));
            }
        }
        JsonObject o = new JsonObject();
        o.add("channel", channels);
        o.add("tvlive", tvGroups());
        return o;
    }

    /** One row per label of the channel, each holding the channel's videos its search pairs select. */
    private Object videoListIndex(Req r) throws ApiError {
        User u = user(r, false);
        int channelId = r.num("channel_id", 0);
        JsonObject c = null;
        for (JsonElement e : data.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("channel_id").getAsInt() == channelId) {
                c = e.getAsJsonObject();
            }
        }
        if (c == null) {
            throw new ApiError(1, "频道不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("label")) {
            JsonArray search = e.getAsJsonObject().getAsJsonArray("search");
            JsonObject row = new JsonObject();
            row.add("title", e.getAsJsonObject().get("title"));
            row.add("search", search.deepCopy());
            row.add("list", infos(videos(v -> v.get("channel_id").getAsInt() == channelId && matches(v, search)), u));
            rows.add(row);
        }
        return rows;
    }

    /** Every search pair {field, value} must be found in that field of the video (e.g. category 剧情). */
    private static boolean matches(JsonObject v, JsonArray search) {
        for (JsonElement e : search) {
            String field = s(e.getAsJsonObject(), "field");
            String value = s(e.getAsJsonObject(), "value");
            if (!v.has(field) || !v.get(field).getAsString().contains(value)) {
                return false;
            }
        }
        return true;
    }

    // ---- videos ----

    /** The videos that pass the filter, most played first. */
    private List<JsonObject> videos(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : videos.values()) {
            if (filter.test(v)) {
                list.add(v);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject v) -> v.get("plays").getAsInt()).reversed());
        return list;
    }

    private JsonObject video(Req r) throws ApiError {
        JsonObject v = videos.get(r.num("video_id", 0));
        if (v == null) {
            throw new ApiError(1, "视频不存在");
        }
        return v;
    }

    private JsonArray infos(List<JsonObject> list, User u) {
        JsonArray a = new JsonArray();
        for (JsonObject v : list) {
            a.add(info(v, u));
        }
        return a;
    }

    /** A VideoInfo record, with all its chapters. */
    private JsonObject info(JsonObject v, User u) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"video_id", "video_name", "cover", "score", "channel_id", "total_price",
                "category", "intro", "year", "area"}) {
            o.add(k, v.get(k));
        }
        o.addProperty("channel_name", channelName(v.get("channel_id").getAsInt()));
        JsonArray chapters = chapters(v, u);
        boolean vipChapters = false;
        boolean limited = false;
        for (JsonElement c : chapters) {
            vipChapters |= c.getAsJsonObject().get("play_limit").getAsInt() != 0;
            limited |= c.getAsJsonObject().get("play_limit_tv").getAsInt() != 0;
        }
        o.addProperty("play_limit_tv", limited ? 1 : 0);
        o.addProperty("play_limit_tv_str", vipChapters ? "VIP" : "");
        o.addProperty("flag", chapters.size() > 1 ? "全" + chapters.size() + "集" : "");
        o.addProperty("play_times", "播放:" + v.get("plays").getAsInt());
        JsonArray actors = new JsonArray();
        addPeople(actors, v.getAsJsonArray("actors"), 1);
        addPeople(actors, v.getAsJsonArray("directors"), 2);
        o.add("actors", actors);
        o.add("chapters", chapters);
        return o;
    }

    private static void addPeople(JsonArray to, JsonArray names, int type) {
        for (JsonElement n : names) {
            JsonObject a = new JsonObject();
            a.addProperty("type", type);
            a.addProperty("actor_name", n.getAsString());
            to.add(a);
        }
    }

    private String channelName(int id) {
        for (JsonElement e : data.getAsJsonArray("channels")) {
            if (e.getAsJsonObject().get("channel_id").getAsInt() == id) {
                return s(e.getAsJsonObject(), "channel_name");
            }
        }
        return "";
    }

    private JsonArray chapters(JsonObject v, User u) {
        JsonArray a = new JsonArray();
        for (JsonElement c : v.getAsJsonArray("chapters")) {
            a.add(chapter(v, c.getAsJsonObject(), u));
        }
        return a;
    }

    /**
     * A VideoChapter. A VIP chapter has play_limit 1 and the label "VIP"; play_limit_tv is 1 when it
     * is limited for this caller, i.e. the caller is not a VIP (as of now).
     */
    private JsonObject chapter(JsonObject v, JsonObject c, User u) {
        boolean vip = c.get("vip").getAsBoolean();
        JsonObject o = new JsonObject();
        o.add("chapter_id", c.get("chapter_id"));
        o.add("video_id", v.get("video_id"));
        o.add("title", c.get("title"));
        o.addProperty("tag", "");
        o.addProperty("play_limit", vip ? 1 : 0);
        JsonObject urls = new JsonObject();
        for (JsonElement src : c.getAsJsonArray("sources")) {
            urls.add(s(src.getAsJsonObject(), "source_name"), src.getAsJsonObject().get("source_url"));
        }
        o.add("resource_url", urls);
        o.add("sourcelist", c.get("sources").deepCopy());
        for (String k : new String[]{"duration_time", "begin_time", "end_time"}) {
            o.add(k, c.get(k));
        }
        o.addProperty("play_limit_tv", vip && !isVip(u) ? 1 : 0);
        o.addProperty("play_limit_tv_str", vip ? "VIP" : "");
        return o;
    }

    private JsonObject chapterOf(JsonObject v, int chapterId) {
        for (JsonElement c : v.getAsJsonArray("chapters")) {
            if (c.getAsJsonObject().get("chapter_id").getAsInt() == chapterId) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    /** Keyword from the A-Z/0-9 keyboard: matches the title, its pinyin initials or a person's name. */
    private Object videoSearch(Req r) throws ApiError {
        User u = user(r, false);
        String k = r.str("keyword").toLowerCase(Locale.ROOT);
        List<JsonObject> found = videos(v -> k.isEmpty()
                || s(v, "video_name").toLowerCase(Locale.ROOT).contains(k)
                || s(v, "initials").contains(k)
                || v.getAsJsonArray("actors").toString().toLowerCase(Locale.ROOT).contains(k)
                || v.getAsJsonArray("directors").toString().toLowerCase(Locale.ROOT).contains(k));
        return page(infos(found, u), r.num("page", 1), data.get("search_page_size").getAsInt());
    }

    /** A PageList of the given page (from 1) of the records. */
    private JsonObject page(JsonArray all, int page) {
        return page(all, page, pageSize);
    }

    private JsonObject page(JsonArray all, int page, int pageSize) {
        page = Math.max(page, 1);
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) {
            list.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("current_page", page);
        o.addProperty("total_page", (all.size() + pageSize - 1) / pageSize);
        o.addProperty("page_size", pageSize);
        return o;
    }

    private Object detail(Req r) throws ApiError {
        User u = user(r, false);
        JsonObject v = video(r);
        int channel = v.get("channel_id").getAsInt();
        List<JsonObject> like = videos(o -> o != v && o.get("channel_id").getAsInt() == channel);
        JsonObject svip = new JsonObject();
        svip.addProperty("is_svip", isVip(u));
        svip.addProperty("svip_endtime", u == null ? 0 : (int) u.vipEnd);
        svip.addProperty("coupon_num", 0);
        svip.addProperty("is_buy", false);
        JsonObject o = new JsonObject();
        o.add("chapters", chapters(v, u));
        o.add("guesslike", infos(like.subList(0, Math.min(6, like.size())), u));
        o.add("user_svip", svip);
        o.add("detailadvert", data.get("detailadvert").deepCopy());
        return o;
    }

    private Object chapter(Req r) throws ApiError {
        return chapters(video(r), user(r, false));
    }

    // ---- favourites ----

    private static JsonObject status(int status) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        return o;
    }

    private Object favorite(Req r) throws ApiError {
        User u = user(r, true);
        List<Integer> ids = new ArrayList<>(u.favourites.keySet());
        Collections.reverse(ids);
        JsonArray all = new JsonArray();
        for (int id : ids) {
            all.add(info(videos.get(id), u));
        }
        return page(all, r.num("page", 1));
    }

    private Object changeFavorite(Req r) throws ApiError {
        User u = user(r, true);
        int id = video(r).get("video_id").getAsInt();
        if (u.favourites.remove(id) != null) {
            return status(0);
        }
        u.favourites.put(id, now());
        return status(1);
    }

    private Object removeFavorite(Req r) throws ApiError {
        user(r, true).favourites.clear();
        return status(0);
    }

    private Object favoriteByVideoId(Req r) throws ApiError {
        User u = user(r, true);
        return status(u.favourites.containsKey(video(r).get("video_id").getAsInt()) ? 1 : 0);
    }

    // ---- watch logs ----

    /** Newest first; one entry per video: its last chapter (chapters) and all chapters (originChapters). */
    private Object watchlog(Req r) throws ApiError {
        User u = user(r, true);
        List<Integer> ids = new ArrayList<>(u.watchlog.keySet());
        Collections.reverse(ids);
        JsonArray all = new JsonArray();
        for (int id : ids) {
            Watch w = u.watchlog.get(id);
            JsonObject v = videos.get(id);
            JsonObject o = info(v, u);
            o.add("originChapters", o.remove("chapters"));
            JsonArray last = new JsonArray();
            last.add(chapter(v, chapterOf(v, w.chapterId), u));
            o.add("chapters", last);
            o.addProperty("time", w.time);
            o.addProperty("total_time", w.total);
            all.add(o);
        }
        return page(all, r.num("page", 1));
    }

    /** false when the video or its chapter does not exist. */
    private Object addWatchlog(Req r) throws ApiError {
        User u = user(r, true);
        JsonObject v = videos.get(r.num("video_id", 0));
        int chapterId = r.num("chapter_id", 0);
        if (v == null || chapterOf(v, chapterId) == null) {
            return false;
        }
        Watch w = new Watch();
        w.chapterId = chapterId;
        w.time = Math.max(0, r.num("time", 0));
        w.total = Math.max(0, r.num("total_time", 0));
        u.watchlog.remove(v.get("video_id").getAsInt());
        u.watchlog.put(v.get("video_id").getAsInt(), w);
        return true;
    }

    /** Removes the video's entry if its chapter is the given one (chapter_id 0: any chapter). */
    private Object removeWatchlog(Req r) throws ApiError {
        User u = user(r, true);
        int videoId = r.num("video_id", 0);
        int chapterId = r.num("chapter_id", 0);
        Watch w = u.watchlog.get(videoId);
        if (w == null || (chapterId > 0 && w.chapterId != chapterId)) {
            return false;
        }
        u.watchlog.remove(videoId);
        return true;
    }

    private Object removeWatchlogAll(Req r) throws ApiError {
        user(r, true).watchlog.clear();
        return true;
    }

    /** The user's place in this video (VideoHistory, null if never watched) and the detail adverts. */
    private Object watchlogByVideoId(Req r) throws ApiError {
        User u = user(r, true);
        JsonObject v = video(r);
        Watch w = u.watchlog.get(v.get("video_id").getAsInt());
        JsonObject o = new JsonObject();
        if (w == null) {
            o.add("history", JsonNull.INSTANCE);
        } else {
            JsonObject c = chapter(v, chapterOf(v, w.chapterId), u);
            JsonObject h = new JsonObject();
            h.add("videoId", v.get("video_id"));
            h.add("chapterId", c.get("chapter_id"));
            h.add("title", v.get("video_name"));
            h.add("subTitle", c.get("title"));
            h.add("url", c.getAsJsonObject("resource_url").entrySet().iterator().next().getValue());
            h.add("picUrl", v.get("cover"));
            h.addProperty("lastPosition", w.time);
            h.addProperty("duration", w.total);
            o.add("history", h);
        }
        o.add("detailadvert", data.get("detailadvert").deepCopy());
        return o;
    }

    // ---- live TV ----

    private Object tvLive(Req r) throws ApiError {
        user(r, false);
        JsonObject o = new JsonObject();
        o.add("tvlist", tvGroups());
        o.add("liveadvert", data.get("liveadvert").deepCopy());
        return o;
    }

    /** Live groups, channels in display order, each with programme lists for yesterday, today and tomorrow. */
    private JsonArray tvGroups() {
        JsonArray groups = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("tvlive")) {
            JsonObject group = new JsonObject();
            group.add("id", g.getAsJsonObject().get("id"));
            group.add("title", g.getAsJsonObject().get("title"));
            List<JsonObject> subs = new ArrayList<>();
            for (JsonElement e : g.getAsJsonObject().getAsJsonArray("sub")) {
                JsonObject sub = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                for (String k : new String[]{"sub_id", "title", "display_order", "resource"}) {
                    o.add(k, sub.get(k).deepCopy());
                }
                o.add("programlist", programmes(sub));
                subs.add(o);
            }
            subs.sort(Comparator.comparingInt(o -> o.get("display_order").getAsInt()));
            JsonArray a = new JsonArray();
            subs.forEach(a::add);
            group.add("sub", a);
            groups.add(group);
        }
        return groups;
    }

    /** Slots of slot_minutes from midnight (UTC+8), the names taking turns; times in epoch seconds. */
    private static JsonArray programmes(JsonObject sub) {
        int slot = sub.get("slot_minutes").getAsInt() * 60;
        JsonArray names = sub.getAsJsonArray("programmes");
        int subId = Integer.parseInt(s(sub, "sub_id"));
        LocalDate today = LocalDate.now(TV_ZONE);
        JsonArray days = new JsonArray();
        for (int d = -1; d <= 1; d++) {
            LocalDate day = today.plusDays(d);
            long start = day.atStartOfDay(TV_ZONE).toEpochSecond();
            long end = start + 86400;
            JsonArray list = new JsonArray();
            int i = 0;
            for (long t = start; t < end; t += slot, i++) {
                JsonObject p = new JsonObject();
                p.addProperty("program_id", subId * 1000 + (d + 1) * 100 + i);
                p.addProperty("name", names.get((int) Math.floorMod(t / slot, (long) names.size())).getAsString());
                p.addProperty("starttime", t);
                p.addProperty("endtime", Math.min(t + slot, end));
                list.add(p);
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", day.toString());
            o.add("program", list);
            days.add(o);
        }
        return days;
    }

    // ---- help ----

    /** Keeps the fault report; answers its id and the caller's address. */
    private Object feedBack(Req r) throws ApiError {
        User u = user(r, false);
        if (r.str("mac").isEmpty()) {
            throw new ApiError(1, "缺少MAC地址");
        }
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(100001 + feedbacks.size()));
        f.addProperty("mac", r.str("mac"));
        f.addProperty("content", r.str("content"));
        f.addProperty("ip", r.ip);
        f.addProperty("user_id", u == null ? 0 : u.id);
        f.addProperty("time", now());
        feedbacks.add(f);
        JsonObject o = new JsonObject();
        o.add("id", f.get("id"));
        o.add("ip", f.get("ip"));
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
