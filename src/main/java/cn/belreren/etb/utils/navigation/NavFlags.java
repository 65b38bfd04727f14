/*
 * Holds two process-wide mutable ints; mode starts at 0 and defaultMode at 1.
 */
package cn.belreren.etb.utils.navigation;

/**
 * 导航标志
 */
public class NavFlags {

    public static int mode;
    public static int defaultMode = 1;
}
