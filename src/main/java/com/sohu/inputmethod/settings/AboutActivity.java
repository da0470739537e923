/*
 * Shows the about page. It picks the layout by BuildFlags.useAltLayout, titles the bar and fills
 * in the installed version name. It also wires a skin-choice action to an AboutClickListener built
 * with this activity. Clicking anywhere on the title bar finishes the activity.
 */
package com.sohu.inputmethod.settings;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.Environment;
import com.sohu.inputmethod.sogou.R;

import unnamed.AboutClickListener;
import unnamed.BuildFlags;

public class AboutActivity extends Activity implements View.OnClickListener {

	private RelativeLayout titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (BuildFlags.useAltLayout) {
			setContentView(R.layout.activity_about_alt);
		} else {
			setContentView(R.layout.activity_about);
		}

		titleBar = findViewById(R.id.about_bar);

		((TextView) titleBar.findViewById(R.id.txt_title_bar_title)).setText(R.string.about);

		if (BuildFlags.useAltLayout) {
			titleBar.findViewById(R.id.img_title_bar_return).setVisibility(View.GONE);
		}

		// The whole bar closes the activity, not just the return button, which useAltLayout hides.
		titleBar.setOnClickListener(this);

		PackageManager pm = getPackageManager();
		// Kept as the displayed version only if the lookup of this package's info throws
		// NameNotFoundException.
		String name = getString(R.string.default_ver);
		try {
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			name = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView versionText = findViewById(R.id.txt_about_version);
		// The version name is passed as the format argument of R.string.version.
		versionText.setText(String.format(getString(R.string.version), name));
		versionText.setTypeface(Environment.sBASE_TYPEFACE_ARIAL);

		// Accion del boton agregar skin
		TextView addSkin = findViewById(R.id.txt_about_add_skin);
		addSkin.setText(getResources().getString(R.string.skin_choose));
		addSkin.setOnClickListener(new AboutClickListener(this));
	}

	public void onClick(View v) {
		// Only the bar itself has this listener, so the check matches the id it was set on.
		if (v.getId() == R.id.about_bar) {
			finish();
		}
	}

}
