package com.melnenix.romesomall.main.vip.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melnenix.romesomall.R;
import com.melnenix.romesomall.main.vip.activity.MonthTimeActivity;
import com.melnenix.romesomall.main.vip.entity.DayTimeEntity;
import com.melnenix.romesomall.main.vip.entity.UpdataCalendar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The day cells of one month. The first tap picks the start day, the next one on or after it the
 * end day; a tap after a whole range, or before the start, begins a new range. The range lives on
 * MonthTimeActivity, so every month shows it, and UpdataCalendar redraws them all.
 */
public class DayTimeAdapter extends RecyclerView.Adapter<DayTimeViewHolder> {
    private ArrayList<DayTimeEntity> days;
    private Context context;

    public DayTimeAdapter(ArrayList<DayTimeEntity> days, Context context) {
        this.days = days;
        this.context = context;
    }

    @Override
    public DayTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_day_time, parent, false);
        return new DayTimeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DayTimeViewHolder holder, int position) {
        final DayTimeEntity day = days.get(position);
        // Day 0 is a blank cell before the 1st.
        if (day.getDay() == 0) {
            holder.select_txt_day.setText("");
            holder.select_ly_day.setBackgroundColor(Color.TRANSPARENT);
            holder.select_ly_day.setOnClickListener(null);
            holder.select_ly_day.setClickable(false);
            return;
        }
        holder.select_txt_day.setText(String.valueOf(day.getDay()));
        int key = key(day);
        int start = MonthTimeActivity.startDay == null ? -1 : key(MonthTimeActivity.startDay);
        int end = MonthTimeActivity.endDay == null ? -1 : key(MonthTimeActivity.endDay);
        int red = ContextCompat.getColor(context, R.color.colorRed2);
        if (key == start || key == end) {
            holder.select_ly_day.setBackgroundColor(red);
            holder.select_txt_day.setTextColor(Color.WHITE);
        } else if (key > start && end != -1 && key < end) {
            holder.select_ly_day.setBackgroundColor(ColorUtils.setAlphaComponent(red, 0x40));
            holder.select_txt_day.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        } else {
            holder.select_ly_day.setBackgroundColor(Color.TRANSPARENT);
            holder.select_txt_day.setTextColor(ContextCompat.getColor(context, R.color.colorText));
        }
        holder.select_ly_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DayTimeEntity startDay = MonthTimeActivity.startDay;
                if (startDay == null || MonthTimeActivity.endDay != null || key(day) < key(startDay)) {
                    MonthTimeActivity.startDay = day;
                    MonthTimeActivity.endDay = null;
                } else {
                    MonthTimeActivity.endDay = day;
                }
                EventBus.getDefault().post(new UpdataCalendar());
            }
        });
    }

    /**
     * yyyyMMdd as a number, so days compare in calendar order.
     */
    private static int key(DayTimeEntity day) {
        return day.getYear() * 10000 + day.getMonth() * 100 + day.getDay();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }
}
