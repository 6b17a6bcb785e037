/*
 * Checks where the launcher's splash screen leads. With "Verify" unset it starts the main screen
 * and finishes itself; the main screen then shows the web client in a HomeFragment with a bitmap
 * background. With "Verify" true in the passcode preferences, the splash starts the passcode
 * screen instead.
 */
package com.velrabex.wemobile.activity;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.DrawerLayout;
import android.webkit.WebView;

import com.velrabex.wemobile.AppTest;
import com.velrabex.wemobile.R;
import com.velrabex.wemobile.fragment.HomeFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void launcherOpensMainWithTheWebClientWhileTheLockIsOff() {
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = startMain();
        String title = main.getSupportActionBar().getTitle().toString();
        WebView webView = (WebView) main.findViewById(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The values are printed before the asserts, so a failing run still shows what the screen
        // held.
        System.out.println("Start: title \"" + title + "\", fragment "
                + shownFragment(main).getClass().getSimpleName() + ", page " + page);

        assertEquals("Whats Web", title);
        assertTrue(shownFragment(main) instanceof HomeFragment);
        assertEquals("https://web.whatsapp.com/", page);
        // The container's background must be a BitmapDrawable, not a colour or shape drawable.
        assertTrue(main.findViewById(R.id.view_container).getBackground() instanceof BitmapDrawable);
        assertNotNull((DrawerLayout) main.findViewById(R.id.drawer_layout));
    }

    @Test
    public void launcherOpensThePasscodeScreenWhileTheLockIsOn() {
        // Only the Verify flag is set; no passcode is stored, and the splash routes on the flag
        // alone.
        passcodePrefs().edit().putBoolean("Verify", true).commit();
        SplashActivity splash = start(SplashActivity.class, null);
        assertEquals(PassCodeActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
