/*
 * Full-screen popup that shows either a date wheel or a wheel of caller-supplied strings, chosen
 * by the type argument, with confirm and cancel tabs. The constructor inflates the layout, sets up
 * the chosen picker and wires the touch handlers. Callers then register an OnPickerClick, may
 * preset a value with setNumberP or setDatePicker, and show it. Confirm hands both picker widgets
 * to click and then dismisses, and every dismissal reaches the callback's dismiss hook, including
 * cancel and a tap above the tab bar.
 */
package com.beldavex.app.Public.View;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldavex.app.R;
import com.beldavex.app.Tools.Tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerPopupWindow extends PopupWindow {
    private Context context;
    /**
     * Type codes accepted by the constructor; any other value leaves both pickers with the
     * visibility set in the layout.
     */
    public static final int NUM = 2;
    public static final int DATE = 1;
    private LinearLayout layout;
    private DatePicker datePicker;
    private NumberPicker numberPicker;

    public Context getContext() {
        return context;
    }

    public PickerPopupWindow(Context context, List<String> num, int type) {
        this.context = context;
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        final View view = LayoutInflater.from(context).inflate(R.layout.picker_popup_window, null);
        datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        numberPicker = (NumberPicker) view.findViewById(R.id.num_picker);
        numberPicker.setWrapSelectorWheel(false);
        // Caps the date wheel at the current moment, so days after today cannot be chosen.
        datePicker.setMaxDate(System.currentTimeMillis());
        switch (type) {
            case DATE:
                datePicker.setVisibility(View.VISIBLE);
                numberPicker.setVisibility(View.GONE);

                break;
            case NUM:
                datePicker.setVisibility(View.GONE);
                numberPicker.setVisibility(View.VISIBLE);
                // An empty list leaves the wheel's default range and sets no labels. Otherwise
                // indices 0..size-1 map onto the strings, e.g. three strings give values 0, 1 and
                // 2 with the first selected.
                if (num.size() > 0) {
                    numberPicker.setDisplayedValues(getString(num));
                    numberPicker.setMinValue(0);
                    numberPicker.setMaxValue(num.size() - 1);
                    numberPicker.setValue(0);
                }
                break;

        }


        TextView queding = (TextView) view.findViewById(R.id.tab_right);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // click runs before dismiss, so the callback reads the pickers while they still
                // hold the chosen values; dismiss then also fires the callback's dismiss hook.
                if (onPickerClick != null) onPickerClick.click(datePicker, numberPicker);
                dismiss();
            }
        });
        TextView quxiao = (TextView) view.findViewById(R.id.tab_left);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        this.setAnimationStyle(R.style.ppw_animation);
        view.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {

                // Touches on the area above the tab bar close the popup when the finger lifts. The
                // listener returns true for every touch, so none passes through to views beneath.
                int height = view.findViewById(R.id.tab).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }

        });

        this.setContentView(view);
    }

    OnPickerClick onPickerClick;

    public void setOnPickerClick(OnPickerClick onPickerClick) {
        this.onPickerClick = onPickerClick;
    }

    @Override
    public void dismiss() {
        // Overridden so that cancel, confirm and outside taps all notify the callback through this
        // one path.
        super.dismiss();
        if (onPickerClick != null) {
            onPickerClick.dismiss();
        }
    }

    /**
     * num is an index into the list given to the constructor, not the displayed string.
     */
    public void setNumberP(int num) {
        numberPicker.setValue(num);
    }

    public void setDatePicker(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months are zero-based, as DatePicker.updateDate expects, so the month is passed
        // unconverted; Calendar.DATE is the day of the month.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE));
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        // The cast requires the popup to have been built with an Activity context; any other
        // Context throws ClassCastException here.
        Tool.recycleKeyboard((Activity) context);
    }

    /**
     * An abstract class rather than an interface, so subclasses may leave out dismiss, whose
     * default does nothing.
     */
    public static abstract class OnPickerClick {

        abstract public void click(DatePicker datePicker, NumberPicker numberPicker);

        public void dismiss() {

        }

    }

    private String[] getString(List<String> list) {
        String[] s = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
            s[i] = list.get(i);
        return s;
    }

    /**
     * @param strTime    String 型的日期时间
     * @param formatType 日期格式，如 yyyy-MM-dd
     * @return date Date 型的日期时间
     */
    public static Date stringToDate(String strTime, String formatType) {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        try {
            // A string that does not fit the pattern prints a stack trace and leaves date null, so
            // callers must check for null.
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
