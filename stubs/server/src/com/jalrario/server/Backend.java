// Stand-in of the app's backend server (www.app-server.example): the in-memory state and endpoint logic behind StubServer. Not the real server.
package com.jalrario.server;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

/**
 * Accounts, posts, comments, follows, messages, search history and uploads, kept in memory. Each
 * endpoint takes a {@link Req} and gives a {@link Reply}; JSON keys are the app models' field names.
 */
public final class Backend {
    static final int PAGE_SIZE = 10;
    static final long CODE_TTL_SECONDS = 600;
    static final int NOT_LOGGED_IN = 1004;
    static final int REFUSED = 0;

    /** A request as the backend sees it; values come from the JSON body, the query or text parts. */
    static final class Req {
        String method, path, base, token, uid;
        Map<String, Object> body = new HashMap<>();
        Map<String, String> query = new HashMap<>();
        Map<String, Part> parts = new LinkedHashMap<>();

        Object p(String key) {
            Object v = body.get(key);
            if (v == null) v = query.get(key);
            Part part = parts.get(key);
            if (v == null && part != null && part.filename == null) v = new String(part.data, StandardCharsets.UTF_8);
            return v;
        }
    }

    static final class Part {
        String name, filename, contentType;
        byte[] data;
    }

    /** The envelope: state 1 is success; meta only for lists. */
    static final class Reply {
        int state = 1;
        String msg = "success";
        Object data;
        Map<String, Object> meta;
    }

    static final class User {
        int id, sex = 1;
        String tel, password, nick = "", avatar = "", intro = "", local = "", equipment;
        long birth;
        boolean device;
        List<Integer> categories = new ArrayList<>();
        final Map<Integer, Long> following = new LinkedHashMap<>(); // followee id -> since
        final Map<Integer, Long> fans = new LinkedHashMap<>();      // follower id -> since
        final LinkedList<String> history = new LinkedList<>();
        final Map<Integer, Integer> readUpTo = new HashMap<>();     // message list (1, 3, 4) -> last read message id
    }

    static final class Post {
        int id, authorId, type = 1, categoryId;
        String title, media = "", des, coverOriginal, coverThumb;
        int coverWidth, coverHeight;
        long time;
        List<Map<String, Object>> content = new ArrayList<>();
        List<String> themes = new ArrayList<>();
        final LinkedHashMap<Integer, Long> likes = new LinkedHashMap<>();
        final LinkedHashMap<Integer, Long> collects = new LinkedHashMap<>();
    }

    static final class Comment {
        int id, postId, userId, pid, targetId;
        String text;
        long time;
        final Set<Integer> likers = new LinkedHashSet<>();
    }

    /** type: 1 like, 2 collect, 3 comment, 4 new follower. */
    static final class Msg {
        int id, type, to, from, postId, commentId;
        String text;
        long time;
    }

    static final class Upload {
        String name, contentType;
        byte[] data;
        int width, height;
    }

