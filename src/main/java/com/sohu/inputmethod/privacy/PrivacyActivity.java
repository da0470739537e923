/*
 * Shows a non-cancelable privacy consent dialog over this activity once its window gains focus. A
 * focus gain sends message 1 to a PrivacyHandler built with this activity, and openDialog is the
 * static entry that builds the dialog once and shows it. Agreeing or disagreeing both finish the
 * activity and call setGuideShown; agreeing also sets silent mode and runs
 * PrivacyConsentHelper.apply. onDestroy dismisses the dialog and drops pending handler messages.
 */
package com.sohu.inputmethod.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.sohu.inputmethod.settings.SettingManager;
import com.sohu.inputmethod.sogou.R;

import unnamed.PrivacyConsentHelper;
import unnamed.PrivacyDialog;
import unnamed.PrivacyHandler;
import unnamed.PrivacyTextProvider;

/**
 * <pre>
 * desc   : 隐私政策弹窗页面
 * </pre>
 */
public class PrivacyActivity extends Activity {

	private PrivacyDialog dialog;
	private Handler handler = new PrivacyHandler(this);

	private static boolean dialogShown;

	public static void openDialog(PrivacyActivity activity) {
		activity.createAndShowDialog();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Showing on focus rather than in onCreate means the decor view is already attached, so
		// the window token read in setupDialogWindow is available.
		if (hasFocus && !dialogShown) {
			// 焦点回复时显示对话框
			handler.sendEmptyMessage(1);
		}
	}


	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (handler != null) {
			// Dropping queued messages keeps a pending message 1 from being handled after the
			// activity is destroyed.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	/**
	 * Crea el diálogo y maneja eventos
	 */
	private void createAndShowDialog() {
		if (dialog == null) {
			// The dialog uses the application context; it is bound to this activity's window only
			// through the token and sub-panel type set in setupDialogWindow.
			Context context = getApplicationContext();
			dialog = new PrivacyDialog(context);

			PrivacyTextProvider provider = PrivacyTextProvider.getInstance(context);
			dialog.setMessage(provider.getText());
			dialog.setupLayout();
			dialog.setCancelable(false);

			dialog.setTitleText(R.string.dialog_title);
			dialog.setPositiveText(R.string.agree);

			setupDialogWindow(dialog, true);

			dialog.setOnAgreeListener(this::onAgree);
			dialog.setOnDisagreeListener(this::onDisagree);
		}

		// On later calls the dialog already exists and is only shown again if it is hidden.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * When the user agrees.
	 */
	private void onAgree(View view) {
		finish();
		SettingManager.getInstance(getApplicationContext()).setGuideShown();
		SettingManager.getInstance(getApplicationContext()).setSilentMode(true);
		PrivacyConsentHelper.apply(getApplicationContext());
	}

	/**
	 * Cuando el usuario rechaza acuerdos
	 */
	private void onDisagree(View view) {
		finish();
		SettingManager.getInstance(getApplicationContext()).setGuideShown();
	}


	/**
	 * Configura la ventana
	 */
	private void setupDialogWindow(Dialog dialog, boolean fullScreen) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();

		params.type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL;
		params.token = getWindow().getDecorView().getWindowToken();

		if (fullScreen) {
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
			params.height = WindowManager.LayoutParams.MATCH_PARENT;
			params.gravity = Gravity.CENTER_VERTICAL;
		}

		window.setAttributes(params);
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.setBackgroundDrawableResource(android.R.color.transparent);
	}
}
