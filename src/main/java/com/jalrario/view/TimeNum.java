/*
 * Year-month-day picker built from three NumberPickers inflated from wheel_view_layout. When the
 * year or month changes, or scrolling goes idle, the day range is recomputed for the chosen month
 * through AppHelper.getDaysInMonth. setYear must run before use: it sets the year range and the 1
 * to 12 month range and selects today's year, month and day. resetDate and getTime then move or
 * read the pickers within those ranges.
 */
package com.jalrario.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrario.R;
import com.jalrario.util.AppHelper;

import java.lang.reflect.Field;
import java.util.Calendar;

public class TimeNum extends LinearLayout implements NumberPicker.OnScrollListener {

    @Bind(R.id.num1)
    NumberPicker yearPicker;
    @Bind(R.id.num2)
    NumberPicker monthPicker;
    @Bind(R.id.num3)
    NumberPicker dayPicker;
    private int year;
    private int month;

    public TimeNum(Context context) {
        this(context, null);
    }

    public TimeNum(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeNum(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.wheel_view_layout, this);
        ButterKnife.bind(this, view);
        setNumberPickerDividerColor(yearPicker);
        setNumberPickerDividerColor(monthPicker);
        setNumberPickerDividerColor(dayPicker);
        // Only the lower bounds are set here; the month and day upper bounds come from setYear and
        // setDay.
        monthPicker.setMinValue(1);
        dayPicker.setMinValue(1);
        //年或月变化时重新计算当月天数
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = newVal;
                updateDay();
            }
        });

        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = newVal;
                updateDay();
            }
        });

        dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            }
        });
    }


    /*
    //月份最大值设为12
     */
    private void limitMonths() {
        monthPicker.setMaxValue(12);
    }

    /*
    //根据选中的年月设定天数
     */
    private void updateDay() {
        // Reads both pickers, so a change in either column is combined with the other column's
        // current value.
        year = yearPicker.getValue();
        month = monthPicker.getValue();

        Calendar c = Calendar.getInstance();
        // Day 1 exists in every month, so today's 29th to 31st cannot roll into the next month.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, year);
        // The pickers hold months 1 to 12 while Calendar months start at 0, so picker month 2
        // becomes Calendar.MONTH 1.
        c.set(Calendar.MONTH, month - 1);
        int days = AppHelper.getDaysInMonth(c);
        setDay(days);
    }

    /*
    //设置日期选择器的最大天数
     */
    private void setDay(int days) {
        dayPicker.setMaxValue(days);
    }

    /**
     * 反射设置分割线颜色
     */
    private void setNumberPickerDividerColor(NumberPicker picker) {

        // Finds NumberPicker's private mSelectionDivider by name and replaces it with a bg_color
        // ColorDrawable. If no such field exists nothing changes, and a failed set is only logged.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(getResources().getColor(R.color.bg_color)));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }


    }

    public void resetDate() {
        // Assumes setYear has set a year range containing 1990; updateDay then fits the day range
        // to January 1990.
        yearPicker.setValue(1990);
        monthPicker.setValue(1);
        dayPicker.setValue(1);
        updateDay();
    }

    public String getTime() {
        // The year is printed as-is and the month and day zero-padded, so 1990, 1, 5 gives
        // "1990-01-05".
        return String.format("%s-%02d-%02d", yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Recomputes days once scrolling settles, in addition to the value-change listeners.
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
            updateDay();
        }
    }

    public void setYear(int maxYear, int minYear) {
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);
        yearPicker.setValue(Calendar.getInstance().get(Calendar.YEAR));
        limitMonths();
        monthPicker.setValue(Calendar.getInstance().get(Calendar.MONTH) + 1);
        Calendar c = Calendar.getInstance();
        // c starts at now and receives the picker's year and month. These match today's when the
        // current year is in range, so DAY_OF_MONTH below is today's day.
        c.set(Calendar.YEAR, yearPicker.getValue());
        c.set(Calendar.MONTH, monthPicker.getValue() - 1);
        int days = AppHelper.getDaysInMonth(c);
        setDay(days);
        dayPicker.setValue(c.get(Calendar.DAY_OF_MONTH));
    }

}
