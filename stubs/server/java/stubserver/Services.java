/*
 * Stand-in for the app's own server (not available): the services HttpUtil calls that read or
 * change a user's state. Read-only services without state are answered from seed.json "static".
 * Every service that costs coins goes through StubServer.charge, which refuses with 1008 unless a
 * test gave the user coins; recharge only creates unpaid orders.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import static stubserver.StubServer.Call;
import static stubserver.StubServer.Fail;
import static stubserver.StubServer.Ok;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.page;
import static stubserver.StubServer.pub;

final class Services {

    private Services() {
    }

    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        Map<String, StubServer.Svc> m = s.services;
        account(s, m);
        social(s, m);
        live(s, m);
        lottery(s, m);
        wallet(s, m);
        videos(s, m);
        messages(s, m);
        rewards(s, m);
    }

    // ------------------------------------------------------------ login, profile, binding

    private static void account(StubServer s, Map<String, StubServer.Svc> m) {
        m.put("Login.getCode", c -> issueCode(s, c.s("mobile")));
        m.put("Login.getCodeByEmail", c -> issueCode(s, c.s("recipient_email")));
        m.put("Login.userLogin", c -> {
            String login = c.s("user_login");
            int method = c.i("auth_method", 0);
            JSONObject u;
            if (method == 2) {
                u = s.findUser("user_login", login);
                if (u == null || !c.s("user_pass").equals(u.getString("_pass"))) throw new Fail(1001, "Wrong account or password");
            } else {
                checkCode(s, login, c.s("user_pass"));
                u = s.findUser(method == 1 ? "user_email" : "mobile", login);
                if (u == null) {
                    u = s.newUser(null);
                    u.put(method == 1 ? "user_email" : "mobile", login);
                    u.put("user_login", login);
                    u.put("_isreg", 1);
                }
            }
            return loginAnswer(u);
        });
        m.put("Login.guestLogin", c -> {
            JSONObject u = s.findUser("_guest", c.s("guest_pass"));
            if (u == null || c.s("guest_pass").isEmpty()) {
                u = s.newUser(null);
                u.put("_guest", c.s("guest_pass"));
                u.put("_isreg", 1);
            }
            return loginAnswer(u);
        });
        m.put("Login.userReg", c -> {
            if (c.s("user_login").isEmpty() || c.s("user_pass").isEmpty()) throw new Fail(1001, "Account and password required");
            if (!c.s("user_pass").equals(c.s("user_pass2"))) throw new Fail(1001, "Passwords differ");
            if (s.findUser("user_login", c.s("user_login")) != null) throw new Fail(1006, "Account already registered");
            if (!c.s("code").isEmpty() || s.codes.containsKey(c.s("user_login"))) checkCode(s, c.s("user_login"), c.s("code"));
            JSONObject u = s.newUser(null);
            u.put("user_login", c.s("user_login"));
            u.put("_pass", c.s("user_pass"));
            return new Ok("Registered", null);
        });
        m.put("Login.logout", c -> {
            c.user.put("token", "t" + Long.toHexString(RANDOM.nextLong()));
            return null;
        });
        m.put("User.getBaseInfo", c -> baseInfo(s, c.user));
        m.put("User.updateFields", c -> {
            JSONObject f = JSON.parseObject(c.s("fields"));
            if (f == null) throw new Fail(1001, "Nothing to update");
            if (f.containsKey("user_nicename") && !f.getString("user_nicename").equals(c.user.getString("user_nicename"))) {
                if (f.getString("user_nicename").trim().isEmpty()) throw new Fail(1001, "Nickname required");
                int cost = c.user.getIntValue("change_name_cost");
                if (cost > 0) s.charge(c.user, cost * 10L, "Rename");   // EditNameActivity names the cost in money
            }
            for (String k : f.keySet()) {
                if (List.of("user_nicename", "sex", "signature", "birthday", "city", "province", "avatar", "avatar_thumb",
                        "contact").contains(k)) c.user.put(k, f.get(k));
            }
            return new Ok("Saved", obj("msg", "Saved"));
        });
        m.put("User.updateAvatar", c -> {
            byte[] f = c.files.get("file");
            if (f == null) throw new Fail(1001, "No picture");
            String url = s.store(f, ".jpg");
            c.user.put("avatar", url);
            c.user.put("avatar_thumb", url);
            return obj("avatar", url, "avatar_thumb", url);
        });
        m.put("User.setMobile", c -> {
            JSONObject other = s.findUser("mobile", c.s("mobile"));
            // On 1006 the code stays valid: the app offers to log in to that account with it.
            if (other != null && other != c.user && c.s("code").equals(s.codes.get(c.s("mobile")))) {
                throw new Fail(1006, "This phone number is bound to another account");
            }
            checkCode(s, c.s("mobile"), c.s("code"));
            c.user.put("mobile", c.s("mobile"));
            c.user.put("country_code", c.s("country_code"));
            return new Ok("Bound", null);
        });
        m.put("User.setEmail", c -> {
            JSONObject other = s.findUser("user_email", c.s("email"));
            if (other != null && other != c.user && c.s("code").equals(s.codes.get(c.s("email")))) {
                throw new Fail(1006, "This e-mail is bound to another account");
            }
            checkCode(s, c.s("email"), c.s("code"));
            c.user.put("user_email", c.s("email"));
            return new Ok("Bound", null);
        });
        m.put("User.saveContact", c -> {
            ((JSONObject) c.user.computeIfAbsent("_contacts", k -> new JSONObject())).put(c.s("id"), c.s("contact"));
            return new Ok("Saved", null);
        });
        m.put("User.changeExchangeRateRegion", c -> {
            JSONObject r = s.find("regions", "id", c.s("exchange_id"));
            if (r == null) throw new Fail(1001, "Unknown region");
            c.user.put("_region", r);
            return r;
        });
        m.put("User.getRegionsExchangeRate", c -> s.table("regions"));
        m.put("Home.getConfig", c -> {
            // the config as seeded, with the exchange-rate region the user chose
            JSONObject o = StubServer.copy(s.fixedAnswer("Home.getConfig"));
            if (c.user != null && c.user.get("_region") != null) o.put("region_exchange_info", c.user.get("_region"));
            return o;
        });
    }

    private static Object issueCode(StubServer s, String account) {
        if (account.isEmpty()) throw new Fail(1001, "Enter the number or address");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        s.codes.put(account, code);
        System.out.println("stub server: code for " + account + " is " + code);
        return new Ok("Code sent", null);
    }

    private static void checkCode(StubServer s, String account, String code) {
        String want = s.codes.get(account);
        if (want == null || !want.equals(code)) throw new Fail(1001, "Wrong verification code");
        s.codes.remove(account);
    }

    private static JSONObject loginAnswer(JSONObject u) {
        JSONObject o = pub(u);
        o.put("token", u.getString("token"));
        o.put("isreg", u.getIntValue("_isreg"));
        o.put("isagent", 0);
        o.put("dfk", false);
        o.put("dsm", false);
        o.put("acd_device", "");
        o.put("ali_device", "");
        u.put("_isreg", 0);
        return o;
    }

    private static JSONObject baseInfo(StubServer s, JSONObject u) {
        JSONObject o = pub(u);
        o.putAll(s.seed.getJSONObject("baseInfoExtra"));
        o.put("isBindMobile", u.getString("mobile") != null && !u.getString("mobile").isEmpty());
        // Withdrawing needs a bound phone; the dialog's "jump" opens the binding screen.
        JSONObject w = StubServer.copy(o.getJSONObject("withdrawInfo"));
        w.put("isWithdrawable", o.getBooleanValue("isBindMobile"));
        w.put("jump", "bindphone://");
        o.put("withdrawInfo", w);
        o.put("follows", u.getJSONArray("_follows").size());
        o.put("fans", fans(s, u.getString("id")).size());
        JSONArray list = new JSONArray();
        for (Object it : s.table("userItems")) {
            JSONObject i = StubServer.copy((JSONObject) it);
            if (i.containsKey("balance")) i.put("balance", StubServer.money(u));   // shown on the Me tab beside its money balance
            list.add(i);
        }
        o.put("list", list);
        // the contact apps, each with what this user saved for it (User.saveContact, by app id)
        JSONArray apps = new JSONArray();
        for (Object a : o.getJSONArray("app_list")) {
            JSONObject i = StubServer.copy((JSONObject) a);
            i.put("info", ((JSONObject) u.computeIfAbsent("_contacts", k -> new JSONObject())).getOrDefault(i.getString("id"), ""));
            apps.add(i);
        }
        o.put("app_list", apps);
        return o;
    }

    // ------------------------------------------------------------ follows, users, search

    static List<JSONObject> fans(StubServer s, String uid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : s.users.values()) if (u.getJSONArray("_follows").contains(uid)) out.add(u);
        return out;
    }

    private static JSONObject card(JSONObject viewer, JSONObject u) {
        JSONObject o = obj("id", u.getString("id"), "uid", u.getString("id"), "user_nicename", u.getString("user_nicename"),
                "avatar", u.getString("avatar"), "avatar_thumb", u.getString("avatar_thumb"), "sex", u.getIntValue("sex"),
                "signature", u.getString("signature"), "level", u.getIntValue("level"), "level_anchor", u.getIntValue("level_anchor"));
        int att = viewer.getJSONArray("_follows").contains(u.getString("id")) ? 1 : 0;
        o.put("isattention", att);
        o.put("isattent", att);
        o.put("attention", att);
        o.put("contribute", "0");
        return o;
    }

    private static JSONObject other(StubServer s, String uid) {
        JSONObject u = s.users.get(uid);
        if (u == null) throw new Fail(1001, "User not found");
        return u;
    }

    private static void social(StubServer s, Map<String, StubServer.Svc> m) {
        m.put("User.setAttent", c -> {
            String to = c.s("touid");
            other(s, to);
            if (to.equals(c.uid())) throw new Fail(1001, "You cannot follow yourself");
            JSONArray f = c.user.getJSONArray("_follows");
            boolean follow = c.p.containsKey("is_follow") ? !c.s("is_follow").equals("0") && !c.s("is_follow").equals("false")
                    : !f.contains(to);
            f.remove(to);
            if (follow) f.add(to);
            return obj("isattent", follow ? 1 : 0);
        });
        m.put("Home.attentRecommend", c -> {
            for (String to : c.s("touid").split(",")) {
                if (s.users.containsKey(to) && !c.user.getJSONArray("_follows").contains(to)) c.user.getJSONArray("_follows").add(to);
            }
            return null;
        });
        m.put("User.getFollowsList", c -> {
            List<Object> out = new ArrayList<>();
            for (Object id : other(s, c.s("touid").isEmpty() ? c.uid() : c.s("touid")).getJSONArray("_follows")) {
                JSONObject u = s.users.get(id);
                if (u != null) out.add(card(c.user, u));
            }
            return page(out, c.page());
        });
        m.put("User.getFansList", c -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject u : fans(s, c.s("touid").isEmpty() ? c.uid() : c.s("touid"))) out.add(card(c.user, u));
            return page(out, c.page());
        });
        m.put("User.setBlack", c -> {
            JSONArray b = c.user.getJSONArray("_black");
            boolean now = !b.contains(c.s("touid"));
            if (now) b.add(c.s("touid"));
            else b.remove(c.s("touid"));
            return obj("isblack", now ? 1 : 0);
        });
        m.put("User.checkBlack", c -> obj("u2t", c.user.getJSONArray("_black").contains(c.s("touid")) ? 1 : 0,
                "t2u", other(s, c.s("touid")).getJSONArray("_black").contains(c.uid()) ? 1 : 0));
        m.put("User.getUserHome", c -> {
            JSONObject u = other(s, c.s("touid"));
            JSONObject o = card(c.user, u);
            o.put("isattention", String.valueOf(o.getIntValue("isattention")));
            o.put("follows", u.getJSONArray("_follows").size());
            o.put("fans", fans(s, u.getString("id")).size());
            o.put("islive", s.lives.containsKey(u.getString("id")) ? 1 : 0);
            long likes = 0;
            for (JSONObject v : s.videos.values()) if (u.getString("id").equals(v.getString("uid"))) likes += v.getLongValue("likes_count");
            o.put("short_video_total_like_count", likes);
            o.put("label", new JSONArray());
            return o;
        });
        m.put("User.GetUidsInfo", c -> {
            List<Object> out = new ArrayList<>();
            for (String id : c.s("uids").split(",")) if (s.users.containsKey(id)) out.add(card(c.user, s.users.get(id)));
            return out;
        });
        m.put("Home.search", c -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject u : s.users.values()) {
                if (!c.s("key").isEmpty() && (has(u.getString("user_nicename"), c.s("key")) || u.getString("id").equals(c.s("key")))) {
                    JSONObject o = card(c.user, u);
                    o.put("strAttention", o.getIntValue("attention") == 1 ? "Following" : "Follow");
                    out.add(o);
                }
            }
            return page(out, c.page());
        });
        m.put("Home.profitList", c -> ranking(s, "1".equals(c.s("type")), c.page()));
        m.put("Home.lotteryProfitRankList", c -> ranking(s, false, c.page()));
        m.put("User.getDayGiftRank", c -> obj("data", ranking(s, true, 1)));
        // Impression labels: each viewer may give a user some of the seed labels.
        m.put("User.GetUserLabel", c -> {
            JSONArray given = other(s, c.s("touid")).getJSONObject("_labels").getJSONArray(c.uid());
            List<Object> out = new ArrayList<>();
            for (Object o : s.table("labels")) {
                JSONObject l = StubServer.copy((JSONObject) o);
                l.put("check", given != null && given.contains(l.getString("id")) ? 1 : 0);
                out.add(l);
            }
            return out;
        });
        m.put("User.setUserLabel", c -> {
            JSONObject to = other(s, c.s("touid"));
            JSONArray ids = new JSONArray();
            for (String id : c.s("labels").split(",")) if (s.find("labels", "id", id) != null) ids.add(id);
            to.getJSONObject("_labels").put(c.uid(), ids);
            return new Ok("Saved", null);
        });
        m.put("User.GetMyLabel", c -> {
            List<Object> out = new ArrayList<>();
            for (Object o : s.table("labels")) {
                JSONObject l = StubServer.copy((JSONObject) o);
                int n = 0;
                for (Object given : c.user.getJSONObject("_labels").values()) if (((JSONArray) given).contains(l.getString("id"))) n++;
                l.put("nums", n);
                if (n > 0) out.add(l);
            }
            return out;
        });
        m.put("User.searchMedia", c -> {
            // type: 0 everything, 1 dramas, 2 short videos, 3 movies, 4 live rooms
            String key = c.s("key"), type = c.s("type").isEmpty() ? "0" : c.s("type");
            List<Object> shorts = new ArrayList<>(), lives = new ArrayList<>();
            for (JSONObject v : s.videos.values()) if ((has(v.getString("title"), key) || has(v.getString("description"), key)) && isPublic(v)) shorts.add(v);
            for (JSONObject l : s.lives.values()) if (has(l.getString("title"), key) || has(l.getString("user_nicename"), key)) lives.add(pub(l));
            List<Object> none = new ArrayList<>(), skits = new ArrayList<>();
            for (Object k : match(s.table("skits"), "name", key)) {   // as the home page sends them, with the series' progress
                JSONObject o = skit(c.user, (JSONObject) k);
                o.put("p_progress", pProgress(c.user, o.getString("skit_pid")));
                skits.add(o);
            }
            return obj("short_videos", page(type.matches("[02]") ? shorts : none, c.page()),
                    "skits", page(type.matches("[01]") ? skits : none, c.page()),
                    "movies", page(type.matches("[03]") ? match(s.table("movies"), "title", key) : none, c.page()),
                    "lives", page(type.matches("[04]") ? lives : none, c.page()));
        });
    }

    /** Lottery profit (payouts minus stakes of settled bets) or gift spending of a user, in coins. */
    private static long score(JSONObject u, boolean gifts) {
        long total = 0;
        if (gifts) {
            for (Object o : u.getJSONArray("_bills")) {
                JSONObject b = (JSONObject) o;
                if (b.getString("desc").startsWith("Gift ")) total -= b.getLongValue("_coins");
            }
        } else {
            for (Object o : u.getJSONArray("_bets")) {
                JSONObject b = (JSONObject) o;
                if (!"0".equals(b.getString("state"))) total += Math.round(b.getDoubleValue("total_profit") * 10) - b.getLongValue("total_money") * 10;
            }
        }
        return total;
    }

    private static List<Object> ranking(StubServer s, boolean gifts, int page) {
        List<JSONObject> users = new ArrayList<>(s.users.values());
        users.removeIf(u -> score(u, gifts) <= 0);
        users.sort((a, b) -> Long.compare(score(b, gifts), score(a, gifts)));
        List<Object> out = new ArrayList<>();
        for (JSONObject u : users) {
            out.add(obj("uid", u.getString("id"), "avatar", u.getString("avatar"), "photo", u.getString("avatar"),
                    "user_nicename", u.getString("user_nicename"), "name", u.getString("user_nicename"),
                    "totalcoin", StubServer.money(score(u, gifts)), "coin", StubServer.money(score(u, gifts))));   // money, to the ten cents a coin is
        }
        return page(out, page);
    }

    private static List<Object> match(JSONArray table, String field, String key) {
        List<Object> out = new ArrayList<>();
        for (Object o : table) if (has(((JSONObject) o).getString(field), key)) out.add(o);
        return out;
    }

    /** A search box's match: the key anywhere in the text, whatever the case. */
    private static boolean has(String text, String key) {
        return text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    // ------------------------------------------------------------ live rooms

    private static JSONObject liveOf(StubServer s, String liveuid) {
        JSONObject l = s.lives.get(liveuid);
        if (l == null) throw new Fail(1005, "The live has ended");
        return l;
    }

    private static void live(StubServer s, Map<String, StubServer.Svc> m) {
        // Home.getLiveListByType type 1 = rooms that run a game; a region (live_region) keeps that region's rooms, "" all.
        StubServer.Svc hot = c -> {
            List<Object> list = c.service.endsWith("ByType") && "1".equals(c.s("type")) ? gameLives(s) : liveList(s);
            list.removeIf(l -> !c.s("region").isEmpty() && !c.s("region").equals(((JSONObject) l).getString("live_region")));
            return obj("list", page(list, c.page()), "liveHome", s.table("liveHome"),
                    "liveFollow", new JSONArray(), "liveGame", s.table("liveGame"),
                    "live_current_region", s.find("countries", "country_code", c.s("region")) != null
                            ? s.find("countries", "country_code", c.s("region")) : s.table("countries").get(0),
                    "live_support_regions", s.table("countries"));
        };
        m.put("Home.getHot", hot);
        m.put("Home.getLiveListByType", hot);
        m.put("Home.getClassLive", c -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject l : s.lives.values()) if (c.s("liveclassid").equals(l.getString("liveclassid"))) out.add(pub(l));
            return page(out, c.page());
        });
        m.put("Home.getFollow", c -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject l : s.lives.values()) if (c.user.getJSONArray("_follows").contains(l.getString("uid"))) out.add(pub(l));
            return obj("list", page(out, c.page()));
        });
        m.put("Home.getRecommend", c -> liveList(s));
        m.put("Home.getHomeRecommend", c -> {
            List<Object> shorts = new ArrayList<>();
            for (JSONObject v : s.videos.values()) if (isPublic(v)) shorts.add(view(s, c.user, v));
            List<Object> skits = new ArrayList<>();
            for (Object k : s.table("skits")) {
                JSONObject o = skit(c.user, (JSONObject) k);
                o.put("p_progress", pProgress(c.user, o.getString("skit_pid")));
                skits.add(o);
            }
            List<Object> lives = liveList(s);   // read by Gson into VideoMainRecommendBean: have_red_envelope is an int there
            for (Object l : lives) ((JSONObject) l).put("have_red_envelope", ((JSONObject) l).getBooleanValue("have_red_envelope") ? 1 : 0);
            return List.of(group("live", "Live", lives), group("short_video", "Short videos", shorts),
                    group("skit", "Dramas", skits), group("long_video", "Movies", s.table("movies")));
        });
        m.put("Home.getLiveInfo", c -> {
            JSONObject o = pub(liveOf(s, c.s("liveuid"))), room = pub(liveOf(s, c.s("liveuid")));
            room.put("live_pos", 0);
            o.put("info", List.of(room));   // the room jumps (banner, anchor page) read info[0].info[0]
            return o;
        });
        m.put("Live.checkLive", c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            return obj("type", l.getIntValue("type"), "type_val", l.getString("type_val"), "type_msg", l.getString("type_msg"));
        });
        m.put("Live.roomCharge", c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            long price = price(l);
            if (price > 0 && !paid(l).contains(c.uid())) {
                s.charge(c.user, price * 10, "Room ticket " + l.getString("uid"));
                paid(l).add(c.uid());
            }
            return obj("coin", c.user.getString("coin"));
        });
        m.put("Live.timeCharge", c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            long price = price(l);
            if (price > 0) s.charge(c.user, price * 10, "Timed room " + l.getString("uid"));
            if (!paid(l).contains(c.uid())) paid(l).add(c.uid());
            l.put("votestotal", String.valueOf(l.getLongValue("votestotal") + price * 10));
            return obj("coin", c.user.getString("coin"), "live_votes", l.getString("votestotal"));
        });
        m.put("Live.enterRoom", c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            if (price(l) > 0 && !l.getString("uid").equals(c.uid()) && !paid(l).contains(c.uid())) {
                throw new Fail(1008, "Pay for this room first");
            }
            JSONObject o = StubServer.copy(s.seed.getJSONObject("roomDefaults"));
            o.put("chatserver", s.socket.roomUrl());
            // the free lines this room gives a viewer below the platform's chat_level (User.getBaseInfo)
            if (l.containsKey("chat_free_times")) o.put("chat_free_times", l.getIntValue("chat_free_times"));
            o.put("votestotal", l.getString("votestotal"));
            o.put("pull", l.getString("pull"));
            o.put("isattention", c.user.getJSONArray("_follows").contains(l.getString("uid")) ? 1 : 0);
            o.put("userlists", viewers(s, l));
            o.put("coin", c.user.getString("coin"));
            if (l.getString("lotteryType") != null) {
                Lottery.Game g = s.lottery.games.get(l.getString("lotteryType"));
                if (g != null) o.put("lotteryInfo", s.lottery.info(g));
            }
            l.getJSONArray("_viewers").remove(c.uid());
            l.getJSONArray("_viewers").add(c.uid());
            l.put("nums", String.valueOf(l.getJSONArray("_viewers").size()));
            return o;
        });
        m.put("Live.createRoom", c -> {
            JSONObject u = c.user;
            String id = u.getString("id");
            JSONObject l = StubServer.copy(s.seed.getJSONObject("liveTemplate"));
            l.putAll(obj("uid", id, "user_nicename", u.getString("user_nicename"), "avatar", u.getString("avatar"),
                    "avatar_thumb", u.getString("avatar_thumb"), "title", c.s("title"), "city", c.s("city"),
                    "stream", id + "_" + System.currentTimeMillis() / 1000, "type", c.i("type", 0), "type_val", c.s("type_val"),
                    "lotteryType", c.s("lotteryType"), "liveclassid", c.s("liveclassid"), "starttime", System.currentTimeMillis() / 1000,
                    "_viewers", new JSONArray(), "_admins", new JSONArray(), "_guards", new JSONObject()));
            Lottery.Game game = s.lottery.games.get(c.s("lotteryType"));
            l.put("lottery_type", game == null ? "" : game.type());
            l.put("lottery_name", game == null ? "" : game.def.getString("name"));
            l.put("game", l.getString("lottery_name"));
            // a password room (type 1): the audience checks the MD5 of what it types against type_val
            if (c.i("type", 0) == 1) l.put("type_val", md5(c.s("type_val")));
            if (c.files.get("file") != null) l.put("thumb", s.store(c.files.get("file"), ".jpg"));
            else l.put("thumb", u.getString("avatar"));
            l.put("pull", s.seed.getJSONObject("liveTemplate").getString("pull"));
            s.lives.put(id, l);
            JSONObject o = StubServer.copy(s.seed.getJSONObject("roomDefaults"));
            o.putAll(obj("stream", l.getString("stream"), "push", "rtmp://127.0.0.1/live/" + l.getString("stream"),
                    "pull", l.getString("pull"), "chatserver", s.socket.roomUrl(), "votestotal", "0",
                    "ep", obj("column", 4, "line", 4, "flip", false, "bitwise_not", false),
                    "icons", new JSONArray()));   // the seed's room icons (contact card, toy) are the audience's
            return o;
        });
        m.put("Live.changeLive", c -> {
            JSONObject l = s.lives.get(c.uid());
            if (l != null) l.put("islive", c.s("status"));
            return obj("islive", c.s("status")); // the app logs info[0]
        });
        m.put("Live.stopRoom", c -> {
            s.endLive(c.uid());
            return null;
        });
        m.put("Live.stopInfo", c -> {
            JSONObject l = s.ended.get(c.s("stream"));
            if (l == null) throw new Fail(1001, "No such live");
            long sec = System.currentTimeMillis() / 1000 - l.getLongValue("starttime");
            return obj("nums", l.getString("nums"), "votes", l.getString("votestotal"),
                    "length", String.format("%02d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60));
        });
        m.put("User.getLiverecord", c -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject l : s.ended.values()) {
                if (!l.getString("uid").equals(c.s("touid").isEmpty() ? c.uid() : c.s("touid"))) continue;
                out.add(obj("title", l.getString("title"), "datestarttime", time(l.getLongValue("starttime")),
                        "dateendtime", time(l.getLongValue("endtime")), "nums", l.getString("nums")));
            }
            return page(out, c.page());
        });
        m.put("Live.getLiveStatus", c -> {
            if (!s.lives.containsKey(c.uid())) throw new Fail(1005, "Your live has ended");
            return null;
        });
        m.put("Live.getUserLists", c -> obj("userlist", viewers(s, liveOf(s, c.s("liveuid")))));
        m.put("Live.getPop", c -> {
            JSONObject u = other(s, c.s("touid"));
            JSONObject l = s.lives.get(c.s("liveuid"));
            JSONObject o = card(c.user, u);
            o.put("fans", fans(s, u.getString("id")).size());
            o.put("follows", u.getJSONArray("_follows").size());
            o.put("isadmin", l != null && l.getJSONArray("_admins").contains(u.getString("id")) ? 1 : 0);
            boolean anchor = l != null && l.getString("uid").equals(c.uid());
            boolean admin = l != null && l.getJSONArray("_admins").contains(c.uid());
            // an administrator manages the viewers, not the anchor or another administrator
            boolean managed = l != null && !l.getString("uid").equals(u.getString("id")) && o.getIntValue("isadmin") == 0;
            o.put("action", anchor ? 50 : admin && managed ? 40 : 30);
            return o;
        });
        m.put("Live.superStopRoom", c -> {
            if (!"1".equals(c.user.getString("_super"))) throw new Fail(1001, "Not allowed");
            s.socket.stopPlay(c.s("liveuid"));
            s.endLive(c.s("liveuid"));
            return null;
        });
        // The room's gift, guard and toy panels show their balance ("coin") and prices (needcoin, price, a guard's coin)
        // as money, as the first-commit toy panel does (CommandToyDialog, ControlToyAdapter: exchangeLocalMoney, no / 10).
        m.put("Live.getGiftList", c -> obj("giftlist", s.table("gifts"), "coin", StubServer.money(c.user)));
        m.put("Live.getCoin", c -> obj("coin", c.user.getString("coin")));
        m.put("Live.sendGift", c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            JSONObject gift = s.find("gifts", "id", c.s("giftid"));
            if (c.p.containsKey("is_cmd")) {
                // a command of the anchor (is_cmd 1) or a toy (is_cmd 0): shown in the room as gift type 3 / 4
                boolean cmd = "1".equals(c.s("is_cmd"));
                JSONObject item = null;
                for (Object o : cmd ? other(s, l.getString("uid")).getJSONArray("_cmds") : s.table("toys")) {
                    if (((JSONObject) o).getString("id").equals(c.s("giftid"))) item = (JSONObject) o;
                }
                if (item == null) throw new Fail(1001, "Unknown command");
                gift = obj("id", item.getString("id"), "type", cmd ? "3" : "4", "giftname", item.getString("name"),
                        "needcoin", item.getString("price"), "gifticon", item.getString("gifticon"), "swftime", item.getString("duration"),
                        "swftype", "0", "swf", "");
            }
            if (gift == null) throw new Fail(1001, "Unknown gift");
            int count = Math.max(1, c.i("giftcount", 1));
            long total = gift.getLongValue("needcoin") * count;   // money
            s.charge(c.user, total * 10, "Gift " + gift.getString("giftname"));
            l.put("votestotal", String.valueOf(l.getLongValue("votestotal") + total));
            c.user.getJSONObject("_giftsTo").put(l.getString("uid"), c.user.getJSONObject("_giftsTo").getLongValue(l.getString("uid")) + total);
            JSONObject anchor = other(s, l.getString("uid"));
            synchronized (anchor) {
                anchor.put("votes", String.valueOf(anchor.getLongValue("votes") + total));
            }
            String token = s.token(obj("uid", c.uid(), "gift", obj("uid", l.getString("uid"), "giftid", gift.getString("id"),
                    "type", gift.getString("type"), "giftcount", String.valueOf(count), "totalcoin", String.valueOf(total),
                    "giftname", gift.getString("giftname"), "gifticon", gift.getString("gifticon"), "swftime", gift.getString("swftime"),
                    "swftype", gift.getString("swftype"), "swf", gift.getString("swf"), "level", c.user.getString("level"),
                    "coin", StubServer.money(c.user), "strvotestotal", l.getString("votestotal"))));
            if (c.p.containsKey("is_cmd")) s.socket.gift(l.getString("uid"), c.uid(), s.tokens.remove(token).getJSONObject("gift"));
            return obj("coin", StubServer.money(c.user), "level", c.user.getIntValue("level"), "gifttoken", token);
        });
        m.put("Live.sendBarrage", c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            long fee = s.seed.getJSONObject("roomDefaults").getLongValue("barrage_fee");
            s.charge(c.user, fee, "Bullet comment");
            l.put("votestotal", String.valueOf(l.getLongValue("votestotal") + fee));
            String token = s.token(obj("uid", c.uid(), "content", c.s("content"), "votestotal", l.getString("votestotal")));
            return obj("barragetoken", token, "coin", c.user.getString("coin"), "level", c.user.getIntValue("level"));
        });
        m.put("Live.getLiveContact", c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            // the card opens once the viewer's gifts to this anchor reach the cost; "" = the anchor has no card, null = not yet
            String contact = l.getString("contact");
            long spent = c.user.getJSONObject("_giftsTo").getLongValue(l.getString("uid"));
            JSONObject o = obj("contact_info", contact.isEmpty() ? "" : spent >= 100 ? contact : null,
                    "contact_cost_f", "100", "consumption_f", String.valueOf(spent), "contact_list", new JSONArray());
            if (!contact.isEmpty()) o.getJSONArray("contact_list").add(obj("app_name", "Email", "info", spent >= 100 ? contact : "****"));
            return o;
        });
        m.put("Guard.getList", c -> obj("coin", StubServer.money(c.user), "list", s.table("guards")));
        m.put("Guard.BuyGuard", c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            JSONObject g = s.find("guards", "id", c.s("guardid"));
            if (g == null) throw new Fail(1001, "Unknown guard");
            s.charge(c.user, g.getLongValue("coin") * 10, "Guard " + g.getString("name"));
            l.getJSONObject("_guards").put(c.uid(), g.getString("type"));
            l.put("votestotal", String.valueOf(l.getLongValue("votestotal") + g.getLongValue("coin")));
            return obj("coin", StubServer.money(c.user), "votestotal", l.getString("votestotal"),
                    "guard_nums", l.getJSONObject("_guards").size(), "guard_type", g.getIntValue("type"));
        });
        m.put("Guard.GetGuardList", c -> {
            List<Object> out = new ArrayList<>();
            for (Map.Entry<String, Object> e : liveOf(s, c.s("liveuid")).getJSONObject("_guards").entrySet()) {
                JSONObject u = s.users.get(e.getKey());
                if (u == null) continue;
                JSONObject o = card(c.user, u);
                o.put("guard_type", e.getValue());
                out.add(o);
            }
            return page(out, c.page());
        });
        // Red packets are kept in the room (_reds): coin split over nums grabs, evenly (type 0) or at random (type 1).
        m.put("Red.SendRed", c -> {
            JSONArray reds = reds(s, c.s("stream"));
            int nums = c.i("nums", 0);
            if (nums <= 0) throw new Fail(1001, "invalid number");
            s.charge(c.user, c.i("coin", 0), "Red packet");
            reds.add(obj("id", (int) s.ids.incrementAndGet(), "uid", c.uid(), "user_nicename", c.user.getString("user_nicename"),
                    "avatar", c.user.getString("avatar"), "coin", c.s("coin"), "nums", String.valueOf(nums), "type", c.s("type"),
                    "_left", c.i("coin", 0), "_robs", new JSONArray()));
            return obj("coin", c.user.getString("coin"));
        });
        m.put("Red.GetRedList", c -> {
            List<Object> out = new ArrayList<>();
            for (Object o : reds(s, c.s("stream"))) {
                JSONObject r = StubServer.copy((JSONObject) o);
                r.put("isrob", robbed(r, c.uid()) != null ? 1 : 0);
                r.keySet().removeIf(k -> k.startsWith("_"));
                out.add(r);
            }
            return out;
        });
        m.put("Red.RobRed", c -> {
            JSONObject r = null;
            for (Object o : reds(s, c.s("stream"))) if (c.s("redid").equals(((JSONObject) o).getString("id"))) r = (JSONObject) o;
            if (r == null) throw new Fail(1001, "No such red packet");
            synchronized (r) {
                if (robbed(r, c.uid()) != null) throw new Fail(1001, "You have grabbed this red packet");
                JSONArray robs = r.getJSONArray("_robs");
                int left = r.getIntValue("nums") - robs.size();
                long coin = r.getLongValue("_left");
                if (left <= 0) return new Ok("The red packet is empty", obj("win", "0"));
                long win = left == 1 ? coin : "1".equals(r.getString("type"))
                        ? Math.min(coin - (left - 1), 1 + java.util.concurrent.ThreadLocalRandom.current().nextLong(Math.max(1, 2 * coin / left))) : coin / left;
                r.put("_left", coin - win);
                robs.add(obj("uid", c.uid(), "user_nicename", c.user.getString("user_nicename"), "avatar", c.user.getString("avatar"), "win", String.valueOf(win)));
                s.credit(c.user, win, "Red packet");
                return obj("win", String.valueOf(win));
            }
        });
        m.put("Red.GetRedRobList", c -> {
            for (Object o : reds(s, c.s("stream"))) if (c.s("redid").equals(((JSONObject) o).getString("id"))) return ((JSONObject) o).getJSONArray("_robs");
            return new ArrayList<>();
        });
        StubServer.Svc roomAdmin = c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            if (!l.getString("uid").equals(c.uid()) && !l.getJSONArray("_admins").contains(c.uid())) throw new Fail(1001, "You are not an administrator");
            return null;
        };
        m.put("Live.setAdmin", c -> {
            JSONObject l = liveOf(s, c.s("liveuid"));
            if (!l.getString("uid").equals(c.uid())) throw new Fail(1001, "Only the anchor can set administrators");
            JSONArray a = l.getJSONArray("_admins");
            boolean now = !a.contains(c.s("touid"));
            if (now) a.add(c.s("touid"));
            else a.remove(c.s("touid"));
            return obj("isadmin", now ? 1 : 0);
        });
        m.put("Live.getAdminList", c -> {
            List<Object> out = new ArrayList<>();
            for (Object id : liveOf(s, c.s("liveuid")).getJSONArray("_admins")) if (s.users.containsKey(id)) out.add(card(c.user, s.users.get(id)));
            return obj("list", out, "nums", out.size(), "total", 5);
        });
        m.put("Live.kicking", c -> {
            roomAdmin.run(c);
            liveOf(s, c.s("liveuid")).getJSONArray("_viewers").remove(c.s("touid"));
            return null;
        });
        m.put("Live.setShutUp", c -> {
            roomAdmin.run(c);
            s.socket.muted.computeIfAbsent(c.s("liveuid"), k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(c.s("touid"));
            return null;
        });
        m.put("Live.setReport", c -> new Ok("Reported", null));
        // type "3" = the anchor's own commands (live_uid = the room's anchor, else the caller), "4" = toys.
        m.put("Live.getLiveToyInfo", c -> {
            JSONObject owner = c.s("live_uid").isEmpty() ? c.user : other(s, c.s("live_uid"));
            boolean cmds = !"4".equals(c.s("type"));
            return obj("coin", StubServer.money(c.user), "toylist", cmds ? new JSONArray() : s.table("toys"),
                    "cmd_list", cmds ? owner.getJSONArray("_cmds") : new JSONArray());
        });
        m.put("Live.addLiveUserCmd", c -> {
            c.user.getJSONArray("_cmds").add(obj("id", String.valueOf(s.ids.incrementAndGet()), "name", c.s("name"),
                    "price", c.s("price"), "duration", c.s("duration"), "cmd_type", "3"));
            return null;
        });
        m.put("Live.editLiveUserCmd", c -> {
            for (Object o : c.user.getJSONArray("_cmds")) {
                JSONObject cmd = (JSONObject) o;
                if (cmd.getString("id").equals(c.s("cmd_id"))) cmd.putAll(obj("name", c.s("name"), "price", c.s("price"), "duration", c.s("duration")));
            }
            return null;
        });
        m.put("Live.deleteLiveUserCmd", c -> {
            c.user.getJSONArray("_cmds").removeIf(o -> ((JSONObject) o).getString("id").equals(c.s("cmd_id")));
            return null;
        });
    }

    private static String time(long sec) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(sec * 1000));
    }

    static String md5(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Users who paid a ticket or timed room. */
    private static JSONArray paid(JSONObject l) {
        if (l.getJSONArray("_paid") == null) l.put("_paid", new JSONArray());
        return l.getJSONArray("_paid");
    }

    /** The live rooms as the lists show them. */
    private static List<Object> liveList(StubServer s) {
        List<Object> out = new ArrayList<>();
        for (JSONObject l : s.lives.values()) out.add(pub(l));
        return out;
    }

    /** The red packets kept in the room of this stream. */
    private static JSONArray reds(StubServer s, String stream) {
        for (JSONObject l : s.lives.values()) {
            if (!stream.equals(l.getString("stream"))) continue;
            if (l.getJSONArray("_reds") == null) l.put("_reds", new JSONArray());
            return l.getJSONArray("_reds");
        }
        throw new Fail(1005, "The live has ended");
    }

    private static JSONObject robbed(JSONObject red, String uid) {
        for (Object o : red.getJSONArray("_robs")) if (uid.equals(((JSONObject) o).getString("uid"))) return (JSONObject) o;
        return null;
    }

    private static List<Object> gameLives(StubServer s) {
        List<Object> out = new ArrayList<>();
        for (JSONObject l : s.lives.values()) if (l.getString("lottery_type") != null && !l.getString("lottery_type").isEmpty()) out.add(pub(l));
        return out;
    }

    /** The raffle (seed "activity", kept up to date): a period past its end_time is drawn, or extended when nobody bet. */
    private static JSONObject raffle(StubServer s) {
        JSONObject a = s.seed.getJSONObject("activity");
        synchronized (a) {
            if (a.getJSONArray("_draws") == null) a.put("_draws", new JSONArray());
            long now = System.currentTimeMillis() / 1000;
            if (now >= a.getLongValue("end_time")) {
                if (raffleBets(s, a.getString("cur_period"), null) > 0) drawRaffle(s, a);
                else a.put("end_time", String.valueOf(now + a.getLongValue("period_time")));
            }
        }
        return a;
    }

    /** Coins bet in a raffle period by one user, or by everyone (uid null). */
    private static long raffleBets(StubServer s, String period, String uid) {
        long total = 0;
        for (JSONObject u : s.users.values()) {
            if (uid != null && !uid.equals(u.getString("id"))) continue;
            for (Object o : u.getJSONArray("_raffles")) {
                if (period.equals(((JSONObject) o).getString("period"))) total += ((JSONObject) o).getLongValue("bet_coin");
            }
        }
        return total;
    }

    private static void drawRaffle(StubServer s, JSONObject a) {
        String period = a.getString("cur_period");
        List<JSONObject> users = new ArrayList<>(s.users.values());
        long ticket = (long) (RANDOM.nextDouble() * raffleBets(s, period, null));
        JSONObject winner = null;
        for (JSONObject u : users) {
            ticket -= raffleBets(s, period, u.getString("id"));
            if (winner == null && ticket < 0) winner = u;
        }
        long now = System.currentTimeMillis() / 1000;
        a.getJSONArray("_draws").add(0, obj("period", period, "open_time", String.valueOf(now), "win_uid", winner.getString("id"),
                "win_name", winner.getString("user_nicename")));
        a.putAll(obj("last_win_uid", winner.getString("id"), "last_win_user_account", winner.getString("user_nicename"),
                "last_win_user_photo", winner.getString("avatar"), "cur_period", String.valueOf(a.getIntValue("cur_period") + 1),
                "end_time", String.valueOf(now + a.getLongValue("period_time"))));
    }

    /** Entry price of a ticket (type 2) or timed (type 3) room, in money (the host names it so: LiveReadyViewHolder's exchangeCoin); 0 for the others. */
    private static long price(JSONObject l) {
        int type = l.getIntValue("type");
        String v = l.getString("type_val");
        return (type == 2 || type == 3) && v != null && !v.isEmpty() ? (long) Double.parseDouble(v) : 0;
    }

    private static JSONObject group(String cls, String title, List<?> data) {
        return obj("class", cls, "title", title, "icon", "", "layout_row", "1", "layout_column", "2", "data", data);
    }

    private static JSONArray viewers(StubServer s, JSONObject l) {
        JSONArray out = new JSONArray();
        for (Object id : l.getJSONArray("_viewers")) {
            JSONObject u = s.users.get(id);
            if (u != null) out.add(obj("id", u.getString("id"), "user_nicename", u.getString("user_nicename"),
                    "avatar", u.getString("avatar"), "level", u.getIntValue("level"), "guard_type", 0, "contribution", "0"));
        }
        return out;
    }

    // ------------------------------------------------------------ lottery and games

    private static void lottery(StubServer s, Map<String, StubServer.Svc> m) {
        m.put("Lottery.getLotteryList", c -> s.lottery.list());
        m.put("Lottery.getBetViewInfo", c -> s.lottery.view(c, false));
        m.put("Lottery.getHomeBetViewInfo", c -> s.lottery.view(c, true));
        m.put("Lottery.Betting", c -> s.lottery.bet(c));
        m.put("Lottery.betList2", c -> s.lottery.records(c));
        m.put("Lottery.betList3", c -> s.lottery.records(c));
        m.put("Lottery.getOpenHistory", c -> s.lottery.history(c));
        m.put("Lottery.getOpenAwardList", c -> s.lottery.trend(c));
        m.put("Lottery.getLiveBetRank", c -> s.lottery.rank(c));
        m.put("User.playSlotDraw", c -> {
            // bet_info "line,amount|...": lines 0-2 are the rows of the 3x3 reels, 3-4 the diagonals;
            // a line of three equal icons pays 5 times its amount.
            int[][] lines = {{0, 1, 2}, {3, 4, 5}, {6, 7, 8}, {0, 4, 8}, {6, 4, 2}};
            JSONArray icons = new JSONArray();
            for (int i = 0; i < 9; i++) icons.add(String.valueOf(java.util.concurrent.ThreadLocalRandom.current().nextInt(8)));
            long total = 0, win = 0;
            JSONArray winPos = new JSONArray();
            for (String part : c.s("bet_info").split("\\|")) {
                String[] kv = part.split(",");
                if (kv.length != 2) continue;
                long amount = (long) Double.parseDouble(kv[1]);
                total += amount;
                int[] l = lines[Integer.parseInt(kv[0]) % lines.length];
                if (icons.getString(l[0]).equals(icons.getString(l[1])) && icons.getString(l[1]).equals(icons.getString(l[2]))) {
                    win += amount * 5;
                    winPos.add(obj("pos", List.of(l[0], l[1], l[2])));
                }
            }
            s.charge(c.user, total, "Slot");
            betPlaced(c.user, total);
            if (win > 0) s.credit(c.user, win, "Slot win");
            JSONObject spin = obj("icon_id_list", icons, "win_pos_list", winPos.toJSONString(), "win_money", String.valueOf(win), "big_win", false);
            return obj("cur_money", c.user.getString("coin"), "free_times", 0, "total_win", String.valueOf(win), "win_res", List.of(spin));
        });
        // The raffle: the bets of a period fill its pool; when the pool reaches need_bet, or at end_time (epoch seconds)
        // with bets in it, one bettor wins (chance = share of the pool) and the next period starts.
        m.put("User.fuckActivityBet", c -> {
            JSONObject a = raffle(s);
            synchronized (a) {
                s.charge(c.user, c.i("bet_coin", 0) * 10L, "Activity bet");   // YYKJActivity sends and shows the bet as money
                betPlaced(c.user, c.i("bet_coin", 0) * 10L);
                c.user.getJSONArray("_raffles").add(obj("bet_coin", c.s("bet_coin"), "time", String.valueOf(System.currentTimeMillis() / 1000),
                        "period", a.getString("cur_period")));
                if (raffleBets(s, a.getString("cur_period"), null) >= a.getLongValue("need_bet")) drawRaffle(s, a);
            }
            return new Ok("Bet placed", null);
        });
        m.put("User.getFuckActivityInfo", c -> {
            JSONObject a = raffle(s);
            synchronized (a) {
                String period = a.getString("cur_period");
                long mine = raffleBets(s, period, c.uid()), total = raffleBets(s, period, null);
                JSONObject o = StubServer.copy(a);
                o.remove("_draws");
                o.put("my_bet", String.valueOf(mine));
                o.put("total_bet", String.valueOf(total));
                o.put("my_rate", String.valueOf(total == 0 ? 0 : (double) mine / total));
                o.put("user_count", String.valueOf(s.users.values().stream().filter(u -> raffleBets(s, period, u.getString("id")) > 0).count()));
                return o;
            }
        });
        // The bets of the current period, newest first.
        m.put("User.getFuckActivityBetInfo", c -> {
            JSONObject a = raffle(s);
            List<JSONObject> bets = new ArrayList<>();
            for (JSONObject u : s.users.values()) {
                for (Object o : u.getJSONArray("_raffles")) {
                    JSONObject r = (JSONObject) o;
                    if (a.getString("cur_period").equals(r.getString("period"))) bets.add(obj("period", r.getString("period"),
                            "name", u.getString("user_nicename"), "bet_coin", r.getString("bet_coin"), "bet_time", r.getString("time")));
                }
            }
            bets.sort((x, y) -> Long.compare(y.getLongValue("bet_time"), x.getLongValue("bet_time")));
            return List.of(bets);
        });
        // The drawn periods, newest first, with the caller's bet in each.
        m.put("User.getFuckActivityOpenRecord", c -> {
            List<Object> out = new ArrayList<>();
            for (Object o : raffle(s).getJSONArray("_draws")) {
                JSONObject d = StubServer.copy((JSONObject) o);
                d.put("my_bet", String.valueOf(raffleBets(s, d.getString("period"), c.uid())));
                out.add(d);
            }
            return List.of(page(out, c.page()));
        });
        m.put("User.enterGame", c -> {
            JSONObject plat = s.find("plats", "plat", c.s("subplat"));
            if (plat == null) throw new Fail(1001, "Game not available");
            // Auto exchange moves the main balance (whole units of money) into the platform (User.backAllCoin brings it back).
            long coins = StubServer.coins(c.user) / 10 * 10;
            if ("true".equals(c.s("autoExchange")) && coins > 0) {
                s.charge(c.user, coins, "To game " + plat.getString("name"));   // named as the transfer page names it
                c.user.getJSONObject("_games").put(plat.getString("plat"), c.user.getJSONObject("_games").getLongValue(plat.getString("plat")) + coins / 10);
            }
            return obj("coin", c.user.getString("coin"), "name", plat.getString("name"), "platArray", List.of(obj("name",
                            plat.getString("name"), "coin", c.user.getJSONObject("_games").getLongValue(plat.getString("plat")))),
                    "url", s.host() + "h5/game?plat=" + plat.getString("plat") + "&kind=" + c.s("kindID"));
        });
        // Money moved into a game platform is kept per platform (PlatInfoAdapter shows it as money); "-1" moves everything.
        m.put("User.convertCoin", c -> {
            String plat = c.s("subplat");
            JSONObject named = s.find("plats", "plat", plat);
            String name = named == null ? plat : named.getString("name");   // the statement names it as the transfer page does
            JSONObject games = c.user.getJSONObject("_games");
            long inGame = games.getLongValue(plat);
            boolean in = "in".equals(c.s("operate")) || "1".equals(c.s("operate"));
            // The transfer screen sends an amount moved in as coins (ten per unit of money, as it checks it against the
            // balance), one moved out as money (as it checks it against the platform's).
            long value = "-1".equals(c.s("value")) ? (in ? StubServer.coins(c.user) / 10 : inGame) : (long) (Double.parseDouble(c.s("value")) / (in ? 10 : 1));
            if (value <= 0) throw new Fail(1001, "Nothing to transfer");
            if (in) {
                s.charge(c.user, value * 10, "To game " + name);
                games.put(plat, inGame + value);
            } else {
                if (value > inGame) throw new Fail(1008, "Not enough coins in this game");
                games.put(plat, inGame - value);
                s.credit(c.user, value * 10, "From game " + name);
            }
            return new Ok("Transferred", obj("coin", c.user.getString("coin"), "game_coin", games.getLongValue(plat)));
        });
        m.put("User.backAllCoin", c -> {
            JSONObject games = c.user.getJSONObject("_games");
            long total = 0;
            for (String plat : new ArrayList<>(games.keySet())) total += games.getLongValue(plat);
            games.clear();
            if (total > 0) s.credit(c.user, total * 10, "From games");
            return new Ok("Transferred", obj("coin", c.user.getString("coin")));
        });
        m.put("User.getPlatGameBalance", c -> {
            JSONArray plats = new JSONArray();
            for (Object o : s.table("plats")) {
                JSONObject p = StubServer.copy((JSONObject) o);
                p.put("coin", c.user.getJSONObject("_games").getLongValue(p.getString("plat")));
                if (c.s("game_plat").isEmpty() || "user".equals(c.s("game_plat")) || c.s("game_plat").equals(p.getString("plat"))) plats.add(p);
            }
            // "user" asks for the main balance in coins (the transfer screen shows it divided by 10); a platform for its own, in money.
            String plat = c.s("game_plat");
            long coin = plat.isEmpty() || "user".equals(plat) ? StubServer.coins(c.user) : c.user.getJSONObject("_games").getLongValue(plat);
            return obj("coin", String.valueOf(coin), "game_plat_list", plats);
        });
        // The Games tab: menus of sections ("sub") of games; "more" opens a platform's list, "group" a group's (the games of that type).
        m.put("User.getPlats", c -> s.table("gameMenus"));
        m.put("User.getPlatGames", c -> page(match(s.table("platGames"), "plat", c.s("plat")), c.page()));
        m.put("User.getGroupGames", c -> page(match(s.table("platGames"), "type", c.s("group_id")), c.page()));
        // The withdraw screen sends ten times the money it names (that is, coins), and the chosen account as cardId.
        m.put("User.gameWithdraw", c -> {
            needPhone(c.user);
            if (c.user.getJSONArray("_accounts").stream().noneMatch(o -> ((JSONObject) o).getString("id").equals(c.s("cardId")))) {
                throw new Fail(1001, "Choose a withdrawal account");
            }
            long amount = c.i("coin", 0);
            // As the withdraw screen's own gate: the turnover still owed ("_flow") stays locked.
            if (amount > StubServer.coins(c.user) - Math.min(c.user.getLongValue("_flow"), StubServer.coins(c.user))) {
                throw new Fail(1008, "Bet the required turnover before withdrawing this amount");
            }
            s.charge(c.user, amount, "Withdrawal");
            c.user.getJSONArray("_orders").add(0, obj("type", "withdraw", "money", amount, "status", "pending", "time", StubServer.now()));
            return new Ok("Withdrawal submitted", null);
        });
    }

    // ------------------------------------------------------------ wallet

    private static void wallet(StubServer s, Map<String, StubServer.Svc> m) {
        m.put("User.getBalance", c -> obj("coin", c.user.getString("coin"), "votes", "0"));
        m.put("User.getBalanceNew", c -> obj("coin", c.user.getString("coin"), "balance", StubServer.money(c.user)));
        m.put("User.getMyWallet", c -> {
            List<Object> out = new ArrayList<>();
            for (Object o : s.table("wallets")) {
                JSONObject w = StubServer.copy((JSONObject) o);
                w.put("balance", walletBalance(c.user, w.getString("code")));
                out.add(w);
            }
            return out;
        });
        // The top-up page's regions: the seed's countries; the region asked for is the current one.
        m.put("User.getPayConfig", c -> {
            JSONObject o = StubServer.copy(s.fixedAnswer("User.getPayConfig"));
            JSONArray regions = new JSONArray();
            for (Object r : s.table("countries")) if (!((JSONObject) r).getString("country_code").isEmpty()) regions.add(r);
            o.put("pay_support_regions", regions);
            JSONObject current = c.s("region").isEmpty() ? null : s.find("countries", "country_code", c.s("region"));
            if (current != null) o.put("pay_current_region", current);
            return o;
        });
        m.put("User.getWalletInfo", c -> {
            JSONObject w = s.find("wallets", "code", c.s("code"));
            if (w == null) throw new Fail(1001, "Unknown wallet");
            w = StubServer.copy(w);
            w.put("balance", walletBalance(c.user, w.getString("code")));
            return w;
        });
        m.put("User.GetUserAccountList", c -> c.user.getJSONArray("_accounts"));
        m.put("User.SetUserAccount", c -> {
            if (c.s("account").isEmpty()) throw new Fail(1001, "Enter the account");
            JSONObject a = obj("id", String.valueOf(s.ids.incrementAndGet()), "type", c.s("type"), "account", c.s("account"),
                    "name", c.s("name"), "userName", c.s("name"), "account_bank", c.s("account_bank"), "bankName", c.s("account_bank"),
                    "account_address", c.s("account_address"), "account_gate", c.s("account_gate"), "region_id", c.s("region_id"));
            c.user.getJSONArray("_accounts").add(a);
            return new Ok("Added", a);
        });
        m.put("User.DelUserAccount", c -> {
            if (!c.user.getJSONArray("_accounts").removeIf(o -> ((JSONObject) o).getString("id").equals(c.s("id")))) {
                throw new Fail(1001, "No such account");
            }
            return new Ok("Deleted", null);
        });
        m.put("User.getWithdraw", c -> {
            JSONObject o = StubServer.copy(s.seed.getJSONObject("withdraw"));
            // The Me tab, the wallet (ChargeActivity) and the withdraw screen show balance and new_coin as money.
            o.put("balance", StubServer.money(c.user));
            o.put("new_coin", StubServer.money(c.user));
            o.put("coin", c.user.getString("coin"));
            // Turnover still owed (paid top-ups less the bets placed since, in coins): that much stays locked, named in money.
            long flow = Math.min(c.user.getLongValue("_flow"), StubServer.coins(c.user));
            if (flow > 0) {
                o.put("needFlow", StubServer.money(flow));
                o.put("noWithdrawAmount", new java.math.BigDecimal(StubServer.money(flow)));
            }
            return o;
        });
        StubServer.Svc withdraw = c -> {
            needPhone(c.user);
            long amount = c.i(c.p.containsKey("cashvote") ? "cashvote" : "coin", 0);
            String acc = c.s(c.p.containsKey("accountid") ? "accountid" : "bank_id");
            if (!acc.isEmpty() && c.user.getJSONArray("_accounts").stream().noneMatch(o -> ((JSONObject) o).getString("id").equals(acc))) {
                throw new Fail(1001, "Choose a withdrawal account");
            }
            s.charge(c.user, amount, "Withdrawal");
            c.user.getJSONArray("_orders").add(0, obj("type", "withdraw", "money", amount, "status", "pending", "time", StubServer.now()));
            return obj("left_coin", c.user.getString("coin"));
        };
        // Referral earnings withdrawn to an account (the referral screen): taken from "_earnings", not the balance.
        m.put("User.withdraw", c -> {
            needPhone(c.user);
            long amount = c.i("coin", 0);
            BigDecimal have = earnings(c.user);
            if (c.user.getJSONArray("_accounts").stream().noneMatch(o -> ((JSONObject) o).getString("id").equals(c.s("bank_id")))) {
                throw new Fail(1001, "Choose a withdrawal account");
            }
            if (amount <= 0 || BigDecimal.valueOf(amount).compareTo(have) > 0) throw new Fail(1008, "Not enough earnings");
            c.user.put("_earnings", have.subtract(BigDecimal.valueOf(amount)));
            c.user.getJSONArray("_orders").add(0, obj("type", "referral withdraw", "money", amount, "status", "pending", "time", StubServer.now()));
            return obj("left_coin", earnings(c.user).toPlainString());
        });
        // An anchor's takings from gifts ("votes") withdrawn to an account: taken from the takings, not the balance.
        m.put("User.setCash", c -> {
            needPhone(c.user);
            long amount = (long) Double.parseDouble(c.s("cashvote"));
            if (c.user.getJSONArray("_accounts").stream().noneMatch(o -> ((JSONObject) o).getString("id").equals(c.s("accountid")))) {
                throw new Fail(1001, "Choose a withdrawal account");
            }
            synchronized (c.user) {
                if (amount <= 0 || amount > c.user.getLongValue("votes")) throw new Fail(1008, "Not enough earnings");
                c.user.put("votes", String.valueOf(c.user.getLongValue("votes") - amount));
            }
            c.user.getJSONArray("_orders").add(0, obj("type", "earnings withdraw", "money", amount, "status", "pending", "time", StubServer.now()));
            return obj("votes", c.user.getString("votes"));
        });
        m.put("User.setCrcash", withdraw);
        m.put("User.getProfit", c -> obj("votes", c.user.getString("votes"), "creator_votes", "0", "cash_min", "100",
                "votestotal", c.user.getString("votes")));
        StubServer.Svc order = c -> {
            // The VIP-pay (password) channel: nobody has a VIP-pay account here, so every password is wrong.
            if (c.p.containsKey("password")) throw new Fail(1001, "Wrong payment password");
            String id = String.valueOf(s.ids.incrementAndGet());
            c.user.getJSONArray("_orders").add(0, obj("orderid", id, "type", "recharge", "money", c.s("money"),
                    "channelID", c.s("channelID"), "status", "unpaid", "time", StubServer.now()));
            return obj("orderid", id, "payType", "1", "turnUrl", s.host() + "h5/pay?order=" + id);
        };
        m.put("User.newOrder", order);
        m.put("Charge.getAliOrder", order);
        m.put("Charge.getWxOrder", order);
        // Referral earnings (invitees' top-ups share, see toppedUp) moved into the balance.
        m.put("User.chargeInto", c -> {
            long amount = c.i("charge_coin", 0);
            BigDecimal have = earnings(c.user);
            if (amount <= 0) throw new Fail(1001, "Invalid amount");
            if (BigDecimal.valueOf(amount).compareTo(have) > 0) throw new Fail(1008, "Not enough earnings");
            c.user.put("_earnings", have.subtract(BigDecimal.valueOf(amount)));
            c.user.put("_chargedInto", c.user.getLongValue("_chargedInto") + amount);
            s.credit(c.user, amount * 10, "Referral earnings");   // the referral screen names earnings in money
            return obj("left_coin", earnings(c.user).toPlainString());
        });
        m.put("Mall.buyvip", c -> {
            JSONObject v = null;
            for (Object o : s.seed.getJSONObject("mall").getJSONArray("vip")) if (((JSONObject) o).getString("id").equals(c.s("vipid"))) v = (JSONObject) o;
            if (v == null) throw new Fail(1001, "Unknown VIP");
            s.charge(c.user, v.getLongValue("coin"), "VIP " + v.getString("name"));
            c.user.put("vip", obj("type", 1, "endtime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(new java.util.Date(System.currentTimeMillis() + v.getLongValue("length") * 86400000L))));
            return new Ok("VIP bought", obj("coin", c.user.getString("coin")));
        });
        m.put("User.getCoinRecord", c -> {
            long from = c.i("start_time", 0), to = c.i("end_time", 0) > 0 ? c.i("end_time", 0) : Long.MAX_VALUE;
            List<Object> list = new ArrayList<>();
            long in = 0, out = 0;
            for (Object o : c.user.getJSONArray("_bills")) {
                JSONObject b = (JSONObject) o;
                long t = b.getLongValue("time");
                // The statement asks for "income" or "expend": bill types 1 and 2.
                String type = "income".equals(c.s("type")) ? "1" : "expend".equals(c.s("type")) ? "2" : c.s("type");
                if (t < from || t > to || (!type.isEmpty() && !type.equals("0") && !type.equals(b.getString("type")))) continue;
                list.add(b);
                long v = b.getLongValue("_coins");
                if (v >= 0) in += v;
                else out -= v;
            }
            return obj("list", page(list, c.page()), "income_total", StubServer.money(in), "expend_total", StubServer.money(out));
        });
        m.put("Home.consumeList", c -> page(c.user.getJSONArray("_bills"), c.page()));
        m.put("User.getPopularizeInfo", c -> {
            JSONObject o = StubServer.copy(s.seed.getJSONObject("popularize"));
            o.put("left_coin", earnings(c.user).toPlainString());
            o.put("charge_into_coin", String.valueOf(c.user.getLongValue("_chargedInto")));
            long withdrawing = 0;
            for (Object w : c.user.getJSONArray("_orders")) {
                JSONObject r = (JSONObject) w;
                if ("referral withdraw".equals(r.getString("type")) && "pending".equals(r.getString("status"))) withdrawing += r.getLongValue("money");
            }
            o.put("withdrawing_coin", String.valueOf(withdrawing));
            long invited = 0, charged = 0;
            for (JSONObject x : s.users.values()) {
                if (!c.uid().equals(x.getString("_inviter"))) continue;
                invited++;
                charged += x.getLongValue("_toppedUp");
            }
            o.put("invite_count", String.valueOf(invited));
            o.put("total_charge", StubServer.money(charged));              // the invitees' paid top-ups, in money
            String share = inviteShare(s, charged).toPlainString();
            o.put("charge_coin", share);                                     // the user's share of them
            o.put("invite_coin", share);                                     // all that invites earned (the rule's only reward)
            o.put("invite_url", s.host() + "h5/invite?code=" + c.uid());
            return o;
        });
        // After registering, the app sends the inviter's code its install carried (HttpUtil.reportOP): the inviter's id.
        m.put("User.setDistribut", c -> {
            if (other(s, c.s("code")) == c.user) throw new Fail(1001, "You cannot invite yourself");
            c.user.put("_inviter", c.s("code"));
            return new Ok("Saved", null);
        });
    }

    /**
     * A paid top-up (coins; the test-pay hook, StubServer.setBalance, pays one): as much turnover is owed before a
     * withdrawal, it counts toward the VIP level, and the inviter earns the share of it that invite_rule names.
     */
    static void toppedUp(StubServer s, JSONObject u, long coins) {
        synchronized (u) {
            u.put("_flow", u.getLongValue("_flow") + coins);
            u.put("_toppedUp", u.getLongValue("_toppedUp") + coins);
        }
        JSONObject inviter = u.containsKey("_inviter") ? s.users.get(u.getString("_inviter")) : null;
        if (inviter != null) {
            synchronized (inviter) {
                inviter.put("_earnings", earnings(inviter).add(inviteShare(s, coins)));
            }
        }
    }

    /** A bet of coins placed: it pays off the turnover still owed. */
    private static void betPlaced(JSONObject u, long coins) {
        u.put("_flow", Math.max(0, u.getLongValue("_flow") - coins));
    }

    /** The inviter's share of top-ups (coins), in money, at the percentage the seed's invite_rule names. */
    private static BigDecimal inviteShare(StubServer s, long coins) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("([0-9.]+)%").matcher(s.seed.getJSONObject("popularize").getString("invite_rule"));
        BigDecimal rate = m.find() ? new BigDecimal(m.group(1)) : BigDecimal.ZERO;
        return BigDecimal.valueOf(coins, 1).multiply(rate).divide(BigDecimal.valueOf(100)).stripTrailingZeros();
    }

    /** Referral earnings not yet moved into the balance or withdrawn, in money. */
    private static BigDecimal earnings(JSONObject u) {
        BigDecimal e = u.getBigDecimal("_earnings");
        return e == null ? BigDecimal.ZERO : e;
    }

    // ------------------------------------------------------------ short videos, skits, movies

    /** A video as a user sees it: is_like, is_follow, can_play (VIP/paid videos need a purchase). */
    private static JSONObject view(StubServer s, JSONObject u, JSONObject v) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : v.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
        o.put("is_like", u.getJSONArray("_likes").contains(v.getString("id")));
        o.put("is_follow", u.getJSONArray("_follows").contains(v.getString("uid")));
        o.put("is_buy", u.getJSONArray("_bought").contains("video" + v.getString("id")));
        o.put("can_play", canPlay(u, v, "video"));
        o.put("comments_count", String.valueOf(s.comments.getOrDefault(v.getString("id"), new ArrayList<>()).size()));
        return o;
    }

    /** Shown in the feeds: passed review and not hidden by its creator. */
    private static boolean isPublic(JSONObject v) {
        review(v);
        return "1".equals(v.getString("status")) && !"1".equals(v.getString("user_hide_status"));
    }

    /** The owner's review: a posted video passes once its review time (two seconds after the post) has come. */
    private static void review(JSONObject v) {
        if ("0".equals(v.getString("status")) && v.containsKey("_review_at") && System.currentTimeMillis() >= v.getLongValue("_review_at")) {
            v.put("status", "1");
        }
    }

    private static boolean canPlay(JSONObject u, JSONObject v, String kind) {
        boolean vipOnly = "1".equals(v.getString("is_vip"));
        boolean paid = v.getLongValue("coin_cost") > 0;
        return (!vipOnly || StubServer.isVip(u)) && (!paid || u.getJSONArray("_bought").contains(kind + v.getString("id"))
                || u.getString("id").equals(v.getString("uid")));
    }

    /** play* services: a locked video answers with its preview only, can_play false. */
    private static JSONObject play(StubServer s, Call c, JSONObject v, String kind) {
        JSONObject o = kind.equals("video") ? view(s, c.user, v) : StubServer.copy(v);
        boolean can = canPlay(c.user, v, kind);
        o.put("can_play", can);
        if (!can) {
            o.put("video_url", v.getString("preview_url") == null ? "" : v.getString("preview_url"));
            o.put("url", o.getString("video_url"));
        }
        v.put("browse_count", String.valueOf(v.getLongValue("browse_count") + 1));
        return o;
    }

    private static void buy(StubServer s, Call c, JSONObject v, String kind) {
        String key = kind + v.getString("id");
        if (c.user.getJSONArray("_bought").contains(key)) throw new Fail(1001, "Already bought");
        if ("1".equals(v.getString("is_vip")) && !StubServer.isVip(c.user)) throw new Fail(1001, "VIP only");
        if (v.getLongValue("coin_cost") > 0) s.charge(c.user, v.getLongValue("coin_cost"), "Buy " + kind + " " + v.getString("id"));
        c.user.getJSONArray("_bought").add(key);
    }

    private static JSONObject video(StubServer s, String id) {
        JSONObject v = s.videos.get(id);
        if (v == null) throw new Fail(1001, "Video not found");
        return v;
    }

    private static JSONObject item(StubServer s, String table, String key, String id) {
        JSONObject v = s.find(table, key, id);
        if (v == null) throw new Fail(1001, "Not found");
        return v;
    }

    private static JSONObject episode(StubServer s, String id) {
        for (Object o : s.table("skits")) {
            for (Object e : ((JSONObject) o).getJSONArray("list")) if (((JSONObject) e).getString("id").equals(id)) return (JSONObject) e;
        }
        throw new Fail(1001, "Episode not found");
    }

    private static void videos(StubServer s, Map<String, StubServer.Svc> m) {
        StubServer.Svc hot = c -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject v : s.videos.values()) if (isPublic(v)) out.add(view(s, c.user, v));
            return page(out, c.page());
        };
        m.put("ShortVideo.getHotVideos", hot);
        m.put("Video.GetVideoList", hot);
        m.put("Video.getVideoListOnDemand", hot);
        m.put("ShortVideo.getTopicVideos", c -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject v : s.videos.values()) {
                if (isPublic(v) && String.valueOf(v.get("topics")).contains(c.s("topic"))) out.add(view(s, c.user, v));
            }
            return page(out, c.page());
        });
        m.put("ShortVideo.getFollowedVideos", c -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject v : s.videos.values()) {
                if (isPublic(v) && c.user.getJSONArray("_follows").contains(v.getString("uid"))) out.add(view(s, c.user, v));
            }
            return page(out, c.page());
        });
        m.put("ShortVideo.getFollowInfo", c -> {
            List<Object> out = new ArrayList<>();
            for (Object id : c.user.getJSONArray("_follows")) {
                JSONObject u = s.users.get(id);
                if (u == null) continue;
                List<Object> vids = new ArrayList<>();
                for (JSONObject v : s.videos.values()) if (u.getString("id").equals(v.getString("uid")) && isPublic(v)) vids.add(view(s, c.user, v));
                out.add(obj("user", obj("uid", u.getString("id"), "nickname", u.getString("user_nicename"), "avatar", u.getString("avatar"),
                        "fans_count", fans(s, u.getString("id")).size(), "follow_count", u.getJSONArray("_follows").size(),
                        "is_followed", true, "is_recommend", false, "like_count", "0"), "videos", vids));
            }
            return page(out, c.page());
        });
        m.put("ShortVideo.getLikedVideos", c -> {
            JSONObject u = other(s, c.s("to_uid").isEmpty() ? c.uid() : c.s("to_uid"));
            List<Object> out = new ArrayList<>();
            for (Object id : u.getJSONArray("_likes")) if (s.videos.containsKey(id)) out.add(view(s, c.user, s.videos.get(id)));
            return page(out, c.page());
        });
        m.put("ShortVideo.getMyVideos", c -> {
            String owner = c.s("to_uid").isEmpty() ? c.uid() : c.s("to_uid");
            String type = c.s("type");
            List<Object> out = new ArrayList<>();
            int review = 0, passed = 0, refused = 0;
            for (JSONObject v : s.videos.values()) {
                if (!owner.equals(v.getString("uid"))) continue;
                review(v);
                String st = v.getString("status");
                if ("0".equals(st)) review++;
                else if ("1".equals(st)) passed++;
                else if ("2".equals(st)) refused++;
                boolean own = owner.equals(c.uid());
                if ((!own && isPublic(v)) || (own && (type.isEmpty() || type.equals("all") || type.equals(st)))) out.add(view(s, c.user, v));
            }
            double income = Double.parseDouble(StubServer.money(sales(s, owner, java.time.LocalDate.MIN, java.time.LocalDate.MAX, new ArrayList<>())));
            return obj("income", income, "review_status_counts", obj("reviewing", review, "passed", passed, "refused", refused),
                    "video_list", page(out, c.page()));
        });
        m.put("ShortVideo.likeVideo", c -> {
            JSONObject v = video(s, c.s("video_id"));
            JSONArray likes = c.user.getJSONArray("_likes");
            boolean like = c.p.containsKey("is_like") ? "1".equals(c.s("is_like")) || "true".equals(c.s("is_like")) : !likes.contains(v.getString("id"));
            boolean had = likes.remove(v.getString("id"));
            if (like) likes.add(v.getString("id"));
            long n = v.getLongValue("likes_count") + (like ? 1 : 0) - (had ? 1 : 0);
            v.put("likes_count", String.valueOf(Math.max(0, n)));
            return obj("is_like", like ? 1 : 0, "likes_count", v.getString("likes_count"));
        });
        m.put("Video.AddLike", c -> {
            c.p.put("video_id", c.s("videoid"));
            return s.services.get("ShortVideo.likeVideo").run(c);
        });
        m.put("ShortVideo.playVideo", c -> play(s, c, video(s, c.s("video_id")), "video"));
        m.put("ShortVideo.buyVideo", c -> {
            buy(s, c, video(s, c.s("video_id")), "video");
            return new Ok("Bought", obj("coin", c.user.getString("coin")));
        });
        StubServer.Svc noTicket = c -> {
            throw new Fail(1001, "You have no viewing ticket");
        };
        m.put("ShortVideo.useTicket", noTicket);
        m.put("Skit.useTicket", noTicket);
        m.put("Movie.useTicket", noTicket);
        m.put("ShortVideo.playEnd", c -> {
            c.user.getJSONObject("_watch").put("video" + c.s("video_id"), c.s("play_time"));
            return null;
        });
        m.put("ShortVideo.getComment", c -> {
            List<Object> out = new ArrayList<>();
            for (JSONObject cm : s.comments.getOrDefault(c.s("video_id"), new ArrayList<>())) {
                if (!cm.getString("parent_id").equals("0")) continue;
                JSONObject o = comment(c.user, cm);
                JSONObject author = s.users.get(cm.getString("uid"));
                if (author != null) o.putAll(obj("username", author.getString("user_nicename"), "avatar", author.getString("avatar")));
                JSONArray replies = new JSONArray();
                for (JSONObject r : s.comments.get(c.s("video_id"))) if (r.getString("top_parent_id").equals(cm.getString("id")) && r != cm) replies.add(reply(s, c.user, r));
                o.put("replies", replies);
                out.add(o);
            }
            return page(out, c.page());
        });
        m.put("ShortVideo.addComment", c -> {
            JSONObject v = video(s, c.s("video_id"));
            if (c.s("comment").trim().isEmpty()) throw new Fail(1001, "Write a comment");
            List<JSONObject> list = s.comments.computeIfAbsent(v.getString("id"), k -> new java.util.concurrent.CopyOnWriteArrayList<>());
            String pid = c.s("comment_pid").isEmpty() ? "0" : c.s("comment_pid");
            String top = pid;
            for (JSONObject p : list) if (p.getString("id").equals(pid) && !p.getString("top_parent_id").equals("0")) top = p.getString("top_parent_id");
            JSONObject cm = obj("id", String.valueOf(s.ids.incrementAndGet()), "video_id", v.getString("id"), "uid", c.uid(),
                    "comment", c.s("comment"), "parent_id", pid, "top_parent_id", pid.equals("0") ? "0" : top,
                    "create_time", StubServer.now(), "like_count", 0, "_likes", new JSONArray());
            list.add(0, cm);
            JSONObject o = comment(c.user, cm);
            o.put("new_comment", comment(c.user, cm));
            String to = v.getString("uid"), kind = "3";
            for (JSONObject p : list) if (p.getString("id").equals(pid)) { to = p.getString("uid"); kind = "2"; }
            if (!to.equals(c.uid()) && s.users.containsKey(to)) {
                s.notify(to, "comment", kind, c.user, c.s("comment"), v.getString("id"), cm.getString("id"));
            }
            return o;
        });
        m.put("ShortVideo.deleteComment", c -> {
            for (List<JSONObject> list : s.comments.values()) {
                for (JSONObject cm : list) {
                    if (cm.getString("id").equals(c.s("comment_id"))) {
                        if (!cm.getString("uid").equals(c.uid())) throw new Fail(1001, "Not your comment");
                        list.removeIf(x -> x == cm || x.getString("top_parent_id").equals(cm.getString("id")));
                        return new Ok("Deleted", null);
                    }
                }
            }
            throw new Fail(1001, "Comment not found");
        });
        m.put("ShortVideo.likeComment", c -> {
            for (List<JSONObject> list : s.comments.values()) {
                for (JSONObject cm : list) {
                    if (!cm.getString("id").equals(c.s("comment_id"))) continue;
                    JSONArray likes = cm.getJSONArray("_likes");
                    likes.remove(c.uid());
                    if ("1".equals(c.s("is_like")) || "true".equals(c.s("is_like"))) likes.add(c.uid());
                    cm.put("like_count", likes.size());
                    return obj("is_like", likes.contains(c.uid()), "like_count", likes.size());
                }
            }
            throw new Fail(1001, "Comment not found");
        });
        m.put("ShortVideo.getUploadToken", c -> {
            String aid = String.valueOf(s.ids.incrementAndGet());
            return List.of(obj("token", s.token(obj("uid", c.uid(), "video_aid", aid)), "video_aid", aid, "type", "local",
                    "upload_server", s.host() + "upload"));
        });
        m.put("ShortVideo.uploadCover", c -> {
            byte[] f = c.files.get("file");
            if (f == null) throw new Fail(1001, "No cover");
            String aid = String.valueOf(s.ids.incrementAndGet());
            String url = s.store(f, ".jpg");
            s.covers.put(aid, url);
            return List.of(obj("url", url, "cover_aid", aid));
        });
        m.put("ShortVideo.onUploadFinish", c -> {
            if (c.s("title").trim().isEmpty()) throw new Fail(1001, "Write a title");
            String url = s.covers.get("video:" + c.s("video_aid"));
            if (url == null) throw new Fail(1001, "The video was not uploaded");
            JSONArray topics = new JSONArray();   // the chosen topics as the app reads them: [{id, name}]
            for (String t : c.s("topic_ids").split(",")) {
                for (Object g : s.seed.getJSONObject("static").getJSONArray("ShortVideo.getTopicList")) {
                    for (Object k : ((JSONObject) g).getJSONArray("children")) {
                        if (((JSONObject) k).getString("id").equals(t.trim())) topics.add(obj("id", t.trim(), "name", ((JSONObject) k).getString("name")));
                    }
                }
            }
            JSONObject v = StubServer.copy(s.seed.getJSONObject("videoTemplate"));
            String id = String.valueOf(s.ids.incrementAndGet());
            v.putAll(obj("id", id, "uid", c.uid(), "user_name", c.user.getString("user_nicename"), "user_nicename",
                    c.user.getString("user_nicename"), "avatar", c.user.getString("avatar"), "user_avatar", c.user.getString("avatar"),
                    "title", c.s("title"), "description", c.s("description"), "desc", c.s("description"),
                    "video_aid", c.s("video_aid"), "video_url", url, "url", url, "cover_path", s.covers.getOrDefault(c.s("cover_aid"), ""),
                    "thumb", s.covers.getOrDefault(c.s("cover_aid"), ""), "topics", topics,
                    "is_vip", c.s("is_vip").equals("1") || c.s("is_vip").equals("true") ? "1" : "0",
                    // The price dialog sends the money it names; the pay dialogs read coin_cost in coins (shown / 10).
                    "coin_cost", c.s("coin_cost").isEmpty() ? "0" : new java.math.BigDecimal(c.s("coin_cost")).multiply(java.math.BigDecimal.TEN).stripTrailingZeros().toPlainString(),
                    "ticket_cost", c.s("ticket_cost").isEmpty() ? "0" : c.s("ticket_cost"),
                    "status", "0", "created_at", StubServer.now(), "_review_at", System.currentTimeMillis() + 2000));
            s.videos.put(id, v);
            return new Ok("Uploaded, waiting for review", null);
        });
        m.put("ShortVideo.manageVideo", c -> {
            for (String id : c.s("video_ids").split(",")) {
                JSONObject v = s.videos.get(id.trim());
                if (v == null || !v.getString("uid").equals(c.uid())) throw new Fail(1001, "Not your video");
                if ("delete".equals(c.s("action")) || "del".equals(c.s("action"))) s.videos.remove(id.trim());
                else v.put("user_hide_status", "hide".equals(c.s("action")) ? "1" : "0");
            }
            return new Ok("Done", null);
        });
        m.put("ShortVideo.getProfitInfo", c -> {
            // the purchases of the user's videos (the buyers' bills) within the period
            java.time.LocalDate today = java.time.LocalDate.now();
            String period = c.s("time_period");
            java.time.LocalDate from = "yesterday".equals(period) ? today.minusDays(1) : "week".equals(period) ? today.minusDays(6)
                    : "month".equals(period) ? today.minusDays(29) : today;
            java.time.LocalDate to = "yesterday".equals(period) ? today.minusDays(1) : today;
            List<Object> out = new ArrayList<>();
            long sum = sales(s, c.uid(), from, to, out);
            return obj("period_profit", StubServer.money(sum), "total_profit", StubServer.money(sum), "profit_list", page(out, c.page()));   // money, as the report shows it
        });
        m.put("Skit.getSkitListByType", c -> {
            // type 3 = the user's favourites, 0 = watched before, others = all (by category when cate is given)
            int type = c.i("type", 1);
            List<Object> all = new ArrayList<>(), out = new ArrayList<>();
            for (Object o : s.table("skits")) {
                JSONObject k = (JSONObject) o;
                all.add(skit(c.user, k));
                boolean watched = false;
                for (Object e : k.getJSONArray("list")) watched |= c.user.getJSONObject("_watch").containsKey("skit" + ((JSONObject) e).getString("id"));
                if (type == 3 && !c.user.getJSONArray("_favSkits").contains(k.getString("skit_pid"))) continue;
                if (type == 0 && !watched) continue;
                if (!c.s("cate").isEmpty() && !c.s("cate").equals("0") && !c.s("cate").equals(k.getString("cate_id"))) continue;
                out.add(skit(c.user, k));
            }
            return obj("cate_info", s.table("skitCates"), "cate_skit_list", c.page() == 1 ? all : new ArrayList<>(),
                    "list", page(out, c.page()));
        });
        m.put("Skit.getSkitListById", c -> {
            JSONObject k = item(s, "skits", "skit_pid", c.s("skit_pid"));
            List<Object> eps = new ArrayList<>();
            for (Object e : k.getJSONArray("list")) {
                JSONObject o = StubServer.copy((JSONObject) e);
                o.put("can_play", canPlay(c.user, o, "skit"));
                o.put("progress", c.user.getJSONObject("_watch").getString("skit" + o.getString("id")));
                // the series' last "episode|seconds|total", "null" before the first watch (the app then resumes its own)
                o.put("is_favorite", c.user.getJSONArray("_favSkits").contains(k.getString("skit_pid")));
                o.put("p_progress", pProgress(c.user, k.getString("skit_pid")));
                eps.add(o);
            }
            return obj("list", eps, "total_browse", k.getString("total_browse"), "total_episodes", String.valueOf(eps.size()),
                    "is_favorite", c.user.getJSONArray("_favSkits").contains(k.getString("skit_pid")));
        });
        m.put("Skit.playSkit", c -> {
            JSONObject o = play(s, c, episode(s, c.s("skit_id")), "skit");
            o.put("is_favorite", c.user.getJSONArray("_favSkits").contains(o.getString("skit_pid")));
            return o;
        });
        m.put("Skit.buyVideo", c -> {
            buy(s, c, episode(s, c.s("skit_id")), "skit");
            return new Ok("Bought", null);
        });
        m.put("Skit.toggleFavoriteSkit", c -> {
            JSONArray f = c.user.getJSONArray("_favSkits");
            // a toggle: the two app callers disagree on "action" (old state vs new state), so it is not read
            if (!f.remove(c.s("skit_pid"))) f.add(c.s("skit_pid"));
            return new Ok(f.contains(c.s("skit_pid")) ? "Added to favourites" : "Removed from favourites", null);
        });
        m.put("Skit.updateWatchingProcess", c -> {
            c.user.getJSONObject("_watch").put("skit" + c.s("skit_id"), c.s("progress"));
            String pid = c.s("skit_id");
            for (Object o : s.table("skits")) {
                for (Object e : ((JSONObject) o).getJSONArray("list")) {
                    if (((JSONObject) e).getString("id").equals(c.s("skit_id"))) pid = ((JSONObject) o).getString("skit_pid");
                }
            }
            c.user.getJSONObject("_watch").put("pskit" + pid, c.s("p_progress").isEmpty() ? c.s("progress") : c.s("p_progress"));
            return null;
        });
        m.put("Movie.getMovieHome", c -> {
            JSONArray cates = s.seed.getJSONObject("movieHome").getJSONArray("cate_list");
            JSONArray subs = new JSONArray();
            for (Object o : s.seed.getJSONObject("movieHome").getJSONArray("sub_cates")) {
                JSONObject sub = (JSONObject) o;
                subs.add(obj("subCate", sub, "movies", match(s.table("movies"), "subCateId", sub.getString("id"))));
            }
            return obj("cate_list", cates, "sub_cate_movies", subs);
        });
        m.put("Movie.getMoviesByCate", c -> {
            // The category's movies grouped by sub-category (one group when sub_cate_id is given); empty groups left out.
            List<Object> out = new ArrayList<>();
            for (Object g : s.seed.getJSONObject("movieHome").getJSONArray("sub_cates")) {
                JSONObject sub = (JSONObject) g;
                if (!c.s("sub_cate_id").isEmpty() && !c.s("sub_cate_id").equals(sub.getString("id"))) continue;
                List<Object> movies = new ArrayList<>();
                for (Object o : s.table("movies")) {
                    JSONObject mv = (JSONObject) o;
                    if (c.s("cate_id").equals(mv.getString("cateId")) && sub.getString("id").equals(mv.getString("subCateId"))) movies.add(mv);
                }
                if (!page(movies, c.page()).isEmpty()) out.add(obj("subCate", sub, "movies", page(movies, c.page())));
            }
            return out;
        });
        m.put("Movie.playMovie", c -> {
            JSONObject mv = item(s, "movies", "id", c.s("movie_id"));
            List<Object> relate = new ArrayList<>();
            for (Object o : s.table("movies")) if (o != mv) relate.add(o);
            return obj("movie", play(s, c, mv, "movie"), "relate_movies", relate, "game_list", s.table("movieGames"));
        });
        m.put("Movie.buyMovie", c -> {
            buy(s, c, item(s, "movies", "id", c.s("movie_id")), "movie");
            return new Ok("Bought", null);
        });
    }

    /** The purchases of the owner's videos (the buyers' bills) from day to day, added to out; their sum in coins. */
    private static long sales(StubServer s, String owner, java.time.LocalDate from, java.time.LocalDate to, List<Object> out) {
        long sum = 0;
        for (JSONObject u : s.users.values()) {
            for (Object o : u.getJSONArray("_bills")) {
                JSONObject b = (JSONObject) o;
                if (!String.valueOf(b.get("desc")).startsWith("Buy video ")) continue;
                JSONObject v = s.videos.get(b.getString("desc").substring("Buy video ".length()));
                java.time.LocalDate day = java.time.Instant.ofEpochSecond(b.getLongValue("time")).atZone(java.time.ZoneId.systemDefault()).toLocalDate();
                if (v == null || !owner.equals(v.getString("uid")) || day.isBefore(from) || day.isAfter(to)) continue;
                long amount = -b.getLongValue("_coins");
                sum += amount;
                out.add(obj("id", v.getString("id"), "title", v.getString("title"), "consume_amount", StubServer.money(amount),
                        "consume_time", b.getString("addtime"), "cover_path", v.getString("cover_path")));
            }
        }
        return sum;
    }

    private static JSONObject skit(JSONObject u, JSONObject k) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : k.entrySet()) if (!e.getKey().equals("list")) o.put(e.getKey(), e.getValue());
        o.put("total_episodes", String.valueOf(k.getJSONArray("list").size()));
        o.put("current_episodes", String.valueOf(k.getJSONArray("list").size()));   // out so far: the whole list
        o.put("is_favorite", u.getJSONArray("_favSkits").contains(k.getString("skit_pid")));
        return o;
    }

    /** The series' last "episode|seconds|total", "null" before the first watch. */
    private static String pProgress(JSONObject u, String pid) {
        String p = u.getJSONObject("_watch").getString("pskit" + pid);
        return p == null ? "null" : p;
    }

    private static JSONObject comment(JSONObject viewer, JSONObject cm) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : cm.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
        o.put("is_like", cm.getJSONArray("_likes").contains(viewer.getString("id")));
        return o;
    }

    private static JSONObject reply(StubServer s, JSONObject viewer, JSONObject r) {
        JSONObject o = comment(viewer, r);
        JSONObject u = s.users.get(r.getString("uid"));
        if (u != null) {
            o.put("username", u.getString("user_nicename"));
            o.put("avatar", u.getString("avatar"));
        }
        for (List<JSONObject> list : s.comments.values()) {
            for (JSONObject p : list) {
                if (p.getString("id").equals(r.getString("parent_id")) && s.users.containsKey(p.getString("uid"))) {
                    JSONObject pu = s.users.get(p.getString("uid"));
                    o.put("to_user", obj("uid", pu.getString("id"), "username", pu.getString("user_nicename"), "avatar", pu.getString("avatar")));
                }
            }
        }
        return o;
    }

    // ------------------------------------------------------------ messages

    private static void messages(StubServer s, Map<String, StubServer.Svc> m) {
        m.put("Message.getMessageHome", c -> {
            List<Object> out = new ArrayList<>();
            for (Object o : s.table("messageTypes")) {
                JSONObject t = StubServer.copy((JSONObject) o);
                int unread = 0;
                String last = "";
                for (JSONObject msg : s.inbox(c.user, t.getString("type"))) {
                    if (!msg.getBooleanValue("is_read")) unread++;
                    if (last.isEmpty()) last = msg.getString("content");
                }
                t.put("unread_count", unread);
                t.put("content", last);
                out.add(t);
            }
            return out;
        });
        m.put("Message.getMessageListByType", c -> obj("messages", page(s.inbox(c.user, c.s("type")), c.page())));
        m.put("Message.makeMessageAsRead", c -> {
            for (JSONObject msg : s.inbox(c.user, c.s("type"))) {
                String id = msg.getString("id");
                if ((c.s("message_id").isEmpty() || c.s("message_id").equals(id) || c.s("message_id").equals("0"))
                        && !c.user.getJSONArray("_readMsgs").contains(id)) c.user.getJSONArray("_readMsgs").add(id);
            }
            return null;
        });
        m.put("Message.deleteMessage", c -> {
            if (c.s("message_id").equals("0")) {
                for (JSONObject msg : s.inbox(c.user, c.s("type"))) c.user.getJSONArray("_delMsgs").add(msg.getString("id"));
            }
            for (String id : c.s("message_id").split(",")) if (!id.isEmpty()) c.user.getJSONArray("_delMsgs").add(id);
            return new Ok("Deleted", null);
        });
    }

    // ------------------------------------------------------------ tasks, sign-in, lucky draw

    private static void rewards(StubServer s, Map<String, StubServer.Svc> m) {
        m.put("User.Bonus", c -> {
            JSONObject o = StubServer.copy(s.seed.getJSONObject("signin"));
            JSONArray days = c.user.getJSONArray("_signins");
            String today = StubServer.now().substring(0, 10);
            o.put("bonus_switch", days.contains(today) ? "0" : "1");
            o.put("count_day", String.valueOf(days.size()));
            o.put("bonus_day", String.valueOf(days.contains(today) ? 0 : days.size() % o.getJSONArray("bonus_list").size() + 1));
            return o;
        });
        // Signing in is recorded; this stand-in grants no coins, so the reward shown is 0.
        m.put("User.getBonus", c -> {
            needPhone(c.user);
            String today = StubServer.now().substring(0, 10);
            if (c.user.getJSONArray("_signins").contains(today)) throw new Fail(1001, "Already signed in today");
            c.user.getJSONArray("_signins").add(today);
            return new Ok("Signed in", obj("coin", "0", "count_day", String.valueOf(c.user.getJSONArray("_signins").size())));
        });
        // The start-up task sheet (TaskInfoAdapter): one condition a task, "completed" 1 once claimed.
        m.put("User.getTaskList", c -> {
            JSONArray out = new JSONArray();
            long day = System.currentTimeMillis() / 86400000L * 86400L;
            for (Object o : tasks(s, c.user, null)) {
                JSONObject t = (JSONObject) o;
                boolean done = !"in_progress".equals(t.getString("status"));
                out.add(obj("id", t.getIntValue("id"), "title", t.getString("title"), "desc", t.getString("description"),
                        "group", t.getString("group"), "title_group_id", t.getString("title_group_id"),
                        "start_time", String.valueOf(day), "end_time", String.valueOf(day + 86400), "task_reward_desc", reward(t),
                        "task_url", "", "completed", "claimed".equals(t.getString("status")) ? 1 : 0,
                        "condition_info", new JSONArray(Collections.singletonList(obj("desc", t.getString("condition"),
                                "cur_num", done ? "1" : "0", "condition_num", "1", "condition_type", "2")))));
            }
            return obj("data", out);
        });
        // The rewards centre: check-in, the task groups, rebate, VIP salary and the lucky draw, routed by btn_jump.
        m.put("User.getRewardCenterInfo", c -> {
            boolean signed = c.user.getJSONArray("_signins").contains(StubServer.now().substring(0, 10));
            JSONArray out = new JSONArray();
            out.add(centre("checkin", "Daily check-in", "Check in once a day", signed ? "claimed" : "in_progress", "checkin://", "User.getBonus"));
            out.add(centre("tasks", "Daily tasks", "Finish today's tasks for rewards", "in_progress", "task://?title_group_id=1", "getTaskReward"));
            out.add(centre("rebate", "Bet rebate", "A share of your bets back", rebate(s, c.user) > 0 ? "completed" : "in_progress", "rebate://", "User.getRebateReward"));
            out.add(centre("salary", "VIP salary", "Weekly and monthly pay by VIP level", salary(s, c.user, "1") > 0 ? "completed" : "in_progress", "salary://reward_type=1",
                    "Kingreward.getreward"));
            out.add(centre("luckydraw", "Lucky wheel", s.seed.getJSONObject("luckydraw").getString("process_tip"), "in_progress", "lucky-draw://", "Live.doLuckydraw"));
            return obj("rewards", out);
        });
        m.put("User.getTaskListByGroup", c -> obj("rewards", tasks(s, c.user, c.s("group_id"))));
        m.put("User.getTaskReward", c -> {
            needPhone(c.user);
            JSONObject t = item(s, "tasks", "id", c.s("taskID"));
            JSONArray claimed = c.user.getJSONArray("_tasks");
            if (claimed.contains(t.getString("id"))) throw new Fail(1001, "Already claimed");
            if (!done(s, c.user, t)) throw new Fail(1001, "Task not finished");
            claimed.add(t.getString("id"));
            return new Ok("Claimed", t.getJSONObject("reward_details"));
        });
        m.put("User.getLiveTaskList", c -> {
            List<Object> out = new ArrayList<>();
            for (Object o : s.table("liveTasks")) {
                JSONObject t = StubServer.copy((JSONObject) o);
                t.put("can_get", !c.user.getJSONArray("_liveTasks").contains(t.getString("id")) && done(s, c.user, t));
                t.put("process", (done(s, c.user, t) ? 1 : 0) + "/1");
                out.add(t);
            }
            return out;
        });
        m.put("User.getLiveTaskReward", c -> {
            JSONObject t = item(s, "liveTasks", "id", c.s("id"));
            if (c.user.getJSONArray("_liveTasks").contains(t.getString("id"))) throw new Fail(1001, "Already claimed");
            if (!done(s, c.user, t)) throw new Fail(1001, "Task not finished");
            c.user.getJSONArray("_liveTasks").add(t.getString("id"));
            return new Ok("Claimed", null);
        });
        m.put("Live.getLuckydraw", c -> {
            JSONObject o = StubServer.copy(s.seed.getJSONObject("luckydraw"));
            o.put("left_times", leftDraws(s, c.user));
            return o;
        });
        m.put("Live.doLuckydraw", c -> {
            if (leftDraws(s, c.user) <= 0) throw new Fail(1001, "No draws left today");
            JSONArray prizes = s.seed.getJSONObject("luckydraw").getJSONArray("reward");
            JSONObject prize = prizes.getJSONObject(RANDOM.nextInt(prizes.size()));
            c.user.getJSONArray("_raffles").add(obj("day", StubServer.now().substring(0, 10), "prize", prize,
                    "time", StubServer.now(), "kind", "luckydraw"));
            return obj("left_times", String.valueOf(leftDraws(s, c.user)), "luckydraw_money_pool",
                    s.seed.getJSONObject("luckydraw").getString("pool"), "reward", prize);
        });
        m.put("Live.luckydrawRecord", c -> {
            List<Object> list = new ArrayList<>();
            JSONArray lines = new JSONArray();
            for (Object o : c.user.getJSONArray("_raffles")) {
                JSONObject r = (JSONObject) o;
                if (!"luckydraw".equals(r.getString("kind"))) continue;
                JSONObject p = r.getJSONObject("prize");
                list.add(obj("nickname", c.user.getString("user_nicename"), "content", p.getString("item_name"), "tm", r.getString("time"),
                        "item_name", p.getString("item_name"), "item_icon", p.getString("item_icon"), "item_num", p.getString("item_num")));
                lines.add(c.user.getString("user_nicename") + " " + p.getString("item_name"));
            }
            return obj("record", lines, "record_list", page(list, c.page()));
        });
        // The VIP level follows the money the user has topped up (paid): the highest level of "list" whose c_charge is reached.
        m.put("Kingreward.getList", c -> {
            JSONObject o = StubServer.copy(s.seed.getJSONObject("kingSalary"));
            long paid = recharged(c.user), start = 0, end = 0;
            int level = 0;
            for (Object l : o.getJSONArray("list")) {
                long need = ((JSONObject) l).getLongValue("c_charge");
                if (paid >= need) {
                    level = ((JSONObject) l).getIntValue("level");
                    start = need;
                } else if (end == 0) end = need;
            }
            o.putAll(obj("level", String.valueOf(level), "leve_c_cur", String.valueOf(paid), "leve_c_start", String.valueOf(start),
                    "leve_c_end", String.valueOf(end == 0 ? paid : end)));
            return o;
        });
        // reward_type 1 = the week's salary of the user's level, 2 = the month's; each once per week / month.
        m.put("Kingreward.getreward", c -> {
            long amount = salary(s, c.user, c.s("reward_type"));
            if (kingLevel(s, c.user) == null) throw new Fail(1001, "Your level has no salary yet");
            if (amount <= 0) throw new Fail(1001, "Already claimed");
            c.user.getJSONObject("_salary").put(c.s("reward_type"), salaryPeriod(c.s("reward_type")));
            s.credit(c.user, amount * 10, "VIP salary");   // KingSalaryDialog names salaries in money
            return obj("reward_amount", String.valueOf(amount));
        });
        m.put("User.getRebateReward", c -> {
            long amount = rebate(s, c.user);
            if (amount <= 0) throw new Fail(1001, "No rebate yet");
            for (Object o : c.user.getJSONArray("_bets")) if (!"0".equals(((JSONObject) o).getString("state"))) ((JSONObject) o).put("_rebated", true);
            s.credit(c.user, amount, "Bet rebate");
            return new Ok("Rebate claimed", obj("coin", StubServer.money(amount)));   // money, as the result page shows it
        });
        m.put("User.getTicketInfo", c -> s.table("tickets"));
    }

    /** Money the user has topped up (paid top-ups, see toppedUp). */
    private static long recharged(JSONObject u) {
        return u.getLongValue("_toppedUp") / 10;
    }

    /** The user's VIP level row of kingSalary "list", null below the first level. */
    private static JSONObject kingLevel(StubServer s, JSONObject u) {
        JSONObject level = null;
        for (Object l : s.seed.getJSONObject("kingSalary").getJSONArray("list")) {
            if (recharged(u) >= ((JSONObject) l).getLongValue("c_charge")) level = (JSONObject) l;
        }
        return level;
    }

    /** The week ("1") or month ("2") a salary claim counts for, e.g. "2026-W03" or "2026-01". */
    private static String salaryPeriod(String type) {
        return new java.text.SimpleDateFormat("1".equals(type) ? "YYYY-'W'ww" : "yyyy-MM").format(new java.util.Date());
    }

    /** The salary the user may claim now (0: no level, already claimed this period, or an unknown type). */
    private static long salary(StubServer s, JSONObject u, String type) {
        JSONObject level = kingLevel(s, u);
        if (level == null || !"1".equals(type) && !"2".equals(type)) return 0;
        if (salaryPeriod(type).equals(u.getJSONObject("_salary").getString(type))) return 0;
        return level.getLongValue("1".equals(type) ? "week_reward" : "month_reward");
    }

    /**
     * The rebate the user may claim: the settled bets not yet rebated, at the rate of the level's column of
     * User.getRebateRules (levels 1-10 the first, 11-20 the second, ... above 60 the seventh), at most max_rebate; in coins,
     * as the stakes (money) are kept: $500 at 0.5 % is 25 coins ($2.50).
     */
    private static long rebate(StubServer s, JSONObject u) {
        JSONObject level = kingLevel(s, u);
        if (level == null) return 0;
        JSONObject rule = s.seed.getJSONObject("static").getJSONArray("User.getRebateRules").getJSONObject(0)
                .getJSONArray("rebate_rules").getJSONObject(0);
        double rate = rule.getJSONArray("rates").getJSONObject(Math.min(6, (level.getIntValue("level") - 1) / 10)).getDoubleValue("rebate_rate");
        long bets = 0;
        for (Object o : u.getJSONArray("_bets")) {
            JSONObject b = (JSONObject) o;
            if (!"0".equals(b.getString("state")) && !b.getBooleanValue("_rebated")) bets += b.getLongValue("total_money");
        }
        return Math.min(rule.getLongValue("max_rebate") * 10, BigDecimal.valueOf(rate).multiply(BigDecimal.valueOf(bets * 10)).movePointLeft(2).longValue());
    }

    /** Rewards and withdrawals need a bound phone (code 1002 opens the binding screen). */
    private static void needPhone(JSONObject u) {
        if (u.getString("mobile") == null || u.getString("mobile").isEmpty()) throw new Fail(1002, "Please bind your phone number first");
    }

    private static int leftDraws(StubServer s, JSONObject u) {
        String today = StubServer.now().substring(0, 10);
        int used = 0;
        for (Object o : u.getJSONArray("_raffles")) if (today.equals(((JSONObject) o).getString("day"))) used++;
        return Math.max(0, s.seed.getJSONObject("luckydraw").getIntValue("daily_times") - used);
    }

    /** A task is done when its "need" is met: "signin" (signed in today), "bet" (a bet placed), "follow", "comment". */
    private static boolean done(StubServer s, JSONObject u, JSONObject t) {
        switch (String.valueOf(t.getString("need"))) {
            case "signin":
                return u.getJSONArray("_signins").contains(StubServer.now().substring(0, 10));
            case "bet":
                return !u.getJSONArray("_bets").isEmpty();
            case "follow":
                return !u.getJSONArray("_follows").isEmpty();
            case "comment":
                for (List<JSONObject> l : s.comments.values()) for (JSONObject cm : l) if (u.getString("id").equals(cm.getString("uid"))) return true;
                return false;
            default:
                return false;
        }
    }

    /** A task's first reward item as the start-up sheet names it, e.g. "Sports car +1 day". */
    private static String reward(JSONObject t) {
        JSONObject item = t.getJSONObject("reward_details").getJSONArray("items").getJSONObject(0);
        return item.getString("name") + " +" + item.getString("duration");
    }

    /** What the server holds in a wallet: the main balance, or (the game wallet) what was moved into the game platforms. */
    private static String walletBalance(JSONObject u, String code) {
        if ("main".equals(code)) return StubServer.money(u);   // WalletListActivity shows it as money, as the games hold it
        long sum = 0;
        for (Object v : u.getJSONObject("_games").values()) sum += Long.parseLong(String.valueOf(v));
        return String.valueOf(sum);
    }

    private static JSONObject centre(String id, String title, String description, String status, String jump, String action) {
        return obj("id", id, "title", title, "description", description, "icon", "", "status", status, "btn_jump", jump, "cell_jump", jump,
                "action_url", action, "action_text", actionText(status), "timer", "", "progress", obj("current", 0, "total", 1),
                "reward_details", obj("coin", "0", "items", new JSONArray()));
    }

    /** The button's word for a task or rewards-centre row in that state (the app shows action_text as it comes). */
    private static String actionText(String status) {
        return "claimed".equals(status) ? "Claimed" : "completed".equals(status) ? "Claim" : "Go";
    }

    private static JSONArray tasks(StubServer s, JSONObject u, String group) {
        JSONArray out = new JSONArray();
        for (Object o : s.table("tasks")) {
            JSONObject t = StubServer.copy((JSONObject) o);
            if (group != null && !group.isEmpty() && !group.equals(t.getString("title_group_id"))) continue;
            boolean claimed = u.getJSONArray("_tasks").contains(t.getString("id"));
            boolean done = done(s, u, t);
            t.put("status", claimed ? "claimed" : done ? "completed" : "in_progress");
            t.put("action_text", actionText(t.getString("status")));
            t.put("progress", obj("current", done ? 1 : 0, "total", 1));
            out.add(t);
        }
        return out;
    }
}
