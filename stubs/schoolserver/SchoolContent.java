// Stand-in for the school's PHP API (notices, receipts, the app center, comments, growth and QR codes): the
// actions that keep what users make, on SchoolData, answering the data part of the envelope.
package schoolserver;

import static schoolserver.SchoolServer.obj;
import static schoolserver.SchoolServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import schoolserver.SchoolData.Notice;
import schoolserver.SchoolData.User;
import schoolserver.SchoolServer.Fail;

final class SchoolContent {
    private static final String[] MEDAL_TYPES = {"ability", "civil", "deed", "habit", "sports", "moral", "interflow",
            "performance", "achievement"};
    private final SchoolData d;

    SchoolContent(SchoolData data) {
        d = data;
    }

    Object call(String action, Map<String, String> p, User u) throws Fail {
        long now = SchoolData.now();
        switch (action) {
            // notices
            case "authority.sendAuthMsgInfo": {
                Notice n = new Notice();
                n.id = d.newId();
                n.sender = u.id();
                n.createTime = now;
                long at = SchoolServer.num(p.get("send_time"), 0);
                n.sendTime = "1".equals(p.get("isSendFlag")) || at < now ? now : at;
                n.to.addAll(receivers(p.get("recv_auth_user_list"), SchoolActions.decode(p.get("fiter_str"))));
                n.to.remove(u.id());
                if (n.to.isEmpty())
                    throw new Fail(60092, "no receivers");
                n.fields.putAll(obj("msg_id", n.id, "msg_type", 1, "title", p.get("title"), "msgTitle", p.get("msgTitle"),
                        "msg_content", p.get("msg_content"), "send_uid", u.id(), "is_receipt",
                        SchoolServer.num(p.get("is_receipt"), 0), "receipt_opt_json", p.getOrDefault("receipt_opt_json", ""),
                        "is_authoritative", SchoolServer.num(p.get("is_authoritative"), 0)));
                d.notices.put(n.id, n);
                return obj("msg_info", List.of(noticeJson(n, u)));
            }
            case "orginfo.getMsgInfo": {
                Notice n = notice(p, u, false);
                return obj("msg_info", n.deleted ? List.of() : List.of(noticeJson(n, u)));
            }
            case "orginfo.setMsgReadState": {
                Notice n = notice(p, u, false);
                if (n.to.contains(u.id()))
                    n.read.add(u.id());
                return n.read.size();
            }
            case "orginfo.reSendMsgInfo": {
                List<String> ids = new ArrayList<>(), appIds = new ArrayList<>();
                for (Notice n : d.notices.values())
                    if (!n.deleted && n.sendTime <= now && n.to.contains(u.id()) && !n.read.contains(u.id()))
                        (Integer.valueOf(2).equals(n.fields.get("msg_type")) ? appIds : ids).add(n.id);
                return obj("msg_id", ids, "app_msg_id", appIds, "conver_msg_id", List.of());
            }
            case "notice.getMsgList": {
                List<Object> list = new ArrayList<>();
                for (Notice n : d.notices.values())
                    if (n.sender.equals(u.id()) && !n.deleted)
                        list.add(0, sentJson(n));
                return obj("msg_info", page(list, p));
            }
            case "notice.msgDelOpt":
                notice(p, u, true).deleted = true;
                return true;
            case "orginfo.countMsgReadedState":
            case "orginfo.countMsgUnReadState":
            case "receipt.countMsgReceiptEdState":
            case "receipt.countMsgUnReceiptState": {
                Notice n = notice(p, u, true);
                Set<String> read = n.read, done = n.receipts.keySet();
                Map<String, Object> m = obj("msg_id", n.id, "update_time", System.currentTimeMillis(), "readed_count",
                        read.size(), "unread_count", n.to.size() - read.size(), "receipted_count", done.size(),
                        "unreceipt_count", n.to.size() - done.size(), "isSendFlag", n.sendTime <= now ? 1 : 0,
                        "delete_flag", n.deleted ? 1 : 0);
                boolean readList = action.startsWith("orginfo"), un = action.contains("Un");
                List<Object> users = users(n, readList ? read : done, un);
                m.put((readList ? (un ? "unread" : "readed") : (un ? "unreceipt" : "receipted")) + "_usrlist",
                        page(users, p));
                m.put("count", users.size());
                return m;
            }
            case "receipt.setMsgReceiptState": {
                Notice n = notice(p, u, false);
                if (!n.to.contains(u.id()) || ((Integer) n.fields.get("is_receipt")) == 0)
                    throw new Fail(60094, "this notice asks no receipt of you");
                if (n.receipts.containsKey(u.id()))
                    throw new Fail(60095, "already receipted");
                n.read.add(u.id());
                n.receipts.put(u.id(), obj("receipt_opt", p.getOrDefault("receipt_opt", ""), "receipt_opt_info",
                        p.getOrDefault("receipt_opt_info", ""), "is_receipted_flag", SchoolServer.num(
                                p.get("is_receipted_flag"), 1), "receipt_date", String.valueOf(now)));
                return List.of(n.receipts.get(u.id()));
            }
            case "receipt.getReceiptOptInfoForApp": {
                Notice n = notice(p, u, true);
                List<Object> opts = new ArrayList<>();
                JsonElement ary = SchoolServer.json(SchoolActions.decode((String) n.fields.get("receipt_opt_json")))
                        .get("receipt_opt_ary");
                int i = 0;
                for (JsonElement opt : ary != null && ary.isJsonArray() ? ary.getAsJsonArray() : new JsonArray())
                    opts.add(obj("opt", opt.getAsString(), "count", chose(n, String.valueOf(i++)).size()));
                return obj("optList", opts, "all_count", n.to.size(), "delete_flag", n.deleted ? 1 : 0,
                        "isSendFlag", n.sendTime <= now ? 1 : 0);
            }
            case "receipt.getReceiptNoOptInfoForApp":
            case "receipt.getReceiptOptInfoDetail": {
                Notice n = notice(p, u, true);
                List<Object> users = action.endsWith("Detail") ? users(n, chose(n, p.get("receipt_opt")), false)
                        : users(n, n.receipts.keySet(), true);
                return obj("opt_user_list", page(users, p), "count", users.size(), "all_count", n.to.size(),
                        "delete_flag", n.deleted ? 1 : 0, "isSendFlag", n.sendTime <= now ? 1 : 0);
            }
            case "receipt.sendReceiptToUser":
                notice(p, u, true);
                if (!p.getOrDefault("mail", "").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                    throw new Fail(60096, "bad mail address");
                return obj("mail", p.get("mail"));
            // the app center
            case "app.opening":
            case "app.search":
            case "app.GetFollowAppList": {
                String category = p.getOrDefault("category", "all"), name = p.getOrDefault("name", "");
                boolean cards = "card".equals(p.get("type"));
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> a : d.apps.values())
                    if ((category.isEmpty() || "all".equals(category) || category.equals(a.get("category")))
                            && ((String) a.get("app_name")).contains(name) && (!cards || a.containsKey("card_url"))
                            && (!action.equals("app.GetFollowAppList") || u.subscribed.contains(a.get("app_id"))))
                        found.add(a);
                found.sort(Comparator.comparingLong(a -> -("time".equals(p.get("type"))
                        ? (Long) a.get("cs_mtime") : Long.parseLong((String) a.get("popularity")))));
                return apps(page(found, p), found.size(), u);
            }
            case "app.detail":
                return d.appJson(app(p), u);
            case "app.setAppPV": {
                Map<String, Object> a = app(p);
                String pv = String.valueOf(Long.parseLong((String) a.get("popularity")) + 1);
                a.put("popularity", pv);
                a.put("appPopularity", pv);
                return obj();
            }
            case "app.setFollowApp":
                if ("1".equals(p.get("type")))
                    u.subscribed.add((String) app(p).get("app_id"));
                else
                    u.subscribed.remove(app(p).get("app_id"));
                return obj("app_id", p.get("app_id"), "type", p.get("type"));
            case "app.cancelRecommendApp":
            case "app.reCancelRecommendApp": {
                Map<String, Object> a = app(p);
                if (!SchoolData.isRecommended(a))
                    throw new Fail(60082, "app is not recommended");
                if (action.startsWith("app.cancel"))
                    u.hiddenRecommends.add((String) a.get("app_id"));
                else
                    u.hiddenRecommends.remove(a.get("app_id"));
                return obj();
            }
            case "app.collectCard": {
                // the user's cards in home-page order; "sort" counts down from the first
                List<Object> list = new ArrayList<>();
                int sort = u.cards.size();
                for (String id : u.cards) {
                    Map<String, Object> m = d.appJson(d.apps.get(id), u);
                    m.put("sort", sort--);
                    list.add(m);
                }
                return obj("total", list.size(), "new_app_count", 0, "new_count", 0, "list_data", list);
            }
            case "app.uncollectCard": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> a : d.apps.values())
                    if (a.containsKey("card_url") && !u.cards.contains(a.get("app_id")))
                        list.add(a);
                return apps(list, list.size(), u);
            }
            case "app.sortCard":
                reorder(u.cards, p.get("app_ids"));
                return obj();
            case "app.addCard":
                if (!app(p).containsKey("card_url"))
                    throw new Fail(60082, "app has no card");
                u.cards.add(p.get("app_id"));
                return obj();
            case "app.delCard":
                u.cards.remove(app(p).get("app_id"));
                return obj();
            case "collection.list": {
                List<Map<String, Object>> mine = new ArrayList<>(), recommended = new ArrayList<>();
                for (String id : u.collected) // in the user's order
                    mine.add(d.apps.get(id));
                for (Map<String, Object> a : d.apps.values())
                    if (!u.collected.contains(a.get("app_id")) && SchoolData.isRecommended(a)
                            && !u.hiddenRecommends.contains(a.get("app_id")))
                        recommended.add(a);
                return obj("new_app_count", 0, "collection", apps(page(mine, p), mine.size(), u), "recommend",
                        apps(recommended, recommended.size(), u));
            }
            case "collection.edit":
                for (String id : p.getOrDefault("del_app_ids", "").split(","))
                    u.collected.remove(id);
                reorder(u.collected, p.get("app_ids"));
                return obj();
            case "collection.add":
                u.collected.add((String) app(p).get("app_id"));
                return obj();
            case "collection.remove":
                u.collected.remove(app(p).get("app_id"));
                return obj();
            case "comment.list": {
                List<Map<String, Object>> list = d.comments.getOrDefault((String) app(p).get("app_id"), List.of());
                boolean mine = list.stream().anyMatch(c -> ((Map<?, ?>) c.get("user_info")).get("user_id").equals(u.id()));
                return obj("total", list.size(), "iscomment", mine ? 1 : 0, "list_data", page(list, p), "statistics",
                        d.score(p.get("app_id")));
            }
            case "comment.add": {
                int score = SchoolServer.num(p.get("score"), 0);
                if (score < 1 || score > 5)
                    throw new Fail(60098, "score must be 1 to 5");
                List<Map<String, Object>> list = d.comments.computeIfAbsent((String) app(p).get("app_id"),
                        k -> new ArrayList<>());
                list.removeIf(c -> ((Map<?, ?>) c.get("user_info")).get("user_id").equals(u.id()));
                list.add(0, obj("jid", u.bean.get("jid"), "user_info", d.userJson(u), "score", score, "comment",
                        p.getOrDefault("comment", ""), "add_time", now));
                return obj();
            }
            case "orginfo.getGallery":
                return obj("carousel_gallery", d.gallery);
            // growth
            case "growth.getGrowData":
                return obj("signed", today(u), "level", SchoolData.level(u.energy), "medal", u.medals.size(), "coin",
                        u.coin, "theme", u.bean.get("theme"));
            case "growth.getSignData": {
                List<Object> bonus = new ArrayList<>();
                for (int day = 1; day <= 7; day++)
                    bonus.add(obj("type", "coin", "num", SchoolActions.bonus(day)));
                return obj("signed", today(u), "sign_day", streak(u), "bouns", bonus);
            }
            case "growth.sign": {
                if (today(u))
                    throw new Fail(60070, "already signed today");
                u.signDay = streak(u) + 1;
                u.lastSign = SchoolActions.today();
                int bonus = SchoolActions.bonus(u.signDay);
                u.coin += bonus;
                SchoolData.addLog(u.coinLog, "每日签到", bonus);
                return obj("sign_day", u.signDay, "level", SchoolData.level(u.energy), "medal",
                        String.valueOf(u.medals.size()), "coin", String.valueOf(u.coin));
            }
            case "growth.addEnergy": {
                boolean daily = "1".equals(p.get("op_type"));
                if (daily && SchoolActions.today().equals(u.lastLoginEnergy))
                    return obj();
                if (daily)
                    u.lastLoginEnergy = SchoolActions.today();
                u.energy += daily ? 5 : 1;
                SchoolData.addLog(u.energyLog, p.getOrDefault("reason", ""), daily ? 5 : 1);
                return obj();
            }
            case "growth.getEnergyDetail": {
                int level = SchoolData.level(u.energy);
                return obj("level", level, "energy", u.energy, "min_energy", (level - 1) * 100, "max_energy",
                        level * 100, "total_count", u.energyLog.size(), "detail", page(u.energyLog, p));
            }
            case "growth.getCoinDetail": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> c : u.coinLog) {
                    int num = (Integer) c.get("num");
                    if ("get".equals(p.get("filter")) ? num > 0 : !"use".equals(p.get("filter")) || num < 0)
                        list.add(c);
                }
                return obj("total", u.coin, "total_count", list.size(), "detail", page(list, p));
            }
            case "growth.getMedalResume": {
                Map<String, Object> resume = obj("teacher", 0, "student", 0);
                for (String type : MEDAL_TYPES)
                    resume.put(type, (int) u.medals.stream().filter(m -> type.equals(m.get("type"))).count());
                for (Map<String, Object> m : u.medals)
                    resume.merge("teacher".equals(m.get("op_ident")) ? "teacher" : "student", 1,
                            (a, b) -> (Integer) a + (Integer) b);
                int whistle = (int) u.medals.stream().filter(m -> "whistle".equals(m.get("type"))).count();
                return obj("resume", resume, "total", List.of(u.medals.size() - whistle, whistle)); // school, whistle
            }
            case "growth.getMedalDetail":
                return obj("total_count", u.medals.size(), "detail", page(u.medals, p));
            case "growth.getMedalChart": {
                String org = p.getOrDefault("org_id", u.orgs.get(0));
                String who = "teacher".equals(p.get("filter")) ? "teacher" : "student";
                List<Map<String, Object>> chart = new ArrayList<>();
                Map<String, Object> myself = null;
                for (String id : d.members(d.orgs.containsKey(org) ? org : u.orgs.get(0), who)) {
                    User x = d.users.get(id);
                    Map<String, Object> item = obj("uid", id, "head", x.bean.get("head"), "name", x.bean.get("name"),
                            "org", d.orgs.get(x.orgs.get(x.orgs.size() - 1)).name, "medal", x.medals.size(), "sex", x.bean.get("sex"));
                    chart.add(item);
                    if (x == u)
                        myself = item;
                }
                chart.sort(Comparator.comparingInt(m -> -(Integer) m.get("medal")));
                if (myself == null) // the asker out of this ranking still gets their own entry
                    myself = obj("uid", u.id(), "head", u.bean.get("head"), "name", u.bean.get("name"), "org",
                            d.orgs.get(u.orgs.get(u.orgs.size() - 1)).name, "medal", u.medals.size(), "sex", u.bean.get("sex"));
                return obj("chart", chart, "myself", myself);
            }
            // the QR code on the campus card
            case "QRCode.generateTimeLimitedStr": {
                String code = UUID.randomUUID().toString().substring(0, 8);
                d.qrCodes.put(code, new Object[]{u.id(), System.currentTimeMillis() + 5 * 60 * 1000});
                return obj("eStr", code, "url", d.base + "/qr/" + code);
            }
            case "QRCode.getIsTimeLimitedStrOk": {
                String url = p.getOrDefault("short_url", "");
                Object[] code = d.qrCodes.get(url.substring(url.lastIndexOf('/') + 1));
                if (code == null || (Long) code[1] < System.currentTimeMillis())
                    throw new Fail(60097, "QR code expired");
                return obj("retData", obj("my_info", d.userJson(d.users.get((String) code[0]))));
            }
            default:
                throw new Fail(40400, "unknown action " + action);
        }
    }

    private boolean today(User u) {
        return SchoolActions.today().equals(u.lastSign);
    }

    /** The days signed in a row, up to yesterday or today. */
    private int streak(User u) {
        if (u.lastSign == null)
            return 0;
        String yesterday = java.time.LocalDate.now().minusDays(1).toString();
        return u.lastSign.equals(SchoolActions.today()) || u.lastSign.equals(yesterday) ? u.signDay % 7 : 0;
    }

    /** Puts the ids of the set in the order of the comma-separated list; ids not in the set are ignored. */
    private static void reorder(java.util.Set<String> set, String order) {
        List<String> ids = new ArrayList<>();
        for (String id : (order == null ? "" : order).split(","))
            if (set.contains(id))
                ids.add(id);
        set.removeAll(ids);
        ids.addAll(set);
        set.clear();
        set.addAll(ids);
    }

    private Map<String, Object> app(Map<String, String> p) throws Fail {
        Map<String, Object> a = d.apps.get(p.get("app_id"));
        if (a == null)
            throw new Fail(60082, "app data not synchronous");
        return a;
    }

    private Map<String, Object> apps(List<Map<String, Object>> list, int total, User u) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : list)
            out.add(d.appJson(a, u));
        return obj("total", total, "new_app_count", 0, "new_count", 0, "list_data", out);
    }

    /** A notice that the user sent (senderOnly) or sent or received. */
    private Notice notice(Map<String, String> p, User u, boolean senderOnly) throws Fail {
        Notice n = d.notices.get(p.get("msg_id"));
        if (n == null || !(n.sender.equals(u.id()) || !senderOnly && n.to.contains(u.id())
                && n.sendTime <= SchoolData.now()))
            throw new Fail(60093, "no such notice");
        return n;
    }

    private Map<String, Object> noticeJson(Notice n, User viewer) {
        Map<String, Object> m = new java.util.LinkedHashMap<>(n.fields);
        Map<String, Object> receipt = n.receipts.get(viewer.id());
        m.putAll(obj("send_time", n.sendTime, "create_time", n.createTime, "isSendFlag",
                n.sendTime <= SchoolData.now() ? 1 : 0, "isCancel", 0, "is_read", n.read.contains(viewer.id()),
                "is_receipted_flag", receipt == null ? 0 : receipt.get("is_receipted_flag"), "user_info",
                d.users.containsKey(n.sender) ? d.userJson(d.users.get(n.sender)) : obj()));
        if (receipt != null) {
            m.put("receipt_opt", receipt.get("receipt_opt"));
            m.put("receipt_opt_info", receipt.get("receipt_opt_info"));
        }
        return m;
    }

    private Map<String, Object> sentJson(Notice n) {
        Map<String, Object> m = obj("msg_id", n.id, "title", n.fields.get("title"), "send_time", n.sendTime,
                "create_time", n.createTime, "msg_type", 1, "send_uid", n.sender, "app_id", "", "isSendFlag",
                n.sendTime <= SchoolData.now() ? 1 : 0, "isCancel", 0, "unRead", List.of(obj("count",
                        n.to.size() - n.read.size())), "is_authoritative", n.fields.get("is_authoritative"),
                "unreceipt_count", n.to.size() - n.receipts.size(), "receipted_count", n.receipts.size());
        m.put("is_receipt", n.fields.get("is_receipt"));
        m.put("receipt_opt_json", n.fields.get("receipt_opt_json"));
        return m;
    }

    /** Receivers (in / not in the set) with what they answered. */
    private List<Object> users(Notice n, Set<String> set, boolean not) {
        List<Object> list = new ArrayList<>();
        for (String id : n.to)
            if (set.contains(id) != not) {
                Map<String, Object> m = d.orgUserJson(d.users.get(id), d.users.get(id).orgs.get(0));
                if (n.receipts.containsKey(id))
                    m.put("receipt_opt_info", n.receipts.get(id).get("receipt_opt_info"));
                list.add(m);
            }
        return list;
    }

    private Set<String> chose(Notice n, String opt) {
        Set<String> ids = new LinkedHashSet<>();
        for (Map.Entry<String, Map<String, Object>> r : n.receipts.entrySet())
            if (String.valueOf(r.getValue().get("receipt_opt")).equals(opt))
                ids.add(r.getKey());
        return ids;
    }

    /** The selection JSON {"org":[{"org","auth"}],"user":[],"group":[]} expanded, then the filters applied. */
    private Set<String> receivers(String json, String filters) {
        Set<String> to = new LinkedHashSet<>();
        JsonObject sel = SchoolServer.json(json);
        for (String key : new String[]{"user", "org", "group"})
            if (sel.has(key) && sel.get(key).isJsonArray())
                for (JsonElement e : sel.getAsJsonArray(key)) {
                    if (key.equals("user") && d.users.containsKey(e.getAsString()))
                        to.add(e.getAsString());
                    else if (key.equals("org") && d.orgs.containsKey(SchoolActions.str(e, "org")))
                        to.addAll(d.members(SchoolActions.str(e, "org"), SchoolActions.str(e, "auth")));
                    else if (key.equals("group") && d.groups.containsKey(e.getAsString())) {
                        SchoolData.Group g = d.groups.get(e.getAsString());
                        to.addAll(g.users);
                        for (Map<String, Object> o : g.orgs)
                            to.addAll(d.members((String) o.get("org"), (String) o.get("auth")));
                    }
                }
        try {
            for (JsonElement f : com.google.gson.JsonParser.parseString(filters).getAsJsonArray()) {
                Set<String> values = new LinkedHashSet<>();
                for (JsonElement v : f.getAsJsonObject().getAsJsonArray("value"))
                    values.add(v.getAsString());
                to.removeIf(id -> !values.contains(String.valueOf(d.users.get(id).bean.get(SchoolActions.str(f, "field")))));
            }
        } catch (RuntimeException noFilters) {
            // no filter, or not a JSON array
        }
        return to;
    }
}
