/*
 * Builds the settings home screen. Each row gets its label from a string resource and opens
 * another screen when clicked, while a click on the title row closes this one. With
 * UiConfig.useAltLayout, only the voice and about rows are wired and the title's arrow is hidden.
 * Otherwise the reset, user agreement and privacy rows are wired too. The agreement and privacy
 * rows both open HtmlActivity with a contract type extra.
 */
package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.privacy.HtmlActivity;

import unnamed.UiConfig;

/**
 * 设置首页
 */
public class SogouSettingsActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UiConfig.useAltLayout) {
            setContentView(R.layout.settings_home2);
        } else {
            setContentView(R.layout.settings_home);
        }
        // One local is reused for each row in turn. Each row must contain a view with id
        // input_item_text, and the title row must contain one with id title.
        RelativeLayout setting = findViewById(R.id.title_back_btn);
        setting.setOnClickListener(this);
        TextView settingTitle = setting.findViewById(R.id.title);
        settingTitle.setText(R.string.general_setting_text);
        // 去掉箭头
        if (UiConfig.useAltLayout) {
            setting.findViewById(R.id.arrow).setVisibility(View.GONE);
        }

        setting = findViewById(R.id.voice_setting);
        TextView voiceTitle = setting.findViewById(R.id.input_item_text);
        voiceTitle.setText(R.string.voice_setting_text);
        setting.setOnClickListener(this::openVoiceSettings);
        
        setting = findViewById(R.id.about_qz);
        TextView aboutTitle = setting.findViewById(R.id.input_item_text);
        aboutTitle.setText(R.string.about_qz_text);
        setting.setOnClickListener(this::openAbout);
        
        // Returning here means the alternate layout need not contain the reset, agreement or
        // privacy rows, since they are never looked up.
        if (UiConfig.useAltLayout) {
            return;
        }
        
        setting = findViewById(R.id.reset_setting);
        TextView resetTitle = setting.findViewById(R.id.input_item_text);
        resetTitle.setText(R.string.reset_setting_text);
        setting.setOnClickListener(this::openResetSettings);

        setting = findViewById(R.id.user_agreement);
        TextView agreementTitle = setting.findViewById(R.id.input_item_text);
        agreementTitle.setText(R.string.user_agreement_text);
        setting.setOnClickListener(this::openUserAgreement);
        setting = findViewById(R.id.privacy_protocol);
        TextView privacyTitle = setting.findViewById(R.id.input_item_text);
        privacyTitle.setText(R.string.privacy_protocol_text);
        setting.setOnClickListener(this::openPrivacyPolicy);
    }

    /**
     * Opens VoiceSettingActivity, where the voice language and offline mode are shown and chosen.
     */
    private void openVoiceSettings(View view) {
        Intent intent = new Intent(SogouSettingsActivity.this, VoiceSettingActivity.class);
        startActivity(intent);
    }

    private void openAbout(View view) {
        Intent intent = new Intent(SogouSettingsActivity.this, AboutActivity.class);
        startActivity(intent);
    }

    private void openResetSettings(View view) {
        Intent intent = new Intent(SogouSettingsActivity.this, ResetSettingsActivity.class);
        startActivity(intent);
    }

    /**
     * Type 2 opens the user agreement (the service policy) and type 1 the privacy policy, passed to
     * HtmlActivity as USER_CONTRACT_TYPE.
     */
    private void openUserAgreement(View view) {
        openContractPage(2);
    }

    private void openPrivacyPolicy(View view) {
        openContractPage(1);
    }

    @Override
    public void onClick(View v) {
        // Only the title row uses this listener; the other rows have their own method references
        // set in onCreate.
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
            default:
                break;
        }
    }

    private void openContractPage(int type) {
        Intent intent = new Intent(SogouSettingsActivity.this, HtmlActivity.class);
        // The launch carries FLAG_ACTIVITY_NEW_TASK. Any exception from startActivity, such as
        // ActivityNotFoundException, is printed and otherwise ignored.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("USER_CONTRACT_TYPE", type);
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
