package cn.belreren.etb.utils;

/**
 * 常量
 */
public class AppConstants {

    /**
     * The same flags as utils.navigation.NavFlags: the static fields are inherited, so both names
     * read and write one value.
     */
    public static class NavFlags extends cn.belreren.etb.utils.navigation.NavFlags {
    }
}
