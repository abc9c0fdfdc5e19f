package com.galmera.meijing.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class MyUtils {

	/**
	 * Shows the dialog with the given layout, no title and a transparent window background.
	 * Callers look up the layout's views with dialog.findViewById afterwards.
	 */
	public static void showMyDialog(Dialog dialog, int layout) {
		// A reused dialog already has its content: the feature can be asked for only once.
		if (!dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		dialog.setContentView(layout);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
	}

	/** versionName of this app, or "" if the package is not found. */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void closeKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
