/*
 * Checks a typed passcode against the one saved in the app's private preferences under
 * AppConstant.USER_PASSCODE, which is read once when the screen is created. On a match it sets the
 * "Verify" flag through Global, writes the entered text back under the same key, and opens
 * MainActivity with a slide-from-right animation. On a mismatch it only shows a short toast, and
 * the user stays on this screen to try again.
 */
package com.velrabex.goapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velrabex.goapp.R;
import com.velrabex.goapp.utils.AppConstant;
import com.velrabex.goapp.utils.Global;

public class PassCodeActivity extends AppCompatActivity{

    EditText etPasscodeFirst;

    TextView tvSubmitPasscodeFirst;

    String strEdittextPasscCode = "", strExistingPasscode = "";

    Global global;

    SharedPreferences mprefs;

    ImageView imgPasscodeback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView, because window features cannot be
        // requested once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_passcode);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        global = new Global(this);

        mprefs = getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);

        // This value is read only here, so the click handler compares against the passcode as it
        // was when the screen was created.
        strExistingPasscode = mprefs.getString(AppConstant.USER_PASSCODE, null);

        tvSubmitPasscodeFirst = (TextView) findViewById(R.id.tvSubmitPasscodeFirst);

        etPasscodeFirst = (EditText) findViewById(R.id.etPasscodeFirst);

        tvSubmitPasscodeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strEdittextPasscCode = etPasscodeFirst.getText().toString();
                // The match ignores letter case, so typing "abc1" is accepted when "ABC1" is
                // stored.
                if (!strExistingPasscode.equalsIgnoreCase(strEdittextPasscCode)) {
                    Toast.makeText(PassCodeActivity.this, "Incorrect passcode", Toast.LENGTH_SHORT).show();
                } else {
                    global.setPrefBoolean("Verify", true);
                    // The entered text is what gets saved, so a case-different match such as
                    // "abc1" replaces a stored "ABC1".
                    mprefs.edit().putString(AppConstant.USER_PASSCODE, strEdittextPasscCode).apply();
                    Intent intentLogin = new Intent(PassCodeActivity.this, MainActivity.class);
                    startActivity(intentLogin);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the reverse of the slide pair used when opening MainActivity, so leaving looks like
        // going back.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
