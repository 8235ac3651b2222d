/*
 * Builds, in its constructor, an AlertDialog whose view stacks a DatePicker over a 24-hour
 * TimePicker, with the date range limited to the given bounds. Pressing the positive button reads
 * both pickers into a Calendar and passes its epoch milliseconds to the Callback; the negative
 * button only closes the dialog. setCanShowPreciseTime decides, through the TimePicker's
 * visibility, whether hour and minute take part in that result, and onDestroy dismisses the
 * dialog.
 */
package com.welrolia.nonroadmachinery.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import com.welrolia.nonroadmachinery.utils.DateFormatUtils;

import java.util.Calendar;

/**
 * 时间选择器：对话框中选择日期（可带时分），确定后回调所选时间戳
 */
public class CustomDatePicker {

    public interface Callback {
        void onTimeSelected(long timestamp);
    }

    private AlertDialog mPickerDialog;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    /**
     * @param beginDateStr 可选的开始日期 yyyy-MM-dd
     * @param endDateStr   可选的结束日期 yyyy-MM-dd
     */
    public CustomDatePicker(Context context, Callback callback, String beginDateStr, String endDateStr) {
        // The string bounds are converted to timestamps by DateFormatUtils before reaching the
        // main constructor, so both paths configure the pickers the same way.
        this(context, callback, DateFormatUtils.str2Long(beginDateStr, false), DateFormatUtils.str2Long(endDateStr, false));
    }

    public CustomDatePicker(Context context, final Callback callback, long beginTimestamp, long endTimestamp) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(context);
        mDatePicker.setMinDate(beginTimestamp);
        mDatePicker.setMaxDate(endTimestamp);
        mTimePicker = new TimePicker(context);
        mTimePicker.setIs24HourView(true);
        layout.addView(mDatePicker);
        layout.addView(mTimePicker);
        mPickerDialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar selected = Calendar.getInstance();
                        // clear() zeroes every field first, so a hidden time picker yields
                        // midnight with zero seconds and milliseconds rather than the current
                        // clock time.
                        selected.clear();
                        // Both DatePicker.getMonth() and Calendar count months from 0, so the
                        // value passes through unchanged: picker month 4 becomes Calendar month 4,
                        // which is May.
                        selected.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
                        if (mTimePicker.getVisibility() == View.VISIBLE) {
                            selected.set(Calendar.HOUR_OF_DAY, mTimePicker.getHour());
                            selected.set(Calendar.MINUTE, mTimePicker.getMinute());
                        }
                        callback.onTimeSelected(selected.getTimeInMillis());
                    }
                })
                .setNegativeButton("取消", null)
                .create();
    }

    public void setCancelable(boolean cancelable) {
        mPickerDialog.setCancelable(cancelable);
    }

    /**
     * 是否显示时和分
     */
    public void setCanShowPreciseTime(boolean canShowPreciseTime) {
        mTimePicker.setVisibility(canShowPreciseTime ? View.VISIBLE : View.GONE);
    }

    /**
     * 系统的日期滚轮自带循环滚动，无需设置
     */
    public void setScrollLoop(boolean canLoop) {
    }

    /**
     * 系统的日期滚轮自带滚动动画，无需设置
     */
    public void setCanShowAnim(boolean canShowAnim) {
    }

    public void onDestroy() {
        mPickerDialog.dismiss();
    }
}
