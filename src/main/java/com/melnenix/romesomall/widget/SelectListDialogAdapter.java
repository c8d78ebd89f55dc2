/*
 * Binds each site row of the list dialog by setting its title text to the item's store name. Rows
 * carry no check state, since a selection closes the dialog at once.
 */
package com.melnenix.romesomall.widget;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.main.home.entity.TomorrowArriveEntity;

import java.util.List;

public class SelectListDialogAdapter extends BaseQuickAdapter<TomorrowArriveEntity.SiteBean,BaseViewHolder> {
    public SelectListDialogAdapter(int layoutResId, @Nullable List<TomorrowArriveEntity.SiteBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TomorrowArriveEntity.SiteBean item) {
        helper.setText(R.id.tv_title,item.getStore_name());
    }
}
