/*
 * Takes the passcode typed by the user, stores it under AppConstant.USER_PASSCODE in the
 * PREFS_NAME preferences, and swaps this screen for PassCodeActivity. The title reads "Change
 * Passcode" only for the "changePassword" intentType; any other value, or no extra at all, shows
 * "Set Passcode".
 */
package com.velrabex.wemobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrabex.wemobile.R;
import com.velrabex.wemobile.utils.AppConstant;

/**
 * Stores a new passcode, opened from SettingsFragment with intentType "setPassword" or
 * "changePassword". It does not turn the lock on: that happens once the code is entered on
 * PassCodeActivity, which it opens next.
 */
public class CreatePassCodeActivity extends AppCompatActivity {

    TextView tvCreatePasscodeTitle, tvSubmitCreatePasscode;

    EditText etCreatePasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_passcode);

        tvCreatePasscodeTitle = (TextView) findViewById(R.id.tvCreatePasscodeTitle);

        etCreatePasscode = (EditText) findViewById(R.id.etCreatePasscode);

        tvSubmitCreatePasscode = (TextView) findViewById(R.id.tvSubmitCreatePasscode);

        // equals is called on the literal, so a missing extra (null) takes the else branch instead
        // of throwing.
        if ("changePassword".equals(getIntent().getStringExtra("intentType"))) {
            tvCreatePasscodeTitle.setText("Change Passcode");
        } else {
            tvCreatePasscodeTitle.setText("Set Passcode");
        }

        tvSubmitCreatePasscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCreatePasscode.getText().toString();
                // Only zero-length input is refused; whitespace-only text passes and is stored as
                // typed.
                if (code.isEmpty()) {
                    Toast.makeText(CreatePassCodeActivity.this, "Please enter a passcode", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Overwrites any earlier code. apply writes to disk later, but the in-memory value
                // changes at once, so PassCodeActivity reads the new code.
                getSharedPreferences(AppConstant.PREFS_NAME, MODE_PRIVATE).edit()
                        .putString(AppConstant.USER_PASSCODE, code).apply();
                Intent intent = new Intent(CreatePassCodeActivity.this, PassCodeActivity.class);
                startActivity(intent);
                // Must follow startActivity directly to apply to that transition.
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        });
    }
}