    private final List<Map<String, Object>> categories;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Post> posts = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, type, sentAt}
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Set<String> registerVerified = new HashSet<>(), passwordVerified = new HashSet<>();
    private final Map<String, Integer> themeIds = new LinkedHashMap<>();
    private final Map<String, Set<String>> hotSearchers = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    final List<Map<String, Object>> buildPoints = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> ads = new HashMap<>(); // user id -> ad items for that user
    final List<String> trackerHits = new ArrayList<>(); // "path?query" of each ad tracker GET
    private int nextUser = 1, nextPost = 1, nextComment = 1, nextMsg = 1;
    private List<Map<String, Object>> subjects = new ArrayList<>();       // from subjects.json
    private final Map<Integer, Set<Integer>> subjectFollowers = new HashMap<>(); // subject id -> user ids
    private final Map<String, Integer> wxAccounts = new HashMap<>();      // WeChat access id -> bound user id
    private final Random random = new SecureRandom();

    Backend(List<Map<String, Object>> categories) {
        this.categories = categories;
    }

    synchronized String lastCode(String phone) {
        return sentCodes.get(phone);
    }

    /** An ad item (url, imp, clk, sTitle, cover, auth, ...) as the ad network delivers it, for one user's home feed. */
    synchronized void addAd(int userId, Map<String, Object> item) {
        ads.computeIfAbsent(userId, k -> new ArrayList<>()).add(item);
    }

    /** A video post's media (sMedia), as the operator's upload gives it: the app itself publishes no video. */
    synchronized void attachMedia(int postId, String url) {
        posts.get(postId).media = url;
    }

    synchronized void trackerHit(String pathAndQuery) {
        trackerHits.add(pathAndQuery);
    }

    synchronized Upload file(String name) {
        return uploads.get(name);
    }

    // ------------------------------------------------------------------ dispatch

    synchronized Reply handle(Req r) {
        switch (r.method + " " + r.path) {
            case "GET /api/v1/category": return ok(null, categories);
            case "POST /api/v1/category": return deviceLogin(r);
            case "POST /api/v1/sendCode": return sendCode(r);
            case "POST /api/v1/nextRegister": return nextRegister(r);
            case "POST /api/v1/register": return register(r);
            case "POST /api/v1/login": return login(r);
            case "POST /api/v1/logout": return logout(r);
            case "POST /api/v1/modify_pwd": return modifyPassword(r);
            case "POST /api/v1/modify_tel": return modifyPhone(r);
            case "POST /api/v1/modify_user": return modifyUser(r);
            case "POST /api/v1/upload": return upload(r, false);
            case "POST /api/v1/avatarUpload": return upload(r, true);
            case "POST /api/v1/article": return publish(r);
            case "POST /api/v1": return recommend(r);
            case "POST /api/v1/focus": return focusFeed(r);
            case "POST /api/v1/related": return related(r);
            case "POST /api/v1/theme": return themePosts(r);
            case "POST /api/v1/collect": return userPosts(r);
            case "POST /api/v1/detail": return detail(r);
            case "POST /api/v1/postslike": return likeOrCollect(r, true);
            case "POST /api/v1/postscollect": return likeOrCollect(r, false);
            case "POST /api/v1/comments": return postComment(r);
            case "POST /api/v1/commentslist": return commentList(r);
            case "POST /api/v1/commentslike": return likeComment(r);
            case "POST /api/v1/follow": return follow(r);
            case "POST /api/v1/home": return home(r);
            case "POST /api/v1/fans": return fans(r);
            case "GET /api/v1/search": return search(r);
            case "GET /api/v1/history": return history(r);
            case "POST /api/v1/history": return clearHistory(r);
            case "POST /api/v1/message": return messages(r);
            case "GET /api/v1/pointer": return pointer(r);
            case "POST /api/v1/feedback": return feedback(r);
            case "POST /api/v1/buildPoint": return buildPoint(r);
            case "POST /api/v1/loginByCode": return loginByCode(r);
            case "POST /api/v1/bindPhone": return bindPhone(r);
            case "GET /api/v1/subject": return ok(null, subjectsFor(viewer(r), ""));
            case "POST /api/v1/subjectlist": return list(r, subjectsFor(viewer(r), trim(str(r.p("sSubjectName")))), x -> x);
            case "POST /api/v1/subjectdetail": return subjectDetail(r);
            case "POST /api/v1/subjectposts": return subjectPosts(r);
            case "POST /api/v1/subjectfollow": return followSubject(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ accounts

    private Reply sendCode(Req r) {
        String tel = trim(str(r.p("sTel")));
        int type = num(r.p("type"), 0);
        if (!validTel(tel)) return fail("请输入正确的手机号");
        User u = byTel(tel);
        if ((type == 1 || type == 3) && u != null) return fail("该手机号已注册");
        if (type == 2 && u == null) return fail("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(tel, new String[]{code, String.valueOf(type), String.valueOf(now())});
        sentCodes.put(tel, code);
        System.out.println("[stub-server] SMS to " + tel + ": verification code " + code + " (type " + type + ")");
        return ok("验证码已发送", null);
    }

    /** True once per code: a matching, unexpired code is used up. */
    private boolean useCode(String tel, Object given) {
        String[] c = tel == null ? null : codes.get(tel);
        String g = trim(str(given));
        if (c == null || g == null || now() - Long.parseLong(c[2]) > CODE_TTL_SECONDS) return false;
        boolean same = c[0].equals(g) || (g.matches("\\d+") && Long.parseLong(g) == Long.parseLong(c[0]));
        if (same) codes.remove(tel);
        return same;
    }

    private Reply nextRegister(Req r) {
        String tel = trim(str(r.p("sTel")));
        if (!validTel(tel)) return fail("请输入正确的手机号");
        if (byTel(tel) != null) return fail("该手机号已注册");
        if (!useCode(tel, r.p("iCode"))) return fail("验证码错误");
        registerVerified.add(tel);
        return ok("验证成功", null);
    }

    private Reply register(Req r) {
        String tel = trim(str(r.p("sTel")));
        String nick = trim(str(r.p("sNick")));
        String pwd = str(r.p("sPassWord"));
        if (tel == null || !registerVerified.contains(tel)) return fail("请先验证手机号");
        if (byTel(tel) != null) return fail("该手机号已注册");
        if (isEmpty(nick)) return fail("昵称不能为空");
        if (isEmpty(pwd)) return fail("密码不能为空");
        User u = newUser();
        u.tel = tel;
        u.nick = nick;
        u.password = pwd;
        u.sex = num(r.p("iSex"), 1) == 2 ? 2 : 1;
        u.avatar = absolute(r, str(r.p("sAvatar")));
        u.equipment = str(r.p("sEquipment"));
        for (User d : users.values()) {
            if (d.device && d.equipment != null && d.equipment.equals(u.equipment)) u.categories = new ArrayList<>(d.categories);
        }
        registerVerified.remove(tel);
        return ok("注册成功", loginResponse(u, newToken(u), true));
    }

    private Reply login(Req r) {
        User u = byTel(trim(str(r.p("sTel"))));
        String pwd = str(r.p("sPassWord"));
        if (u == null || pwd == null || !pwd.equals(u.password)) return fail("手机号或密码错误");
        return ok("登录成功", loginResponse(u, newToken(u), true));
    }

    /** Device login with the chosen interests: one anonymous user per device, no token. */
    private Reply deviceLogin(Req r) {
        String equipment = trim(str(r.p("sEquipment")));
        if (isEmpty(equipment)) return fail("设备信息不能为空");
        List<Integer> chosen = new ArrayList<>();
        for (String s : String.valueOf(str(r.p("sCategory"))).split("[,，\\s]+")) {
            if (s.isEmpty() || s.equals("null")) continue;
            int id = num(s, -1);
            if (category(id) == null) return fail("未知的兴趣分类: " + s);
            if (!chosen.contains(id)) chosen.add(id);
        }
        if (chosen.isEmpty()) return fail("请选择兴趣");
        User u = users.values().stream().filter(d -> d.device && equipment.equals(d.equipment)).findFirst().orElse(null);
        if (u == null) {
            u = newUser();
            u.device = true;
            u.equipment = equipment;
            u.nick = "游客" + u.id;
        }
        u.categories = chosen;
        return ok("success", loginResponse(u, "", true));
    }

    private Reply logout(Req r) {
        String token = trim(str(r.p("sAuthToken")));
        if (isEmpty(token)) token = r.token;
        if (isEmpty(token) || tokens.remove(token) == null) return needLogin();
        return ok("已退出登录", null);
    }

    /** iType 1: check the code sent to sTel; iType 2: set the new password for that phone. */
    private Reply modifyPassword(Req r) {
        String tel = trim(str(r.p("sTel")));
        User u = byTel(tel);
        if (u == null) return fail("该手机号未注册");
        switch (num(r.p("iType"), 0)) {
            case 1:
                if (!useCode(tel, r.p("iCode"))) return fail("验证码错误");
                passwordVerified.add(tel);
                return ok("验证成功", null);
            case 2:
                String pwd = str(r.p("sPassWord")), again = str(r.p("rePassWord"));
                if (!passwordVerified.contains(tel)) return fail("请先验证手机号");
                if (isEmpty(pwd)) return fail("密码不能为空");
                if (again != null && !again.equals(pwd)) return fail("两次密码不一致");
                u.password = pwd;
                passwordVerified.remove(tel);
                return ok("修改成功", null);
            default:
                return fail("参数错误");
        }
    }

    private Reply modifyPhone(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        String old = trim(str(r.p("sOldTel"))), tel = trim(str(r.p("sNewTel")));
        if (!Objects.equals(old, u.tel)) return fail("原手机号不正确");
        if (!validTel(tel)) return fail("新手机号格式不对");
        if (byTel(tel) != null) return fail("该手机号已被使用");
        if (!useCode(tel, r.p("iCode")) && !useCode(old, r.p("iCode"))) return fail("验证码错误");
        u.tel = tel;
        return ok("修改成功", null);
    }

    private Reply modifyUser(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        if (r.p("sNick") != null) {
            String nick = trim(str(r.p("sNick")));
            if (isEmpty(nick)) return fail("昵称不能为空");
            u.nick = nick;
        }
        if (r.p("sIntro") != null) u.intro = str(r.p("sIntro"));
        if (r.p("sLocal") != null) u.local = str(r.p("sLocal"));
        if (r.p("iSex") != null) {
            int sex = num(r.p("iSex"), 0);
            if (sex != 1 && sex != 2) return fail("性别不正确");
            u.sex = sex;
        }
        if (r.p("dtBirth") != null) u.birth = lnum(r.p("dtBirth"), u.birth);
        if (r.p("sAvatar") != null) u.avatar = absolute(r, str(r.p("sAvatar")));
        return ok("修改成功", loginResponse(u, r.token, true));
    }

    // ------------------------------------------------------------------ uploads

    private Reply upload(Req r, boolean avatar) {
        Part file = r.parts.values().stream().filter(p -> p.filename != null).findFirst().orElse(r.parts.get("file"));
        if (file == null || file.data == null || file.data.length == 0) return fail("请选择图片");
        int[] size = imageSize(file.data);
        if (size == null) return fail("仅支持图片文件");
        Upload up = new Upload();
        up.name = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + extension(file.data);
        up.contentType = contentType(up.name);
        up.data = file.data;
        up.width = size[0];
        up.height = size[1];
        uploads.put(up.name, up);
        String host = r.base + "/files/";
        if (avatar) {
            User u = auth(r);
            if (u != null) u.avatar = host + up.name;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("filename", up.name);
        m.put("host", host);
        m.put("iHeight", up.height);
        m.put("iWidth", up.width);
        m.put("sOriginal", host + up.name);
        m.put("sThumb", up.name);
        return ok("上传成功", m);
    }

    /** {width, height} read from the image header, or null when it is not an image ImageIO knows. */
    private static int[] imageSize(byte[] data) {
        try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(data))) {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
            if (!readers.hasNext()) return null;
            ImageReader reader = readers.next();
            try {
                reader.setInput(in);
                return new int[]{reader.getWidth(0), reader.getHeight(0)};
            } finally {
                reader.dispose();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String extension(byte[] d) {
        if (d.length > 3 && (d[0] & 0xff) == 0x89 && d[1] == 'P') return ".png";
        if (d.length > 2 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return ".jpg";
        if (d.length > 3 && d[0] == 'G' && d[1] == 'I') return ".gif";
        if (d.length > 2 && d[0] == 'B' && d[1] == 'M') return ".bmp";
        return ".img";
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".jpg")) return "image/jpeg";
        if (name.endsWith(".gif")) return "image/gif";
        if (name.endsWith(".bmp")) return "image/bmp";
        return "application/octet-stream";
    }

    private Upload uploadAt(String url) {
        if (url == null) return null;
        int i = url.lastIndexOf('/');
        return uploads.get(url.substring(i + 1));
    }

    // ------------------------------------------------------------------ posts

    private Reply publish(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        String title = trim(str(r.p("sTitle")));
        Map<?, ?> cover = r.p("cover") instanceof Map ? (Map<?, ?>) r.p("cover") : null;
        String thumb = cover == null ? null : absolute(r, str(cover.get("sThumb")));
        String original = cover == null ? null : absolute(r, str(cover.get("sOriginal")));
        if (isEmpty(thumb) && isEmpty(original)) return fail("请设置封面");
        if (isEmpty(title)) return fail("请设置标题");
        int categoryId = num(r.p("iCategoryId"), -1);
        if (category(categoryId) == null) return fail("分类不能为空");
        Post p = new Post();
        p.coverThumb = isEmpty(thumb) ? original : thumb;
        p.coverOriginal = isEmpty(original) ? thumb : original;
        p.coverWidth = num(cover.get("iWidth"), 0);
        p.coverHeight = num(cover.get("iHeight"), 0);
        Upload up = uploadAt(p.coverOriginal) != null ? uploadAt(p.coverOriginal) : uploadAt(p.coverThumb);
        if ((p.coverWidth <= 0 || p.coverHeight <= 0) && up != null) {
            p.coverWidth = up.width;
            p.coverHeight = up.height;
        }
        if (p.coverWidth <= 0 || p.coverHeight <= 0) p.coverWidth = p.coverHeight = 1;
        p.id = nextPost++;
        p.authorId = u.id;
        p.type = num(r.p("iPostsType"), 1);
        p.categoryId = categoryId;
        p.title = title;
        p.time = now();
        if (r.p("tContent") instanceof List) {
            for (Object o : (List<?>) r.p("tContent")) {
                if (!(o instanceof Map)) continue;
                Map<?, ?> cell = (Map<?, ?>) o;
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("cellType", str(cell.get("cellType")));
                if (cell.get("image") != null) c.put("image", absolute(r, str(cell.get("image"))));
                if (cell.get("text") != null) c.put("text", str(cell.get("text")));
                if (cell.get("tag") != null) c.put("tag", str(cell.get("tag")));
                p.content.add(c);
            }
        }
        p.des = p.content.stream().map(c -> (String) c.get("text")).filter(t -> !isEmpty(t)).findFirst().orElse(title);
        if (p.des.length() > 60) p.des = p.des.substring(0, 60);
        for (String t : String.valueOf(str(r.p("sTheme"))).split("[#,，\\s]+")) {
            if (t.isEmpty() || t.equals("null") || p.themes.contains(t)) continue;
            p.themes.add(t);
            themeIds.putIfAbsent(t, themeIds.size() + 1);
        }
        posts.put(p.id, p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("iPostsId", p.id);
        m.put("shareUrl", r.base + "/wv/" + p.id);
        return ok("发布成功", m);
    }

    private List<Post> newestPosts() {
        List<Post> all = new ArrayList<>(posts.values());
        Collections.reverse(all);
        return all;
    }

    /** Home feed (key page, or Page under a post's detail): interests first; with iPostsId, alike posts first. */
    private Reply recommend(Req r) {
        User viewer = viewer(r);
        Post near = posts.get(num(r.p("iPostsId"), -1));
        List<Post> all = newestPosts();
        if (near != null) all.removeIf(p -> p.id == near.id);
        Map<Post, Integer> score = new HashMap<>();
        for (Post p : all) {
            int s = viewer != null && viewer.categories.contains(p.categoryId) ? 1 : 0;
            if (near != null) s += (p.categoryId == near.categoryId ? 2 : 0) + 2 * sharedThemes(p, near);
            score.put(p, s);
        }
        all.sort(Comparator.comparing((Post p) -> -score.get(p)));
        Reply rep = list(r, all, p -> postItem(p, viewer, r));
        // the viewer's ad items lead page 1 of the home feed (not the related posts under a detail)
        if (near == null && viewer != null && page(r) == 1 && ads.containsKey(viewer.id)) {
            ((List<Object>) rep.data).addAll(0, ads.get(viewer.id));
        }
        return rep;
    }

    private Reply focusFeed(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        List<Post> all = newestPosts();
        all.removeIf(p -> !u.following.containsKey(p.authorId));
        return list(r, all, p -> postItem(p, u, r));
    }

    private Reply related(Req r) {
        Post near = posts.get(num(r.p("iPostsId"), -1));
        if (near == null) return fail("内容不存在");
        List<Post> all = newestPosts();
        all.removeIf(p -> p.id == near.id || (p.categoryId != near.categoryId && sharedThemes(p, near) == 0));
        all.sort(Comparator.comparing((Post p) -> -sharedThemes(p, near)));
        User viewer = viewer(r);
        return list(r, all, p -> postItem(p, viewer, r));
    }

    private Reply themePosts(Req r) {
        String given = trim(str(r.p("iThemeId")));
        if (isEmpty(given)) return fail("话题不存在");
        String name = themeIds.entrySet().stream().filter(e -> String.valueOf(e.getValue()).equals(given))
                .map(Map.Entry::getKey).findFirst().orElse(given);
        List<Post> all = newestPosts();
        all.removeIf(p -> p.themes.stream().noneMatch(t -> t.equalsIgnoreCase(name)));
        User viewer = viewer(r);
        return list(r, all, p -> postItem(p, viewer, r));
    }

    /** iType 1: posts the user collected; 2: the user's own posts; 3: another user's posts (iUserId). */
    private Reply userPosts(Req r) {
        User viewer = viewer(r);
        int type = num(r.p("iType"), 0);
        User owner = users.get(num(r.p("iUserId"), -1));
        if (owner == null && type != 3) owner = auth(r);
        if (owner == null) return type == 3 ? fail("用户不存在") : needLogin();
        final User o = owner;
        List<Post> all;
        if (type == 1) {
            all = posts.values().stream().filter(p -> p.collects.containsKey(o.id))
                    .sorted(Comparator.comparing((Post p) -> -p.collects.get(o.id)).thenComparing(p -> -p.id))
                    .collect(Collectors.toList());
        } else if (type == 2 || type == 3) {
            all = newestPosts();
            all.removeIf(p -> p.authorId != o.id);
        } else {
            return fail("参数错误");
        }
        return list(r, all, p -> postItem(p, viewer, r));
    }

    private Reply detail(Req r) {
        Post p = posts.get(num(r.p("iPostsId"), -1));
        if (p == null) return fail("内容不存在");
        User viewer = viewer(r);
        Map<String, Object> m = postItem(p, viewer, r);
        m.remove("imp");
        m.remove("clk");
        m.put("followStatus", followStatus(viewer, users.get(p.authorId)));
        m.put("tContent", p.content);
        m.put("themes", p.themes.stream().map(t -> map("iThemeId", themeIds.get(t), "sTheme", t)).collect(Collectors.toList()));
        m.put("comments", rootComments(p).stream().limit(5).map(c -> commentItem(c, viewer)).collect(Collectors.toList()));
        return ok(null, m);
    }

    /** Likes (like=true) or collects of a post: iType 1 does, 2 undoes. */
    private Reply likeOrCollect(Req r, boolean like) {
        User u = auth(r);
        if (u == null) return needLogin();
        Post p = posts.get(num(r.p("iPostsId"), -1));
        if (p == null) return fail("内容不存在");
        Map<Integer, Long> set = like ? p.likes : p.collects;
        int type = num(r.p("iType"), 1);
        String what = like ? "点赞" : "收藏";
        if (type == 1) {
            if (set.putIfAbsent(u.id, now()) == null) message(like ? 1 : 2, p.authorId, u.id, p.id, 0, p.title);
        } else if (type == 2) {
            if (set.remove(u.id) != null) unmessage(like ? 1 : 2, p.authorId, u.id, p.id, 0);
        } else {
            return fail("参数错误");
        }
        return ok((type == 2 ? "取消" : "") + what + "成功",
                map(like ? "likes" : "collects", set.size(), like ? "postsLikeStatus" : "postsCollectStatus", type == 1 ? 1 : 0));
    }

    // ------------------------------------------------------------------ comments

    private List<Comment> rootComments(Post p) {
        List<Comment> roots = comments.values().stream().filter(c -> c.postId == p.id && c.pid == 0).collect(Collectors.toList());
        Collections.reverse(roots);
        return roots;
    }

    private Reply postComment(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        Post p = posts.get(num(r.p("iPostsId"), -1));
        if (p == null) return fail("内容不存在");
        String text = trim(str(r.p("sContent")));
        if (isEmpty(text)) return fail("评论不能为空");
        Comment parent = null;
        int pid = num(r.p("iPid"), 0);
        if (pid != 0) {
            parent = comments.get(pid);
            if (parent == null || parent.postId != p.id) return fail("评论不存在");
            if (parent.pid != 0) parent = comments.get(parent.pid);
        }
        User target = users.get(num(r.p("iAuthorId"), -1));
        Comment c = new Comment();
        c.id = nextComment++;
        c.postId = p.id;
        c.userId = u.id;
        c.pid = parent == null ? 0 : parent.id;
        c.targetId = target != null ? target.id : parent == null ? p.authorId : parent.userId;
        c.text = text;
        c.time = now();
        comments.put(c.id, c);
        message(3, c.targetId, u.id, p.id, c.id, text);
        if (parent == null && c.targetId != p.authorId) message(3, p.authorId, u.id, p.id, c.id, text);
        return ok("评论成功", map("iCommentsId", c.id));
    }

    private Reply commentList(Req r) {
        Post p = posts.get(num(r.p("iPostsId"), -1));
        if (p == null) return fail("内容不存在");
        User viewer = viewer(r);
        return list(r, rootComments(p), c -> commentItem(c, viewer));
    }

    private Reply likeComment(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        Comment c = comments.get(num(r.p("iCommentsId"), -1));
        if (c == null) return fail("评论不存在");
        int type = num(r.p("iType"), 1);
        if (type == 1) {
            if (c.likers.add(u.id)) message(1, c.userId, u.id, c.postId, c.id, c.text);
        } else if (type == 2) {
            if (c.likers.remove(u.id)) unmessage(1, c.userId, u.id, c.postId, c.id);
        } else {
            return fail("参数错误");
        }
        return ok((type == 2 ? "取消" : "") + "点赞成功", map("commentsLikes", c.likers.size(), "commentsLikeStatus", type == 1 ? 1 : 0));
    }

    private Map<String, Object> commentItem(Comment c, User viewer) {
        List<Comment> replies = comments.values().stream().filter(x -> x.pid == c.id).collect(Collectors.toList());
        Collections.reverse(replies);
        Map<String, Object> m = commentBase(c, viewer);
        m.put("iTotal", replies.size());
        m.put("subComments", replies.stream().map(x -> {
            Map<String, Object> s = commentBase(x, viewer);
            s.put("iPid", x.pid);
            s.put("targetUser", userBean(users.get(x.targetId)));
            return s;
        }).collect(Collectors.toList()));
        return m;
    }

    private Map<String, Object> commentBase(Comment c, User viewer) {
        return map("iCommentsId", c.id, "iAuthorId", c.targetId, "sContent", c.text, "dtCreateTime", c.time,
                "commentsLikeStatus", viewer != null && c.likers.contains(viewer.id) ? 1 : 0,
                "commentsLikes", c.likers.size(), "iUserId", c.userId, "user", userBean(users.get(c.userId)));
    }

    // ------------------------------------------------------------------ people

    /** iType 1 follows, 2 unfollows; without iType it toggles. Answers the new followStatus. */
    private Reply follow(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        User t = users.get(num(r.p("iFolloweeId"), -1));
        if (t == null) return fail("用户不存在");
        if (t.id == u.id) return fail("不能关注自己");
        int type = num(r.p("iType"), u.following.containsKey(t.id) ? 2 : 1);
        if (type == 1) {
            if (u.following.putIfAbsent(t.id, now()) == null) {
                t.fans.put(u.id, now());
                message(4, t.id, u.id, 0, 0, "关注了你");
            }
        } else if (type == 2) {
            if (u.following.remove(t.id) != null) {
                t.fans.remove(u.id);
                unmessage(4, t.id, u.id, 0, 0);
            }
        } else {
            return fail("参数错误");
        }
        return ok(type == 1 ? "关注成功" : "取消关注成功", map("followStatus", String.valueOf(followStatus(u, t))));
    }

    private Reply home(Req r) {
        User viewer = viewer(r);
        User u = r.p("iUserId") == null || isEmpty(str(r.p("iUserId"))) ? viewer : users.get(num(r.p("iUserId"), -1));
        if (u == null) return r.p("iUserId") == null ? needLogin() : fail("用户不存在");
        int likes = 0, collects = 0;
        for (Post p : posts.values()) {
            if (p.authorId == u.id) {
                likes += p.likes.size();
                collects += p.collects.size();
            }
        }
        User me = auth(r);
        boolean self = me != null && me.id == u.id;
        return ok(null, map("fansNum", u.fans.size(), "followsNum", u.following.size(), "likesNum", likes,
                "collectsNum", collects, "followStatus", followStatus(viewer, u), "user", loginResponse(u, r.token, self)));
    }

    /** iType 1: whom the user follows; 2: the user's fans. */
    private Reply fans(Req r) {
        User viewer = viewer(r);
        User u = r.p("iUserId") == null ? viewer : users.get(num(r.p("iUserId"), -1));
        if (u == null) return r.p("iUserId") == null ? needLogin() : fail("用户不存在");
        int type = num(r.p("iType"), 1);
        if (type != 1 && type != 2) return fail("参数错误");
        List<Map.Entry<Integer, Long>> all = new ArrayList<>((type == 1 ? u.following : u.fans).entrySet());
        Collections.reverse(all);
        return list(r, all, e -> {
            User x = users.get(e.getKey());
            return map("iUserId", x.id, "dtCreateTime", e.getValue(), "user", userBean(x), "fansNum", x.fans.size(),
                    "postsNum", posts.values().stream().filter(p -> p.authorId == x.id).count(), "followStatus", followStatus(viewer, x));
        });
    }

    // ------------------------------------------------------------------ subjects and phone login

    /** The subject list shipped in subjects.json (iSubjectId, sSubjectName, sContent). */
    synchronized void setSubjects(List<Map<String, Object>> list) {
        subjects = list;
    }

    private Map<String, Object> subject(int id) {
        return subjects.stream().filter(s -> num(s.get("iSubjectId"), -2) == id).findFirst().orElse(null);
    }

    /** Posts whose themes name the subject, newest first. */
    private List<Post> subjectPostList(Map<String, Object> s) {
        String name = str(s.get("sSubjectName"));
        List<Post> all = newestPosts();
        all.removeIf(p -> p.themes.stream().noneMatch(t -> t.equalsIgnoreCase(name)));
        return all;
    }

    private Map<String, Object> subjectItem(Map<String, Object> s, User viewer) {
        int id = num(s.get("iSubjectId"), 0);
        Set<Integer> followers = subjectFollowers.getOrDefault(id, Collections.emptySet());
        return map("iSubjectId", String.valueOf(id), "sSubjectName", s.get("sSubjectName"), "sContent", s.get("sContent"),
                "iNumbers", followers.size(), "iPostsNum", subjectPostList(s).size(), "iRead", 0,
                "isFollow", viewer != null && followers.contains(viewer.id) ? 1 : 0);
    }

    /** All subjects, or those whose name contains the given text. */
    private List<Object> subjectsFor(User viewer, String name) {
        return subjects.stream().filter(s -> isEmpty(name) || str(s.get("sSubjectName")).toLowerCase(Locale.ROOT).contains(name.toLowerCase(Locale.ROOT)))
                .map(s -> subjectItem(s, viewer)).collect(Collectors.toList());
    }

    private Reply subjectDetail(Req r) {
        Map<String, Object> s = subject(num(r.p("id"), -1));
        if (s == null) return fail("主题不存在");
        Map<String, Object> m = subjectItem(s, viewer(r));
        m.put("sImgUrl", "");
        m.put("sImgUrlThumb", "");
        m.put("topicShareUrl", r.base + "/subject/" + m.get("iSubjectId"));
        m.put("topicWv", r.base + "/subject/" + m.get("iSubjectId"));
        return ok(null, m);
    }

    private Reply subjectPosts(Req r) {
        Map<String, Object> s = subject(num(r.p("iSubjectId"), -1));
        if (s == null) return fail("主题不存在");
        User viewer = viewer(r);
        return list(r, subjectPostList(s), p -> postItem(p, viewer, r));
    }

    /** iType 1 follows, 2 unfollows; followStatus is then "1" or "0". */
    private Reply followSubject(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        Map<String, Object> s = subject(num(r.p("iSubjectId"), -1));
        if (s == null) return fail("主题不存在");
        Set<Integer> followers = subjectFollowers.computeIfAbsent(num(s.get("iSubjectId"), 0), k -> new LinkedHashSet<>());
        int type = num(r.p("iType"), followers.contains(u.id) ? 2 : 1);
        if (type == 1) followers.add(u.id);
        else if (type == 2) followers.remove(u.id);
        else return fail("参数错误");
        return ok(type == 1 ? "关注成功" : "取消关注成功", map("followStatus", followers.contains(u.id) ? "1" : "0"));
    }

    /** Login with the SMS code sent to a registered phone. */
    private Reply loginByCode(Req r) {
        String tel = trim(str(r.p("sTel")));
        if (!validTel(tel)) return fail("请输入正确的手机号");
        User u = byTel(tel);
        if (u == null) return fail("该手机号未注册");
        if (!useCode(tel, r.p("iCode"))) return fail("验证码错误");
        return ok("登录成功", loginResponse(u, newToken(u), true));
    }

    /**
     * Binds a phone to the WeChat account named by iAccessTokenId: the phone's account when it
     * has one, else a new account for that phone; then logs it in.
     */
    private Reply bindPhone(Req r) {
        String tel = trim(str(r.p("sTel")));
        String wx = trim(str(r.p("iAccessTokenId")));
        if (isEmpty(wx)) return fail("请先微信授权");
        if (!validTel(tel)) return fail("请输入正确的手机号");
        User u = byTel(tel);
        Integer bound = wxAccounts.get(wx);
        if (bound != null && (u == null || bound != u.id)) return fail("该微信已绑定其他手机号");
        if (u != null && wxAccounts.containsValue(u.id) && bound == null) return fail("该手机号已绑定其他微信");
        if (!useCode(tel, r.p("iCode"))) return fail("验证码错误");
        if (u == null) {
            u = newUser();
            u.tel = tel;
            u.nick = "微信用户" + u.id;
            u.equipment = str(r.p("sEquipment"));
        }
        wxAccounts.put(wx, u.id);
        return ok("绑定成功", loginResponse(u, newToken(u), true));
    }

    // ------------------------------------------------------------------ search

    /** iType 1 users, 2 posts, by sKeyWord; page, or pageSize alone for the first page. */
    private Reply search(Req r) {
        String kw = trim(str(r.p("sKeyWord")));
        int type = num(r.p("iType"), 2);
        User viewer = viewer(r);
        if (isEmpty(kw)) return list(r, Collections.emptyList(), x -> x);
        String k = kw.toLowerCase(Locale.ROOT);
        if (page(r) == 1) {
            if (viewer != null) {
                viewer.history.remove(kw);
                viewer.history.addFirst(kw);
                while (viewer.history.size() > 20) viewer.history.removeLast();
            }
            hotSearchers.computeIfAbsent(kw, x -> new HashSet<>()).add(viewer == null ? "anonymous" : String.valueOf(viewer.id));
        }
        if (type == 1) {
            List<User> found = users.values().stream()
                    .filter(u -> !u.device && (u.nick.toLowerCase(Locale.ROOT).contains(k) || bId(u).equals(kw)))
                    .sorted(Comparator.comparing((User u) -> -u.fans.size()).thenComparing(u -> u.id))
                    .collect(Collectors.toList());
            return list(r, found, u -> {
                Map<String, Object> m = userBean(u);
                m.put("sIntro", u.intro);
                m.put("followStatus", followStatus(viewer, u));
                return m;
            });
        }
        if (type != 2) return fail("参数错误");
        List<Post> all = newestPosts();
        all.removeIf(p -> !(p.title.toLowerCase(Locale.ROOT).contains(k)
                || p.themes.stream().anyMatch(t -> t.toLowerCase(Locale.ROOT).contains(k))
                || p.content.stream().anyMatch(c -> c.get("text") != null && ((String) c.get("text")).toLowerCase(Locale.ROOT).contains(k))));
        return list(r, all, p -> postItem(p, viewer, r));
    }

    private Reply history(Req r) {
        User viewer = viewer(r);
        List<Map<String, Object>> mine = viewer == null ? new ArrayList<>()
                : viewer.history.stream().map(k -> map("sKeyWord", k)).collect(Collectors.toList());
        List<Map<String, Object>> hot = hotSearchers.entrySet().stream()
                .sorted(Comparator.comparing((Map.Entry<String, Set<String>> e) -> -e.getValue().size()))
                .limit(10).map(e -> map("sKeyWord", e.getKey(), "total", String.valueOf(e.getValue().size())))
                .collect(Collectors.toList());
        return ok(null, map("hotHistory", hot, "myHistory", mine));
    }

    private Reply clearHistory(Req r) {
        User viewer = viewer(r);
        if (viewer != null) viewer.history.clear();
        return ok("已清除", null);
    }

    // ------------------------------------------------------------------ messages

    private void message(int type, int to, int from, int postId, int commentId, String text) {
        if (to == from || !users.containsKey(to)) return;
        Msg m = new Msg();
        m.id = nextMsg++;
        m.type = type;
        m.to = to;
        m.from = from;
        m.postId = postId;
        m.commentId = commentId;
        m.text = text;
        m.time = now();
        messages.add(m);
    }

    private void unmessage(int type, int to, int from, int postId, int commentId) {
        messages.removeIf(m -> m.type == type && m.to == to && m.from == from && m.postId == postId && m.commentId == commentId);
    }

    private static int listOf(int msgType) {
        return msgType <= 2 ? 1 : msgType;
    }

    /** iType 1 likes and collects, 3 comments, 4 new followers; reading a list marks it read. */
    private Reply messages(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        int list = num(r.p("iType"), 0);
        if (list != 1 && list != 3 && list != 4) return fail("参数错误");
        List<Msg> mine = messages.stream().filter(m -> m.to == u.id && listOf(m.type) == list).collect(Collectors.toList());
        Collections.reverse(mine);
        if (!mine.isEmpty()) u.readUpTo.merge(list, mine.get(0).id, Math::max);
        return list(r, mine, m -> {
            Post p = posts.get(m.postId);
            User from = users.get(m.from);
            return map("dtCreateTime", m.time, "followStatus", followStatus(u, from), "iAuthorId", m.to,
                    "iCommentsId", m.commentId == 0 ? null : m.commentId, "iMessageId", m.id, "iPostsId", m.postId,
                    "iType", m.type, "iUserId", m.from, "sContent", m.text, "sThumb", p == null ? null : p.coverThumb,
                    "user", userBean(from));
        });
    }

    private Reply pointer(Req r) {
        User u = auth(r);
        if (u == null) return needLogin();
        int[] unread = new int[5];
        for (Msg m : messages) {
            if (m.to == u.id && m.id > u.readUpTo.getOrDefault(listOf(m.type), 0)) unread[m.type]++;
        }
        return ok(null, map("collectsNum", unread[2], "commentsNum", unread[3], "fansNum", unread[4], "likesNum", unread[1],
                "likes_collects_num", unread[1] + unread[2], "systemNum", 0,
                "totalNum", unread[1] + unread[2] + unread[3] + unread[4]));
    }

    // ------------------------------------------------------------------ records

    private Reply feedback(Req r) {
        String text = trim(str(r.p("tContent")));
        if (isEmpty(text)) return fail("反馈内容不能为空");
        User viewer = viewer(r);
        feedback.add(map("iUserId", viewer == null ? null : viewer.id, "tContent", text, "sTel", str(r.p("sTel")),
                "sQQ", str(r.p("sQQ")), "sEmail", str(r.p("sEmail")), "sWeiXin", str(r.p("sWeiXin")), "dtCreateTime", now()));
        return ok("反馈成功", null);
    }

    private Reply buildPoint(Req r) {
        Map<String, Object> point = new LinkedHashMap<>();
        r.body.forEach((k, v) -> point.put(k, v instanceof Double ? str(v) : v));
        point.put("receivedAt", now());
        buildPoints.add(point);
        return ok(null, null);
    }

    // ------------------------------------------------------------------ article page (wv / shareUrl)

    synchronized String articlePage(int id, String base) {
        Post p = posts.get(id);
        if (p == null) return null;
        StringBuilder b = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(html(p.title)).append("</title>")
                .append("<script>function likeChange(s){} function collectChange(s){}</script></head><body>")
                .append("<h1>").append(html(p.title)).append("</h1>");
        for (Map<String, Object> c : p.content) {
            if (c.get("image") != null) b.append("<p><img style=\"max-width:100%\" src=\"").append(html((String) c.get("image"))).append("\"></p>");
            if (c.get("text") != null) b.append("<p>").append(html((String) c.get("text"))).append("</p>");
        }
        for (String t : p.themes) {
            b.append("<a href=\"").append(base).append("/goToTopicDetail?topicId=").append(themeIds.get(t))
                    .append("&topicName=").append(java.net.URLEncoder.encode(t, StandardCharsets.UTF_8)).append("\">#")
                    .append(html(t)).append("</a> ");
        }
        return b.append("</body></html>").toString();
    }

    private static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ views of the state

    private Map<String, Object> postItem(Post p, User viewer, Req r) {
        List<Map<String, Object>> likers = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(p.likes.keySet());
        Collections.reverse(ids);
        for (int id : ids.subList(0, Math.min(5, ids.size()))) likers.add(userBean(users.get(id)));
        Map<String, Object> cover = map("iCoverId", p.id, "sOriginal", p.coverOriginal, "sThumb", p.coverThumb,
                "iWidth", p.coverWidth, "iHeight", p.coverHeight);
        return map("iPostsId", p.id, "iPostsType", p.type, "iUserId", p.authorId, "sTitle", p.title, "sMedia", p.media,
                "iUpTime", p.time, "tDes", p.des, "cover", List.of(cover), "auth", userBean(users.get(p.authorId)),
                "wv", r.base + "/wv/" + p.id, "shareUrl", r.base + "/wv/" + p.id, "likes", p.likes.size(),
                "collects", p.collects.size(), "commentsNum", comments.values().stream().filter(c -> c.postId == p.id).count(),
                "postsLikeStatus", viewer != null && p.likes.containsKey(viewer.id) ? 1 : 0,
                "postsCollectStatus", viewer != null && p.collects.containsKey(viewer.id) ? 1 : 0,
                "user", likers, "imp", List.of(), "clk", List.of());
    }

    private Map<String, Object> userBean(User u) {
        if (u == null) return null;
        return map("iUserId", u.id, "sNick", u.nick, "sAvatar", u.avatar, "id", u.id);
    }

    private Map<String, Object> loginResponse(User u, String token, boolean self) {
        Map<String, Object> m = map("iSex", String.valueOf(u.sex), "sAvatar", u.avatar, "iUserId", u.id, "sNick", u.nick,
                "bId", bId(u), "sLocal", u.local, "dtBirth", u.birth, "sIntro", u.intro);
        if (self) {
            m.put("sAuthToken", token == null ? "" : token);
            m.put("sTel", u.tel);
        }
        return m;
    }

    /** 0 none, 1 a follows b, 2 both follow each other. */
    private static int followStatus(User a, User b) {
        if (a == null || b == null || a.id == b.id || !a.following.containsKey(b.id)) return 0;
        return b.following.containsKey(a.id) ? 2 : 1;
    }

    private static int sharedThemes(Post a, Post b) {
        return (int) a.themes.stream().filter(b.themes::contains).count();
    }

    // ------------------------------------------------------------------ who is calling

    /** The logged-in user: the sAuthToken header names a session, and uid (when sent) agrees. */
    User auth(Req r) {
        Integer id = isEmpty(r.token) ? null : tokens.get(r.token);
        if (id == null) return null;
        if (!isEmpty(r.uid) && !r.uid.equals("0") && num(r.uid, -1) != id) return null;
        return users.get(id);
    }

    /** The logged-in user, or else the anonymous device user named by the uid header. */
    private User viewer(Req r) {
        User u = auth(r);
        if (u != null) return u;
        User d = users.get(num(r.uid, -1));
        return d != null && d.device ? d : null;
    }

    private User newUser() {
        User u = new User();
        u.id = nextUser++;
        users.put(u.id, u);
        return u;
    }

    private String newToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    private User byTel(String tel) {
        if (tel == null) return null;
        return users.values().stream().filter(u -> !u.device && tel.equals(u.tel)).findFirst().orElse(null);
    }

    private Map<String, Object> category(int id) {
        return categories.stream().filter(c -> num(c.get("iCategoryId"), -2) == id).findFirst().orElse(null);
    }

    private static String bId(User u) {
        return String.valueOf(100000 + u.id);
    }

    // ------------------------------------------------------------------ replies and values

    private <T> Reply list(Req r, List<T> all, Function<T, Object> view) {
        int size = Math.max(1, num(r.p("pageSize"), PAGE_SIZE));
        int from = Math.min(all.size(), (page(r) - 1) * size);
        int to = Math.min(all.size(), from + size);
        Reply rep = ok(null, all.subList(from, to).stream().map(view).collect(Collectors.toList()));
        rep.meta = map("count", all.size(), "hasMore", to < all.size() ? 1 : 0);
        return rep;
    }

    private static int page(Req r) {
        return Math.max(1, num(r.p("page") != null ? r.p("page") : r.p("Page"), 1));
    }

    private static Reply ok(String msg, Object data) {
        Reply r = new Reply();
        if (msg != null) r.msg = msg;
        r.data = data;
        return r;
    }

    private static Reply fail(String msg) {
        Reply r = new Reply();
        r.state = REFUSED;
        r.msg = msg;
        return r;
    }

    private static Reply needLogin() {
        Reply r = fail("请先登录");
        r.state = NOT_LOGGED_IN;
        return r;
    }

    /** Turns a stored file name into its URL on this server; URLs are kept as they are. */
    private static String absolute(Req r, String s) {
        if (isEmpty(s) || s.contains("://")) return s == null ? "" : s;
        return r.base + "/files/" + s.replaceFirst("^/+(files/)?", "");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Text of a JSON value; Gson's doubles such as 12.0 become "12". */
    static String str(Object o) {
        if (o == null) return null;
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d)) return String.valueOf((long) d);
        }
        return String.valueOf(o);
    }

    static int num(Object o, int def) {
        return (int) lnum(o, def);
    }

    static long lnum(Object o, long def) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o == null) return def;
        String s = o.toString().trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return def;
            }
        }
    }

    private static String trim(String s) {
        return s == null ? null : s.trim();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean validTel(String tel) {
        return tel != null && tel.matches("1\\d{10}");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000L;
    }
}
