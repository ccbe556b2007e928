package com.teltenor.config;

/**
 * 程序中的常量配置
 */
public final class AppConfig {

    public static boolean debugMode = false;

    public static String  host      = "app3.stockgame.example";

    public static String  port      = "9090";

    /**
     * Built once when the class is initialised. Changing host or port later does not update it.
     */
    public static String  baseUrl   = "https://" + host + ":" + port + "/";

    public static String  siteUrl   = "http://k.stockgame.example/";

    /**
     * Derived from siteUrl at class initialisation.
     */
    public static String  productUrl = siteUrl + "product.html";

    public static String  tradeRuleUrl = siteUrl + "traderule.html";

    public static String  withdrawRuleUrl = siteUrl + "withdrawrule.html";

    public static String faqUrl = siteUrl + "faq.html";

    /** The contests page on screen: 4 the portfolio, 1 the trade tab, 2 the quote tab, 0 any other. */
    public static int     visiblePage                = 0;

}
