/*
 * Keeps references to its title and buttons, which setupLayout looks up after inflating
 * privacy_dialog. The message waits in a field until then and is copied into the message view
 * there.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sohu.inputmethod.sogou.R;

/**
 * The privacy notice: a title, the scrolling message, and the agree and disagree buttons. The
 * message is set before setupLayout, the rest after it.
 */
public class PrivacyDialog extends Dialog {

    private CharSequence message;
    private TextView titleView;
    private Button agreeButton;
    private Button disagreeButton;

    public PrivacyDialog(Context context) {
        super(context);
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setupLayout() {
        // requestWindowFeature must run before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_dialog);
        titleView = findViewById(R.id.privacy_dialog_title);
        ((TextView) findViewById(R.id.privacy_dialog_message)).setText(message);
        agreeButton = findViewById(R.id.privacy_dialog_agree);
        disagreeButton = findViewById(R.id.privacy_dialog_disagree);
    }

    /**
     * titleView, agreeButton and disagreeButton stay null until setupLayout runs, so this setter
     * and the ones below throw NullPointerException if called earlier.
     */
    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setPositiveText(int resId) {
        agreeButton.setText(resId);
    }

    public void setOnAgreeListener(View.OnClickListener listener) {
        agreeButton.setOnClickListener(listener);
    }

    public void setOnDisagreeListener(View.OnClickListener listener) {
        disagreeButton.setOnClickListener(listener);
    }
}
