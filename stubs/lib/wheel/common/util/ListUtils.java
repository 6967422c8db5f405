/* Stand-in for the wheel library's ListUtils (not served by any registry), written from this
   project's wheel adapters. */
package lib.wheel.common.util;

import java.util.List;

public class ListUtils {

    /** True for a null or empty list. */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
