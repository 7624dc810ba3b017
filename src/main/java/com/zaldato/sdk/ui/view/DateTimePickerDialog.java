/*
 * Wraps a DatePicker and a TimePicker in an AlertDialog. The pickers are created once in the
 * constructor and reused by every showDialog call, so the last choice carries over. On OK, onSet
 * reads both pickers into a Calendar and passes the listener many derived values. The Cancel
 * button and a dialog cancel, such as back or an outside touch, both call onCancel.
 * set24HourFormat only changes how the time picker displays hours.
 */
package com.zaldato.sdk.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择对话框，确定时把所选时间回调给 ICustomDateTimeListener
 */
public class DateTimePickerDialog {
    
    public interface ICustomDateTimeListener {
        void onSet(Calendar calendarSelected, Date dateSelected, int year, String monthFullName,
                String monthShortName, int monthNumber, int date, String weekDayFullName, String weekDayShortName,
                int hour24, int hour12, int min, int sec, String AM_PM);
        
        void onCancel();
    }
    
    private Activity activity;
    private ICustomDateTimeListener listener;
    private DatePicker datePicker;
    private TimePicker timePicker;
    
    public DateTimePickerDialog(Activity activity, ICustomDateTimeListener listener) {
        this.activity = activity;
        this.listener = listener;
        datePicker = new DatePicker(activity);
        timePicker = new TimePicker(activity);
    }
    
    public void set24HourFormat(boolean is24HourFormat) {
        timePicker.setIs24HourView(is24HourFormat);
    }
    
    public void showDialog() {
        // Both pickers share one parent LinearLayout, so clearing it frees both. Without this,
        // addView would throw because the views still have a parent.
        if (datePicker.getParent() != null) {// 再次显示：先从上一次的布局中取下
            ((ViewGroup) datePicker.getParent()).removeAllViews();
        }
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        // The ScrollView lets the two stacked pickers scroll when they are taller than the dialog.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(scrollView);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Focus is cleared so a value still being typed into a picker field is committed
                // before onSet reads it.
                datePicker.clearFocus();
                timePicker.clearFocus();
                onSet();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onCancel();
            }
        });
        // This handles a dialog cancel, such as back or an outside touch; the negative button
        // calls onCancel itself.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.onCancel();
            }
        });
        builder.create().show();
    }
    
    private void onSet() {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months start at 0 and are passed on unchanged as monthNumber, so January
        // gives 0. getCurrentHour returns 0 to 23 even in 12-hour view. Seconds and milliseconds
        // are set to zero, so sec is always 0.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Date date = calendar.getTime();
        int hour24 = calendar.get(Calendar.HOUR_OF_DAY);
        // Calendar.HOUR gives 0 for both midnight and noon, and that is shown as 12. So 00:30
        // gives hour24 0, hour12 12 and AM, while 13:05 gives hour24 13, hour12 1 and PM.
        int hour12 = calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR);
        // Month and weekday names use the English locale, for example "September" and "Sep", or
        // "Monday" and "Mon". AM or PM comes from hour24 alone.
        listener.onSet(calendar, date, calendar.get(Calendar.YEAR), format("MMMM", date), format("MMM", date),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), format("EEEE", date),
                format("EEE", date), hour24, hour12, calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                hour24 < 12 ? "AM" : "PM");
    }
    
    /**
     * A new SimpleDateFormat is built on each call and uses the default time zone, the same one
     * Calendar.getInstance uses.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }
    
}
