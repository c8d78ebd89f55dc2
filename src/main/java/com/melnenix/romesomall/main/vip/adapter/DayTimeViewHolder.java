/*
 * Holds the layout and text view of one day cell, found once by id in the constructor so that
 * binding does not search the view tree again.
 */
package com.melnenix.romesomall.main.vip.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnenix.romesomall.R;

public class DayTimeViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout select_ly_day;
    public TextView select_txt_day;

    public DayTimeViewHolder(View itemView) {
        super(itemView);
        select_ly_day=itemView.findViewById(R.id.select_ly_day);
        select_txt_day=itemView.findViewById(R.id.select_txt_day);
    }
}
