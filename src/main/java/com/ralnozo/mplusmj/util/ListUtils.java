/*
 * Null-safe emptiness check for any list.
 */
package com.ralnozo.mplusmj.util;

import java.util.List;

public class ListUtils {

    /** null 或没有元素 */
    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }
}
