/*
 * Holds the string keys used with the save store for item counts, balances and other stats, plus
 * several resource paths, all set once in the static block. ShopScreen reads and writes item
 * counts and balances through these keys. Changing a value means data stored under the old key is
 * no longer found by these lookups.
 */
package com.rennevex.minigame;

public final class StatKeys {
    /**
     * ShopScreen pairs these item keys with its slots 0 to 5 as life, time, exchange, bomb, axe
     * and thunderbolt.
     */
    public static String life;
    public static String bomb;
    public static String thunderbolt;
    public static String time;
    public static String exchange;
    public static String axe;
    public static String character;
    public static String silver;
    public static String gold;
    public static String stage;
    public static String playing;
    public static String saved;
    public static String status;
    public static String obstacle;
    public static String seventhItem;
    public static String timeLeft;
    public static String score;
    public static String collection;
    /**
     * These hold resource paths rather than store keys.
     */
    public static String shareDescPath;
    public static String missionsDescPath;
    public static String itemsDescPath;
    public static String reward;
    public static String piImagePath;
    public static String poImagePath;
    public static String charImagePath1;
    public static String charImagePath2;
    public static String charImagePath3;
    public static String charImagePath4;

    static {
        // The fields are public and not final, so code elsewhere could reassign them. This block
        // runs once, when the class is first initialized.
        StatKeys.life = "liFe";
        StatKeys.bomb = "b00m";
        StatKeys.thunderbolt = "thuNderb0lt";
        StatKeys.time = "t1me";
        StatKeys.exchange = "eXCHaNGe";
        StatKeys.axe = "aXe";
        StatKeys.character = "charActer";
        StatKeys.silver = "siLver";
        StatKeys.gold = "g0ld";
        StatKeys.stage = "sTAge";
        StatKeys.playing = "plaYing";
        StatKeys.saved = "sAvEd";
        StatKeys.status = "statuS";
        StatKeys.obstacle = "obstcl";
        StatKeys.seventhItem = "7TH_ITEM";
        StatKeys.timeLeft = "T1MEpld";
        StatKeys.score = "sc0re";
        StatKeys.collection = "ClcTn";
        StatKeys.shareDescPath = "/res/desc/Share3";
        StatKeys.missionsDescPath = "/res/desc/Missions";
        StatKeys.itemsDescPath = "/res/desc/Items";
        StatKeys.reward = "llrwd";
        StatKeys.piImagePath = "/res/pi.png";
        StatKeys.poImagePath = "/res/po.png";
        StatKeys.charImagePath1 = "/res/chars/cuop1.png";
        StatKeys.charImagePath2 = "/res/chars/cuop2.png";
        StatKeys.charImagePath3 = "/res/chars/cuop3.png";
        StatKeys.charImagePath4 = "/res/chars/cuop4.png";
    }
}
