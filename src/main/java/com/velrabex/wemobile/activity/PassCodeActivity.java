/*
 * Gates entry to MainActivity behind a stored passcode. The saved passcode is read once from the
 * app's private preferences when the screen is created. Each tap on the submit text compares the
 * typed entry against it. On a match it sets the "Verify" flag through Global, writes the entered
 * value back under the same key and opens MainActivity with a forward slide; otherwise it only
 * shows a toast.
 */
package com.velrabex.wemobile.activity;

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

import com.velrabex.wemobile.R;
import com.velrabex.wemobile.utils.AppConstant;
import com.velrabex.wemobile.utils.Global;

public class PassCodeActivity extends AppCompatActivity {

    TextView tvSubmitPasscodeFirst;
    EditText etPasscodeFirst;

    /**
     * Holds the text from the latest submit tap and is overwritten on every click.
     */
    String strEdittextPasscCode="";
    /**
     * Read only in onCreate, so a passcode changed elsewhere while this screen is open is not seen
     * here.
     */
    String strExistingPasscode="";
    Global global;
    SharedPreferences mprefs;
    ImageView imgPasscodeback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which is why the title is removed
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_passcode);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the soft keyboard closed when the screen opens, until the user taps the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        global = new Global(this);
        mprefs = getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);
        // The default is null when no passcode has been saved under this key.
        strExistingPasscode  = mprefs.getString(AppConstant.USER_PASSCODE,null);
        tvSubmitPasscodeFirst = (TextView)findViewById(R.id.tvSubmitPasscodeFirst);
        etPasscodeFirst = (EditText)findViewById(R.id.etPasscodeFirst);
        tvSubmitPasscodeFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                strEdittextPasscCode = etPasscodeFirst.getText().toString();
                // The comparison ignores case, so typing "ab12" matches a stored "AB12".
                if(!strExistingPasscode.equalsIgnoreCase(strEdittextPasscCode))
                            {
                                Toast.makeText(PassCodeActivity.this, "Incorrect passcode", Toast.LENGTH_SHORT).show();
                            }
                else{
                    // "Verify" is the flag SettingsFragment reads to decide whether it shows SET
                    // or REMOVE.
                    global.setPrefBoolean("Verify",true);
                    // The typed value matched ignoring case, so this may store it again with the
                    // user's casing, for example "ab12" replacing "AB12".
                    mprefs.edit().putString(AppConstant.USER_PASSCODE,strEdittextPasscCode).apply();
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
        // The reverse slide mirrors the forward animation used when entering.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
