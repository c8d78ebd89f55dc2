/*
 * Feeds a list of months in which each row shows a year--month label above a nested seven-column
 * day grid. On each bind it builds a fresh day list: blank padding cells up to the weekday of the
 * 1st, then one entry per day of the month.
 */
package com.melnenix.romesomall.main.vip.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnenix.romesomall.R;
import com.melnenix.romesomall.main.vip.entity.DayTimeEntity;
import com.melnenix.romesomall.main.vip.entity.MonthTimeEntity;

import java.util.ArrayList;
import java.util.Calendar;

public class MonthTimeAdapter extends RecyclerView.Adapter<MonthTimeViewHolder>{
    private Context context;
    private ArrayList<MonthTimeEntity> datas;


    public MonthTimeAdapter(ArrayList<MonthTimeEntity> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }


    @Override
    public MonthTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_recycler_timeplan, parent, false);
        return new MonthTimeViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(MonthTimeViewHolder holder, int position) {
        MonthTimeEntity monthTimeEntity = datas.get(position);
        holder.plan_time_txt_month.setText(monthTimeEntity.getYear()+"--"+monthTimeEntity.getMonth());
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR,monthTimeEntity.getYear());
        // Months in the entity are 1-based and Calendar.MONTH is 0-based, so month 5 becomes 4.
        // Day 1 is set before any get, so today's day (e.g. 31) cannot roll a 30-day month into
        // the next one.
        cal.set(Calendar.MONTH, monthTimeEntity.getMonth() - 1);
        //当前月份为1日，
        cal.set(Calendar.DAY_OF_MONTH, 1);
        //应位于的格子数
        int pos = cal.get(Calendar.DAY_OF_WEEK);
        //第一个按钮就是DAY_OF_WEEK=1
        ArrayList<DayTimeEntity> days=new ArrayList<>();
        //把月初空的格子填满
        for (int i = 0; i < pos - 1; i++) {
            // DAY_OF_WEEK counts Sunday as 1, so a month starting on Wednesday (4) gets 3 padding
            // entries whose first argument is 0. The grid's first column is therefore Sunday.
            days.add(new DayTimeEntity(0,monthTimeEntity.getMonth(),monthTimeEntity.getYear(),position));
        }
        //返回下个月一号
        cal.add(Calendar.MONTH,1);
        //天数-1 ，得到本月最后一天
        cal.add(Calendar.DAY_OF_MONTH,-1);
        // For a 31-day month this adds days 1 to 31, giving 34 entries in the Wednesday example.
        for (int i = 1; i <= cal.get(Calendar.DAY_OF_MONTH); i++) {
            days.add(new DayTimeEntity(i,monthTimeEntity.getMonth(),monthTimeEntity.getYear(),position));
        }
        // A new adapter is set on every bind, so a recycled holder always shows the month at this
        // position.
        DayTimeAdapter dayAdapter=new DayTimeAdapter(days, context);
        holder.plan_time_recycler_content.setAdapter(dayAdapter);

    }




    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }
}
