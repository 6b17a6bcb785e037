/*
 * Checks PassCodeActivity's unlock: a stored code is compared with the typed one, a mismatch gives
 * a toast and starts nothing, and a match sets "Verify" and opens MainActivity.
 */
package com.velrabex.goapp.activity;

import com.velrabex.goapp.AppTest;
import com.velrabex.goapp.utils.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PassCodeActivityTest extends AppTest {

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneInAnyCaseUnlocks() {
        passcodePrefs().edit().putString(AppConstant.USER_PASSCODE, "Secret").commit();
        PassCodeActivity screen = start(PassCodeActivity.class, null);

        // A code with one extra character is refused, so a prefix match does not unlock.
        enterPasscode(screen, "Secrets");
        assertEquals("Incorrect passcode", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(screen));
        assertFalse(passcodePrefs().getBoolean("Verify", false));

        // Typing the stored code with every letter's case flipped still unlocks, so the comparison
        // ignores case.
        enterPasscode(screen, "sECRET");
        assertTrue(passcodePrefs().getBoolean("Verify", false));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
