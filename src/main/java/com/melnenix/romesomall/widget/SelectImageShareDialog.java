/*
 * Shows a centered, full-width dialog with a three-column grid of images the user can check and
 * uncheck, then saves every checked image to the device and opens another app. setListData
 * supplies the items, and setType picks whether the bottom control is a save button or a share
 * row. Both controls run the same path: request storage permissions, confirm something is checked,
 * debounce, then let saveImage walk the checked URLs one at a time, each save starting only when
 * the previous one reports success. After the last image it shows a toast, calls openWechat and
 * dismisses.
 */
package com.melnenix.romesomall.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.common.Constants;
import com.melnenix.romesomall.main.moments.entity.SelectImageShareEntity;
import com.melnenix.romesomall.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SelectImageShareDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private SelectImageShareDialogAdapter mAdapter;
    private OnSelectListClickListener mOnSelectListClickListener;
    private Button btn_save ;
    private LinearLayout ll_share;
    private TextView tv_share;
    private ImageView iv_share;
    /**
     * Time of the last accepted save tap in milliseconds; starting at 0 lets the first tap
     * through.
     */
    private long lastSaveTime;

    public SelectImageShareDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        lastSaveTime = 0;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView(){
        View view = View.inflate(mContext, R.layout.view_select_image_share, null);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new SelectImageShareDialogAdapter(R.layout.item_select_image_share_dialog,null);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flips only the tapped item's flag, so any number of images may be checked.
                // setNewData with the same list redraws the grid.
                List<SelectImageShareEntity> list = mAdapter.getData();
                list.get(position).setCheck(!list.get(position).isCheck());
                mAdapter.setNewData(list);
            }
        });
        view.findViewById(R.id.iv_x).setOnClickListener(this);
        ll_share = view.findViewById(R.id.ll_share);
        btn_save = view.findViewById(R.id.btn_save);
        iv_share = view.findViewById(R.id.iv_share);
        tv_share = view.findViewById(R.id.tv_share);
        btn_save.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        setContentView(view);
    }

    public void setListData(List<SelectImageShareEntity> data){
        mAdapter.setNewData(data);
    }

    /**
     * Type 1 shows only the save button, while 2 and 3 show the share row with different icon and
     * text. Any other value changes nothing, leaving visibility as the layout or an earlier call
     * set it.
     */
    public void setType (int type){
        switch (type){
            case 1:
                btn_save.setVisibility(View.VISIBLE);
                ll_share.setVisibility(View.GONE);
                break;
            case 2:
                btn_save.setVisibility(View.GONE);
                ll_share.setVisibility(View.VISIBLE);
                iv_share.setImageResource(R.mipmap.share_ic_weixin);
                tv_share.setText("分享给好友");
                break;
            case 3:
                btn_save.setVisibility(View.GONE);
                ll_share.setVisibility(View.VISIBLE);
                iv_share.setImageResource(R.mipmap.ic_moments);
                tv_share.setText("分享到朋友圈");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Log.e("Tag","onClick");
        switch (v.getId()) {
            case R.id.iv_x:
                dismiss();
                break;
            case R.id.btn_save:
            // Save and share fall through to the same permission request and save path; the type
            // only alters what the user sees.
            case R.id.ll_share:
                    Log.e("Tag","onClick2222222222222");
                    // Asks for read and write external storage plus the library's storage group.
                    // onGranted runs once access is granted; onDenied shows a toast and nothing is
                    // saved.
                    PermissionUtils.permission("android.permission.READ_EXTERNAL_STORAGE", com.blankj.utilcode.constant.PermissionConstants.STORAGE,
                            "android.permission.WRITE_EXTERNAL_STORAGE").callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                                List<SelectImageShareEntity> list = mAdapter.getData();
                                boolean isHaveSelect = false;
                                // Scans the whole list. If no item is checked, the user gets a
                                // toast and no save starts.
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).isCheck()){
                                        isHaveSelect = true;
                                    }
                                }
                                if (isHaveSelect){
                                    // ignore repeated taps within 1.5 seconds
                                    long currentTime = System.currentTimeMillis();
                                    if ((currentTime - lastSaveTime) <= 1500) {
                                        return;
                                    }
                                    // The timestamp is updated only when a save actually starts.
                                    // For example, with the first tap at time t, a tap at t+1000
                                    // is ignored, while one at t+1600 starts another save.
                                    lastSaveTime = currentTime;
                                    ArrayList<String> images = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).isCheck()){
                                            images.add(list.get(i).getImageUrl());
                                        }
                                    }
                                    saveImage(images,0,images.size());
                                }else {
                                    Toast.makeText(mContext,"请选择图片",Toast.LENGTH_SHORT).show();
                                }
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(mContext, "拒绝给予权限会导致相关功能不可用", Toast.LENGTH_SHORT).show();
                        }
                    }).rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(com.blankj.utilcode.util.UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                            // When the library asks for a rationale, the request is simply
                            // repeated without showing any explanation.
                            shouldRequest.again(true);
                        }
                    }).request();
                break;
       }
    }

    /**
     * Saves images from position up to size one at a time, recursing from the success callback.
     * For example, two URLs run saveImage(0,2), then (1,2), then (2,2), which finishes. The
     * listener is replaced before each load so its callback advances from the current position.
     */
    public void saveImage(List<String> images, int position,int size){
        // Reached after every image has succeeded, or at once if called with position equal to
        // size.
        if (position == size){
            Toast.makeText(mContext,"保存成功",Toast.LENGTH_SHORT).show();
            openWechat();
            dismiss();
            return;
        }
        ImageLoader.setOnSavePhotoListener(new ImageLoader.OnSavePhotoListener() {
            @Override
            public void onSaveSuccess() {
                saveImage(images,position + 1,size);
            }

            @Override
            public void onSaveFailure() {
                // On failure the chain stops here: later images are not attempted, openWechat is
                // not called and the dialog stays open.
                Toast.makeText(mContext,"保存失败",Toast.LENGTH_SHORT).show();
            }
        });
        // Each stored URL is prefixed with Constants.BASE_URL, as the adapter does for display.
        ImageLoader.loadFileAndSavePhoto(mContext, Constants.BASE_URL + images.get(position));
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth();
        getWindow().setAttributes(attributes);
        getWindow().setGravity(Gravity.CENTER);
    }

    public void setOnSelectListClickListener(OnSelectListClickListener onSelectListClickListener){
        mOnSelectListClickListener = onSelectListClickListener;
    }

    public interface OnSelectListClickListener{
        void onSelectListClick(String number,String type);
    }

    /**
     * Starts the launcher activity of the named package. FLAG_ACTIVITY_NEW_TASK allows the start
     * from a context that is not an activity. If the package is missing, ActivityNotFoundException
     * is caught and a toast is shown instead.
     */
    private void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
