/*
 * Shows a bottom-anchored, full-width dialog listing site entries; a tap passes the tapped
 * SiteBean to the caller's listener and closes the dialog. The caller fills the list with
 * setListData and registers the listener. Unlike the coupon dialog, nothing is marked as selected
 * and there is no footer row.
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

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.main.home.entity.TomorrowArriveEntity;

import java.util.List;

public class SelectListDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private SelectListDialogAdapter mAdapter;
    private OnSelectListClickListener mOnSelectListClickListener;


    public SelectListDialog(@NonNull Context context) {
        // Uses the same style as the coupon dialog; the title feature is requested before initView
        // calls setContentView.
        super(context, R.style.bottom_to_top_dialog_style);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView(){
        View view = View.inflate(mContext, R.layout.view_select_list_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SelectListDialogAdapter(R.layout.item_select_list_dialog,null);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Without a listener a tap does nothing, and the dialog does not close.
                if (mOnSelectListClickListener != null){
                    // Passes the element held in the adapter's list itself, so the caller receives
                    // the same SiteBean object the row was bound from.
                    mOnSelectListClickListener.onSelectListClick(mAdapter.getData().get(position));
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    public void setListData(List<TomorrowArriveEntity.SiteBean> data){
        mAdapter.setNewData(data);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void show() {
        // After super.show(), the window is widened to the screen width and anchored to the
        // bottom.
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
        void onSelectListClick(TomorrowArriveEntity.SiteBean siteBean);
    }
}
