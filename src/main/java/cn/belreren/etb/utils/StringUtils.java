/*
 * Text helpers: blank and empty checks on strings and lists, formatting a string resource with
 * arguments, and a SpannableString with one range resized. A static list of 26 one-letter
 * upper-case strings is built once at class load.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    public static final List<String> letters = new ArrayList<>();

    static {
        for (int i = 0; i < 26; i++) {
            // Code points 97 through 122, each turned into a one-character string and upper-cased.
            letters.add(String.valueOf(Character.toChars(i + 97)).toUpperCase());
        }
    }

    /**
     * 多参数的
     */
    public static String getFormattedString(Context context, int resId, Object... objects) {
        // String.format uses the default locale, so number formatting follows the device language.
        return String.format(context.getString(resId), objects);
    }

    public static boolean isBlank(String str) {
        // trim removes characters up to U+0020, so a string of only spaces, tabs or newlines
        // counts as blank.
        return str == null || str.trim().length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    /**
     * Only null and "" count as empty; whitespace does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean allNotBlank(List<String> strs) {
        // An empty list returns true, a null element returns false, and a null list throws.
        for (String str : strs) {
            if (!isNotBlank(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置某个字符串的大小
     */
    public static final SpannableString setRelativeSize(String value, float proportion, int start, int end) {
        SpannableString spannableString = new SpannableString(value);
        // start and end must satisfy 0 <= start <= end <= length or setSpan throws; with
        // EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays outside the span.
        spannableString.setSpan(new RelativeSizeSpan(proportion), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
