/*
 * Builds and shows, in one static call, a dialog laid out in code: a horizontal row holding a
 * spinner and a message, padded by 16dp converted to pixels for the screen's density.
 */
package com.galmera.meijing.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A non-cancelable dialog with a spinner and a message, built in code. */
public class MyProgressDialog extends Dialog {

	public MyProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Returns a dialog that is already showing; the caller keeps it in order to dismiss it.
	 */
	public static MyProgressDialog show(Context context, String msg) {
		MyProgressDialog dialog = new MyProgressDialog(context);
		// This must come before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
				context.getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView text = new TextView(context);
		text.setText(msg);
		text.setPadding(pad, 0, 0, 0);
		layout.addView(text);
		dialog.setContentView(layout);
		// The back key and outside touches do not close it; only code can.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}
}
