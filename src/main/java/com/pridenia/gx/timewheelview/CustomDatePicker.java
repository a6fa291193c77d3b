/*
 * Shows a bottom-anchored dialog with five NumberPicker wheels (year, month, day, hour, minute)
 * whose ranges stay inside a start and end time parsed in the constructor. show parses the initial
 * time, pulls it into range and calls updatePickers. Each wheel change writes into selectedTime
 * and calls updatePickers again, so every wheel's bounds follow the values to its left. Hour and
 * minute wheels start hidden, but their values still pass through selectedTime into the formatted
 * result.
 */
package com.pridenia.gx.timewheelview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.pridenia.gx.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 底部弹出的日期时间选择框: 年、月日、时分三组滚轮, 可分别隐藏。
 * 起止时间和回调结果都是 "yyyy-MM-dd HH:mm" 格式。
 */
public class CustomDatePicker implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT = "yyyy-MM-dd HH:mm";

    private final ResultHandler handler;
    /** 年、月(1-12)、日、时、分 */
    private final int[] startTime, endTime;
    private int[] selectedTime;

    private Dialog dialog;
    private TextView tvTitle;
    private NumberPicker npYear, npMonth, npDay, npHour, npMinute;
    private NumberPicker[] pickers;
    private boolean isLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.handler = resultHandler;
        startTime = parse(startDate);
        endTime = parse(endDate);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_wheel_date);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        npYear = (NumberPicker) dialog.findViewById(R.id.np_year);
        npMonth = (NumberPicker) dialog.findViewById(R.id.np_month);
        npDay = (NumberPicker) dialog.findViewById(R.id.np_day);
        npHour = (NumberPicker) dialog.findViewById(R.id.np_hour);
        npMinute = (NumberPicker) dialog.findViewById(R.id.np_minute);
        pickers = new NumberPicker[]{npYear, npMonth, npDay, npHour, npMinute};
        for (NumberPicker picker : pickers) {
            picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            picker.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.format(Locale.CHINA, "%02d", value);
                }
            });
            picker.setOnValueChangedListener(this);
        }
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_select).setOnClickListener(this);

        showMonthAndDayTime(true);
        showSpecificTime(false);
    }

    private int[] parse(String time) {
        Calendar c = Calendar.getInstance();
        try {
            // Catching NullPointerException covers a null string. The returned array stores the
            // month one-based.
            c.setTime(new SimpleDateFormat(FORMAT, Locale.CHINA).parse(time));
        } catch (ParseException | NullPointerException e) {
            // 无法解析时用当前时间
        }
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    private static long key(int[] t) {
        // Packs the five fields into one decimal number so that times compare in order: 2020-03-05
        // 08:30 becomes 202003050830.
        return (((t[0] * 100L + t[1]) * 100 + t[2]) * 100 + t[3]) * 100 + t[4];
    }

    /**
     * 显示选择框, time 为初始选中的时间。超出起止范围时先换成起始日期的同一时刻, 再限制在范围内。
     */
    public void show(String time) {
        selectedTime = parse(time);
        if (key(selectedTime) < key(startTime) || key(selectedTime) > key(endTime)) {
            // Out-of-range input keeps its hour and minute but takes the start date. With a range
            // of 2020-01-01 09:00 to 2020-12-31 18:00, 2019-05-05 10:00 becomes 2020-01-01 10:00.
            // 08:00 would still fall before the start and be replaced by it below.
            System.arraycopy(startTime, 0, selectedTime, 0, 3);
        }
        if (key(selectedTime) < key(startTime)) {
            // Clones so that later wheel edits to selectedTime cannot change startTime or endTime.
            selectedTime = startTime.clone();
        } else if (key(selectedTime) > key(endTime)) {
            selectedTime = endTime.clone();
        }
        updatePickers();
        dialog.show();
    }

    /**
     * 按当前选中值重算每个滚轮的范围: 前面各级都与起(止)时间相同时, 这一级从起(止)时间的值开始(结束)
     */
    private void updatePickers() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < pickers.length; i++) {
            // A field's lower bound is the start value only while every field to its left equals
            // the start; otherwise it is 1 for month and day and 0 for hour and minute. The year
            // is always bounded by both ends.
            int min = atStart ? startTime[i] : (i == 1 || i == 2 ? 1 : 0);
            int max = atEnd ? endTime[i] : maxOf(i);
            // Clamping here also fixes days that no longer exist: with day 31 selected, moving the
            // month to February 2021 clamps the day to 28.
            selectedTime[i] = Math.max(min, Math.min(max, selectedTime[i]));
            NumberPicker picker = pickers[i];
            picker.setMinValue(min);
            picker.setMaxValue(max);
            picker.setValue(selectedTime[i]);
            picker.setWrapSelectorWheel(isLoop);
            // Once a field differs from the start or end, every later field opens to its full
            // range. With start 2020-03-15, end 2021-02-10 and selection 2020-05-20, months span 3
            // to 12 and days span 1 to 31.
            atStart = atStart && selectedTime[i] == startTime[i];
            atEnd = atEnd && selectedTime[i] == endTime[i];
        }
    }

    private int maxOf(int index) {
        switch (index) {
            case 1:
                return 12;
            case 2:
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(selectedTime[0], selectedTime[1] - 1, 1);
                // Uses the year and month already clamped earlier in the same pass, so the day
                // bound matches the month shown, for example 29 for February 2020.
                return c.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (int i = 0; i < pickers.length; i++) {
            if (pickers[i] == picker) {
                // Stores only the changed wheel's value; updatePickers then re-derives and clamps
                // all the others.
                selectedTime[i] = newVal;
            }
        }
        updatePickers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select:
                // Uses the same pattern as the constructor inputs, so a result can be passed back
                // to show or used as a start or end time.
                handler.handle(String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d",
                        selectedTime[0], selectedTime[1], selectedTime[2], selectedTime[3], selectedTime[4]));
                dialog.dismiss();
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }

    public void showYear(boolean show) {
        npYear.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showMonthAndDayTime(boolean show) {
        npMonth.setVisibility(show ? View.VISIBLE : View.GONE);
        npDay.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showSpecificTime(boolean show) {
        npHour.setVisibility(show ? View.VISIBLE : View.GONE);
        npMinute.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        // Applied at once here and reapplied on every updatePickers call.
        for (NumberPicker picker : pickers) {
            picker.setWrapSelectorWheel(isLoop);
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
