// Stand-in for the school's PHP API (the data side): the in-memory store of the stand-in school server, its seed
// (one school, its org tree with a class, a teacher, a student and his parent, a few apps) and the JSON shapes
// of the app's beans (UserBean, OrgInfoBean, AppBean, NoticeBean...).
package schoolserver;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class SchoolData {
    static final String DOMAIN = "demo.whistle.school", EB = "demo", SCHOOL_NAME = "微哨示范小学",
            PINYIN = "weishaoshifanxiaoxue";

    static final class User {
        final Map<String, Object> bean = new LinkedHashMap<>();
        String password, easep, clientId, lastSign, lastLoginEnergy, skey;
        final List<String> orgs = new ArrayList<>(), children = new ArrayList<>();
        final Set<String> collected = new LinkedHashSet<>(), subscribed = new LinkedHashSet<>(),
                hiddenRecommends = new LinkedHashSet<>(), cards = new LinkedHashSet<>();
        final List<String[]> teach = new ArrayList<>(); // {course_id, class org id}
        final List<Map<String, Object>> coinLog = new ArrayList<>(), energyLog = new ArrayList<>(),
                medals = new ArrayList<>();
        int coin, energy, signDay;

        String id() {
            return (String) bean.get("user_id");
        }

        String identity() {
            return (String) bean.get("identity");
        }
    }

    static final class Org {
        final String id, name, parent;
        final boolean isClass;

        Org(String id, String name, String parent, boolean isClass) {
            this.id = id;
            this.name = name;
            this.parent = parent;
            this.isClass = isClass;
        }
    }

    static final class Notice {
        String id, sender;
        final Map<String, Object> fields = new LinkedHashMap<>();
        final Set<String> to = new LinkedHashSet<>(), read = new LinkedHashSet<>();
        final Map<String, Map<String, Object>> receipts = new LinkedHashMap<>();
        long createTime, sendTime;
        boolean deleted;
    }

    static final class Group {
        String id, owner, name;
        final List<Map<String, Object>> orgs = new ArrayList<>();
        final Set<String> users = new LinkedHashSet<>();
    }

    final String base, api;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Org> orgs = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>(); // verify -> user id
    final Map<String, Map<String, Object>> apps = new LinkedHashMap<>();
    final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    final Map<String, Notice> notices = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String[]> smsCodes = new HashMap<>(); // student_number -> {code, phone}
    final Map<String, Object[]> qrCodes = new HashMap<>(); // short code -> {user id, expiry ms}
    final Map<String, String> webLogins = new HashMap<>(); // whistle_info -> state
    final Map<String, String> courses = new LinkedHashMap<>();
    final List<Map<String, Object>> gallery = new ArrayList<>(), filters = new ArrayList<>();
    final Map<String, Object> release = new LinkedHashMap<>(); // the school's latest release of the app
    private int nextId = 5000;

    SchoolData(String base) {
        this.base = base;
        this.api = base + "/whistlekids/index.php";
        seed();
    }

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    private void seed() {
        org("1", SCHOOL_NAME, "-1", false);
        org("2", "教师组", "1", false);
        org("3", "一年级", "1", false);
        org("4", "一年级1班", "3", true);
        org("5", "一年级2班", "3", true);
        courses.put("1", "语文");
        courses.put("2", "数学");
        User teacher = user("1001", "t001", "teacher123", "王老师", "teacher", "girl", "2", "4");
        teacher.bean.put("l_subject", List.of("语文"));
        teacher.bean.put("l_title", List.of("班主任"));
        teacher.bean.put("celphone", "13800000001");
        teacher.bean.put("verify_phone", "13800000001");
        teacher.teach.add(new String[]{"1", "4"});
        User student = user("1002", "s001", "student123", "李小明", "student", "boy", "4");
        User parent = user("1003", "p001", "parent123", "李爸爸", "parent", "boy", "4");
        parent.bean.put("parent_title", "爸爸");
        parent.children.add(student.id());
        student.bean.put("has_parent", true);
        user("1004", "s002", "student123", "张小红", "student", "girl", "4");
        app("101", "成绩查询", "study", "查看每次考试的成绩", true);
        app("102", "校园公告板", "office", "学校的公告与新闻", false);
        app("103", "课程表", "study", "本班一周的课程", true);
        app("104", "图书馆", "life", "借书与还书记录", false);
        files.put("banner.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
        gallery.add(SchoolServer.obj("id", "1", "pic_uri", base + "/download/banner.png", "url", base + "/app/102"));
        // the app's own version (the manifest's versionName), its package an empty zip
        release("1.0", "首个版本", Base64.getDecoder().decode("UEsFBgAAAAAAAAAAAAAAAAAAAAAAAA=="));
        filters.add(SchoolServer.obj("field", "sex", "name", "性别", "opt", "in", "value",
                List.of(SchoolServer.obj("key", "boy", "name", "男"), SchoolServer.obj("key", "girl", "name", "女"))));
        for (User u : users.values()) {
            u.collected.add("101");
            u.cards.add("101");
            u.coin = 20;
            u.energy = 30;
            if (u.id().equals("1001")) { // the teacher has earned and spent coins for a while
                for (int i = 0; i < 8; i++)
                    addLog(u.coinLog, "发布通知奖励", 5);
                for (int i = 0; i < 4; i++)
                    addLog(u.coinLog, "兑换礼品", -5);
            } else {
                addLog(u.coinLog, "注册奖励", 20);
            }
            addLog(u.energyLog, "注册奖励", 30);
            Map<String, Object> medal = SchoolServer.obj("type", "habit", "desc", "按时完成作业", "time",
                    now(), "op_app", "成长记录", "op_name", "王老师", "op_ident", "teacher");
            u.medals.add(medal);
        }
    }

    /** As the school's server does with the chat service: each user's chat account, each class's chat group. */
    void registerChat() {
        for (User u : users.values())
            registerChat(u);
        for (Org o : orgs.values()) {
            List<String> jids = new ArrayList<>();
            for (String id : members(o.id, "teacher"))
                jids.add((String) users.get(id).bean.get("jid"));
            for (String id : members(o.id, null))
                if (!jids.contains((String) users.get(id).bean.get("jid")))
                    jids.add((String) users.get(id).bean.get("jid"));
            if (o.isClass && !jids.isEmpty())
                EMClient.getInstance().groupManager().createGroup(o.name, jids.get(0), jids);
        }
    }

    void registerChat(User u) {
        try {
            EMClient.getInstance().createAccount((String) u.bean.get("jid"), u.easep);
        } catch (HyphenateException e) {
            // registered by an earlier server in this process
        }
    }

    private void org(String id, String name, String parent, boolean isClass) {
        orgs.put(id, new Org(id, name, parent, isClass));
    }

    User user(String id, String number, String password, String name, String identity, String sex,
            String... orgIds) {
        User u = new User();
        u.password = password;
        u.easep = "ease" + number;
        Map<String, Object> b = u.bean;
        b.put("user_id", id);
        b.put("id", id);
        b.put("real_uid", id);
        b.put("student_number", number + "_" + EB);
        b.put("name", name);
        b.put("jid", id + "_" + EB);
        b.put("identity", identity);
        b.put("sex", sex);
        b.put("eb", EB);
        b.put("org", List.of(orgJson(orgs.get(orgIds[orgIds.length - 1]), null)));
        b.put("head", "");
        b.put("email", "");
        b.put("celphone", "");
        b.put("landline", "");
        b.put("verify_phone", "");
        b.put("theme", 1);
        for (String o : orgIds)
            u.orgs.add(o);
        users.put(id, u);
        return u;
    }

    private void app(String id, String name, String category, String describe, boolean card) {
        Map<String, Object> a = SchoolServer.obj("app_id", id, "app_name", name, "icon", "", "url",
                base + "/app/" + id, "category", category, "describe", describe, "type", "proxy",
                "popularity", "0", "appPopularity", "0", "cs_mtime", now(), "open_with",
                "{\"browser\":\"inner\"}");
        if (card)
            a.put("card_url", base + "/card/" + id);
        apps.put(id, a);
    }

    /** An app's message to the user, as the app's own server sends it (msg_type 2, the app's info): stored unread. */
    String appMessage(User u, String appId, String title, String content) {
        Notice n = new Notice();
        n.id = newId();
        n.sender = "";
        n.createTime = n.sendTime = now();
        n.to.add(u.id());
        n.fields.putAll(SchoolServer.obj("msg_id", n.id, "msg_type", 2, "title", title, "msg_content",
                java.net.URLEncoder.encode(content, java.nio.charset.StandardCharsets.UTF_8), "send_uid", "",
                "app_id", appId, "app_info", appJson(apps.get(appId), u)));
        notices.put(n.id, n);
        return n.id;
    }

    /** Publishes a release of the app: its version, notes and package, served under the download url. */
    void release(String version, String notes, byte[] apk) {
        String uri = "release/whistle_kids_" + version + ".apk";
        files.put(uri, apk);
        release.putAll(SchoolServer.obj("version", version, "url", base + "/download/" + uri, "msg", notes,
                "file_size", apk.length));
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static void addLog(List<Map<String, Object>> log, String desc, int num) {
        log.add(0, SchoolServer.obj("desc", desc, "num", num, "time", now()));
    }

    /** The login account: a student number with or without "_eb". */
    User byNumber(String number) {
        if (number == null)
            return null;
        for (User u : users.values()) {
            String n = (String) u.bean.get("student_number");
            if (n.equals(number) || n.equals(number + "_" + EB))
                return u;
        }
        return null;
    }

    Map<String, Object> userJson(User u) {
        return new LinkedHashMap<>(u.bean);
    }

    Map<String, Object> orgUserJson(User u, String orgId) {
        Map<String, Object> m = userJson(u);
        m.put("org_name", orgs.get(orgId).name);
        return m;
    }

    Map<String, Object> orgJson(Org o, Map<String, Object> authority) {
        Map<String, Object> m = SchoolServer.obj("id", o.id, "organization_id", o.id, "name", o.name, "path",
                path(o), "canChecked", true);
        if (authority != null) {
            m.put("authority_id", authority.get("authority_id"));
            m.put("recv_user_lable", authority.get("recv_user_lable"));
            m.put("lable_name", authority.get("lable_name"));
            m.put("auth", List.of(authority));
        }
        return m;
    }

    String path(Org o) {
        Org p = orgs.get(o.parent);
        return p == null ? o.name : path(p) + "/" + o.name;
    }

    boolean within(String orgId, String ancestor) {
        for (Org o = orgs.get(orgId); o != null; o = orgs.get(o.parent))
            if (o.id.equals(ancestor))
                return true;
        return false;
    }

    /** Users in the org or below it, with the given identity label ("all", empty or absent: everyone). */
    Set<String> members(String orgId, String label) {
        Set<String> result = new LinkedHashSet<>();
        for (User u : users.values())
            for (String o : u.orgs)
                if (within(o, orgId) && (label == null || label.isEmpty() || "null".equals(label) || "all".equals(label)
                        || label.equals(u.identity())))
                    result.add(u.id());
        return result;
    }

    /** What the user may send to: the whole school's teachers (teachers only) and their classes' families. */
    List<Map<String, Object>> authorities(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (!"teacher".equals(u.identity()))
            return list;
        list.add(SchoolServer.obj("authority_id", "1", "authority_name", "全校教师", "recv_user_lable", "teacher",
                "lable_name", "教师", "type", 1));
        list.add(SchoolServer.obj("authority_id", "2", "authority_name", "我的班级", "recv_user_lable", "all",
                "lable_name", "全部", "type", 1));
        return list;
    }

    Map<String, Object> authority(User u, String id) {
        for (Map<String, Object> a : authorities(u))
            if (a.get("authority_id").equals(id))
                return a;
        return null;
    }

    /** The top orgs that an authority reaches. */
    List<String> authorityOrgs(User u, String id) {
        List<String> list = new ArrayList<>();
        if ("1".equals(id))
            list.add("1");
        else if ("2".equals(id))
            for (String o : u.orgs)
                if (orgs.get(o).isClass)
                    list.add(o);
        return list;
    }

    Map<String, Object> appJson(Map<String, Object> app, User u) {
        Map<String, Object> m = new LinkedHashMap<>(app);
        String id = (String) app.get("app_id");
        m.put("iscollection", u.collected.contains(id));
        m.put("isRecommend", isRecommended(app));
        m.put("isCanelRecomend", u.hiddenRecommends.contains(id));
        m.put("isAddCard", u.cards.contains(id));
        m.put("issubscription", u.subscribed.contains(id) ? 1 : 0);
        m.put("score", score(id));
        return m;
    }

    static boolean isRecommended(Map<String, Object> app) {
        return "103".equals(app.get("app_id"));
    }

    Map<String, Object> score(String appId) {
        Map<String, Object> counts = new LinkedHashMap<>();
        for (int i = 1; i <= 5; i++)
            counts.put(String.valueOf(i), 0);
        float sum = 0;
        List<Map<String, Object>> list = comments.getOrDefault(appId, List.of());
        for (Map<String, Object> c : list) {
            int s = (Integer) c.get("score");
            counts.put(String.valueOf(s), (Integer) counts.get(String.valueOf(s)) + 1);
            sum += s;
        }
        return SchoolServer.obj("score", counts, "average", list.isEmpty() ? 0f : sum / list.size());
    }

    static int level(int energy) {
        return energy / 100 + 1;
    }
}
