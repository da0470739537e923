/*
 * Stand-in for the account service's sign-in screen, which is not part of this project. It
 * signs nobody in: its one button answers RESULT_OK, back answers RESULT_CANCELED.
 */
package account;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

public class SignInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
        setContentView(signIn);
    }
}
