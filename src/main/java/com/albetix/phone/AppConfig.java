package com.albetix.phone;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.albetix.phone.bean.APPListBean;
import com.albetix.phone.bean.AdBean;
import com.albetix.phone.bean.AdConfigBean;
import com.albetix.phone.bean.ChargeInfo;
import com.albetix.phone.bean.ConfigBean;
import com.albetix.phone.bean.LevelBean;
import com.albetix.phone.bean.MainPageConfigBean;
import com.albetix.phone.bean.RegionInfo;
import com.albetix.phone.bean.UserBean;
import com.albetix.phone.bean.UserItemBean;
import com.albetix.phone.interfaces.CommonCallback;
import com.albetix.phone.utils.SpDeviceUtil;
import com.albetix.phone.utils.SpUtil;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * App-wide state: the API host, the logged-in user (uid, token, UserBean), the configs the server
 * sends at start and login, the local currency, and the app language.
 */
public class AppConfig {

    public static final boolean DEBUG = false;
    /** Path the API lives under on the host; empty, the host itself is the API address. */
    public static final String serverVersion = "";
    /** Platform id reported with logins and statistics. */
    public static final String COS = "android";
    public static final String DefaultChannelStr = "official";
    public static final String ShortVersion = "tag1";
    public static final String AppsFlyerkey = "";
    /** SpUtil key of the Home.getAppConfig answer. */
    public static final String HomeConfigKey = "homeConfig";
    /** Log service settings (endpoint, project, logstore, key id, key secret); none configured. */
    public static final String LOG_ENDPOINT = "";
    public static final String LOG_PROJECT = "";
    public static final String LOG_STORE = "";
    public static final String LOG_ACCESS_KEY_ID = "";
    public static final String LOG_ACCESS_KEY_SECRET = "";

    /** The default API host, from the settings. */
    public static String HOST = defaultHost();
    /** Built-in customer service page, used when the server names none; callers fill {uid} and {name}. */
    public static String Kefu = HOST + "kefu?uid={uid}&name={name}";
    /** Language code the server uses for the app language, e.g. "zh-cn", "en". */
    public static String currentLanguageServer = "en";
    /** Country code of the user's network, "" while unknown. */
    public static String countryCode = "";
    /** Cached digits of the stream key, rebuilt after the "ep" scramble params change. */
    public static List<Integer> randomLis;

    private static AppConfig sInstance;

    public String currentUserIp = "";
    public String aliTokenSession = "";
    public String wangyiTokenSession = "";
    public String default_sendred_des;
    public boolean show_lottery_profit_rank;
    public List<String> quickSay;
    private String moneySymbol;
    private RegionInfo regionInfo;

    private String mUid;
    private String mToken;
    private UserBean mUserBean;
    private ConfigBean mConfig;
    private String mHomeConfig;
    private JSONArray mLevels;
    private JSONArray mAnchorLevels;
    private JSONArray mAdList;
    private List<AdConfigBean> mAdConfigList;
    private List<UserItemBean> mUserItemList;
    private List<APPListBean> mAppList;
    private List<String> mSystemMsg;
    private List<String> mGameSystemMsg;
    private List<ChargeInfo> mLiveChargeInfos;
    private JSONObject mRegionExchangeInfo;
    private JSONObject mWithdrawInfo;
    private JSONObject mTicketInfo;
    private JSONObject mLiveResolution;
    private JSONArray mLiveContactCost;
    private String mDecryptSdkKey;
    private String mDeviceIdWangyi;
    private String mChessUrl;
    private String mGameUrl;
    private String mGameListUrl;
    private String mLiveAdText;
    private String mLiveAdUrl;
    private String mRandomKey;
    private boolean mDefaultOldView;
    private boolean mIsBindMobile;
    private boolean mIsBindEmail;
    private boolean mIsOpenEncryption;
    private boolean mZeroCharge;
    private boolean mFuckactivity;
    private boolean mDisableLock;
    private boolean mVideosLooping;
    private int mChatLevel = 1;
    private int mShowLevel = 1;
    private int mLiveShowChargeTime = 1;
    private int mFakerDataRate;
    private int mClBodyMainVisibility;
    private int mColumnEncodeNum = 4;
    private int mLineEncodeNum = 4;
    private boolean mFlip;
    private boolean mBitwiseNot;

