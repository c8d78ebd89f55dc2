// Stand-in for NiceVideoPlayer's NiceUtil: dp to pixel conversion.
package com.xiao.nicevideoplayer;

import android.content.Context;

public class NiceUtil {
    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dpValue) {
        return dp2px(context, (float) dpValue);
    }
}
