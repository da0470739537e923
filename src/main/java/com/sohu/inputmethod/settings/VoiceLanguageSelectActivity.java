/*
 * Lets the user pick the voice recognition language from three radio buttons and stores the choice
 * through SettingManager. Stored values 0, 1 and 2 map to the Chinese, English and automatic
 * buttons in both directions. onResume checks the button for the stored value, and each check
 * change commits the matching value at once. Clicks on the title row go to
 * VoiceLanguageTitleClickListener.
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
import unnamed.VoiceLanguageTitleClickListener;

public class VoiceLanguageSelectActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

    private RelativeLayout titleLayout;
    private RadioGroup languageGroup;
    private RadioButton firstRadio;
    private RadioButton secondRadio;
    private RadioButton thirdRadio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UiConfig.useAltLayout) {
            setContentView(R.layout.voice_language_select_activity2);
        } else {
            setContentView(R.layout.voice_language_select_activity);
        }
        titleLayout = findViewById(R.id.title_back_btn);
        TextView title = titleLayout.findViewById(R.id.title);
        title.setText(R.string.voice_language);
        // 去掉箭头
        if (UiConfig.useAltLayout) {
            titleLayout.findViewById(R.id.arrow).setVisibility(View.GONE);
        }
        titleLayout.setOnClickListener(new VoiceLanguageTitleClickListener(this));

        languageGroup = findViewById(R.id.voice_language_select_group);
        // The listener is attached before onResume runs. Checking a button in updateSelection can
        // therefore fire onCheckedChanged, which stores the same value again.
        languageGroup.setOnCheckedChangeListener(this);
        firstRadio = findViewById(R.id.chinese_radio_button);
        secondRadio = findViewById(R.id.english_radio_button);
        thirdRadio = findViewById(R.id.auto_radio_button);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateSelection();
    }

    private void updateSelection() {
        int language = SettingManager.getInstance(getApplicationContext()).getVoiceLanguage();
        // A stored value outside 0 to 2 checks no button.
        switch (language) {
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
        // A checkedId not listed here, such as -1 when the group is cleared, leaves the stored
        // value unchanged.
        switch (checkedId) {
            case R.id.chinese_radio_button:
                SettingManager.getInstance(getApplicationContext()).setVoiceLanguage(0);
                break;
            case R.id.english_radio_button:
                SettingManager.getInstance(getApplicationContext()).setVoiceLanguage(1);
                break;
            case R.id.auto_radio_button:
                SettingManager.getInstance(getApplicationContext()).setVoiceLanguage(2);
                break;
        }
    }
}
