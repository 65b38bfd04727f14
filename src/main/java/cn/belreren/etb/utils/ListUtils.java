/*
 * Null-tolerant emptiness checks for collections and maps: every method treats null the same as
 * empty and returns true for both.
 */
package cn.belreren.etb.utils;

import java.util.Collection;
import java.util.Map;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * True when there is nothing to add: a null or empty list. Callers add the entries only when
     * this returns false.
     */
    public static boolean allNotBlank(Collection<?> list) {
        // Same result as isEmpty(list), despite the name.
        return list == null || list.isEmpty();
    }

    /**
     * True when there is nothing to add: a null or empty map. Callers add the entries only when
     * this returns false.
     */
    public static boolean allNotBlank(Map<?, ?> map) {
        // Same result as isEmpty(map).
        return map == null || map.isEmpty();
    }
}