    /** The application this state belongs to; a new application (process start) starts a new state. */
    private final Context mApp = MyApplicationAssistant.sInstance;

    public static AppConfig getInstance() {
        synchronized (AppConfig.class) {
            if (sInstance == null || sInstance.mApp != MyApplicationAssistant.sInstance) {
                sInstance = new AppConfig();
            }
        }
        return sInstance;
    }

    // ---------------------------------------------------------------- host

    /**
     * The default host: system property "albetix.host" if set, else the resource infra_default_host
     * with the port of system property "albetix.port" (8080 when unset).
     */
    private static String defaultHost() {
        String host = System.getProperty("albetix.host");
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        int port = Integer.parseInt(System.getProperty("albetix.port", "8080"));
        Context context = MyApplicationAssistant.sInstance;
        return context != null ? context.getString(R.string.infra_default_host, port) : "";
    }

    /** The API host: the one stored under SpDeviceUtil.CUR_HOST, else the default host. */
    public static String getHost() {
        String host = SpDeviceUtil.getInstance().getStringValue(SpDeviceUtil.CUR_HOST);
        if (TextUtils.isEmpty(host)) {
            HOST = defaultHost();
            host = HOST;
        }
        return TextUtils.isEmpty(host) ? null : host;
    }

    // ---------------------------------------------------------------- login

    public String getUid() {
        if (mUid == null) {
            String uid = SpUtil.getInstance().getStringValue("uid");
            mUid = uid.isEmpty() ? null : uid;
        }
        return mUid;
    }

    public String getToken() {
        if (mToken == null) {
            String token = SpUtil.getInstance().getStringValue("token");
            mToken = token.isEmpty() ? null : token;
        }
        return mToken;
    }

    /** Sets the session; save also keeps it for the next start. */
    public void setLoginInfo(String uid, String token, boolean save) {
        mUid = uid;
        mToken = token;
        if (save) {
            SpUtil.getInstance().setStringValue("uid", uid);
            SpUtil.getInstance().setStringValue("token", token);
        }
    }

    /** Forgets the session and the user, then calls back with true. */
    public void clearLoginInfo(Context context, CommonCallback<Boolean> callback) {
        mUid = null;
        mToken = null;
        mUserBean = null;
        mUserItemList = null;
        SpUtil.getInstance().removeValue("uid", "token", "userInfo");
        if (callback != null) {
            callback.callback(true);
        }
    }

    /** The logged-in user; after a restart it is read back from the cached "userInfo". */
    public UserBean getUserBean() {
        if (mUserBean == null) {
            String json = SpUtil.getInstance().getStringValue("userInfo");
            if (!json.isEmpty()) {
                mUserBean = JSON.parseObject(json, UserBean.class);
            }
        }
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public List<UserItemBean> getUserItemList() {
        return mUserItemList;
    }

    public void setUserItemList(String json) {
        mUserItemList = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, UserItemBean.class);
    }

    public boolean getIsBindMobile() {
        return mIsBindMobile;
    }

    public void setIsBindMobile(Boolean isBindMobile) {
        mIsBindMobile = isBindMobile != null && isBindMobile;
    }

    public void setIsBindEmail(boolean isBindEmail) {
        mIsBindEmail = isBindEmail;
    }

