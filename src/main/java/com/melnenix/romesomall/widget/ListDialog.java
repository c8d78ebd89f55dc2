/*
 * Screen-wide, bottom-anchored list picker built around a plain Dialog instead of extending one.
 * The constructor stores the entries and the listener, then immediately builds and shows the
 * dialog. Tapping a row passes that entry to OnSelectListener and dismisses the dialog. setTitle
 * changes the title while the dialog is already visible, because the title view is found during
 * construction.
 */
package com.melnenix.romesomall.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.main.vip.entity.DialogListEntity;

import java.util.ArrayList;

public class ListDialog implements View.OnClickListener {

    private Dialog mDialog;
    private Context mContext;
    private TextView tvTitle;
    /**
     * Public, so it can be replaced after construction; it is checked for null at tap time, and
     * with null a tap only dismisses the dialog.
     */
    public OnSelectListener listener;
    private ArrayList<DialogListEntity> list;

    public ListDialog(Context context, ArrayList<DialogListEntity> list, OnSelectListener listener) {
        this.mContext = context;
        this.listener = listener;
        this.list = list;
        showDialog();
    }

    public void showDialog() {
        // Because of this guard, later calls neither rebuild nor reshow the dialog, even after it
        // has been dismissed.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.DialogBlackBgStyle);
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_list, null);
            mDialog.setContentView(view);
            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is the default display's width in pixels, so the dialog spans the screen.
            lp.width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            window.setAttributes(lp);

            RecyclerView recyclerView = view.findViewById(com.melnenix.easypass_library_base.R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            DialogListAdapter adapter = new DialogListAdapter(list);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if (listener != null) {
                        // The entry is read from the same list given to the adapter, and the
                        // callback runs before the dialog is dismissed.
                        listener.onSelect(list.get(position));
                    }
                    mDialog.dismiss();
                }
            });

            tvTitle = view.findViewById(R.id.tv_title);
            mDialog.show();
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void onClick(View view) {
    }

    public interface OnSelectListener {
        void onSelect(DialogListEntity entity);
    }
}
