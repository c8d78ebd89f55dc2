/*
 * Builds an inline PagerAdapter over the "photos" list from the launching intent. It creates one
 * full-size ImageView per page, loads it through ImageLoader and removes it again when the pager
 * drops the page, then moves the pager to the requested start page.
 */
package com.melnenix.romesomall.utils.gridSelected;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnenix.romesomall.R;
import com.melnenix.romesomall.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Full-screen preview of the picked images, opened at "current_item". Every caller passes
 * HIDE_DELETE_BUTTON, so the preview only shows.
 */
public class PhotoPagerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pager);
        // A missing extra leaves photos null, which getCount turns into an empty pager.
        final ArrayList<String> photos = (ArrayList<String>) getIntent().getSerializableExtra("photos");
        ViewPager viewPager = findViewById(R.id.vp_photos);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos == null ? 0 : photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key object, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoPagerActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.loadToUrl(PhotoPagerActivity.this, imageView, photos.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Set after the adapter so there are pages to move to; without "current_item" the pager
        // opens at the first photo.
        viewPager.setCurrentItem(getIntent().getIntExtra("current_item", 0));
    }
}
