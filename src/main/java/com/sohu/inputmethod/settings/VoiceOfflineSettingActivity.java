/*
 * Shows the voice offline mode as three radio buttons and writes the user's choice back through
 * SettingManager. Stored values 0, 1 and 2 pair with the never, auto and always buttons. onResume
 * checks the button for the stored value, and each change commits the new value. With nothing
 * stored, SettingManager returns 1, so the auto button starts checked. Title clicks go to
 * VoiceOfflineTitleClickListener.
 */
package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.UiConfig;
import unnamed.VoiceOfflineTitleClickListener;

public class VoiceOfflineSettingActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    private RelativeLayout titleLayout;

    private RadioGroup modeGroup;

    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioButton thirdRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UiConfig.useAltLayout) {
            setContentView(R.layout.voice_offline_mode_activity2);
        } else {
            setContentView(R.layout.voice_offline_mode_activity);
        }

        // The title row here uses the id voice_language_title rather than title_back_btn, so both
        // layouts must define a view with that id.
        titleLayout = findViewById(R.id.voice_language_title);
        TextView title = titleLayout.findViewById(R.id.title);
        title.setText(R.string.voice_offline_slave_title);
        // 去掉箭头
        if (UiConfig.useAltLayout) {
            titleLayout.findViewById(R.id.arrow).setVisibility(View.GONE);
        }
        titleLayout.setOnClickListener(new VoiceOfflineTitleClickListener(this));

        modeGroup = findViewById(R.id.voice_offline_mode_group);
        // Attached before onResume, so the setChecked calls in updateSelection can fire
        // onCheckedChanged and store the value just read.
        modeGroup.setOnCheckedChangeListener(this);
        firstRadio = findViewById(R.id.never_offline_radio_button);
        secondRadio = findViewById(R.id.auto_offline_radio_button);
        thirdRadio = findViewById(R.id.always_offline_radio_button);

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateSelection();
    }

    private void updateSelection() {
        int mode = SettingManager.getInstance(getApplicationContext()).getVoiceOfflineMode();
        // A stored value outside 0 to 2 leaves every button unchecked.
        switch (mode) {
            case 0:
                firstRadio.setChecked(true);
                break;
            case 1:
                secondRadio.setChecked(true);
                break;
            case 2:
                thirdRadio.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A checkedId not listed here, such as -1 when the group is cleared, stores nothing.
        switch (checkedId) {
            case R.id.never_offline_radio_button:
                SettingManager.getInstance(getApplicationContext()).setVoiceOfflineMode(0);
                break;
            case R.id.auto_offline_radio_button:
                SettingManager.getInstance(getApplicationContext()).setVoiceOfflineMode(1);
                break;
            case R.id.always_offline_radio_button:
                SettingManager.getInstance(getApplicationContext()).setVoiceOfflineMode(2);
                break;
        }
    }
}
