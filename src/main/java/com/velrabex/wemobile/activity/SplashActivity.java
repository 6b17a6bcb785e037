package com.velrabex.wemobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velrabex.wemobile.utils.Global;

/**
 * Launcher with no layout: opens PassCodeActivity while the passcode lock is on ("Verify"), else
 * MainActivity, and closes itself.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Global global = new Global(this);
        Intent intent;
        // The default is false, so a fresh install opens MainActivity.
        if (global.getPrefBoolean("Verify", false)) {
            intent = new Intent(this, PassCodeActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        // Finishing keeps the splash out of the back stack.
        finish();
    }
}
