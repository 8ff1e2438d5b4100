package com.ixtanex.android.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.ixtanex.hudm.R;

/**
 * Tells the user that the server answered "payment required" (HTTP 402). It only informs; OK
 * dismisses it.
 */
public class PaymentRequiredDialog extends AlertDialog {

	public PaymentRequiredDialog(Activity activity) {
		super(activity);
		setTitle(R.string.payment_required);

		TextView text = new TextView(activity);
		text.setId(R.dialog_payment_required.text);
		text.setText(R.string.payment_required_message);
		int padding = activity.getResources().getDimensionPixelSize(R.dimen.payment_text_padding_top);
		text.setPadding(padding, padding, padding, padding);
		setView(text);

		setButton(BUTTON_POSITIVE, activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
	}

}
