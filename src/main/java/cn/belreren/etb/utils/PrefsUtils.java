/*
 * Provides SpUtils' static helpers through inheritance; it declares no methods of its own.
 */
package cn.belreren.etb.utils;

/**
 * The same helpers as utils.prefs.SpUtils, also reachable as PrefsUtils.SpUtils.
 */
public class PrefsUtils extends cn.belreren.etb.utils.prefs.SpUtils {

    public static class SpUtils extends cn.belreren.etb.utils.prefs.SpUtils {
    }
}
