/*
 * Checks SettingsFragment inside MainActivity. It covers setting a passcode through
 * CreatePassCodeActivity, turning the lock on by entering it on PassCodeActivity, and changing or
 * removing it. Each row of the settings list is also checked against the page or screen it opens.
 * The SET/REMOVE label follows the "Verify" flag in the passcode preferences, so it is read again
 * after each step.
 */
package com.velrabex.goapp.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.velrabex.goapp.AppTest;
import com.velrabex.goapp.R;
import com.velrabex.goapp.activity.CreatePassCodeActivity;
import com.velrabex.goapp.activity.HowItWorksActivity;
import com.velrabex.goapp.activity.MainActivity;
import com.velrabex.goapp.activity.PassCodeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingsFragmentTest extends AppTest {

    private static MainActivity openSettings() {
        MainActivity main = startMain();
        selectDrawerItem(main, R.id.nav_settings);
        return main;
    }

    /**
     * Reads the row's label, which shows "SET" while the lock is off and "REMOVE" while it is on.
     */
    private static String setRemoveLabel(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvSetRemovePassword)).getText().toString();
    }

    /**
     * Checks the intent's target class and its "intentType" extra, then starts that activity from
     * the same intent so the extra reaches it.
     */
    private static <T extends android.app.Activity> T startNext(MainActivity main, Class<T> type, String intentType) {
        Intent intent = nextStarted(main);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(intentType, intent.getStringExtra("intentType"));
        return start(type, intent);
    }

    private static void save(CreatePassCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.etCreatePasscode)).setText(code);
        screen.findViewById(R.id.tvSubmitCreatePasscode).performClick();
    }

    @Test
    public void setThenUnlockOnceTurnsTheLockOnAndRemoveAsksFirst() {
        MainActivity main = openSettings();
        assertEquals("SET", setRemoveLabel(main));
        main.findViewById(R.id.lvChangePasscode).performClick();
        // While no lock is set, the change-passcode row starts nothing.
        assertNull(nextStarted(main));

        main.findViewById(R.id.tvSetRemovePassword).performClick();
        CreatePassCodeActivity create = startNext(main, CreatePassCodeActivity.class, "setPassword");
        assertEquals("Set Passcode", ((TextView) create.findViewById(R.id.tvCreatePasscodeTitle)).getText().toString());
        // An empty code gives a toast and leaves the screen open; "1234" closes it, yet "Verify"
        // stays false.
        save(create, "");
        assertEquals("Please enter a passcode", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        save(create, "1234");
        assertTrue(create.isFinishing());
        assertFalse(passcodePrefs().getBoolean("Verify", false));

        // Entering the new code on the passcode screen that the create screen opened is what turns
        // "Verify" on.
        PassCodeActivity passcode = start(PassCodeActivity.class, nextStarted(create));
        enterPasscode(passcode, "1234");
        assertTrue(passcodePrefs().getBoolean("Verify", false));

        // A new MainActivity is opened so the settings screen reads the flag fresh and shows
        // "REMOVE".
        main = openSettings();
        assertEquals("REMOVE", setRemoveLabel(main));
        main.findViewById(R.id.lvChangePasscode).performClick();
        create = startNext(main, CreatePassCodeActivity.class, "changePassword");
        assertEquals("Change Passcode", ((TextView) create.findViewById(R.id.tvCreatePasscodeTitle)).getText().toString());

        // Declining the confirm dialog keeps the lock and its label; accepting clears "Verify" and
        // the label returns to "SET".
        answerRemove(main, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("REMOVE", setRemoveLabel(main));
        assertTrue(passcodePrefs().getBoolean("Verify", false));
        answerRemove(main, DialogInterface.BUTTON_POSITIVE);
        assertEquals("SET", setRemoveLabel(main));
        assertFalse(passcodePrefs().getBoolean("Verify", false));
    }

    /**
     * Taps the set/remove row while the lock is on and checks that the confirm question is shown
     * before the answer is clicked.
     */
    private static void answerRemove(MainActivity main, int answer) {
        main.findViewById(R.id.tvSetRemovePassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to remove passcode ?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(answer).performClick();
        idle();
    }

    @Test
    public void rowsOpenHelpAndTheirPages() {
        MainActivity main = openSettings();
        // The settings screen shows the app's version name.
        assertEquals("1.0.1", ((TextView) main.findViewById(R.id.tvCurrentVersion)).getText().toString());

        main.findViewById(R.id.lvHelp).performClick();
        // Help opens the intro with intentType "Settings".
        startNext(main, HowItWorksActivity.class, "Settings");
        String store = main.getString(R.string.string_playstore);
        // The rows and pages arrays pair by index, and both rate and update open the same store
        // address.
        int[] rows = {R.id.lvAboutUs, R.id.lvMoreApplication, R.id.lvRateapplication, R.id.lvUpdate};
        String[] pages = {main.getString(R.string.string_privacy), main.getString(R.string.string_moreapps), store, store};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            Intent view = nextStarted(main);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(pages[i], view.getDataString());
        }
        main.findViewById(R.id.lvRecommand).performClick();
        // Recommend shares the text from the share string resource, and feedback opens a mail
        // intent.
        assertEquals(main.getString(R.string.string_share), target(nextStarted(main)).getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.lvFeedback).performClick();
        assertEquals("mailto:support@velrabex.com", target(nextStarted(main)).getDataString());
    }
}
