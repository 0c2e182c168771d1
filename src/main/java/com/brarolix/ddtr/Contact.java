/*
 * Shows a contact screen whose single text view renders the HTML markup held in the txtlienhe
 * string resource.
 */
package com.brarolix.ddtr;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class Contact extends Activity {

	private TextView txtContact;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		
		txtContact = findViewById(R.id.txtContact);
		
		txtContact.setText(Html.fromHtml(getString(R.string.txtlienhe)));
	}
}
