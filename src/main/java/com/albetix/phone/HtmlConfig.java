package com.albetix.phone;

/**
 * Addresses of the app's web pages on the API host. Each ends with the language parameter "&l=",
 * which X5WebViewActivity.forward looks for, so callers append AppConfig.currentLanguageServer.
 */
public class HtmlConfig {

    private static final String WEB = AppConfig.getHost() + "h5/";

    /** Privacy policy shown at login. */
    public static final String LOGIN_PRIVCAY = WEB + "privacy?&l=";
    /** Rules of a lottery game. */
    public static final String LOTTERY_ARTICLE = WEB + "lottery/rule?&l=";
    /** Withdrawal records. */
    public static final String CASH_RECORD = WEB + "cash/record?&l=";
    /** Recharge records. */
    public static final String CASH_RECORD_Charge = WEB + "charge/record?&l=";
}
