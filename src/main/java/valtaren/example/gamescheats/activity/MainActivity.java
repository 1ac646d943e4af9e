package valtaren.example.gamescheats.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import valtaren.example.gamescheats.R;

/**
 * Lists the cheats of the console named by the "check" extra, from the string-array of that name.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cheats_layout);

		String check = getIntent().getStringExtra("check");
		// getIdentifier gives 0 when no string-array has this name, and getStringArray then
		// throws, so the extra must name an existing array.
		int cheats = getResources().getIdentifier(check, "array", getPackageName());

		ListView list = findViewById(R.id.cheatList);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				getResources().getStringArray(cheats)));
	}
}
