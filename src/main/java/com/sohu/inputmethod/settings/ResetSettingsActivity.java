/*
 * Lets the user pick between two reset options that map to SettingManager's handwriting flag.
 * onCheckedChanged writes true for full_configuration_on and false for only_configuration_on.
 * onResume reads the flag back into the two radio buttons.
 */
package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.R;

import unnamed.ResetRadioClickListener;
import unnamed.ResetRowClickListener;

public class ResetSettingsActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any other checked id, including -1 when the group is cleared, leaves the setting
		// unchanged.
		if (checkedId == R.id.full_configuration_on) {
			SettingManager.getInstance(getApplicationContext()).setHandwritingOn(true);
		} else if(checkedId == R.id.only_configuration_on) {
			SettingManager.getInstance(getApplicationContext()).setHandwritingOn(false);
		}
	}

	private RelativeLayout resetRow;
	private RadioGroup optionGroup;
	private RadioButton firstOption;
	private RadioButton secondOption;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_input);

		// Barra de título
		resetRow = findViewById(R.id.set_reset);
		((TextView) resetRow.findViewById(R.id.txt_title_bar_title)).setText(R.string.title_reset_input);
		resetRow.setOnClickListener(new ResetRowClickListener(this));

		// Opciones de reset
		optionGroup = findViewById(R.id.reset_type_group);
		optionGroup.setOnCheckedChangeListener(this);
		firstOption = findViewById(R.id.full_configuration_on);
		// Only the first option gets this extra click listener; the second relies on the group's
		// change listener.
		firstOption.setOnClickListener(new ResetRadioClickListener(this));
		secondOption = findViewById(R.id.only_configuration_on);
	}

	protected void onResume() {
		super.onResume();
		refreshOptions();
	}

	private void refreshOptions() {
		boolean status = SettingManager.getInstance(getApplicationContext()).isHandwritingOn();
		// Checking a button inside the group fires onCheckedChanged, which writes the value just
		// read back unchanged.
		firstOption.setChecked(status);
		secondOption.setChecked(!status);
	}
}
