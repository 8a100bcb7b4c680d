// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): page-time statistics, which are not
// collected here; the calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    /** A page (activity) comes to the front. */
    public static void onResume(Context context) {
    }

    /** A page (activity) leaves the front. */
    public static void onPause(Context context) {
    }
}
