/*
 * Scales ViewPager pages so the centred page is drawn at 1.2 and pages shrink linearly toward 1 as
 * they move one page away, each nudged by a couple of pixels toward the centre.
 */
package com.melnenix.romesomall.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CardTransformer implements ViewPager.PageTransformer {
    private final static float MIN_SCALE = 1f;
    private final static float MAX_SCALE = 1.2f;

    public CardTransformer() {
    }

    public void transformPage(View page, float position) {
        if (position <= MIN_SCALE) {
            // Example: position 0.5 or -0.5 gives 1.2 - 0.5 * 0.2 = 1.1; position -2 gives 0.8,
            // since only positions above 1 take the reset branch.
            float scale = MAX_SCALE + (position < 0 ? position : -position) * (MAX_SCALE - MIN_SCALE);
            page.setScaleX(scale);
            if (position > 0) {
                page.setTranslationX(-scale * 2);
            } else if (position < 0) {
                page.setTranslationX(scale * 2);
            }
            page.setScaleY(scale);
        } else {
            page.setScaleX(1);
            page.setScaleY(1);
        }
    }
}
