/*
 * Binds each cell of the image-sharing grid. It loads the image from Constants.BASE_URL plus the
 * item's URL, and shows the checked or unchecked icon from the item's flag, which the dialog
 * toggles on tap.
 */
package com.melnenix.romesomall.widget;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.common.Constants;
import com.melnenix.romesomall.main.moments.entity.SelectImageShareEntity;
import com.melnenix.romesomall.utils.ImageLoader;

import java.util.List;

public class SelectImageShareDialogAdapter extends BaseQuickAdapter<SelectImageShareEntity,BaseViewHolder> {
    public SelectImageShareDialogAdapter(int layoutResId, @Nullable List<SelectImageShareEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectImageShareEntity item) {
        ImageView iv_image = helper.getView(R.id.iv_image);
        ImageView iv_check = helper.getView(R.id.iv_check);
        ImageLoader.loadToUrl(mContext, iv_image, Constants.BASE_URL + item.getImageUrl());
        // Both branches set an icon so a recycled cell never keeps the previous item's check
        // state.
        if (item.isCheck()){
            iv_check.setImageResource(R.mipmap.global_btn_roundcheck_s);
        }else {
            iv_check.setImageResource(R.mipmap.global_btn_roundchecka_n);
        }
    }
}
