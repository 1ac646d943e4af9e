/*
 * Shows the console-choice layout and routes both of its buttons to one click handler, which
 * starts the PlayStation or Xbox screen by matching the clicked view's id.
 */
package valtaren.example.gamescheats.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import valtaren.example.gamescheats.R;

/**
 * Opened after the terms are accepted; lets the user pick PlayStation or Xbox.
 */
public class SplashScreen extends Activity implements View.OnClickListener {

	Button psButton;
	Button xboxButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.choose_layout);

		psButton = findViewById(R.id.psButton);
		xboxButton = findViewById(R.id.xboxButton);

		// Both buttons share this activity as listener, so onClick must tell them apart by view
		// id.
		psButton.setOnClickListener(this);
		xboxButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.psButton) {
			startActivity(new Intent(this, PsActivity.class));
		}

		if (v.getId() == R.id.xboxButton) {
			startActivity(new Intent(this, XboxActivity.class));
		}
	}
}
