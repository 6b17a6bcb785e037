package com.velrabex.wemobile.activity;

import android.widget.EditText;

import com.velrabex.wemobile.AppTest;
import com.velrabex.wemobile.R;
import com.velrabex.wemobile.utils.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PassCodeActivityTest extends AppTest {

    static void enter(PassCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.etPasscodeFirst)).setText(code);
        screen.findViewById(R.id.tvSubmitPasscodeFirst).performClick();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneInAnyCaseUnlocks() {
        passcodePrefs().edit().putString(AppConstant.USER_PASSCODE, "Secret").commit();
        PassCodeActivity screen = start(PassCodeActivity.class, null);

        enter(screen, "Secrets");
        assertEquals("Incorrect passcode", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));
        assertFalse(passcodePrefs().getBoolean("Verify", false));

        enter(screen, "sECRET");
        assertTrue(passcodePrefs().getBoolean("Verify", false));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
