/*
 * The constructor styles the window and builds the list once. setListData swaps the adapter's rows
 * at any time, and show() resizes the window each time it appears. The row text comes from
 * getTime_str both for display and for the value handed to the listener, so what is shown is what
 * is reported.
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
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.main.home.entity.TimeListEntity;

import java.util.List;

/**
 * Bottom sheet of time_str texts (delivery times, or refund reasons put into TimeListEntity).
 * Tapping a row hands its text to the listener and closes the dialog. It shares the list dialog
 * layouts with SelectListDialog.
 */
public class SelectTimeDialog extends Dialog {
    private Context mContext;
    private BaseQuickAdapter<TimeListEntity, BaseViewHolder> mAdapter;
    private OnSelectListClickListener mOnSelectListClickListener;

    public SelectTimeDialog(@NonNull Context context) {
        super(context, R.style.bottom_to_top_dialog_style);
        mContext = context;
        // Must run before initView calls setContentView, since Android rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // Clears the default window background so only the inflated layout draws.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.view_select_list_dialog, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Created with no data; rows appear only after setListData.
        mAdapter = new BaseQuickAdapter<TimeListEntity, BaseViewHolder>(R.layout.item_select_list_dialog, null) {
            @Override
            protected void convert(BaseViewHolder helper, TimeListEntity item) {
                helper.setText(R.id.tv_title, item.getTime_str());
            }
        };
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mOnSelectListClickListener != null) {
                    // Looks the row up by the touched position in the adapter's current data; with
                    // no listener set, a tap neither reports nor dismisses.
                    mOnSelectListClickListener.onSelectListClick(mAdapter.getData().get(position).getTime_str());
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    public void setListData(List<TimeListEntity> data) {
        // Replaces the current rows with the given list rather than appending to them.
        mAdapter.setNewData(data);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show() to the live window on every show: the width becomes the full
        // screen width and the dialog docks at the bottom edge.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth();
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnSelectListClickListener(OnSelectListClickListener onSelectListClickListener) {
        mOnSelectListClickListener = onSelectListClickListener;
    }

    public interface OnSelectListClickListener {
        void onSelectListClick(String times);
    }
}
