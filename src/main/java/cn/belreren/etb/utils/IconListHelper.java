/*
 * Inherits every static helper of IconListUtils; the nested class offers the same set under a
 * second name.
 */
package cn.belreren.etb.utils;

/**
 * The icon strip helpers of IconListUtils, also reachable as IconListHelper.IconListUtils.
 */
public class IconListHelper extends cn.belreren.etb.utils.IconListUtils {

    public static class IconListUtils extends cn.belreren.etb.utils.IconListUtils {
    }
}
