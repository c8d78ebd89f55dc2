// Stand-in for NiceVideoPlayer's TxVideoPlayerController: the player's overlay, a cover image with the title above it.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends FrameLayout {
    private final ImageView cover;
    private final TextView title;

    public TxVideoPlayerController(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(cover, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        int padding = NiceUtil.dp2px(context, 12f);
        title.setPadding(padding, padding, padding, padding);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public ImageView imageView() {
        return cover;
    }
}
