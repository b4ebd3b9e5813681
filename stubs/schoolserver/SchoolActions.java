// Stand-in for the school's PHP API (the actions): each "m.a" that the app calls, working on SchoolData and
// answering the data part of the envelope, shaped as the app's beans parse it.
package schoolserver;

import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import schoolserver.SchoolData.Group;
import schoolserver.SchoolData.Org;
import schoolserver.SchoolData.User;
import schoolserver.SchoolServer.Fail;

final class SchoolActions {
    static final Set<String> PUBLIC = Set.of("confInfo.getKidsAddress", "confInfo.getSchoolList",
            "confInfo.getSchoolInfo", "user.userLogin", "user.checkStudentNumber", "user.sendPhoneVerifyCode",
            "user.checkPhoneVerifyCode", "user.checkCardStudentNumber", "user.userVersionOpt");
    private static final int[] SIGN_BONUS = {5, 5, 10, 10, 15, 15, 20};
    private final SchoolData d;
    private final SchoolContent content;

    SchoolActions(SchoolData data) {
        d = data;
        content = new SchoolContent(data);
    }

    Object call(String action, Map<String, String> p, User u) throws Fail {
        switch (action) {
            // bootstrap
            case "confInfo.getKidsAddress":
                return d.base;
            case "confInfo.getSchoolList":
                return obj("items", List.of(obj("eb", SchoolData.EB, "eb_name", "示范", "name", SchoolData.SCHOOL_NAME,
                        "domain", SchoolData.DOMAIN, "pinyin", SchoolData.PINYIN, "search_pinyin", "wsfxx",
                        "school_num", "1")));
            case "confInfo.getSchoolInfo":
                if (!SchoolData.DOMAIN.equals(p.get("domain")) && !SchoolData.EB.equals(p.get("eb")))
                    throw new Fail(60001, "no such school");
                return obj("items", List.of(obj("name", SchoolData.SCHOOL_NAME, "domain", SchoolData.DOMAIN, "pinyin",
                        SchoolData.PINYIN, "default11", false, "eb", SchoolData.EB, "url_main_server", d.api,
                        "api_server", d.api, "url_upload", d.base + "/upload", "url_download", d.base + "/download/",
                        "url_crash_upload", d.base + "/upload", "QRUrl", d.base + "/qr/", "icon_url", "", "memo",
                        "", "memo_ex", "账号为学号或工号，初始密码请向班主任索取", "config_update_time", "1",
                        "and_umeng_app_key", "", "and_umeng_app_secret", "", "is_scores", 0, "campuscard_bgd_img", "",
                        "campuscard_bgd_img_new", obj("student_bkg_img", "", "teacher_bkg_img", "", "other_bkg_img", ""),
                        "disclaimer", obj("is_show", 0, "title", "", "content", ""),
                        "ex_field", obj("school_top_flag", "default", "school_top_url", obj()))));
            // accounts
            case "user.userLogin": {
                User who = d.byNumber(p.get("student_number"));
                if (who == null)
                    throw new Fail(60056, "account or password wrong");
                if (!who.password.equals(p.get("password")))
                    throw new Fail(60002, "account and password do not match");
                d.tokens.values().remove(who.id()); // one device at a time: the older login is kicked off
                String verify = UUID.randomUUID().toString().replace("-", "");
                d.tokens.put(verify, who.id());
                who.clientId = p.get("client_id");
                who.skey = UUID.randomUUID().toString().replace("-", ""); // this login's session key
                Map<String, Object> info = d.userJson(who);
                info.put("skey", who.skey);
                return obj("my_info", info, "verify", verify, "easep", who.easep);
            }
            case "user.setClientId":
                u.clientId = p.get("client_id");
                return "ok";
            case "user.userVersionOpt": {
                Map<String, Object> info = new java.util.LinkedHashMap<>(d.release);
                info.put("need_update", later((String) d.release.get("version"), p.get("app_version")) ? 1 : 0);
                return info;
            }
            case "user.scanQRStatus":
                d.webLogins.put(p.get("whistle_info"), "scanned");
                return obj();
            case "user.setWebScanQRStatus":
                if (!d.webLogins.containsKey(p.get("whistle_info")))
                    throw new Fail(90001, "QR code expired");
                d.webLogins.put(p.get("whistle_info"), p.get("type") + ":" + u.id());
                return obj();
            case "user.checkStudentNumber":
                return obj("user_info", d.userJson(account(p)));
            case "user.sendPhoneVerifyCode":
            case "user.checkCardStudentNumber": {
                User who = account(p);
                if (!p.get("verify_phone").equals(who.bean.get("verify_phone")))
                    throw new Fail(80004, "phone does not match the account");
                return sendCode(who, p.get("verify_phone"));
            }
            case "user.checkPhoneVerifyCode": {
                User who = account(p);
                checkCode(who, p.get("code"));
                who.password = p.get("password");
                return obj();
            }
            case "user.bindPhoneNumber": {
                User who = account(p);
                if (!who.password.equals(p.get("password")))
                    throw new Fail(80011, "password wrong");
                for (User other : d.users.values())
                    if (other != who && p.get("verify_phone").equals(other.bean.get("verify_phone")))
                        throw new Fail(80016, "phone already bound");
                return sendCode(who, p.get("verify_phone"));
            }
            case "user.checkVerifyCode": {
                User who = account(p);
                who.bean.put("verify_phone", checkCode(who, p.get("code"))[1]);
                return obj();
            }
            case "orginfo.setUserPassInfo":
                if (!u.password.equals(p.get("oldPass")))
                    throw new Fail(60054, "old password wrong");
                u.password = p.get("newPass");
                return obj();
            case "orginfo.getUserInfo":
                return obj("my_info", d.userJson(user(p.get("otheraid"))));
            case "orginfo.setUserInfo": {
                JsonObject param = SchoolServer.json(p.get("param"));
                for (String key : param.keySet()) {
                    String value = param.get(key).getAsString();
                    if (key.equals("photo_live"))
                        u.bean.put("head", value);
                    else if (key.equals("theme"))
                        u.bean.put("theme", SchoolServer.num(value, 1));
                    else if (Set.of("celphone", "landline", "email").contains(key))
                        u.bean.put(key, value);
                    else
                        throw new Fail(60003, "field can't be changed: " + key);
                }
                return "ok";
            }
            case "orginfo.getEaseUseEn":
                return u.easep;
            case "kids.getParentList": {
                User student = d.byNumber(p.get("student_number"));
                List<Object> list = new ArrayList<>();
                for (User who : d.users.values())
                    if (student != null && who.children.contains(student.id()))
                        list.add(d.userJson(who));
                return list;
            }
            case "kids.bindParent": {
                if (Boolean.TRUE.equals(u.bean.get("has_parent")))
                    throw new Fail(60101, "the student has a parent bound");
                if (d.byNumber(p.get("parent_number")) != null)
                    throw new Fail(60100, "account exists");
                User parent = d.user(d.newId(), p.get("parent_number").replace("_" + SchoolData.EB, ""),
                        p.get("password"), u.bean.get("name") + "家长", "parent", "boy", u.orgs.toArray(new String[0]));
                parent.bean.put("celphone", p.get("phone"));
                parent.bean.put("verify_phone", p.get("phone"));
                parent.children.add(u.id());
                u.bean.put("has_parent", true);
                d.registerChat(parent);
                return obj();
            }
            // org tree and people
            case "orginfo.getOrgInfo": {
                String parent = p.getOrDefault("parent_id", "-1");
                List<Object> orgs = new ArrayList<>(), users = new ArrayList<>();
                for (Org o : d.orgs.values())
                    if (o.parent.equals(parent))
                        orgs.add(d.orgJson(o, null));
                for (User who : d.users.values())
                    if (who.orgs.contains(parent))
                        users.add(d.orgUserJson(who, parent));
                return tree(orgs, users, p);
            }
            case "orginfo.searchUsrOrOrgKidsInfo":
            case "orginfo.searchUsrOrOrgInfo":
            case "authority.searchAuthorityInfo": {
                String q = p.getOrDefault("search", "");
                Set<String> reach = action.startsWith("authority") ? reachable(u) : d.users.keySet();
                List<Object> users = new ArrayList<>();
                for (User who : d.users.values())
                    if (reach.contains(who.id()) && (((String) who.bean.get("name")).contains(q)
                            || ((String) who.bean.get("student_number")).startsWith(q)))
                        users.add(d.orgUserJson(who, who.orgs.get(0)));
                Map<String, Object> tree = tree(List.of(), page(users, p), p);
                tree.put("searchStr", q);
                tree.put("userCount", users.size());
                return tree;
            }
            case "imInfo.getUserInfo": {
                List<Object> users = new ArrayList<>();
                JsonElement ids = SchoolServer.json(p.get("recv_user_list")).get("user");
                if (ids != null)
                    for (JsonElement id : ids.getAsJsonArray()) {
                        User who = d.users.get(id.getAsString().split("_")[0]);
                        if (who != null)
                            users.add(d.orgUserJson(who, who.orgs.get(0)));
                    }
                return tree(List.of(), users, p);
            }
            case "kidsclass.getClassInfo": {
                List<Object> orgs = new ArrayList<>();
                for (String o : u.orgs)
                    if (d.orgs.get(o).isClass)
                        orgs.add(d.orgJson(d.orgs.get(o), null));
                return tree(orgs, List.of(), p);
            }
            case "kidsclass.getClassDetailInfo": {
                List<Object> parents = new ArrayList<>(), students = new ArrayList<>(), teachers = new ArrayList<>();
                for (User who : d.users.values()) {
                    if (!who.orgs.contains(p.get("org_id")))
                        continue;
                    if ("parent".equals(who.identity())) { // one entry per child, under the child's number
                        for (String child : who.children) {
                            Map<String, Object> m = d.userJson(who);
                            m.put("student_number", d.users.get(child).bean.get("student_number"));
                            parents.add(m);
                        }
                    } else if ("teacher".equals(who.identity())) { // one entry per course taught in the class
                        if (((List<?>) who.bean.getOrDefault("l_title", List.of())).contains("班主任")
                                && who.orgs.get(who.orgs.size() - 1).equals(p.get("org_id"))) {
                            Map<String, Object> m = d.userJson(who);
                            m.put("course_name", "班主任");
                            teachers.add(m);
                        }
                        for (String[] t : who.teach)
                            if (t[1].equals(p.get("org_id"))) {
                                Map<String, Object> m = d.userJson(who);
                                m.put("course_name", d.courses.get(t[0]));
                                teachers.add(m);
                            }
                    } else {
                        students.add(d.userJson(who));
                    }
                }
                return obj("parent", parents, "student", students, "teach", teachers);
            }
            case "kidsclass.getAllClassInfo": {
                List<Object> list = new ArrayList<>();
                for (Org o : d.orgs.values())
                    if (o.isClass)
                        list.add(obj("class_name", o.name, "organization_id", o.id));
                return obj("class_list", page(list, p));
            }
            case "kidsclass.getTeachInfo": {
                List<Object> teach = new ArrayList<>(), schedule = new ArrayList<>();
                for (Map.Entry<String, String> c : d.courses.entrySet())
                    schedule.add(obj("course_id", c.getKey(), "course_name", c.getValue(), "f_id", "1"));
                for (String[] t : u.teach)
                    teach.add(obj("course_id", t[0], "organization_id", t[1], "class_name", d.orgs.get(t[1]).name,
                            "f_id", "1"));
                return obj("teach_list", teach, "schedule_list", schedule);
            }
            case "kidsclass.updateTeachInfo": {
                JsonObject opt = SchoolServer.json(p.get("opt"));
                for (JsonElement e : opt.has("del_list") ? opt.getAsJsonArray("del_list") : new com.google.gson.JsonArray())
                    u.teach.removeIf(t -> t[0].equals(str(e, "course_id")) && t[1].equals(str(e, "organization_id")));
                for (JsonElement e : opt.has("insert_list") ? opt.getAsJsonArray("insert_list") : new com.google.gson.JsonArray())
                    if (d.orgs.containsKey(str(e, "organization_id")))
                        u.teach.add(new String[]{str(e, "course_id"), str(e, "organization_id")});
                return obj();
            }
            // sending rights and custom groups
            case "authority.getUsrAuthority": {
                List<Map<String, Object>> auth = d.authorities(u);
                List<Object> orgs = new ArrayList<>();
                for (Map<String, Object> a : auth)
                    for (String o : d.authorityOrgs(u, (String) a.get("authority_id")))
                        orgs.add(d.orgJson(d.orgs.get(o), a));
                return obj("authority", auth, "defaultOrg", orgs, "isAuthor", auth.isEmpty() ? 0 : 1, "flag",
                        auth.isEmpty() ? 0 : 1);
            }
            case "authority.getUsrAuthorityList": {
                Map<String, Object> a = d.authority(u, p.get("authority_id"));
                if (a == null)
                    throw new Fail(60080, "no such authority");
                List<Object> orgs = new ArrayList<>();
                for (String o : d.authorityOrgs(u, (String) a.get("authority_id")))
                    orgs.add(d.orgJson(d.orgs.get(o), a));
                return tree(orgs, List.of(), p);
            }
            case "authority.getAuthorityOrgInfo": {
                String parent = p.get("parent_id"), label = p.get("recv_user_lable");
                Map<String, Object> a = null;
                for (Map<String, Object> x : d.authorities(u))
                    if (x.get("recv_user_lable").equals(label))
                        a = x;
                List<Object> orgs = new ArrayList<>(), users = new ArrayList<>();
                for (Org o : d.orgs.values())
                    if (o.parent.equals(parent) && !d.members(o.id, label).isEmpty())
                        orgs.add(d.orgJson(o, a));
                for (String id : d.members(parent, label))
                    if (d.users.get(id).orgs.contains(parent))
                        users.add(d.orgUserJson(d.users.get(id), parent));
                return tree(orgs, users, p);
            }
            case "orginfo.getCustomGroupList": {
                List<Object> list = new ArrayList<>();
                for (Group g : d.groups.values())
                    if (g.owner.equals(u.id()))
                        list.add(groupJson(g));
                return obj("group_info", list);
            }
            case "authority.setCustomAuthorityGroupInfo": {
                Group g = new Group();
                g.id = d.newId();
                g.owner = u.id();
                g.name = p.get("group_name");
                addMembers(g, p.get("group_num"));
                d.groups.put(g.id, g);
                return groupJson(g);
            }
            case "authority.optCustomAuthorityGroupInfo": {
                Group g = group(p, u);
                if ("1".equals(p.get("type"))) {
                    Group gone = new Group();
                    addMembers(gone, p.get("group_num"));
                    g.users.removeAll(gone.users);
                    for (Map<String, Object> o : gone.orgs)
                        g.orgs.removeIf(x -> x.get("org").equals(o.get("org")));
                } else if ("2".equals(p.get("type"))) {
                    addMembers(g, p.get("group_num"));
                } else if ("3".equals(p.get("type"))) {
                    g.name = p.get("group_name");
                }
                return obj();
            }
            case "orginfo.delCustomGroupInfo":
                d.groups.remove(group(p, u).id);
                return obj();
            case "authority.getAuthCustomGroupInfo":
            case "authority.getAuthCustomGroupInfoLimit": {
                Group g = group(p, u);
                List<Object> orgs = new ArrayList<>(), users = new ArrayList<>();
                for (Map<String, Object> o : g.orgs) {
                    Map<String, Object> m = d.orgJson(d.orgs.get((String) o.get("org")), null);
                    m.put("authority_id", o.get("auth_id"));
                    m.put("recv_user_lable", o.get("auth"));
                    m.put("lable_name", o.get("lable_name"));
                    orgs.add(m);
                }
                for (String id : g.users)
                    users.add(d.orgUserJson(d.users.get(id), d.users.get(id).orgs.get(0)));
                Map<String, Object> tree = tree(page(orgs, p), page(users, p), p);
                tree.put("orgCount", orgs.size());
                tree.put("userCount", users.size());
                return tree;
            }
            case "notice.getFilterStr":
                return d.filters;
            default:
                return content.call(action, p, u);
        }
    }

