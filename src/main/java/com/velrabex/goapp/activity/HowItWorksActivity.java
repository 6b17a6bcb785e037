package com.velrabex.goapp.activity;

import android.os.Bundle;

import com.velrabex.goapp.R;
import com.velrabex.goapp.fragment.CustomSlide;

import agency.tango.materialintroscreen.MaterialIntroActivity;

/**
 * Intro slides on linking a phone to the web client. The intro library closes the activity after
 * the last slide.
 */
public class HowItWorksActivity extends MaterialIntroActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the first slide mentions the phone and the last one the QR code.
        addSlide(new CustomSlide("Open WhatsApp on your phone.", R.drawable.intro_phone));
        addSlide(new CustomSlide("Open its menu, go to Linked devices and tap Link a device.",
                R.drawable.intro_menu));
        addSlide(new CustomSlide("Point your phone at the QR code shown in this app to scan it.",
                R.drawable.intro_scan));
    }
}
