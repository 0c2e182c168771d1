/*
 * Builds a custom alert dialog from the dialog layout, looking up the title, message, input field,
 * two buttons, close view and banner ad once in the constructor. Callers configure it through the
 * setters before showing it. The buttons and input field stay hidden until setPositiveButton,
 * setNegativeButton or setEdt reveals them, and the close view routes to whichever listener those
 * setters stored.
 */
package com.brarolix.ddtr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CDialog extends AlertDialog {

	Context c;
	View v;
	TextView title;
	TextView content;
	Button ok;
	Button cancel;
	OnClickListener onOk, onCancel;
	public EditText edt;
	View close;
	AdView av;

	public CDialog(Context context) {
		super(context);
		c = context;
		v = LayoutInflater.from(c).inflate(R.layout.dialog, null);
		title = v.findViewById(R.id.title);
		content = v.findViewById(R.id.txt);
		ok = v.findViewById(R.id.ok);
		cancel = v.findViewById(R.id.cancel);
		edt = v.findViewById(R.id.edt);
		close = v.findViewById(R.id.close);
		edt.setVisibility(View.GONE);
		ok.setVisibility(View.GONE);
		cancel.setVisibility(View.GONE);
		av = v.findViewById(R.id.ad);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				// Closing counts as cancel when a negative button is shown, otherwise as OK when one
				// is set. The listener always gets button code 0.
				if (cancel.getVisibility() == View.VISIBLE) {
					onCancel.onClick(CDialog.this, 0);
				} else if (onOk != null)
					onOk.onClick(CDialog.this, 0);
			}
		});
		// The banner request starts at construction, so the ad loads even if the dialog is never
		// shown.
		AdRequest adRequest = new AdRequest.Builder().build();
		av.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(v);
		// Clearing these flags lets the input field take focus and raise the soft keyboard, which
		// the base alert dialog otherwise blocks.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
	}

	@Override
	public void setTitle(CharSequence t) {
		title.setText(t);
	}

	@Override
	public void setMessage(CharSequence s) {
		content.setText(s);
		content.setVisibility(View.VISIBLE);
		// The message and the input field share one slot: setting a message hides the input, and
		// setEdt hides the message.
		edt.setVisibility(View.GONE);
	}

	public void setPositiveButton(String s,
			final DialogInterface.OnClickListener listener) {
		ok.setVisibility(View.VISIBLE);
		ok.setText(s);
		onOk = listener;
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener runs before dismissal, and the isShowing check skips a second
				// dismiss when the listener has already closed the dialog.
				listener.onClick(CDialog.this, 0);
				if (isShowing())
					dismiss();
			}
		});
	}

	public void setNegativeButton(String s,
			final DialogInterface.OnClickListener listener) {
		cancel.setVisibility(View.VISIBLE);
		cancel.setText(s);
		onCancel = listener;
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onClick(CDialog.this, 0);
				if (isShowing())
					dismiss();
			}
		});
	}

	public void setEdt() {
		edt.setVisibility(View.VISIBLE);
		content.setVisibility(View.GONE);
	}

}
