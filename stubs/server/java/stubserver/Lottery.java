/*
 * Stand-in for the app's own server (not available): the lottery games. Each game type from
 * seed.json runs rounds of `period` seconds with an issue number and a countdown; bets are taken
 * until `sealing` seconds before the draw, paid from the balance, recorded, and settled when the
 * round ends (draw broadcast on the socket, winnings credited to the winners).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class Lottery {

    /** One game type and its rounds. */
    static class Game {
        JSONObject def;
        String issue;
        /** A round drawn before its end (drawNow): its end draws nothing more. */
        String drawnEarly;
        /** Seconds this game's clock runs ahead of the wall clock (newRound). */
        long shift;
        JSONObject lastResult;
        final List<JSONObject> history = new ArrayList<>();

        String type() {
            return def.getString("lotteryType");
        }

        int period() {
            return def.getIntValue("period");
        }
    }

    private final StubServer server;
    final Map<String, Game> games = new LinkedHashMap<>();
    private final Random random = new Random();
    private ScheduledExecutorService timer;

    Lottery(StubServer server) {
        this.server = server;
    }

    void load(JSONArray defs) {
        long now = System.currentTimeMillis() / 1000;
        for (Object o : defs) {
            Game g = new Game();
            g.def = (JSONObject) o;
            g.issue = issueAt(g, now);
            for (int i = 5; i >= 1; i--) draw(g, issueAt(g, now - (long) i * g.period()));
            games.put(g.type(), g);
        }
    }

    void start() {
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "stub-lottery");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::tick, 500, 500, TimeUnit.MILLISECONDS);
    }

    void stop() {
        if (timer != null) timer.shutdownNow();
    }

    /** At each round's end: draw, settle and broadcast; then the next round starts. */
    synchronized void tick() {
        long now = System.currentTimeMillis() / 1000;
        for (Game g : games.values()) {
            String cur = issueAt(g, now + g.shift);
            if (!cur.equals(g.issue)) {
                String ended = g.issue;
                g.issue = cur;
                try {
                    if (!ended.equals(g.drawnEarly)) settle(g, draw(g, ended));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Test-only (StubServer.drawNow): the current round is drawn and settled now (bets on it stay open until its end). */
    synchronized void drawNow(String type) {
        Game g = game(type);
        g.drawnEarly = g.issue;
        settle(g, draw(g, g.issue));
    }

    /** Test-only (StubServer.newRound): the current round ends now (drawn and settled) and a full one starts. */
    synchronized void newRound(String type) {
        Game g = game(type);
        g.shift += secondsLeft(g);
        tick();
    }

    /** Issue number: date + round of the day, e.g. 202612170123. */
    static String issueAt(Game g, long sec) {
        Date d = new Date(sec * 1000);
        long secOfDay = (sec + java.util.TimeZone.getDefault().getOffset(sec * 1000) / 1000) % 86400;
        return new SimpleDateFormat("yyyyMMdd").format(d) + String.format("%04d", secOfDay / g.period() + 1);
    }

    static long secondsLeft(Game g) {
        long now = System.currentTimeMillis() / 1000 + g.shift;
        return g.period() - (now % g.period());
    }

    Game game(String type) {
        Game g = games.get(type);
        if (g == null) throw new StubServer.Fail(1001, "Unknown lottery " + type);
        return g;
    }

    private JSONObject draw(Game g, String issue) {
        int balls = g.def.getIntValue("balls");
        int min = g.def.getIntValue("min");
        int max = g.def.getIntValue("max");
        boolean once = balls == 7 || balls == max - min + 1;   // a Mark Six ball and a PK10 car (1-10, all placed) come out once each
        StringBuilder sb = new StringBuilder();
        do {   // Three Cards and Niu Niu hands never tie (suits, cards decide): the strongest ball is drawn once only
            sb.setLength(0);
            List<Integer> left = new ArrayList<>();
            for (int n = min; n <= max; n++) left.add(n);
            for (int i = 0; i < balls; i++) sb.append(i == 0 ? "" : ",").append(once ? left.remove(random.nextInt(left.size())) : min + random.nextInt(max - min + 1));
        } while ("zjh".equals(g.def.getString("kind")) && winners(parse(sb.toString())).contains(",")
                || "niu".equals(g.def.getString("kind")) && parse(sb.toString())[0] == parse(sb.toString())[1]);
        JSONObject r = StubServer.obj("issue", issue, "open_result", sb.toString(), "open_result_zh", sb.toString(),
                "open_time", StubServer.now(), "results_data", sb.toString(), "results_data_zh", k3(g) ? sumTips(g, parse(sb.toString())) : sb.toString(),
                "spare_2", balls == 7 ? zodiacs(parse(sb.toString())) : sumTips(g, parse(sb.toString())), "who_win", 0, "lotteryType", g.type(),
                "name", g.def.getString("name"));
        String kind = g.def.getString("kind");
        if ("zjh".equals(kind)) {   // Three Cards: the draw names its winner ("玩家二"), as its history badges read it
            r.put("open_result", winners(parse(sb.toString())));
            r.put("open_result_zh", r.getString("open_result"));
        }
        if (kind != null) {   // card games: the hands dealt (vs) and who won, as their history rows and last-result panels read them
            int[] b = parse(sb.toString());
            r.put("vs", vs(kind, b));
            r.put("who_win", whoWin(kind, b));
            JSONObject first = null;   // Baccarat / Dragon Tiger: the side that won (its option), e.g. "Banker" / "庄胜"
            for (Object o : g.def.getJSONArray("ways").getJSONObject(0).getJSONArray("options")) {
                if (first == null && wins(((JSONObject) o).getString("rule"), b)) first = (JSONObject) o;
            }
            if ("bjl".equals(kind) || "lh".equals(kind)) {
                r.put("open_result", first.getString("st"));
                r.put("open_result_zh", first.getString("title").substring(first.getString("title").indexOf('_') + 1));
            }
            if ("niu".equals(kind)) {   // the winning side, "Blue wins" / "Red wins"; the award's sum_result_str names it (蓝方胜 / 红方胜)
                r.put("open_result_another", first.getString("st"));
                r.put("spare_2", first.getString("title"));
            }
        }
        g.lastResult = r;
        g.history.add(0, r);
        return r;
    }

    /** Fast 3 / Lucky 3: its results_data_zh is the JSON array of its sum's tips, as its trends read it (the others' is the balls). */
    static boolean k3(Game g) {
        return "26".equals(g.type()) || "27".equals(g.type());
    }

    /** Mark Six (7 balls): spare_2 is the zodiac of each ball, e.g. ["鼠","牛",...]. */
    static String zodiacs(int[] b) {
        JSONArray z = new JSONArray();
        for (int x : b) z.add("鼠牛虎兔龙蛇马羊猴鸡狗猪".substring((x - 1) % 12, (x - 1) % 12 + 1));
        return z.toJSONString();
    }

    /** The other games: spare_2 is the sum, big/small (above the middle of the sums) and odd/even, e.g. ["11","大","单"]. */
    static String sumTips(Game g, int[] b) {
        int sum = sum(b);
        boolean big = 2 * sum > (g.def.getIntValue("min") + g.def.getIntValue("max")) * b.length;
        return JSONArray.toJSONString(List.of(String.valueOf(sum), big ? "大" : "小", sum % 2 == 0 ? "双" : "单"));
    }

    static int[] parse(String res) {
        String[] p = res.split(",");
        int[] b = new int[p.length];
        for (int i = 0; i < p.length; i++) b[i] = Integer.parseInt(p[i].trim());
        return b;
    }

    static int sum(int[] b) {
        int s = 0;
        for (int x : b) s += x;
        return s;
    }

    /**
     * Option rules over the drawn numbers b1..bN: comparisons of terms ("sum", "max" (the highest ball), "bN", a number, each optionally
     * "%K"), e.g. "sum>=11", "b1>b2", "b7%2==1"; "has:4" (any ball is 4), "pair:4" (two balls or more are 4), "in:1,3" (the first ball is 1 or 3),
     * "triple" (all equal); "&" joins rules.
     */
    static boolean wins(String rule, int[] b) {
        if (rule == null || rule.isEmpty()) return false;
        for (String r : rule.split("&")) {
            if (r.startsWith("has:")) {
                boolean has = false;
                for (int x : b) has |= x == Integer.parseInt(r.substring(4));
                if (!has) return false;
            } else if (r.startsWith("pair:")) {
                int n = 0;
                for (int x : b) n += x == Integer.parseInt(r.substring(5)) ? 1 : 0;
                if (n < 2) return false;
            } else if (r.startsWith("in:")) {   // the first ball is one of these numbers
                if (!List.of(r.substring(3).split(",")).contains(String.valueOf(b[0]))) return false;
            } else if (r.equals("triple")) {
                for (int x : b) if (x != b[0]) return false;
            } else {
                String op = null;
                for (String o : new String[]{">=", "<=", "!=", "==", ">", "<"}) {
                    if (r.contains(o)) {
                        op = o;
                        break;
                    }
                }
                int l = term(r.substring(0, r.indexOf(op)), b), v = term(r.substring(r.indexOf(op) + op.length()), b);
                boolean ok = op.equals(">=") ? l >= v : op.equals("<=") ? l <= v : op.equals("!=") ? l != v
                        : op.equals("==") ? l == v : op.equals(">") ? l > v : l < v;
                if (!ok) return false;
            }
        }
        return true;
    }

    private static int term(String t, int[] b) {
        int mod = 0;
        if (t.contains("%")) {
            mod = Integer.parseInt(t.substring(t.indexOf('%') + 1));
            t = t.substring(0, t.indexOf('%'));
        }
        int v = t.equals("sum") ? sum(b) : t.equals("max") ? java.util.Arrays.stream(b).max().getAsInt() : t.startsWith("b") ? b[Integer.parseInt(t.substring(1)) - 1] : Integer.parseInt(t);
        return mod > 0 ? v % mod : v;
    }

    /** The option a bet names: "way" values are option titles; an option's "value" is its odds. */
    JSONObject option(Game g, String value) {
        for (JSONObject o : options(g)) {
            if (value.equals(o.getString("title"))) return o;
        }
        return null;
    }

    /** All options of a game, those grouped under an option's data.text / data.num (Mark Six table) included. */
    static List<JSONObject> options(Game g) {
        return options(g.def.getJSONArray("ways"));
    }

    static List<JSONObject> options(JSONArray ways) {
        List<JSONObject> out = new ArrayList<>();
        for (Object w : ways) {
            for (Object o : ((JSONObject) w).getJSONArray("options")) {
                out.add((JSONObject) o);
                JSONObject data = ((JSONObject) o).getJSONObject("data");
                for (String k : new String[]{"text", "num"}) {
                    if (data != null && data.getJSONArray(k) != null) for (Object d : data.getJSONArray(k)) out.add((JSONObject) d);
                }
            }
        }
        return out;
    }

    /** Pays the winning bets of the ended round and tells the rooms and the lobby. */
    private void settle(Game g, JSONObject result) {
        int[] balls = parse(result.getString("results_data"));
        JSONArray winWays = new JSONArray();
        for (JSONObject o : options(g)) {
            if (wins(o.getString("rule"), balls)) winWays.add(o.getString("title"));
        }
        result.put("win_ways", winWays);
        JSONObject award = StubServer.obj("action", 1, "ct", g.def.getString("name") + " " + result.getString("issue")
                        + ": " + result.getString("open_result"), "msgtype", 28, "lotteryType", g.type(),
                "result", result.getString("open_result"), "name", g.def.getString("name"),
                "issue", result.getString("issue"), "sum_result_str", result.getString("spare_2"), "win_ways", winWays);
        cards(g.def.getString("kind"), balls, award, result.getJSONObject("vs"));
        server.socket.all("LotteryOpenAward", StubServer.obj("msg", award));
        for (JSONObject u : server.users.values()) {
            long won = 0;
            synchronized (u) {
                for (Object o : u.getJSONArray("_bets")) {
                    JSONObject bet = (JSONObject) o;
                    if (!bet.getString("lotteryType").equals(g.type()) || !bet.getString("issue").equals(result.getString("issue"))
                            || !"0".equals(bet.getString("state"))) continue;
                    JSONArray ways = bet.getJSONArray("_ways");
                    JSONArray money = bet.getJSONArray("_money");
                    long win = 0;
                    for (int i = 0; i < ways.size(); i++) {
                        JSONObject opt = option(g, ways.getString(i));
                        if (opt != null && wins(opt.getString("rule"), balls)) {
                            win += Math.round(money.getLongValue(i) * 10 * opt.getDoubleValue("value"));   // coins: $2.00 at 2.9 pays 58 ($5.80)
                        }
                    }
                    bet.put("state", win > 0 ? "1" : "2");
                    bet.put("stateString", win > 0 ? "Won" : "Lost");
                    bet.put("open_result", result.getString("open_result"));
                    bet.put("total_profit", StubServer.money(win));   // the payout in money, which the records show as "+"
                    bet.put("profit", StubServer.money(win));
                    bet.put("win_money", StubServer.money(win));
                    won += win;
                }
                if (won > 0) server.credit(u, won, g.def.getString("name") + " win " + result.getString("issue"));
            }
            if (won > 0) {
                String uid = u.getString("id");
                server.socket.user(uid, "LotteryAward", StubServer.obj("msg", StubServer.obj("action", 1,
                        "award_money", StubServer.money(won), "msgtype", 28)));
                server.socket.user(uid, "MoneyChange", StubServer.obj("msg", StubServer.obj("action", 1,
                        "ct", u.getString("coin"), "msgtype", 28, "issue", result.getString("issue"), "money", StubServer.money(u))));
            }
        }
    }

    /** Card games ("kind" in seed.json) show the draw as two hands of the cards dealt (vs): result "a:x,y|b:z,w" plus their own block. */
    private static void cards(String kind, int[] b, JSONObject award, JSONObject vs) {
        if (kind == null) return;
        String win = String.valueOf(whoWin(kind, b));
        switch (kind) {
            case "bjl":
                award.put("result", "xian:" + pai(vs, "blue") + "|zhuang:" + pai(vs, "red"));
                award.put("bjl", StubServer.obj("zhuang_dian", b[0], "xian_dian", b[1], "zhuang_dian_str", b[0] + "",
                        "xian_dian_str", b[1] + "", "zhuangxian_str", "Banker " + b[0] + " : Player " + b[1], "whoWin", win));
                break;
            case "lh":
                award.put("result", "dragon:" + pai(vs, "dragon") + "|tiger:" + pai(vs, "tiger"));
                award.put("lh", StubServer.obj("dragon_dian", b[0], "tiger_dian", b[1], "dragon_dian_str", b[0] + "",
                        "tiger_dian_str", b[1] + "", "dragon_tiger_str", "Dragon " + FACES[b[0] - 1] + " : Tiger " + FACES[b[1] - 1], "whoWin", win));
                break;
            case "niu":
                award.put("result", "蓝方:" + pai(vs, "blue") + "|红方:" + pai(vs, "red"));
                award.put("niu", StubServer.obj("red_niu", NIU[b[0]], "blue_niu", NIU[b[1]]));
                break;
            case "zjh": {   // three hands "玩家一:黑桃A,红心A,梅花A(豹子)|玩家二:…|玩家三:…", each as strong as its ball
                int best = 0;
                StringBuilder hands = new StringBuilder();
                List<String> types = new ArrayList<>();
                for (int i = 0; i < b.length; i++) {
                    if (b[i] > b[best]) best = i;
                    int t = handType(b[i]);
                    types.add(HAND_TYPES[t]);
                    hands.append(i == 0 ? "" : "|").append(PLAYERS[i]).append(':').append(hand(t, b[i], i)).append('(').append(HAND_TYPES_ZH[t]).append(')');
                }
                award.put("result", hands.toString());
                award.put("zjh", StubServer.obj("pai_type_str", types, "pai_type", types, "whoWin", best + ""));
                break;
            }
            default:
        }
    }

    /** Who won a card game's draw: 0 the first side (banker, dragon, red), 1 the second, 2 a tie; Three Cards: the strongest player (0-2). */
    static int whoWin(String kind, int[] b) {
        if ("zjh".equals(kind)) return b[1] > b[0] && b[1] >= b[2] ? 1 : b[2] > b[0] && b[2] > b[1] ? 2 : 0;
        return b[0] > b[1] ? 0 : b[0] < b[1] ? 1 : 2;
    }

    /** A hand's cards joined as the award's result lists them, e.g. "黑桃5,红心K". */
    private static String pai(JSONObject vs, String side) {
        Object p = vs.getJSONObject(side).get("pai");
        return p instanceof List ? String.join(",", ((List<?>) p).stream().map(String::valueOf).toArray(String[]::new)) : String.valueOf(p);
    }

    /**
     * The hands dealt for the drawn balls, as the history rows read them (vs): Baccarat blue (player, ball 2) and red
     * (banker, ball 1) {pai, dian}; Dragon Tiger dragon and tiger {pai} (ball 1 = A … 13 = K); Niu Niu red (ball 1) and
     * blue (ball 2) {pai, niu}; Three Cards player1-3 {pai, pai_type_str, dian}.
     */
    static JSONObject vs(String kind, int[] b) {
        switch (kind) {
            case "bjl":
                return StubServer.obj("blue", StubServer.obj("pai", baccarat(b[1], b[3] == 0, 1), "dian", b[1] + ""),
                        "red", StubServer.obj("pai", baccarat(b[0], b[2] == 0, 0), "dian", b[0] + ""));
            case "lh":
                return StubServer.obj("dragon", StubServer.obj("pai", card(b[0], 0)), "tiger", StubServer.obj("pai", card(b[1], 1)));
            case "niu":
                return StubServer.obj("red", StubServer.obj("pai", niu(b[0], 1), "niu", NIU[b[0]]), "blue", StubServer.obj("pai", niu(b[1], 0), "niu", NIU[b[1]]));
            case "zjh": {
                JSONObject vs = new JSONObject(true);
                for (int i = 0; i < b.length; i++) {
                    int t = handType(b[i]);
                    vs.put("player" + (i + 1), StubServer.obj("pai", List.of(hand(t, b[i], i).split(",")), "pai_type_str", HAND_TYPES[t], "dian", b[i] + ""));
                }
                return vs;
            }
            default:
                return new JSONObject();
        }
    }

    static final String[] FACES = {"A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
    static final String[] NIU = {"No niu", "Niu 1", "Niu 2", "Niu 3", "Niu 4", "Niu 5", "Niu 6", "Niu 7", "Niu 8", "Niu 9", "Niu niu"};

    /** A card by rank (1 = A … 13 = K) and suit (SUITS), e.g. "红心Q". */
    static String card(int rank, int suit) {
        return SUITS[suit % 4] + FACES[(rank - 1) % 13];
    }

    /** A Baccarat hand worth these points (A 1, 2-9 face value, 10/J/Q/K 0; the sum's last digit): a pair shares its rank, with a third card for odd points. */
    static List<String> baccarat(int points, boolean pair, int suit) {
        if (pair) {
            int r = points % 2 == 0 ? (points == 0 ? 13 : points / 2) : 1;
            List<String> hand = new ArrayList<>(List.of(card(r, suit), card(r, suit + 2)));
            if (points % 2 == 1) hand.add(card((points + 8) % 10, suit + 1));
            return hand;
        }
        int x = 1 + (points + 3) % 9, y = (points - x + 10) % 10;
        if (y == x) {
            x = x % 9 + 1;
            y = (points - x + 10) % 10;
        }
        return List.of(card(x, suit), card(y == 0 ? 10 : y, suit + 2));
    }

    /** Five Niu Niu cards whose best three add up to a ten and the other two to the niu (0 none, 10 niu niu). */
    static List<String> niu(int n, int suit) {
        if (n == 0) return List.of(card(1, suit), card(1, suit + 1), card(1, suit + 2), card(2, suit), card(2, suit + 1));
        int[] two = n == 1 ? new int[]{5, 6} : n == 10 ? new int[]{5, 5} : new int[]{1, n - 1};
        return List.of(card(10, suit), card(11, suit), card(12, suit), card(two[0], suit + 1), card(two[1], suit + 2));
    }

    /** Three Cards: a player's hand type (HAND_TYPES) by its ball, the higher the stronger. */
    static int handType(int ball) {
        return ball > 97 ? 5 : ball > 92 ? 4 : ball > 82 ? 3 : ball > 70 ? 2 : ball > 50 ? 1 : 0;
    }

    static final String[] PLAYERS = {"玩家一", "玩家二", "玩家三"};
    static final String[] HAND_TYPES = {"High card", "Pair", "Straight", "Flush", "Straight flush", "Three of a kind"};
    static final String[] HAND_TYPES_ZH = {"散牌", "对子", "顺子", "金花", "顺金", "豹子"};
    static final String[] SUITS = {"黑桃", "红心", "梅花", "方块"};
    static final String[] RANKS = {"2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K", "A"};

    /** Three cards of hand type t (HAND_TYPES) for player i, ranks picked from the ball, e.g. "黑桃5,红心5,梅花10". */
    static String hand(int t, int ball, int i) {
        int r = ball % 11;
        int[] ranks = t == 5 ? new int[]{r, r, r} : t == 4 || t == 2 ? new int[]{r, r + 1, r + 2}
                : t == 1 ? new int[]{r, r, r + 2} : new int[]{r, r + 3, r + 7};
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < 3; k++) {
            String suit = SUITS[t == 4 || t == 3 ? i : (i + k) % 4];
            sb.append(k == 0 ? "" : ",").append(suit).append(RANKS[ranks[k] % 13]);
        }
        return sb.toString();
    }

    /** The players whose hand is the strongest (the highest ball), e.g. "玩家二". */
    static String winners(int[] b) {
        int max = Math.max(b[0], Math.max(b[1], b[2]));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 3; i++) if (b[i] == max) sb.append(sb.length() == 0 ? "" : ",").append(PLAYERS[i]);
        return sb.toString();
    }

    /** Lottery.Betting: checks the round and the balance, records the bet and shows it in the room. */
    synchronized JSONObject bet(StubServer.Call c) {
        Game g = game(c.s("lottery_type"));
        JSONObject u = c.user;
        if (!c.s("issue").isEmpty() && !c.s("issue").equals(g.issue)) throw new StubServer.Fail(1003, "This round has ended");
        if (secondsLeft(g) <= g.def.getIntValue("sealing")) throw new StubServer.Fail(1004, "Betting is closed for this round");
        JSONArray ways = c.s("way").startsWith("[") ? JSON.parseArray(c.s("way")) : JSONArray.parseArray("[\"" + c.s("way") + "\"]");
        JSONArray money = new JSONArray();
        if (c.s("money").startsWith("[")) money.addAll(JSON.parseArray(c.s("money")));
        else for (int i = 0; i < ways.size(); i++) money.add(c.s("money"));
        if (ways.isEmpty() || money.size() != ways.size()) throw new StubServer.Fail(1001, "Invalid bet");
        long total = 0;
        JSONArray amounts = new JSONArray();
        for (int i = 0; i < ways.size(); i++) {
            long m = (long) Double.parseDouble(money.getString(i));
            if (m <= 0) throw new StubServer.Fail(1001, "Invalid amount");
            amounts.add(m);
            total += m;
        }
        // Stakes are money (the sheets compare them with left_coin / 10): a stake of 4 costs 40 coins.
        String before = StubServer.money(u);
        server.charge(u, total * 10, g.def.getString("name") + " bet " + g.issue);
        u.put("_flow", Math.max(0, u.getLongValue("_flow") - total * 10));   // bets pay off the turnover still owed
        JSONObject bet = StubServer.obj("orderid", String.valueOf(server.ids.incrementAndGet()), "uid", u.getString("id"),
                "liveuid", c.s("liveuid"), "lotteryType", g.type(), "lotteryName", g.def.getString("name"),
                "issue", g.issue, "state", "0", "stateString", "Pending", "total_money", String.valueOf(total),
                "totalMoney", String.valueOf(total), "totalZushu", String.valueOf(ways.size()),
                "beforeCoin", before, "afterCoin", StubServer.money(u), "total_profit", "0",
                "tm", String.valueOf(System.currentTimeMillis() / 1000), "time", System.currentTimeMillis() / 1000, "profit", "0", "way", ways.toJSONString(),
                "money", amounts.toJSONString(), "optionName", c.s("optionName"), "betid", c.s("betid"),
                "detail", StubServer.obj("way", ways, "money", JSON.parseArray(JSON.toJSONString(amounts), String.class)),
                "_ways", ways, "_money", amounts);
        u.getJSONArray("_bets").add(0, bet);
        String liveuid = c.s("liveuid");
        JSONObject msg = StubServer.obj("action", 1, "msgtype", 28, "lotteryType", g.type(), "optionName", c.s("optionName"),
                "optionNameSt", c.s("optionName"), "way", ways.toJSONString(), "waySt", ways.toJSONString(),
                "money", amounts.toJSONString(), "uid", u.getString("id"), "issue", g.issue, "chat_self_show", false,
                "ct", StubServer.obj("nickname", u.getString("user_nicename"), "lotteryName", g.def.getString("name"),
                        "totalmoney", String.valueOf(total)));
        // the banner names the first option as the panels do (its "st"), "and more" when there are several (showType 2)
        JSONObject first = option(g, ways.getString(0));
        String wayName = first != null ? first.getString("st") : ways.getString(0);
        JSONObject barrage = StubServer.obj("msg", StubServer.obj("barrage_arr", List.of(StubServer.obj(
                "ct", StubServer.obj("showType", ways.size() == 1 ? 1 : 2, "nickname", u.getString("user_nicename"),
                        "lotteryName", g.def.getString("name"), "way", wayName, "totalmoney", String.valueOf(total)),
                "lt", g.type(), "lid", liveuid.matches("\\d+") ? Integer.parseInt(liveuid) : 0, "st", 1))));
        if (!liveuid.isEmpty() && !liveuid.equals("0")) {
            server.socket.room(liveuid, "LotteryBet", StubServer.obj("msg", msg));
            server.socket.all("LotteryBarrage", barrage); // every room and the lobby; lid = the room to jump to
        }
        server.socket.lobby("LotteryBet", StubServer.obj("msg", msg));
        return StubServer.obj("left_coin", u.getString("coin"), "orderid", bet.getString("orderid"), "issue", g.issue);
    }

    /** The bet panel: the current round, the last draw, the options and the user's bets of this round. */
    synchronized JSONObject view(StubServer.Call c, boolean home) {
        Game g = game(c.s("lottery_type"));
        JSONObject v = info(g);
        JSONArray mine = new JSONArray();
        long mineTotal = 0;
        for (Object o : c.user.getJSONArray("_bets")) {
            JSONObject b = (JSONObject) o;
            if (b.getString("lotteryType").equals(g.type()) && b.getString("issue").equals(g.issue)) {
                mine.add(pub(b));
                mineTotal += b.getLongValue("total_money");
            }
        }
        v.put("left_coin", c.user.getString("coin"));
        if (g.def.containsKey("pool")) v.put("pool", g.def.getString("pool"));   // the slot's jackpot
        v.put("lastResult", g.lastResult);
        JSONArray ways = JSON.parseArray(g.def.getJSONArray("ways").toJSONString());
        for (JSONObject opt : options(ways)) {   // the grouped ones too (Mark Six fast's 特码), as the settle finds them
            long all = 0, my = 0;
            JSONArray chips = new JSONArray();   // betlist: the user's own amounts on this option (the chips on its area)
            for (JSONObject u : server.users.values()) {
                long sum = 0;
                for (Object b : u.getJSONArray("_bets")) {
                    JSONObject bet = (JSONObject) b;
                    if (!bet.getString("lotteryType").equals(g.type()) || !bet.getString("issue").equals(g.issue)) continue;
                    JSONArray bw = bet.getJSONArray("_ways");
                    for (int i = 0; i < bw.size(); i++) {
                        if (!bw.getString(i).equals(opt.getString("title"))) continue;
                        sum += bet.getJSONArray("_money").getLongValue(i);
                        if (u == c.user) chips.add(bet.getJSONArray("_money").getString(i));
                    }
                }
                all += sum;
                if (u == c.user) my = sum;
            }
            opt.remove("rule");
            opt.put("betall", String.valueOf(all));
            opt.put("betmine", String.valueOf(my));
            opt.put("betlist", chips);
        }
        v.put("ways", ways);
        v.put("betmine", mine);
        v.put("betlist", mine);
        v.put("betall", String.valueOf(mineTotal));
        v.put("current_betmoney", String.valueOf(mineTotal));
        v.put("minZhu", g.def.getString("minZhu"));
        v.put("maxZhu", g.def.getString("maxZhu"));
        v.put("winWays", g.lastResult.getJSONArray("win_ways") == null ? new JSONArray() : g.lastResult.getJSONArray("win_ways"));
        v.put("gamemusic", "0");
        if (home) {
            v.put("music", "0");
            v.put("lobbyServer", server.socket.lobbyUrl());
            // The game centre's dice table names these ways 猜总和 / 猜围骰; the room panel 猜大小 / 猜豹子.
            for (Object w : ways) {
                JSONObject way = (JSONObject) w;
                way.put("name", way.getString("name").replace("猜大小", "猜总和").replace("猜豹子", "猜围骰"));
                // The PK10 table reads ways 猜车号 / 猜双面, each with one option "冠军" whose "data" holds the options.
                if (way.getString("name").startsWith("猜冠军")) {
                    way.put("name", way.getString("name").equals("猜冠军") ? "猜车号" : "猜双面");
                    way.put("options", List.of(StubServer.obj("name", "冠军", "data", way.getJSONArray("options"))));
                }
                // The Mark Six sheet (gamecenter/marksix) reads each way as groups {name, st, data{text, num}}; the room panel reads them flat.
                // The Mark Six table reads the zodiac way's group as 特肖.
                JSONArray opts = way.getJSONArray("options");
                if (g.def.getIntValue("balls") == 7 && !opts.isEmpty() && opts.getJSONObject(0).get("data") == null) {
                    way.put("options", List.of(StubServer.obj("name", way.getString("name").replace("特码生肖", "特肖"), "st", way.getString("st"), "data", StubServer.obj("text", opts))));
                }
            }
            if ("30".equals(g.type())) {   // the wheel table reads every option from one way named 轮盘
                JSONArray all = new JSONArray();
                for (Object w : ways) all.addAll(((JSONObject) w).getJSONArray("options"));
                ways = new JSONArray(List.of(StubServer.obj("name", "轮盘", "st", "Wheel", "options", all)));
                v.put("ways", ways);
            }
        }
        return v;
    }

    /** Round info as LotterySync carries it. */
    JSONObject info(Game g) {
        return StubServer.obj("lotteryType", g.type(), "name", g.def.getString("name"), "logo", g.def.getString("logo"),
                "issue", g.issue, "time", secondsLeft(g), "sealingTim", g.def.getIntValue("sealing"),
                "stopOrSell", 0, "serTime", System.currentTimeMillis() / 1000);
    }

    static JSONObject pub(JSONObject bet) {
        JSONObject o = new JSONObject(true);
        for (Map.Entry<String, Object> e : bet.entrySet()) if (!e.getKey().startsWith("_")) o.put(e.getKey(), e.getValue());
        return o;
    }

    /** Lottery.betList2/3: the user's bets in a time range, newest first, with totals. */
    synchronized JSONObject records(StubServer.Call c) {
        long from = c.p.containsKey("start_time") ? c.i("start_time", 0) : 0;
        long to = c.i("end_time", 0) > 0 ? c.i("end_time", 0) : Long.MAX_VALUE;
        String type = c.s("lottery_type");
        String status = c.s("status");
        List<Object> list = new ArrayList<>();
        long money = 0, profit = 0;
        for (Object o : c.user.getJSONArray("_bets")) {
            JSONObject b = (JSONObject) o;
            long t = b.getLongValue("time");
            if (t < from || t > to) continue;
            if (!type.isEmpty() && !type.equals("0") && !type.equals(b.getString("lotteryType"))) continue;
            if (!status.isEmpty() && !status.equals("-1") && !status.equals("all") && !status.equals(b.getString("state"))) continue;
            list.add(pub(b));
            money += b.getLongValue("total_money");
            profit += Math.round(b.getDoubleValue("total_profit") * 10);   // coins
        }
        JSONArray infos = new JSONArray();
        for (Game g : games.values()) {
            infos.add(StubServer.obj("lid", g.type(), "lname", g.def.getString("name"), "lotteryType", g.type(), "name", g.def.getString("name")));
        }
        JSONArray statuses = new JSONArray();
        String[][] st = {{"-1", "All"}, {"0", "Pending"}, {"1", "Won"}, {"2", "Lost"}};
        for (String[] s : st) statuses.add(StubServer.obj("sid", s[0], "sname", s[1], "status", s[0], "name", s[1]));
        return StubServer.obj("list", StubServer.page(list, c.page()), "lotterysInfo", infos, "statusInfo", statuses,
                "total", StubServer.obj("money", String.valueOf(money), "profit", StubServer.money(profit)));
    }

    /** Past draws, newest first. */
    synchronized JSONObject history(StubServer.Call c) {
        return StubServer.obj("list", StubServer.page(game(c.s("lottery_type")).history, c.page()));
    }

    /**
     * Lottery.getOpenAwardList: the past draws by trend tab ("type" 1 numbers, 2 big/small, 3 odd/even, 4 sum,
     * 5 special number, 6 dragon/tiger); results_data is the JSON array of what the tab shows for each draw.
     */
    synchronized JSONObject trend(StubServer.Call c) {
        Game g = game(c.s("lottery_type"));
        String tab = c.s("type");
        String labels = tab.equals("2") ? "大小" : tab.equals("3") ? "单双" : tab.equals("6") ? "龙虎和" : null;
        if (labels == null && !tab.equals("4") && !tab.equals("5")) return history(c);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : g.history) {
            int[] b = parse(r.getString("results_data"));
            JSONArray shown = new JSONArray();
            if (labels == null) shown.add(String.valueOf(tab.equals("4") ? sum(b) : b[b.length - 1]));
            else for (JSONObject o : options(g)) {
                String label = o.getString("title").substring(o.getString("title").indexOf('_') + 1);
                if (labels.contains(label) && !shown.contains(label) && wins(o.getString("rule"), b)) shown.add(label);
            }
            JSONObject row = StubServer.copy(r);
            row.put("results_data", shown.toJSONString());
            list.add(row);
        }
        return StubServer.obj("list", StubServer.page(list, c.page()));
    }

    /** Lottery.getLiveBetRank: the biggest bettors of the current round in a room. */
    synchronized List<Object> rank(StubServer.Call c) {
        Game g = game(c.s("lottery_type"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : server.users.values()) {
            long total = 0;
            for (Object o : u.getJSONArray("_bets")) {
                JSONObject b = (JSONObject) o;
                if (b.getString("lotteryType").equals(g.type()) && b.getString("issue").equals(g.issue)
                        && (c.s("live_id").isEmpty() || c.s("live_id").equals(b.getString("liveuid")))) {
                    total += b.getLongValue("total_money");
                }
            }
            if (total > 0) out.add(StubServer.obj("uid", u.getString("id"), "photo", u.getString("avatar"),
                    "user_nicename", u.getString("user_nicename"), "total", total));
        }
        out.sort((a, b) -> Long.compare(b.getLongValue("total"), a.getLongValue("total")));
        return new ArrayList<>(out.subList(0, Math.min(5, out.size())));
    }

    JSONObject list() {
        JSONArray l = new JSONArray();
        for (Game g : games.values()) {
            l.add(StubServer.obj("id", g.type(), "name", g.def.getString("name"), "logo", g.def.getString("logo"),
                    "lotteryType", g.type()));
        }
        return StubServer.obj("lotteryList", l, "defaultLotteryType", games.keySet().iterator().next());
    }
}
