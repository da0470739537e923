/*
 * Shows one of three pages chosen by the integer extra USER_CONTRACT_TYPE. onCreate picks the
 * layout by BuildFlags.useAltLayout, sets the title and, for the third page only, a message. It
 * then stores the page URL and starts an HtmlFetchTask on a new thread with this activity. The
 * static getIcon and getUrl accessors give other classes read access to the private icon view and
 * URL. Because url is assigned before the thread starts, it is already set whenever that task
 * runs.
 */
package com.sohu.inputmethod.privacy;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.R;

import unnamed.BuildFlags;
import unnamed.HtmlFetchTask;

public class HtmlActivity extends Activity implements View.OnClickListener {

	private String url;
	private ImageView icon;
	private RelativeLayout titleBar;
	private TextView messageView;

	public static ImageView getIcon(HtmlActivity activity) {
		return activity.icon;
	}

	public static String getUrl(HtmlActivity activity) {
		return activity.url;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both layouts must contain image_icon, text_html and include_bar, or the lookups below
		// return null and later calls on them throw.
		if (BuildFlags.useAltLayout) {
			setContentView(R.layout.activity_html_alt);
		} else {
			setContentView(R.layout.activity_html);
		}

		icon = findViewById(R.id.image_icon);
		messageView = findViewById(R.id.text_html);
		titleBar = findViewById(R.id.include_bar);
		if (BuildFlags.useAltLayout) {
			titleBar.findViewById(R.id.img_title_bar_return).setVisibility(View.GONE);
		}

		// A missing extra counts as 1, the privacy page. Any value other than 1 or 2, such as 0 or
		// 3, takes the last branch.
		int type = getIntent().getIntExtra("USER_CONTRACT_TYPE", 1);
		if (type == 1) {
			url = "https://rule.tencent.com/rule/preview/6e420ad3-35b9-4d9e-92d9-470d6651417e";
			((TextView) titleBar.findViewById(R.id.txt_title_bar_title)).setText(getResources().getString(R.string.privacy_policy));
		} else if (type == 2) {
			url = "https://rule.tencent.com/rule/preview/7f2f2873-9d89-4a7b-8eec-9c30d94ae56e";
			((TextView) titleBar.findViewById(R.id.txt_title_bar_title)).setText(getResources().getString(R.string.service_policy));
		} else {
			url = "https://beian.miit.gov.cn/#/Integrated/recordQuery";
			((TextView) titleBar.findViewById(R.id.txt_title_bar_title)).setText(getResources().getString(R.string.icp));
			// Only this branch sets text_html; the first two keep the layout's own text.
			messageView.setText(getResources().getString(R.string.policy_msg));
		}

		// Under useAltLayout this button is hidden above but still keeps its listener.
		titleBar.findViewById(R.id.img_title_bar_return).setOnClickListener(this);

		// Carga contenido con un thread en segundo plano
		new Thread(new HtmlFetchTask(this)).start();
	}

	public void onClick(View view) {
		if (view.getId() == R.id.img_title_bar_return) {
			finish();
		}
	}

}
