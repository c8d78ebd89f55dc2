/*
 * Shows a bottom-anchored, full-width dialog listing coupons, with a footer row for using no
 * coupon, and reports the choice to a listener set by the caller. Callers fill it with setListData
 * and register the listener before showing it. Each tap rewrites the check flags on the adapter's
 * data list so at most one coupon, or the footer, appears selected, then calls the listener and
 * dismisses. The footer's check icon is held in a field so both click paths keep it in step with
 * the list.
 */
package com.melnenix.romesomall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.main.home.entity.ConfirmOrderEntity;

import java.util.List;

public class SelectCouponDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private SelectCouponDialogAdapter mAdapter;
    private OnSelectListClickListener mOnSelectListClickListener;
    /**
     * Check icon of the footer row, assigned by getFooterView during initView, so it is set before
     * either click path reads it.
     */
    private ImageView iv_no_use_check;

    public SelectCouponDialog(@NonNull Context context) {
        super(context, R.style.bottom_to_top_dialog_style);
        mContext = context;
        // The title feature has to be requested before content is added, which is why initView,
        // and its setContentView, runs last.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView(){
        View view = View.inflate(mContext, R.layout.view_select_coupon_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectCouponDialogAdapter(R.layout.item_select_coupon_dialog,null);
        mAdapter.addFooterView(getFooterView());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ConfirmOrderEntity.CouponListBean> list = mAdapter.getData();
                // Single selection: every flag is cleared before the tapped one is set. For
                // example, tapping position 2 after position 0 leaves only item 2 checked.
                // setNewData with the same list then redraws the rows, and the footer icon is
                // switched to unchecked.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                list.get(position).setCheck(true);
                mAdapter.setNewData(list);
                iv_no_use_check.setImageResource(R.mipmap.global_btn_roundchecka_n);
                // The listener gets the coupon id, its position and a label such as 满￥100立减￥10 for
                // meet price 100 and coupon price 10. The dialog closes only when a listener is
                // set.
                if (mOnSelectListClickListener != null){
                    mOnSelectListClickListener.onSelectListClick(mAdapter.getData().get(position).getC_id(),position,"满￥" + mAdapter.getData().get(position).getMeet_price()+ "立减￥" + mAdapter.getData().get(position).getCoupon_price());
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        setContentView(view);
    }
    private View getFooterView() {
        View view = View.inflate(mContext, R.layout.view_select_coupon_dialog_foot, null);
        view.findViewById(R.id.rl_no).setOnClickListener(this);
        iv_no_use_check =  view.findViewById(R.id.iv_no_use_check);
        return view;
    }

    public void setListData(List<ConfirmOrderEntity.CouponListBean> data){
        mAdapter.setNewData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_close:
                dismiss();
                break;
            case R.id.rl_no:
                List<ConfirmOrderEntity.CouponListBean> list = mAdapter.getData();
                // The footer clears every coupon flag and shows its own icon as checked. It
                // reports an empty id with position -1, which lets the caller tell it apart from a
                // real coupon.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setCheck(false);
                }
                mAdapter.setNewData(list);
                iv_no_use_check.setImageResource(R.mipmap.global_btn_roundcheck_s);
                if (mOnSelectListClickListener != null){
                    mOnSelectListClickListener.onSelectListClick("",-1,"不适用优惠券");
                    dismiss();
                }
                break;
       }
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth();
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnSelectListClickListener(OnSelectListClickListener onSelectListClickListener){
        mOnSelectListClickListener = onSelectListClickListener;
    }

    public interface OnSelectListClickListener{
        void onSelectListClick(String c_id,int position,String content);
    }
}
