/*
 * Turns ViewPager pages about a vertical edge so neighbouring pages swing like cube faces during a
 * swipe.
 */
package com.xx.baseuilibrary.PageTransformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class CubeTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Left-side pages hinge on their right edge; position -0.5 gives -45 degrees.
        if (position <= 0.0F) {
            page.setPivotX(page.getMeasuredWidth());
            page.setPivotY(page.getMeasuredHeight() * 0.5F);
            page.setRotationY(90.0F * position);
        } else if (position <= 1.0F) {
            page.setPivotX(0.0F);
            page.setPivotY(page.getMeasuredHeight() * 0.5F);
            page.setRotationY(90.0F * position);
        }
    }
}
