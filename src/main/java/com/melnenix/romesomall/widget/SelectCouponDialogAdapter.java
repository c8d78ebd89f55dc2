/*
 * Binds each coupon row of the selection dialog: a label built from the meet price and the
 * discount, the value of getAdd_time as the validity text, and a check icon chosen from the item's
 * check flag.
 */
package com.melnenix.romesomall.widget;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity;

import java.util.List;

public class SelectCouponDialogAdapter extends BaseQuickAdapter<ConfirmOrderEntity.CouponListBean,BaseViewHolder> {
    public SelectCouponDialogAdapter(int layoutResId, @Nullable List<ConfirmOrderEntity.CouponListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmOrderEntity.CouponListBean item) {
        helper.setText(R.id.tv_title,"满￥" + item.getMeet_price()+ "立减￥" + item.getCoupon_price());
        helper.setText(R.id.tv_time,"有效期至:  " + item.getAdd_time());
        ImageView iv_check = helper.getView(R.id.iv_check);
        // The icon is set in both branches because recycled row views would otherwise keep the
        // previous item's image.
        if (item.isCheck()){
            iv_check.setImageResource(R.mipmap.global_btn_roundcheck_s);
        }else {
            iv_check.setImageResource(R.mipmap.global_btn_roundchecka_n);
        }
    }
}
