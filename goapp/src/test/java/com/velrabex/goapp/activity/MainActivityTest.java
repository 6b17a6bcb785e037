/*
 * Drives MainActivity through Robolectric. The tests cover the drawer items, the toolbar's
 * snapshot and reload buttons, the rating dialog, the options menu and back-press handling. They
 * also cover how the "login" value in the "MyPref" preferences picks the first profile
 * (HomeFragment) or the second (newhomefragment). Toasts, dialogs and started intents are read
 * from Robolectric shadows, so tests reset those shadows where a stale value could pass an
 * assertion.
 */
package com.velrabex.goapp.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;

import com.velrabex.goapp.AppTest;
import com.velrabex.goapp.R;
import com.velrabex.goapp.fragment.HomeFragment;
import com.velrabex.goapp.fragment.SettingsFragment;
import com.velrabex.goapp.fragment.newhomefragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTest {

    /**
     * Share text, the 5-star rating and several menu items all point at this store page, so
     * several assertions compare against it.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.velrabex.goapp";

    @Test
    public void drawerItemsOpenTheirScreensAndActions() {
        // Stores the first profile explicitly, so MainActivity shows HomeFragment from the start.
        prefs("MyPref").edit().putString("login", "first").commit();
        MainActivity main = startMain();
        selectDrawerItem(main, R.id.nav_how_it_works);
        assertEquals(HowItWorksActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        selectDrawerItem(main, R.id.nav_share_app);
        // Share and bug report are wrapped in a chooser, so target unwraps them before their
        // action is checked.
        Intent share = target(nextStarted(main));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        selectDrawerItem(main, R.id.nav_report_bugs);
        Intent mail = target(nextStarted(main));
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@velrabex.com", mail.getDataString());

        selectDrawerItem(main, R.id.nav_remove_ads);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The remove-ads dialog is dismissed so that the next latest dialog can only be the rating
        // dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        selectDrawerItem(main, R.id.nav_rate_app);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Rating is no back press, so no exit hint shows
        assertNull(ShadowToast.getTextOfLatestToast());

        selectDrawerItem(main, R.id.nav_settings);
        assertTrue(shownFragment(main) instanceof SettingsFragment);
        // The settings screen sets its own toolbar title and hides both the snapshot and reload
        // buttons; going home shows the snapshot button again.
        assertEquals("Settings", main.getSupportActionBar().getTitle().toString());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.shot).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.reload).getVisibility());

        selectDrawerItem(main, R.id.nav_home);
        assertTrue(shownFragment(main) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.shot).getVisibility());
    }

    @Test
    public void snapshotWaitsForTheTimerThenSavesAJpegOfEitherProfile() throws Exception {
        MainActivity first = startMain();
        // The login value is changed between the two starts, so first holds the default profile
        // and second holds the second profile, both on the same shared preferences.
        prefs("MyPref").edit().putString("login", "second").commit();
        MainActivity second = startMain();
        // Snapshots are expected in a "Whats Web" folder on external storage; the folder itself
        // must not exist before a capture succeeds.
        File dir = new File(Environment.getExternalStorageDirectory(), "Whats Web");

        first.findViewById(R.id.shot).performClick();
        assertEquals("This button doesn't work after scan QR of you account", ShadowToast.getTextOfLatestToast());
        assertFalse(dir.exists());

        // Real wall time is slept here rather than the looper's clock being advanced. The test
        // relies on the shot button refusing presses until this much time has passed since start.
        Thread.sleep(15500);
        idle();
        // The second profile is the one showing, so its picture comes from the XWalk surface
        second.findViewById(R.id.shot).performClick();
        assertEquals("Snapshot Captured", ShadowToast.getTextOfLatestToast());
        assertSavedJpegAndClear(dir);

        // The first activity is sent home again so its WebView page is the one captured.
        selectDrawerItem(first, R.id.nav_home);
        // The toast shadow is reset so that the previous "Snapshot Captured" cannot satisfy the
        // next assertion.
        ShadowToast.reset();
        first.findViewById(R.id.shot).performClick();
        assertEquals("Snapshot Captured", ShadowToast.getTextOfLatestToast());
        assertSavedJpegAndClear(dir);
    }

    /**
     * Expects exactly one file whose name is only digits, underscores and hyphens with a .jpg
     * suffix, and which is non-empty. Deleting it keeps the count at one for the next capture.
     */
    private static void assertSavedJpegAndClear(File dir) {
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("[0-9_-]+\\.jpg"));
        assertTrue(files[0].length() > 0);
        assertTrue(files[0].delete());
    }

    @Test
    public void reloadRebuildsTheFragmentSoThePageLoadsAgain() {
        MainActivity main = startMain();
        // A tap before the drawer's posted page is in place leaves it to load
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_home, 0);
        // This first reload, plus idling, settles the fragment so that a WebView exists to compare
        // against.
        main.findViewById(R.id.reload).performClick();
        idle();
        WebView before = (WebView) main.findViewById(R.id.webview);
        main.findViewById(R.id.reload).performClick();
        idle();
        WebView after = (WebView) main.findViewById(R.id.webview);
        // A different WebView instance shows that reload replaces the fragment rather than just
        // reloading the page; the new view loads the web client address again.
        assertNotSame(before, after);
        assertEquals("https://web.whatsapp.com/", shadowOf(after).getLastLoadedUrl());
    }

    @Test
    public void aFreshStartBuildsTheScreenOnceAndRecreatingKeepsIt() {
        // Only create runs first, so the callback is registered before start and resume can attach
        // anything.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // A one-element array lets the anonymous callback update a count that the test can then
        // read.
        final int[] attached = {0};
        controller.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
                        attached[0]++;
                    }
                }, false);
        controller.start().resume().visible();
        idle();
        // Exactly one attach means a fresh start commits a single fragment and does not replace it
        // a second time.
        assertEquals(1, attached[0]);
        selectDrawerItem(controller.get(), R.id.nav_settings);
        // Recreating must restore SettingsFragment and its title rather than falling back to home.
        MainActivity again = controller.recreate().get();
        idle();
        assertTrue(shownFragment(again) instanceof SettingsFragment);
        assertEquals("Settings", again.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void ratingThanksForLowStarsAndOpensTheStoreForHighOnes() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_ratetheapp);
        // Setting the rating alone is enough for the dialog to act, with no submit press. The
        // rating is stored as the float's string, so 3 becomes "3.0".
        rate(3);
        assertEquals("Thanks for rate us!", ShadowToast.getTextOfLatestToast());
        assertEquals("3.0", prefs("userData").getString("rate", null));
        // A 3-star rating shows only the thanks toast and starts no activity.
        assertNull(nextStarted(main));

        // A low rating asks again; 5 stars opens the store page
        shadowOf(main).clickMenuItem(R.id.action_ratetheapp);
        rate(5);
        assertEquals(STORE, nextStarted(main).getDataString());
        assertEquals("5.0", prefs("userData").getString("rate", null));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The dialog shadow is reset, so a null latest dialog proves the menu item showed nothing
        // after a 5-star rating.
        ShadowAlertDialog.reset();
        shadowOf(main).clickMenuItem(R.id.action_ratetheapp);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ratingDialogClosesOnNotNowAndRemindMe() {
        MainActivity main = startMain();
        // Both labels are tried in turn, and each must close its own dialog.
        for (int label : new int[]{R.id.lblnotnow, R.id.lblremindme}) {
            shadowOf(main).clickMenuItem(R.id.action_ratetheapp);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.findViewById(label).performClick();
            assertFalse(dialog.isShowing());
        }
        // Neither label writes a rating.
        assertNull(prefs("userData").getString("rate", null));
    }

    /**
     * Asserts the dialog is showing before rating, so a missing dialog fails here rather than with
     * a null pointer.
     */
    private static void rate(int stars) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(stars);
    }

    @Test
    public void optionsMenuOpensTheStorePagesAndTheBugReport() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.action_whatswebmini);
        assertEquals("https://play.google.com/store/apps/details?id=com.velrabex.wemobile",
                nextStarted(main).getDataString());
        shadowOf(main).clickMenuItem(R.id.action_whatstracker);
        Intent tracker = nextStarted(main);
        // The tracker item opens a VIEW intent with the address from the string resource, not a
        // hard-coded one.
        assertEquals(Intent.ACTION_VIEW, tracker.getAction());
        assertEquals(main.getString(R.string.string_whatstracker), tracker.getDataString());
        shadowOf(main).clickMenuItem(R.id.action_bug_report);
        assertEquals(Intent.ACTION_SENDTO, target(nextStarted(main)).getAction());
    }

    @Test
    public void backClosesTheDrawerThenReturnsHomeThenExitsOnASecondPress() throws Exception {
        MainActivity main = startMain();
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer opens without animation so it is fully open before the back press.
        drawer.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // The drawer slides shut on the frames that follow
        runFor(Duration.ofSeconds(1));
        // computeScroll applies the drawer's settle step after the clock has advanced, so its
        // visibility is up to date.
        drawer.computeScroll();
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Back from settings goes to home, shows the snapshot button and gives no exit hint.
        selectDrawerItem(main, R.id.nav_settings);
        main.onBackPressed();
        idle();
        assertTrue(shownFragment(main) instanceof HomeFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.shot).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());

        main.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        // Later than 2 s the hint shows again; within 2 s the app exits to the home screen
        Thread.sleep(2100);
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        // A press after the 2 s window only repeats the hint; the press straight after it finishes
        // the activity and starts the home screen.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(nextStarted(main).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void secondProfileShowsTheXWalkClient() {
        // With the second profile stored, the screen uses the XWalk view, titled "Whats Web 2",
        // and loads the same web client address.
        prefs("MyPref").edit().putString("login", "second").commit();
        MainActivity main = startMain();
        assertTrue(shownFragment(main) instanceof newhomefragment);
        assertEquals("Whats Web 2", main.getSupportActionBar().getTitle().toString());
        org.xwalk.core.XWalkView view = (org.xwalk.core.XWalkView) main.findViewById(R.id.xwalkview);
        assertEquals("https://web.whatsapp.com/", view.getUrl());
    }
}
