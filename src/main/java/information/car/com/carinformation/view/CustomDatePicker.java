package information.car.com.carinformation.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择器
 */
public class CustomDatePicker {

    private static final String FORMAT_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar;
    private final Calendar endCalendar;
    private final Calendar selectedCalendar = Calendar.getInstance();

    private boolean showTime = true;
    private boolean loop = true;

    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private LinearLayout hourColumn;
    private LinearLayout minuteColumn;

    /**
     * @param startDate 开始时间 yyyy-MM-dd HH:mm
     * @param endDate   结束时间 yyyy-MM-dd HH:mm
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        this.startCalendar = parse(startDate);
        this.endCalendar = parse(endDate);
    }

    /**
     * 是否显示时和分
     */
    public void showSpecificTime(boolean show) {
        this.showTime = show;
        if (hourColumn != null) {
            hourColumn.setVisibility(show ? View.VISIBLE : View.GONE);
            minuteColumn.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否允许循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
        if (dialog != null) {
            refreshPickers();
        }
    }

    /**
     * 打开选择器，time为yyyy-MM-dd HH:mm或yyyy-MM-dd，超出范围时取边界
     */
    public void show(String time) {
        selectedCalendar.setTimeInMillis(parse(time).getTimeInMillis());
        clampSelected();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = createDialog();
        refreshPickers();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Dialog createDialog() {
        Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCanceledOnTouchOutside(true);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setTag("cancel");
        cancel.setContentDescription("cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setTag("ok");
        ok.setContentDescription("ok");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readPickers();
                if (handler != null) {
                    handler.handle(new SimpleDateFormat(FORMAT_TIME, Locale.CHINA)
                            .format(selectedCalendar.getTime()));
                }
                dialog.dismiss();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        yearPicker = picker("year");
        monthPicker = picker("month");
        dayPicker = picker("day");
        hourPicker = picker("hour");
        minutePicker = picker("minute");
        wheels.addView(column(yearPicker, "年"));
        wheels.addView(column(monthPicker, "月"));
        wheels.addView(column(dayPicker, "日"));
        hourColumn = column(hourPicker, "时");
        minuteColumn = column(minutePicker, "分");
        wheels.addView(hourColumn);
        wheels.addView(minuteColumn);
        root.addView(wheels);
        showSpecificTime(showTime);

        d.setContentView(root);
        return d;
    }

    private NumberPicker picker(String name) {
        NumberPicker p = new NumberPicker(context);
        p.setTag(name);
        p.setContentDescription(name);
        p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readPickers();
            }
        });
        return p;
    }

    private LinearLayout column(NumberPicker p, String unit) {
        LinearLayout col = new LinearLayout(context);
        col.setOrientation(LinearLayout.HORIZONTAL);
        col.setGravity(Gravity.CENTER_VERTICAL);
        col.addView(p);
        TextView tv = new TextView(context);
        tv.setText(unit);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.parseColor("#333333"));
        col.addView(tv);
        return col;
    }

    /** 读取滚轮，日随年月调整，再限制在范围内 */
    private void readPickers() {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue() - 1;
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month, 1);
        int day = Math.min(dayPicker.getValue(), first.getActualMaximum(Calendar.DAY_OF_MONTH));
        selectedCalendar.clear();
        selectedCalendar.set(year, month, day, hourPicker.getValue(), minutePicker.getValue(), 0);
        clampSelected();
        refreshPickers();
    }

    private void clampSelected() {
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTimeInMillis(endCalendar.getTimeInMillis());
        }
    }

    private void refreshPickers() {
        Calendar s = startCalendar;
        Calendar e = endCalendar;
        Calendar c = selectedCalendar;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);

        boolean atStartYear = year == s.get(Calendar.YEAR);
        boolean atEndYear = year == e.get(Calendar.YEAR);
        boolean atStartMonth = atStartYear && month == s.get(Calendar.MONTH);
        boolean atEndMonth = atEndYear && month == e.get(Calendar.MONTH);
        boolean atStartDay = atStartMonth && day == s.get(Calendar.DAY_OF_MONTH);
        boolean atEndDay = atEndMonth && day == e.get(Calendar.DAY_OF_MONTH);
        boolean atStartHour = atStartDay && hour == s.get(Calendar.HOUR_OF_DAY);
        boolean atEndHour = atEndDay && hour == e.get(Calendar.HOUR_OF_DAY);

        setRange(yearPicker, s.get(Calendar.YEAR), e.get(Calendar.YEAR), year);
        setRange(monthPicker, atStartYear ? s.get(Calendar.MONTH) + 1 : 1,
                atEndYear ? e.get(Calendar.MONTH) + 1 : 12, month + 1);
        setRange(dayPicker, atStartMonth ? s.get(Calendar.DAY_OF_MONTH) : 1,
                atEndMonth ? e.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        setRange(hourPicker, atStartDay ? s.get(Calendar.HOUR_OF_DAY) : 0,
                atEndDay ? e.get(Calendar.HOUR_OF_DAY) : 23, hour);
        setRange(minutePicker, atStartHour ? s.get(Calendar.MINUTE) : 0,
                atEndHour ? e.get(Calendar.MINUTE) : 59, c.get(Calendar.MINUTE));
    }

    private void setRange(NumberPicker p, int min, int max, int value) {
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setMinValue(min);
        p.setValue(value);
        p.setWrapSelectorWheel(loop);
    }

    /** 解析yyyy-MM-dd HH:mm或yyyy-MM-dd */
    private static Calendar parse(String time) {
        Date date = parse(time, FORMAT_TIME);
        if (date == null) {
            date = parse(time, FORMAT_DATE);
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static Date parse(String time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setLenient(false);
        try {
            return sdf.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 选中时间回调，time为yyyy-MM-dd HH:mm
     */
    public interface ResultHandler {
        void handle(String time);
    }
}
