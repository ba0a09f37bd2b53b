/*
 * Date-only picker: reuses DateTimePickDialogUtil with a layout without a time picker and a
 * pattern without hours and minutes.
 */
package com.elnovex.basketballgame.second.until;

import android.app.Activity;

import com.elnovex.basketballgame.R;

/**
 * 日期选择框：同 DateTimePickDialogUtil，只选日期，按 yyyy年MM月dd日 写进输入框
 */
public class DatePickDialogUtil extends DateTimePickDialogUtil {

	public DatePickDialogUtil(Activity activity, String initDateTime) {
		// initDateTime is parsed with this same pattern; text in any other format makes the picker
		// start at the current date.
		super(activity, initDateTime, R.layout.common_date, "yyyy年MM月dd日");
	}
}