    /** Id of this installation, made once and kept. */
    public String getPhoneDeviceId() {
        String id = SpDeviceUtil.getInstance().getStringValue(SpDeviceUtil.Device_Random_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.Device_Random_ID, id);
        }
        return id;
    }

    public String getDeviceIdWangyi() {
        return mDeviceIdWangyi;
    }

    public void setDeviceIdWangyi(String deviceIdWangyi) {
        mDeviceIdWangyi = deviceIdWangyi;
    }

    /** The channel the app was installed from. */
    public String getInstallChannel() {
        String channel = SpDeviceUtil.getInstance().getStringValue(SpDeviceUtil.NEW_USER_CHANNEL);
        return TextUtils.isEmpty(channel) ? DefaultChannelStr : channel;
    }

    /**
     * Finds this device's network address and the country of the device locale, stores them in
     * currentUserIp and countryCode, then calls back with the address ("" when offline).
     */
    public static void getOutNetIP(Context context, int retry, CommonCallback<String> callback) {
        String ip = "";
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ip = address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        getInstance().currentUserIp = ip;
        countryCode = Locale.getDefault().getCountry();
        if (callback != null) {
            callback.callback(ip);
        }
    }

    // ---------------------------------------------------------------- configs

    public ConfigBean getConfig() {
        return mConfig;
    }

    public void setConfig(ConfigBean config) {
        mConfig = config;
    }

    /** The Home.getAppConfig answer. */
    public void setHomeConfig(String homeConfig) {
        mHomeConfig = homeConfig;
    }

    /** The page layout part of the Home.getAppConfig answer, null when none was received. */
    public MainPageConfigBean getMainPageConfigBean(Context context) {
        String json = mHomeConfig != null ? mHomeConfig : SpUtil.getInstance().getStringValue(HomeConfigKey);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, MainPageConfigBean.class);
    }

    /** Calls back with the customer service page named by Home.getAppConfig ("kefu_url"), "" when none. */
    public void getChatServerUrl(CommonCallback<String> callback, Context context) {
        String json = mHomeConfig != null ? mHomeConfig : SpUtil.getInstance().getStringValue(HomeConfigKey);
        String url = TextUtils.isEmpty(json) ? null : JSON.parseObject(json).getString("kefu_url");
        callback.callback(url != null ? url : "");
    }

    public void setLevel(String json) {
        mLevels = TextUtils.isEmpty(json) ? null : JSON.parseArray(json);
    }

    public void setAnchorLevel(String json) {
        mAnchorLevels = TextUtils.isEmpty(json) ? null : JSON.parseArray(json);
    }

    /** The user level entry (badge) of this level. */
    public LevelBean getLevel(int level) {
        return findLevel(mLevels, level);
    }

    /** The anchor level entry (badge) of this level. */
    public LevelBean getAnchorLevel(int level) {
        return findLevel(mAnchorLevels, level);
    }

    private static LevelBean findLevel(JSONArray levels, int level) {
        if (levels == null) {
            return null;
        }
        for (int i = 0; i < levels.size(); i++) {
            JSONObject obj = levels.getJSONObject(i);
            String id = obj.containsKey("levelid") ? obj.getString("levelid") : obj.getString("level");
            if (String.valueOf(level).equals(id)) {
                return obj.toJavaObject(LevelBean.class);
            }
        }
        return null;
    }

    public void setAdList(String json) {
        mAdList = TextUtils.isEmpty(json) ? null : JSON.parseArray(json);
    }

    /** The ads of one position ("pos") of the screens; empty when none. */
    public List<AdBean> getAdListByPos(int pos) {
        List<AdBean> list = new ArrayList<>();
        if (mAdList != null) {
            for (int i = 0; i < mAdList.size(); i++) {
                JSONObject obj = mAdList.getJSONObject(i);
                if (obj.getIntValue("pos") == pos) {
                    list.add(obj.toJavaObject(AdBean.class));
                }
            }
        }
        return list;
    }

    public void setAdConfigList(String json) {
        mAdConfigList = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, AdConfigBean.class);
    }

    /** All ad configs of this type, e.g. "game"; empty when none. */
    public List<AdConfigBean> getAdAllConfig(String type) {
        List<AdConfigBean> list = new ArrayList<>();
        if (mAdConfigList != null) {
            for (AdConfigBean bean : mAdConfigList) {
                if (type.equals(bean.getType())) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /** The first ad config of this type, e.g. "launch", or null. */
    public AdConfigBean getAdConfig(String type) {
        List<AdConfigBean> list = getAdAllConfig(type);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<APPListBean> getAppListItemList() {
        return mAppList;
    }

    public void setAPPListItemList(List<APPListBean> list) {
        mAppList = list;
    }

    public List<String> getSystemMsg() {
        return mSystemMsg;
    }

    public void setSystemMsg(List<String> systemMsg) {
        mSystemMsg = systemMsg;
    }

    /** The notices of the game page: the system notices received last. */
    public void setGameSystemMsg() {
        mGameSystemMsg = mSystemMsg != null ? new ArrayList<>(mSystemMsg) : null;
    }

    public List<String> getGameSystemMsg() {
        return mGameSystemMsg;
    }

    public List<ChargeInfo> getLiveChargeInfos() {
        return mLiveChargeInfos;
    }

    public void setLiveChargeInfos(List<ChargeInfo> liveChargeInfos) {
        mLiveChargeInfos = liveChargeInfos;
    }

    public JSONObject getWithdrawInfo() {
        return mWithdrawInfo;
    }

    public void setWithdrawInfo(JSONObject withdrawInfo) {
        mWithdrawInfo = withdrawInfo;
    }

    public void setTicket_info(JSONObject ticketInfo) {
        mTicketInfo = ticketInfo;
    }

    public void setLive_resolution(JSONObject liveResolution) {
        mLiveResolution = liveResolution;
    }

    public JSONArray getlive_contact_cost() {
        return mLiveContactCost;
    }

    public void setLive_contact_cost(JSONArray liveContactCost) {
        mLiveContactCost = liveContactCost;
    }

    public String getDecrypt_sdk_key() {
        return mDecryptSdkKey;
    }

    public void setDecrypt_sdk_key(String decryptSdkKey) {
        mDecryptSdkKey = decryptSdkKey;
    }

    public boolean getDefault_old_view() {
        return mDefaultOldView;
    }

    public void setDefault_old_view(Boolean defaultOldView) {
        mDefaultOldView = defaultOldView != null && defaultOldView;
    }

    public boolean getIsOpenEncryption() {
        return mIsOpenEncryption;
    }

    public void setIsOpenEncryption(boolean isOpenEncryption) {
        mIsOpenEncryption = isOpenEncryption;
    }

    public void setZeroCharge(boolean zeroCharge) {
        mZeroCharge = zeroCharge;
    }

    public void setFuckactivity(boolean fuckactivity) {
        mFuckactivity = fuckactivity;
    }

    public void setFakerDataRate(int fakerDataRate) {
        mFakerDataRate = fakerDataRate;
    }

    public void setLiveShowChargeTime(int liveShowChargeTime) {
        mLiveShowChargeTime = liveShowChargeTime;
    }

    public int getChatLevel() {
        return mChatLevel;
    }

    public void setChatLevel(int chatLevel) {
        mChatLevel = chatLevel;
    }

    public int getShowLevel() {
        return mShowLevel;
    }

    public void setShowLevel(int showLevel) {
        mShowLevel = showLevel;
    }

    public void setChessUrl(String chessUrl) {
        mChessUrl = chessUrl;
    }

    public void setGameUrl(String gameUrl) {
        mGameUrl = gameUrl;
    }

    public void setGameListUrl(String gameListUrl) {
        mGameListUrl = gameListUrl;
    }

    public String getLiveAdText() {
        return mLiveAdText;
    }

    public void setLiveAdText(String liveAdText) {
        mLiveAdText = liveAdText;
    }

    public String getLiveAdUrl() {
        return mLiveAdUrl;
    }

    public void setLiveAdUrl(String liveAdUrl) {
        mLiveAdUrl = liveAdUrl;
    }

    public boolean isVideosLooping() {
        return mVideosLooping;
    }

    public boolean isDisableLock() {
        return mDisableLock;
    }

    /** While set, returning from the background does not ask for the gesture lock. */
    public void setDisableLock(boolean disableLock) {
        mDisableLock = disableLock;
    }

    public int getClBodyMainVisibility() {
        return mClBodyMainVisibility;
    }

    public void setClBodyMainVisibility(int visibility) {
        mClBodyMainVisibility = visibility;
    }

    /** Directory of the cached gift animations. */
    public String GIF_PATH() {
        return MyApplicationAssistant.sInstance.getCacheDir().getAbsolutePath() + "/gif/";
    }

    public String getCity() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getLat() {
        return "";
    }

    public String getLng() {
        return "";
    }

    // ---------------------------------------------------------------- money

    public JSONObject getRegion_exchange_info() {
        return mRegionExchangeInfo;
    }

    /** The user's region and currency: rate against the coin value, symbol and names. */
    public void setRegion_exchange_info(JSONObject info) {
        mRegionExchangeInfo = info;
        moneySymbol = info != null ? info.getString("region_curreny_char") : null;
        try {
            regionInfo = info != null ? JSON.parseObject(info.toJSONString(), RegionInfo.class) : null;
        } catch (RuntimeException e) {
            regionInfo = null; // fastjson can't build the Kotlin data class without its parameter names
        }
    }

    public RegionInfo getRegionInfo() {
        return regionInfo;
    }

    public String getMoneySymbol() {
        return moneySymbol != null ? moneySymbol : "";
    }

    private BigDecimal exchangeRate() {
        BigDecimal rate = mRegionExchangeInfo != null ? mRegionExchangeInfo.getBigDecimal("exchange_rate") : null;
        return rate != null && rate.signum() > 0 ? rate : BigDecimal.ONE;
    }

    private static BigDecimal toDecimal(String value) {
        return TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim());
    }

    /** An amount of money (the server's coins ÷ 10, as the lottery sheets read them) in the local currency, two decimals, as a plain number. */
    public String exchangeLocalMoney(String coin) {
        return exchangeLocalMoney(coin, false);
    }

    /** An amount of money (coins ÷ 10) in the local currency, two decimals; showUnit adds the symbol and writes 10000 and above in K. */
    public String exchangeLocalMoney(String coin, boolean showUnit) {
        BigDecimal value = toDecimal(coin).multiply(exchangeRate()).setScale(2, RoundingMode.DOWN);
        if (showUnit && value.abs().compareTo(BigDecimal.valueOf(10000)) >= 0) {
            return getMoneySymbol() + value.divide(BigDecimal.valueOf(1000), 2, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "K";
        }
        return (showUnit ? getMoneySymbol() : "") + value.toPlainString();
    }

    /** Like exchangeLocalMoney, never in K. */
    public String exchangeLocalMoneyNoK(String coin, boolean showUnit) {
        BigDecimal value = toDecimal(coin).multiply(exchangeRate()).setScale(2, RoundingMode.DOWN);
        return (showUnit ? getMoneySymbol() : "") + value.toPlainString();
    }

    /** Like exchangeLocalMoneyNoK, without rounding. */
    public String exchangeLocalMoneyNoScale(String coin, boolean showUnit) {
        BigDecimal value = toDecimal(coin).multiply(exchangeRate()).stripTrailingZeros();
        return (showUnit ? getMoneySymbol() : "") + value.toPlainString();
    }

    /** The local amount as a plain number; scale rounds it to two decimals. */
    public String exchangeLocalMoneyNoUnit(String coin, boolean scale) {
        BigDecimal value = toDecimal(coin).multiply(exchangeRate());
        return (scale ? value.setScale(2, RoundingMode.DOWN) : value.stripTrailingZeros()).toPlainString();
    }

    /** A local currency amount back in coins, two decimals. */
    public String exchangeCoin(String localMoney) {
        return toDecimal(localMoney).divide(exchangeRate(), 2, RoundingMode.DOWN).toPlainString();
    }

    // ---------------------------------------------------------------- live stream keys

    public void setColumnEncodeNum(int column) {
        mColumnEncodeNum = column;
    }

    public void setLineEncodeNumValue(int line) {
        mLineEncodeNum = line;
    }

    public void setFlip(Boolean flip) {
        mFlip = flip != null && flip;
    }

    public void setBitwise_not(Boolean bitwiseNot) {
        mBitwiseNot = bitwiseNot != null && bitwiseNot;
    }

    /**
     * The stream key of a room: column x line digits drawn from the room owner's uid, read column
     * by column, reversed when "flip" is set and each digit inverted (9 - d) when "bitwise_not" is
     * set. digits, when given, replaces the drawn digits; the drawn ones are kept in randomLis.
     */
    public String randomWithColumnkey(int column, int line, int seed, List<Integer> digits) {
        if (digits == null) {
            if (randomLis == null) {
                randomLis = new ArrayList<>();
            }
            randomLis.clear();
            Random random = new Random(seed);
            for (int i = 0; i < column * line; i++) {
                randomLis.add(random.nextInt(10));
            }
            digits = randomLis;
        }
        int cols = mColumnEncodeNum > 0 ? mColumnEncodeNum : column;
        int rows = mLineEncodeNum > 0 ? mLineEncodeNum : line;
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < cols; c++) {
            for (int r = 0; r < rows; r++) {
                int d = digits.get((r * cols + c) % digits.size());
                sb.append(mBitwiseNot ? 9 - d : d);
            }
        }
        if (mFlip) {
            sb.reverse();
        }
        while (sb.length() < 16) {
            sb.append(sb);
        }
        return sb.toString();
    }

    /** Password of the OBS push address, made once per run. */
    public String getRandomKey() {
        if (mRandomKey == null) {
            mRandomKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        }
        return mRandomKey;
    }

    /** A bet id: the time in seconds followed by four random digits. */
    public String getSecondTimestampOne() {
        return System.currentTimeMillis() / 1000 + String.valueOf(1000 + new Random().nextInt(9000));
    }

    // ---------------------------------------------------------------- encryption

    /** Key of the login fingerprint. */
    public static String getDecodeKey() {
        return "YOUR_DECODE_KEY";
    }

    /** AES/ECB/PKCS5 of text with key (zero-padded to 16 bytes), as Base64. */
    public static String encrypt(String text, String key) {
        try {
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    // ---------------------------------------------------------------- language

    /** The languages the app offers. */
    public static List<Locale> languagesArray() {
        return Arrays.asList(Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH,
                Locale.JAPANESE, new Locale("vi"), new Locale("id"));
    }

    /** The server's code of a language: "zh-cn", "zh-tw", "ja", "vi", "id" or "en". */
    private static String serverLanguage(Locale locale) {
        String lang = locale.getLanguage();
        if ("zh".equals(lang)) {
            return "Hant".equals(locale.getScript()) || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) ? "zh-tw" : "zh-cn";
        }
        if ("in".equals(lang)) {
            return "id";
        }
        return "ja".equals(lang) || "vi".equals(lang) || "id".equals(lang) ? lang : "en";
    }

    /** Applies the chosen language (else the system's) to the app's resources and to currentLanguageServer. */
    public void switchLanguage(Context context) {
        String tag = SpDeviceUtil.getInstance().getStringValue(SpDeviceUtil.LanguageCurrent);
        Locale locale = TextUtils.isEmpty(tag) ? Locale.getDefault() : Locale.forLanguageTag(tag);
        applyLocale(context, locale);
    }

    /** Chooses a language and applies it. */
    public void resetlanguage(Locale locale) {
        SpDeviceUtil.getInstance().setStringValue(SpDeviceUtil.LanguageCurrent, locale.toLanguageTag());
        applyLocale(MyApplicationAssistant.sInstance, locale);
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context, Locale locale) {
        currentLanguageServer = serverLanguage(locale);
        Locale.setDefault(locale);
        if (context != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
}
