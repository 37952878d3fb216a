/*
 * Shows a modal message dialog from the default_dialog layout, with a string-resource title, a
 * text message and one button that dismisses it; its width is set to six sevenths of the screen
 * width and its height wraps the content.
 */
package com.fennetia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.fennetia.R;

public class Default_DIalog {

	public static void showDefaultDialog(Context context, int title, String msg) {
		DisplayMetrics displaymetrics = context.getResources()
				.getDisplayMetrics();
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;

		final Dialog showDialog = new Dialog(context);
		showDialog.setContentView(R.layout.default_dialog);
		TextView textView = showDialog
				.findViewById(R.id.textViewDefaultDialog);
		Button button = showDialog
				.findViewById(R.id.button_defaultDialog);
		showDialog.setTitle(title);
		textView.setText(msg);
		// Back presses and outside touches are ignored, so the button listener below is the way
		// this dialog closes.
		showDialog.setCancelable(false);
		showDialog.show();
		// Integer arithmetic, for example on a 1080-pixel-wide screen: 1080 * 6 = 6480, and 6480 /
		// 7 = 925 pixels.
		showDialog.getWindow().setLayout(width * 6 / 7,
				LayoutParams.WRAP_CONTENT);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog.dismiss();
			}
		});
	}

}
