// Stand-in for the maker's analytics service (net.duohuo.statistics), not available from any
// registry: the events the app reports are accepted and dropped.
package net.duohuo.statistics;

import android.content.Context;

import java.util.Map;

public class Statistics {

    /** A comment was posted: params globalId, articleType, content, title. */
    public static void comment(Context context, Map userMap, Map<String, Object> params) {
    }

    /** A like was added ("1") or taken back ("2") in params operationType, with globalId, articleType, title. */
    public static void thumbsUp(Context context, Map userMap, Map<String, Object> params) {
    }
}