    static String str(JsonElement e, String key) {
        JsonElement v = e.isJsonObject() ? e.getAsJsonObject().get(key) : null;
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    private Map<String, Object> tree(List<Object> orgs, List<Object> users, Map<String, String> p) {
        return obj("org", orgs, "user", users, "adhoc", List.of(), "label", List.of(), "orgCount", orgs.size(),
                "userCount", users.size(), "offset", SchoolServer.num(p.get("offset"), 0), "limit",
                SchoolServer.num(p.get("limit"), 0));
    }

    private User account(Map<String, String> p) throws Fail {
        User who = d.byNumber(p.get("student_number"));
        if (who == null)
            throw new Fail(80006, "no such account");
        return who;
    }

    User user(String id) throws Fail {
        User who = d.users.get(id == null ? "" : id.split("_")[0]);
        if (who == null)
            throw new Fail(60004, "no such user");
        return who;
    }

    private Object sendCode(User who, String phone) {
        String code = String.valueOf(1000 + new java.util.Random().nextInt(9000)); // the app takes 4 digits
        d.smsCodes.put(who.id(), new String[]{code, phone});
        return obj();
    }

    private String[] checkCode(User who, String code) throws Fail {
        String[] sent = d.smsCodes.get(who.id());
        if (sent == null || !sent[0].equals(code))
            throw new Fail(80009, "verify code wrong");
        d.smsCodes.remove(who.id());
        return sent;
    }

    private Group group(Map<String, String> p, User u) throws Fail {
        Group g = d.groups.get(p.get("group_id"));
        if (g == null || !g.owner.equals(u.id()))
            throw new Fail(60085, "no such group");
        return g;
    }

    private Map<String, Object> groupJson(Group g) {
        return obj("group_id", g.id, "group_name", g.name, "org_count", g.orgs.size(), "user_count", g.users.size());
    }

    /** Members in the app's selection JSON: {"org":[{"org","auth_id","lable_name","auth"}],"user":[ids]}. */
    private void addMembers(Group g, String json) {
        JsonObject sel = SchoolServer.json(json);
        if (sel.has("user") && sel.get("user").isJsonArray())
            for (JsonElement id : sel.getAsJsonArray("user"))
                if (d.users.containsKey(id.getAsString()))
                    g.users.add(id.getAsString());
        if (sel.has("org") && sel.get("org").isJsonArray())
            for (JsonElement o : sel.getAsJsonArray("org"))
                if (d.orgs.containsKey(str(o, "org")))
                    g.orgs.add(obj("org", str(o, "org"), "auth_id", str(o, "auth_id"), "lable_name",
                            str(o, "lable_name"), "auth", str(o, "auth")));
    }

    /** Everyone the user may send a notice to. */
    Set<String> reachable(User u) {
        Set<String> all = new LinkedHashSet<>();
        for (Map<String, Object> a : d.authorities(u))
            for (String o : d.authorityOrgs(u, (String) a.get("authority_id")))
                all.addAll(d.members(o, (String) a.get("recv_user_lable")));
        return all;
    }

    /** The raw CardInfoBean of an app's home-page card: the caller's growth figures. */
    String card(String appId, String verify) {
        User u = d.users.get(d.tokens.get(verify));
        if (u == null || !d.apps.containsKey(appId) || !d.apps.get(appId).containsKey("card_url"))
            return null;
        return SchoolServer.GSON.toJson(obj("meta", obj("template", 5), "data", List.of(
                obj("title", "金币", "color", "#ff9900", "value", String.valueOf(u.coin)),
                obj("title", "能量", "color", "#33aa33", "value", String.valueOf(u.energy)),
                obj("title", "等级", "color", "#3366cc", "value", "lv" + SchoolData.level(u.energy)))));
    }

    /** Whether version a is later than version b, comparing their dotted numbers in turn. */
    static boolean later(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int m = i < x.length ? SchoolServer.num(x[i], 0) : 0, n = i < y.length ? SchoolServer.num(y[i], 0) : 0;
            if (m != n)
                return m > n;
        }
        return false;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String decode(String s) {
        return s == null ? "" : URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static int bonus(int day) {
        return SIGN_BONUS[(day - 1) % 7];
    }
}
