/*
 * Centred, screen-wide dialog that shows an image loaded from the server, with either a save
 * button or a share row, depending on setType. Tapping either one requests storage permissions;
 * once they are granted, the image at mImageUrl is passed to ImageLoader to be saved. On success
 * it shows a toast, calls openWechat and dismisses; on failure only a toast is shown. The save
 * depends on setImageUrl having run, since mImageUrl is assigned only inside the runnable that
 * setImageUrl posts.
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
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.common.Constants;
import com.melnenix.romesomall.utils.ImageLoader;

public class ImageCodeShareDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_cover, iv_share;
    private Button btn_save;
    private OnSelectListClickListener mOnSelectListClickListener;
    private TextView tv_title, tv_share;
    private LinearLayout ll_share;
    /**
     * Full image URL; it stays null until the runnable posted by setImageUrl runs, and a null
     * value is what saveImage receives before that.
     */
    private String mImageUrl;

    private SelectImageShareDialogAdapter mAdapter;

    public ImageCodeShareDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;

        // Must come before setContentView, which initView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        View rootView = View.inflate(mContext, R.layout.view_image_code_share_dialog, null);
        iv_cover = rootView.findViewById(R.id.iv_cover);
        btn_save = rootView.findViewById(R.id.btn_save);
        tv_title = rootView.findViewById(R.id.tv_title);
        ll_share = rootView.findViewById(R.id.ll_share);
        iv_share = rootView.findViewById(R.id.iv_share);
        tv_share = rootView.findViewById(R.id.tv_share);

        btn_save.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        rootView.findViewById(R.id.iv_x).setOnClickListener(this);
        setContentView(rootView);
    }

    private long exitTime = 0;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_x) {
            dismiss();
        } else if (v.getId() == R.id.btn_save || v.getId() == R.id.ll_share) {
            Log.e("Tag", "onClick2222222222222");
            // The save runs only from onGranted, after the user has answered the system prompt;
            // the rationale hook tells the request to continue instead of stopping.
            PermissionUtils.permission("android.permission.READ_EXTERNAL_STORAGE", com.blankj.utilcode.constant.PermissionConstants.STORAGE,
                    "android.permission.WRITE_EXTERNAL_STORAGE")
                    .callback(new PermissionUtils.SimpleCallback() {
                        @Override
                        public void onGranted() {
                            saveImage(mImageUrl);
                        }

                        @Override
                        public void onDenied() {
                            Toast.makeText(mContext, "拒绝给予权限会导致相关功能不可用", Toast.LENGTH_SHORT).show();
                        }
                    }).rationale(new PermissionUtils.OnRationaleListener() {
                @Override
                public void rationale(com.blankj.utilcode.util.UtilsTransActivity activity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                    shouldRequest.again(true);
                }
            }).request();
        }
    }

    /**
     * @param type 1：保存  2：分享给好友  3：分享到朋友圈
     */
    public void setType(int type) {
        // Type 1 shows only the save button; types 2 and 3 show the share row with a different
        // icon and label. Any other value leaves visibility unchanged.
        switch (type) {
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

    public void setTitle(String title) {
        tv_title.setText(title);
    }

    public void setImageUrl(final String url) {
        // View.post runs the runnable only once iv_cover is attached to a window, so before show()
        // both the URL assignment and the load wait until the dialog is displayed.
        iv_cover.post(new Runnable() {
            @Override
            public void run() {
                mImageUrl = Constants.BASE_URL + url;
                ImageLoader.loadToUrlOriginalSize(mContext, iv_cover, mImageUrl);
            }
        });
    }

    public void saveImage(String imagePath) {
        // The listener is registered before loading starts, so it is in place when the result
        // comes back.
        ImageLoader.setOnSavePhotoListener(new ImageLoader.OnSavePhotoListener() {
            @Override
            public void onSaveSuccess() {
                Toast.makeText(mContext, "保存成功", Toast.LENGTH_SHORT).show();
                // The app is launched before dismiss; on failure the dialog stays open so the user
                // can try again.
                openWechat();
                dismiss();
            }

            @Override
            public void onSaveFailure() {
                Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
        ImageLoader.loadFileAndSavePhoto(mContext, imagePath);
    }


    @Override
    public void show() {
        // The width and centre gravity are applied after super.show() on every display.
        super.show();
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth();
        this.getWindow().setAttributes(attributes);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    public void setOnSelectListClickListener(OnSelectListClickListener onSelectListClickListener) {
        mOnSelectListClickListener = onSelectListClickListener;
    }

    public interface OnSelectListClickListener {
        void onSelectListClick(String name, String value);
    }

    private void openWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "检查到您手机没有安装微信，请安装后使用该功能", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
