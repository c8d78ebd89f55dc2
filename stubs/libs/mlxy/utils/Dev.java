// Stand-in for mlxy's utils: converts dp to pixels for the screen's density.
package mlxy.utils;

import android.content.Context;

public class Dev {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
