/*
 * Shows a single-choice dialog of seven fixed age-range labels and writes the picked label into
 * the given EditText.
 */
package com.elnovex.basketballgame.second.until;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.elnovex.basketballgame.R;

public class SelectAgeDialog {
	public static void createDialog(final EditText editText, Context context) {
		final String[] ages = { "18岁以下", "18-25岁", "25-30岁", "30-35岁",
				"35-40岁", "40-45岁", "45岁以上" };
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.app_icon);
		builder.setTitle("请选择年龄");
		// The first entry starts checked, but nothing is written until an item is tapped; a tap
		// copies that label and closes the dialog.
		builder.setSingleChoiceItems(ages, 0,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						editText.setText(ages[which]);
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
