/*
 * Shows the voice settings screen with two rows, voice language and offline mode. Each row is
 * labelled with its current choice and opens its own screen through a click listener. onCreate
 * decides whether the offline row appears, based on whether the bundled model file exists, and
 * writes the offline mode through SettingManager either way. onResume rereads both stored values
 * so the labels show choices made on the sub screens after returning. A click on the title row
 * finishes the activity.
 */
package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

import unnamed.UiConfig;
import unnamed.VoiceLanguageItemClickListener;
import unnamed.VoiceOfflineItemClickListener;

public class VoiceSettingActivity extends Activity implements View.OnClickListener {

    private RelativeLayout titleLayout;

    private RelativeLayout languageLayout;

    private RelativeLayout offlineLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UiConfig.useAltLayout) {
            setContentView(R.layout.voice_setting_activity2);
        } else {
            setContentView(R.layout.voice_setting_activity);
        }
        titleLayout = findViewById(R.id.title_back_btn);
        TextView title = titleLayout.findViewById(R.id.title);
        title.setText(R.string.voice_setting_text);
        // The method reference calls this activity's onClick, which finishes it for the title row
        // id.
        titleLayout.setOnClickListener(this::onClick);
        // 去掉箭头
        if (UiConfig.useAltLayout) {
            titleLayout.findViewById(R.id.arrow).setVisibility(View.GONE);
        }

        languageLayout = findViewById(R.id.voice_recognize_language);
        offlineLayout = findViewById(R.id.voice_recognize_offline);

        // Both rows look up their text view by the same id, so each included row layout must
        // contain it.
        TextView item = languageLayout.findViewById(R.id.input_item_text);
        item.setText(R.string.voice_language);
        item = offlineLayout.findViewById(R.id.input_item_text);
        item.setText(R.string.voice_offline_slave_title);

        languageLayout.setOnClickListener(new VoiceLanguageItemClickListener(this));
        offlineLayout.setOnClickListener(new VoiceOfflineItemClickListener(this));

        // The offline row depends on the bundled model file. If the file is absent, the row is
        // hidden and the mode is forced to 0. If present, the row is shown and the stored mode is
        // kept, 1 when none is stored.
        String modePath = "/system/priv-app/SogouInput/model_20201012.awb";
        // The file is checked on each onCreate, so the row's visibility and the stored mode follow
        // the file's presence every time the screen is built.
        File modeFile = new File(modePath);
        if (!modeFile.exists()) {
            offlineLayout.setVisibility(View.GONE);
            // This commit runs each time the screen is created without the file, so any mode
            // chosen earlier is replaced by 0.
            SettingManager.getInstance(getApplicationContext()).setVoiceOfflineMode(0);
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
            SettingManager settings = SettingManager.getInstance(getApplicationContext());
            settings.setVoiceOfflineMode(settings.getVoiceOfflineMode());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLanguageLabel();
        updateOfflineLabel();
    }

    /**
     * Mode 0, 1 or 2 picks the never, auto or always string; any other value leaves the label
     * empty.
     */
    private void updateOfflineLabel() {
        int mode = SettingManager.getInstance(getApplicationContext()).getVoiceOfflineMode();
        String labelText = "";
        switch (mode) {
            case 0:
                labelText = getString(R.string.voice_offline_never);
                break;
            case 1:
                labelText = getString(R.string.voice_offline_auto);
                break;
            case 2:
                labelText = getString(R.string.voice_offline_always);
                break;
        }
        TextView label = offlineLayout.findViewById(R.id.input_item_label);
        label.setText(labelText);
    }

    /**
     * Language 0, 1 or 2 picks the Chinese, English or automatic string; any other value leaves
     * the label empty.
     */
    private void updateLanguageLabel() {
        int language = SettingManager.getInstance(getApplicationContext()).getVoiceLanguage();
        String labelText = "";
        switch (language) {
            case 0:
                labelText = getString(R.string.setting_support_language_chinese);
                break;
            case 1:
                labelText = getString(R.string.setting_support_language_english);
                break;
            case 2:
                labelText = getString(R.string.setting_support_language_auto);
                break;
        }
        TextView label = languageLayout.findViewById(R.id.input_item_label);
        label.setText(labelText);
    }

    @Override
    public void onClick(View v) {
        // Only the title row is routed here; the two item rows have their own listeners.
        switch (v.getId()) {
            case R.id.title_back_btn:
                finish();
            default:
                break;
        }
    }
}
