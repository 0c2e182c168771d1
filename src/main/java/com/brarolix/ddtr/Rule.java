/*
 * Shows the txtluatchoi string resource as HTML-formatted text in a single TextView.
 */
package com.brarolix.ddtr;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class Rule extends Activity {
	TextView txtRule;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rule);
		txtRule = findViewById(R.id.txtRule);
		txtRule.setText(Html.fromHtml(getString(R.string.txtluatchoi)));
	}
}
