/*
 * Holds a month row's label and nested day list. It gives that list a vertical grid once, when the
 * holder is created.
 */
package com.melnenix.romesomall.main.vip.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnenix.romesomall.R;

public class MonthTimeViewHolder extends RecyclerView.ViewHolder {
    public Context context;
    public RecyclerView plan_time_recycler_content;
    public TextView plan_time_txt_month;

    public MonthTimeViewHolder(View itemView, Context context) {
        super(itemView);
        this.context=context;
        plan_time_recycler_content=itemView.findViewById(R.id.plan_time_recycler_content);
        plan_time_txt_month=itemView.findViewById(R.id.plan_time_txt_month);
        // Seven columns hold one week per line, which lets the adapter's padding cells put day 1
        // in its weekday column.
        GridLayoutManager layoutManager=new GridLayoutManager(context,7,GridLayoutManager.VERTICAL,false);
        plan_time_recycler_content.setLayoutManager(layoutManager);

    }
}
