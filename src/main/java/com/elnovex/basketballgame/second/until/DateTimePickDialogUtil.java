/*
 * Shows a dialog with a date picker and, if the layout has one, a time picker, seeded from a text
 * in a fixed pattern, and writes the chosen value back into an EditText in that pattern. The
 * constructor fixes layout and pattern. Each dateTimePicKDialog call builds a new view, formatter
 * and Calendar, so repeated calls share no state.
 */
package com.elnovex.basketballgame.second.until;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.elnovex.basketballgame.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期时间选择框：从 initDateTime 开始选，选好后按 yyyy年MM月dd日 HH:mm 写进输入框
 */
public class DateTimePickDialogUtil {
	private Activity activity;
	private String initDateTime;
	private int layout;
	private String pattern;

	public DateTimePickDialogUtil(Activity activity, String initDateTime) {
		this(activity, initDateTime, R.layout.common_datetime, "yyyy年MM月dd日 HH:mm");
	}

	/**
	 * Subclasses pass a layout and a matching pattern; the layout must contain R.id.datepicker,
	 * while R.id.timepicker is optional.
	 */
	protected DateTimePickDialogUtil(Activity activity, String initDateTime, int layout, String pattern) {
		this.activity = activity;
		this.initDateTime = initDateTime;
		this.layout = layout;
		this.pattern = pattern;
	}

	public void dateTimePicKDialog(final EditText inputDate) {
		View view = activity.getLayoutInflater().inflate(layout, null);
		final DatePicker datePicker = (DatePicker) view.findViewById(R.id.datepicker);
		// 只选日期的布局里没有timepicker
		final TimePicker timePicker = (TimePicker) view.findViewById(R.id.timepicker);
		// The same formatter parses initDateTime and formats the result, so the field text
		// round-trips in one pattern.
		final SimpleDateFormat format = new SimpleDateFormat(pattern);
		final Calendar calendar = Calendar.getInstance();
		try {
			// If parsing fails, calendar keeps the current time from Calendar.getInstance().
			calendar.setTime(format.parse(initDateTime));
		} catch (Exception e) {
			// 初始时间为空或读不出时从现在开始
		}
		// Calendar.MONTH and DatePicker both count months from zero, so no conversion is needed.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
		if (timePicker != null) {
			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
			timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
		}
		new AlertDialog.Builder(activity).setView(view)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Date only: in the date-only layout the hour and minute from the initial
						// value stay in calendar, but the pattern does not print them.
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						if (timePicker != null) {
							calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
							calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
						}
						// Only the positive button writes; "取消" leaves the field unchanged.
						inputDate.setText(format.format(calendar.getTime()));
					}
				}).setNegativeButton("取消", null).show();
	}
}
