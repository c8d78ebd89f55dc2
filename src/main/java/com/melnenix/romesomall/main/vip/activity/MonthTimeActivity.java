/*
 * Builds twelve month entries ending at the current month and hands them to MonthTimeAdapter. The
 * picked range lives in two static fields that DayTimeAdapter reads and writes. A day tap changes
 * those fields and posts UpdataCalendar, which this activity receives to redraw every month. The
 * OK button turns the fields into the result extras. The EventBus registration lasts from initView
 * to onDestroy.
 */
package com.melnenix.romesomall.main.vip.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.melnenix.romesomall.R;
import com.melnenix.romesomall.main.vip.adapter.MonthTimeAdapter;
import com.melnenix.romesomall.main.vip.entity.DayTimeEntity;
import com.melnenix.romesomall.main.vip.entity.MonthTimeEntity;
import com.melnenix.romesomall.main.vip.entity.UpdataCalendar;
import com.xx.baseuilibrary.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date range on the calendars of the last twelve months and returns it with result code
 * 1002 as startDate and endDate (yyyy-MM-dd). A single picked day is a one-day range.
 */
public class MonthTimeActivity extends BaseActivity {
    /**
     * The range picked so far, shared by the day adapters of every month.
     */
    public static DayTimeEntity startDay;
    /**
     * Null while only the start day has been picked.
     */
    public static DayTimeEntity endDay;

    private MonthTimeAdapter mAdapter;

    @Override
    protected int getActivityLayoutId() {
        return R.layout.activity_month_time;
    }

    @Override
    protected void initView() {
        super.initView();
        // Cleared on every opening because static fields keep the range left by an earlier visit
        // to this screen.
        startDay = null;
        endDay = null;
        ArrayList<MonthTimeEntity> months = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // Day 1 keeps Calendar.add from clamping the day of month while the months are stepped.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Going back eleven months lets the twelve loop steps end on the current month; opened in
        // March, the list runs from April of the year before to March.
        cal.add(Calendar.MONTH, -11);
        for (int i = 0; i < 12; i++) {
            // Calendar.MONTH counts from 0, so adding 1 gives the 1..12 range that MonthTimeEntity
            // uses.
            months.add(new MonthTimeEntity(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1));
            cal.add(Calendar.MONTH, 1);
        }
        RecyclerView recyclerView = findViewById(R.id.rv_month);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MonthTimeAdapter(months, this);
        recyclerView.setAdapter(mAdapter);
        // Opens on the current month, the last one.
        recyclerView.scrollToPosition(months.size() - 1);
        // Registered only after mAdapter is set, because onUpdataCalendar dereferences it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a start day nothing is returned, and the screen stays open.
                if (startDay == null) {
                    Toast.makeText(MonthTimeActivity.this, "请选择日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("startDate", format(startDay));
                intent.putExtra("endDate", format(endDay != null ? endDay : startDay));
                setResult(1002, intent);
                finish();
            }
        });
    }

    @Subscribe
    public void onUpdataCalendar(UpdataCalendar event) {
        // Redraws the whole list, as a range can start and end in different months.
        mAdapter.notifyDataSetChanged();
    }

    private static String format(DayTimeEntity day) {
        // Locale.US keeps the digits ASCII, and %02d pads each part, so month 3 and day 5 become
        // -03-05.
        return String.format(Locale.US, "%d-%02d-%02d", day.getYear(), day.getMonth(), day.getDay());
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in initView, so the bus drops this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
