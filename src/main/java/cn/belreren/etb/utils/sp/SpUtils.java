package cn.belreren.etb.utils.sp;

/**
 * The same helpers as utils.prefs.SpUtils.
 */
public class SpUtils extends cn.belreren.etb.utils.prefs.SpUtils {
}
