/*
 * A quantity stepper made of an inflated layout with add and subtract buttons around a text view
 * that shows the count. onClick parses the shown text, steps it by one, keeps it within
 * 1..maxNumber (showing a toast when a bound is hit), writes it back and reports the result to the
 * listener as a string. The text view is the only place the count is stored, so getBuyNumber and
 * setBuyNumber read and write it directly. maxNumber stays at 1 until setMaxNumber is called.
 */
package com.melnenix.romesomall.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnenix.romesomall.R;

public class BuyNumberBtn extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private TextView mTv_nb, mTv_add, mTv_sub;
    /**
     * Upper bound for the add button; with the default of 1, adding from 1 gives 2, which is over
     * the bound, so the count stays at 1.
     */
    private long maxNumber = 1;
    private OnNumberChangeListener mOnNumberChangeListener;

    public BuyNumberBtn(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BuyNumberBtn(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View rootView = View.inflate(mContext, R.layout.view_buy_number_btn, null);
        mTv_add = rootView.findViewById(R.id.tv_add);
        mTv_add.setOnClickListener(this);
        mTv_sub = rootView.findViewById(R.id.tv_sub);
        mTv_sub.setOnClickListener(this);
        mTv_nb = rootView.findViewById(R.id.tv_nb);
        addView(rootView);
    }

    @Override
    public void onClick(View view) {
        long number;
        switch (view.getId()) {
            case R.id.tv_add:
                // The count is parsed from the text on every click; text that is not a whole
                // number makes Long.valueOf throw NumberFormatException.
                number = Long.valueOf(mTv_nb.getText().toString()) + 1;
                // Example: with maxNumber 5 and the text showing 5, number becomes 6, so it falls
                // back to 5 and the listener still receives "5".
                if (number > maxNumber) {
                    Toast.makeText(mContext, "已超过库存", Toast.LENGTH_SHORT).show();
                    // The value is re-read from the text rather than set to maxNumber, so a count
                    // already above the bound (set through setBuyNumber, or left after a lower
                    // setMaxNumber) is kept as it is.
                    number = Long.valueOf(mTv_nb.getText().toString());
                }
                mTv_nb.setText(String.valueOf(number));

                if (mOnNumberChangeListener != null) {
                    mOnNumberChangeListener.onNumberChange(String.valueOf(number));
                }
                break;
            case R.id.tv_sub:
                number = Long.valueOf(mTv_nb.getText().toString()) - 1;
                // Example: from 1, number becomes 0 and is reset to 1; the listener is still
                // notified with "1".
                if (number < 1) {
                    Toast.makeText(mContext, "不能少于1", Toast.LENGTH_SHORT).show();
                    number = 1;
                }
                mTv_nb.setText(String.valueOf(number));

                if (mOnNumberChangeListener != null) {
                    mOnNumberChangeListener.onNumberChange(String.valueOf(number));
                }
                break;
        }
    }

    public void setMaxNumber(long number) {
        this.maxNumber = number;
    }

    public String getBuyNumber() {
        return mTv_nb.getText().toString();
    }

    /**
     * Not validated; whatever string is set here is what the next click parses.
     */
    public void setBuyNumber(String number) {
        mTv_nb.setText(number);
    }

    public interface OnNumberChangeListener {
        void onNumberChange(String buyNumber);
    }

    public void setOnNumberChangeListener(OnNumberChangeListener onNumberChangeListener) {
        mOnNumberChangeListener = onNumberChangeListener;
    }
}
