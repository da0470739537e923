/*
 * Abstract base for voice input views. At construction it reads the display density, the smart
 * assistant setting and the voice switch state, and it holds the collaborators that subclasses use
 * to commit results and reach the function selector. Subclasses fill in the empty lifecycle hooks
 * for reset, update, destroy and start. ensureRecordPermission and ensurePrivacyAccepted return
 * false after launching an activity in a new task, so false means the caller did not get to go
 * ahead. getResources pins the font scale for every resource lookup made through this view.
 */
package com.sohu.inputmethod.voiceinput.view;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.sohu.inputmethod.privacy.PrivacyActivity;
import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.R;

import unnamed.VoiceSwitchManager;
import unnamed.VoiceResultCommitter;
import unnamed.ExtraConfigInfo;
import unnamed.FunctionSelectConnecter;

public abstract class BaseVoiceView<E extends FunctionSelectConnecter> extends RelativeLayout {
    private int defaultType = -1;

    private int type = defaultType;

    /**
     * Shared by every instance. initVoiceState lowers it to 0.7 when density is below 2.0 and
     * nothing here raises it again, so one low-density construction leaves it at 0.7 for all later
     * views.
     */
    public static float voiceScale = 0.8f;

    public Context context;

    protected float density;

    protected boolean voiceSwitchEnabled;

    protected boolean settingEnabled;

    protected ExtraConfigInfo extraConfigInfo;

    protected VoiceResultCommitter voiceResultCommitter;

    protected E functionSelectConnecter;

    public BaseVoiceView(Context context) {
        this(context, null);
    }

    public BaseVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        initVoiceState();
    }

    /**
     * Settings are read once here, so later changes to the assistant setting or the voice switch
     * are not seen by an existing view.
     */
    private void initVoiceState() {
        density = this.getContext().getResources().getDisplayMetrics().density;
        settingEnabled = SettingManager.getInstance(getContext())
                .getBooleanValue(getContext().getString(R.string.pref_enable_smart_alexa), false);
        voiceSwitchEnabled = VoiceSwitchManager.getInstance().isVoiceSwitchOn();
        if (density < 2.0f) {
            voiceScale = 0.7f;
        }
        extraConfigInfo = new ExtraConfigInfo();
    }

    /**
     * Keeps the font scale at 1.0 so the voice views ignore the system font size.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        if (res != null) {
            // The update runs only when the scale differs, so repeated calls do not reapply the
            // configuration. updateConfiguration changes the Resources object itself, so the 1.0
            // scale holds for anything else using that object.
            if (config.fontScale != 1.0f) {
                config.fontScale = 1.0f;
                res.updateConfiguration(config, metrics);
            }
        }
        return res;
    }

    public boolean ensureRecordPermission() {
        // Runtime permission checks exist only from API 23; below that the method returns true.
        // When the permission is missing, the request activity is started with
        // FLAG_ACTIVITY_NEW_TASK, which Android requires when the context is not an Activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(context, VoiceRequestPermissionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    public void setType(int t) {
        type = t;
    }

    public void setExtraConfigInfo(ExtraConfigInfo configInfo) {
        this.extraConfigInfo = configInfo;
    }

    public void onVoiceReset() {

    }

    public void onVoiceUpdate() {

    }

    public void setVoiceResultCommitter(VoiceResultCommitter resultCommitter) {
        this.voiceResultCommitter = resultCommitter;
    }

    public void setFunctionSelectConnecter(E functionSelectConnecter) {
        this.functionSelectConnecter = functionSelectConnecter;
    }

    /**
     * Only drops the function selector reference; subclasses extend this to free their own
     * objects.
     */
    public void releaseResources() {
        this.functionSelectConnecter = null;
    }

    public boolean ensurePrivacyAccepted() {
        // Silent mode counts as accepted. Otherwise the privacy activity is launched and false is
        // returned; this method itself keeps no record of acceptance.
        if (SettingManager.getInstance(context).isSilentMode()) {
            return true;
        }
        Intent privacyIntent = new Intent(context, PrivacyActivity.class);
        privacyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(privacyIntent);
        return false;
    }

    public void onVoiceDestroy() {

    }

    public void startVoice() {

    }
}
