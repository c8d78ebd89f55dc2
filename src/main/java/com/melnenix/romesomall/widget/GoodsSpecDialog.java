/*
 * Bottom sheet for choosing a product spec and a quantity, with a coupon claim area. The
 * constructor takes the product entity and the spec list, and initView fills every view once: the
 * price according to product type, the stock as the stepper's upper bound, the coupon state, and
 * the spec tags with at most one selected. The chosen spec name is kept in sp_name; tag taps
 * update it and the confirm button reads it. Spec changes, confirm and coupon claims are reported
 * through OnSpecSelectorListener, while setPrice, setStock and changeCouponStat let the caller
 * update the open dialog.
 */
package com.melnenix.romesomall.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.melnenix.romesomall.R;
import com.melnenix.romesomall.common.Constants;
import com.melnenix.romesomall.main.home.adapter.GoodsSpecAdapter;
import com.melnenix.romesomall.main.home.entity.GoodsDetailsEntity;
import com.melnenix.romesomall.main.home.entity.GoodsSpecEntity;
import com.melnenix.romesomall.utils.ImageLoader;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class GoodsSpecDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_goods;
    private TextView tv_goods_price, tv_old_goods_price, tv_stock;
    private TagFlowLayout tfl_spec;
    private BuyNumberBtn buyNumberBtn;
    private LinearLayout ll_get_coupon;
    private TextView tv_geted_coupon;
    private RelativeLayout rl_get_coupon;
    private TextView tv_coupon_price, tv_coupon_time;

    private GoodsDetailsEntity mGoodsDetailsEntity;
    private List<GoodsSpecEntity> mSpecList;
    /**
     * Null or empty means no spec is chosen, and confirm then only shows a toast.
     */
    private String sp_name;
    private OnSpecSelectorListener mOnSpecSelectorListener;

    public GoodsSpecDialog(Context context, GoodsDetailsEntity goodsDetailsEntity, List<GoodsSpecEntity> specList) {
        super(context, R.style.bottom_to_top_dialog_style);
        this.mContext = context;
        this.mGoodsDetailsEntity = goodsDetailsEntity;
        this.mSpecList = specList;

        // requestWindowFeature has to run before setContentView, which initView calls as its last
        // step.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        // Clears the default dialog window background, so only the inflated layout is drawn.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    private void initView() {
        View rootView = View.inflate(mContext, R.layout.view_goods_spec_dialog, null);
        iv_goods = rootView.findViewById(R.id.iv_goods);
        tv_goods_price = rootView.findViewById(R.id.tv_goods_price);
        tv_old_goods_price = rootView.findViewById(R.id.tv_old_goods_price);
        tv_stock = rootView.findViewById(R.id.tv_stock);
        tfl_spec = rootView.findViewById(R.id.tfl_spec);
        buyNumberBtn = rootView.findViewById(R.id.buyNumberBtn);

        ll_get_coupon = rootView.findViewById(R.id.ll_get_coupon);
        tv_geted_coupon = rootView.findViewById(R.id.tv_geted_coupon);
        tv_coupon_price = rootView.findViewById(R.id.tv_coupon_price);
        tv_coupon_time = rootView.findViewById(R.id.tv_coupon_time);
        rl_get_coupon = rootView.findViewById(R.id.rl_get_coupon);
        rl_get_coupon.setOnClickListener(this);

        rootView.findViewById(R.id.iv_x).setOnClickListener(this);
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(this);

        ImageLoader.loadToUrl(mContext, iv_goods, Constants.BASE_URL + mGoodsDetailsEntity.getPro_img());

        // The price source depends on pro_type: "0" or "2" use the shop price, "1" or "4" use the
        // seckill price, and any other value such as "3" leaves the text the layout already has.
        if ("0".equals(mGoodsDetailsEntity.getPro_type()) || "2".equals(mGoodsDetailsEntity.getPro_type())) {
            tv_goods_price.setText("￥" + mGoodsDetailsEntity.getPro_shop_price());
        } else if ("1".equals(mGoodsDetailsEntity.getPro_type()) || "4".equals(mGoodsDetailsEntity.getPro_type())) {
            tv_goods_price.setText("￥" + mGoodsDetailsEntity.getPro_seckill_price());
        }
        tv_old_goods_price.setText("￥" + mGoodsDetailsEntity.getPro_market_price());
        tv_old_goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_stock.setText("库存:  " + mGoodsDetailsEntity.getPro_stock());
        // The stock string is parsed as a long to become the stepper's bound; a non-numeric stock
        // throws NumberFormatException while the dialog is being constructed.
        buyNumberBtn.setMaxNumber(Long.valueOf(mGoodsDetailsEntity.getPro_stock()));

        tv_coupon_price.setText(mGoodsDetailsEntity.getCoupon_price());
        tv_coupon_time.setText("有效期" + mGoodsDetailsEntity.getCoupon_valid_hour() + "小时");

        // "1" means the coupon is already claimed: the claim prompt is hidden, the claimed label
        // is shown and taps on the area are turned off.
        if ("1".equals(mGoodsDetailsEntity.getUser_coupon())) {
            ll_get_coupon.setVisibility(View.GONE);
            tv_geted_coupon.setVisibility(View.VISIBLE);
            rl_get_coupon.setBackgroundResource(R.mipmap.bg_coupona_s);
            // This runs after setOnClickListener above, which itself makes the view clickable, so
            // this order is what blocks taps on a claimed coupon.
            rl_get_coupon.setClickable(false);
        } else {
            ll_get_coupon.setVisibility(View.VISIBLE);
            tv_geted_coupon.setVisibility(View.GONE);
            rl_get_coupon.setClickable(true);
        }

        GoodsSpecAdapter specAdapter = new GoodsSpecAdapter(mSpecList, mContext);
        tfl_spec.setAdapter(specAdapter);
        // Limiting selection to one makes the tags work as a single choice.
        tfl_spec.setMaxSelectCount(1);
        // Every entry flagged as checked is passed to setSelectedList in turn; if several are
        // flagged, sp_name ends up as the last one.
        for (int i = 0; i < mSpecList.size(); i++) {
            if (mSpecList.get(i).isCheck()) {
                specAdapter.setSelectedList(i);
                sp_name = mSpecList.get(i).getSpec();
            }
        }
        tfl_spec.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The check flags live in the caller's list objects, so the selection persists in
                // those entities after the dialog closes. A tap on the checked tag unselects it,
                // leaving no spec chosen.
                boolean unselected = mSpecList.get(position).isCheck();
                // All flags are cleared before the tapped one is handled, so at most one entity
                // stays checked.
                for (int i = 0; i < mSpecList.size(); i++) {
                    mSpecList.get(i).setCheck(false);
                }
                if (unselected) {
                    sp_name = null;
                    return false;
                }
                mSpecList.get(position).setCheck(true);
                sp_name = ((GoodsSpecEntity) tfl_spec.getAdapter().getItem(position)).getSpec();
                // Only selecting a spec notifies the listener; unselecting clears sp_name without
                // a callback.
                if (mOnSpecSelectorListener != null) {
                    mOnSpecSelectorListener.onSpecSelector(sp_name);
                }
                return false;
            }
        });
        setContentView(rootView);
    }

    /**
     * 更改优惠券按钮状态
     *
     * @param status 1：已经领取  其他：未领取
     */
    public void changeCouponStat(String status) {
        // As in initView, only the claimed state sets the claimed background.
        if ("1".equals(status)) {
            ll_get_coupon.setVisibility(View.GONE);
            tv_geted_coupon.setVisibility(View.VISIBLE);
            rl_get_coupon.setBackgroundResource(R.mipmap.bg_coupona_s);
            rl_get_coupon.setClickable(false);
        } else {
            ll_get_coupon.setVisibility(View.VISIBLE);
            tv_geted_coupon.setVisibility(View.GONE);
            rl_get_coupon.setClickable(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_x:
                dismiss();
                break;
            case R.id.btn_confirm:
                // TextUtils.isEmpty covers both the null left by unselecting and an empty spec
                // string. The dialog is not dismissed here after confirming.
                if (TextUtils.isEmpty(sp_name)) {
                    Toast.makeText(mContext, "请选择规格", Toast.LENGTH_SHORT).show();
                } else {
                    if (mOnSpecSelectorListener != null) {
                        mOnSpecSelectorListener.onConfirmClick(buyNumberBtn.getBuyNumber(), sp_name);
                    }
                }
                break;
            // Only fires while the coupon is unclaimed, because the claimed state turns off clicks
            // on this view.
            case R.id.rl_get_coupon:
                if (mOnSpecSelectorListener != null) {
                    mOnSpecSelectorListener.onReceiveCoupon();
                }
                break;
        }
    }

    @Override
    public void show() {
        // On every show the window is set to the full screen width and anchored to the bottom.
        super.show();
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = ScreenUtils.getScreenWidth();
        this.getWindow().setAttributes(attributes);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setPrice(String price) {
        // The text is written as given, without the "￥" prefix that initView adds.
        tv_goods_price.setText(price);
    }

    public void setStock(String stock) {
        tv_stock.setText("库存:  " + stock);
        // Updates both the label and the stepper's bound; a count already above the new stock
        // stays as it is, because BuyNumberBtn only checks the bound when the add button is
        // tapped.
        buyNumberBtn.setMaxNumber(Long.valueOf(stock));
    }

    public interface OnSpecSelectorListener {
        void onSpecSelector(String spec);

        void onConfirmClick(String number, String spec);

        void onReceiveCoupon();
    }

    public void setOnSpecSelectorListener(OnSpecSelectorListener onSpecSelectorListener) {
        mOnSpecSelectorListener = onSpecSelectorListener;
    }
}
