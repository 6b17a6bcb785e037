/*
 * Checks the webclone profile screen reached from MainActivity's toolbar. Checking a radio button
 * raises a "Change Profile" dialog: confirming writes "first" or "second" under "login" in
 * "MyPref" and starts MainActivity, while cancelling writes nothing. A fresh MainActivity then
 * shows the fragment for the stored profile. The screen's share, link and back buttons are also
 * checked.
 */
package com.velrabex.goapp.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velrabex.goapp.AppTest;
import com.velrabex.goapp.R;
import com.velrabex.goapp.fragment.HomeFragment;
import com.velrabex.goapp.fragment.newhomefragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WebcloneTest extends AppTest {

    /**
     * Opens the screen with the intent MainActivity actually fired, so the test also proves the
     * toolbar button targets webclone.
     */
    private webclone openFromToolbar() {
        MainActivity main = startMain();
        main.findViewById(R.id.newscreen).performClick();
        Intent intent = nextStarted(main);
        assertEquals(webclone.class.getName(), intent.getComponent().getClassName());
        return start(webclone.class, intent);
    }

    /** Picks a profile's radio button and answers the "Change Profile" dialog. */
    private static void choose(webclone screen, int radio, int answer) {
        ((RadioButton) screen.findViewById(radio)).setChecked(true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Change Profile", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ((AlertDialog) dialog).getButton(answer).performClick();
        // Idles so that work posted by the button handler runs before the caller checks
        // preferences or started intents.
        idle();
    }

    @Test
    public void continueStoresTheProfileAndTheNextMainShowsIt() {
        webclone screen = openFromToolbar();
        // With no login stored, the first profile's radio button starts out checked.
        assertTrue(((RadioButton) screen.findViewById(R.id.readio1)).isChecked());

        choose(screen, R.id.readio2, DialogInterface.BUTTON_POSITIVE);
        assertEquals("second", prefs("MyPref").getString("login", null));
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        // Only a MainActivity started after the write reflects it, so a new one is started to read
        // the shown fragment.
        assertTrue(shownFragment(startMain()) instanceof newhomefragment);

        // The same screen can switch back; the first profile then gives HomeFragment.
        choose(screen, R.id.readio1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("first", prefs("MyPref").getString("login", null));
        assertTrue(shownFragment(startMain()) instanceof HomeFragment);
    }

    @Test
    public void cancelStoresNothing() {
        webclone screen = openFromToolbar();
        choose(screen, R.id.readio2, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling leaves "login" unset and starts nothing.
        assertNull(prefs("MyPref").getString("login", null));
        assertNull(nextStarted(screen));
    }

    @Test
    public void shareMiniAppLinkAndBackButtons() {
        webclone screen = openFromToolbar();
        screen.findViewById(R.id.share).performClick();
        Intent share = nextStarted(screen);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Check out Whats Web App at: https://play.google.com/store/apps/details?id=com.velrabex.goapp",
                share.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.whatswebminiurl).performClick();
        // The mini-app button opens the address held in the string resource.
        assertEquals(screen.getString(R.string.string_whatswebminiurl), nextStarted(screen).getDataString());

        screen.findViewById(R.id.back).performClick();
        // Back starts MainActivity explicitly rather than only finishing.
        assertEquals(MainActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
    }
}
