package com.velrabex.wemobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.velrabex.wemobile.activity.MainActivity;
import com.velrabex.wemobile.activity.PassCodeActivity;
import com.velrabex.wemobile.utils.AppConstant;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up for the app's tests: preferences, starting MainActivity the way the launcher
 * does, and reading what a screen shows or starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static SharedPreferences prefs(String name) {
        // This is Robolectric's application, so values written here are what the activities read.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected static SharedPreferences passcodePrefs() {
        // The app keeps its passcode and lock flag in this file, so tests can set or check them
        // here.
        return prefs(AppConstant.PREFS_NAME);
    }

    /** Runs the work posted to the main thread, such as MainActivity's fragment commits. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's clock on, so that animations such as the drawer's slide advance. */
    protected static void runFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible. idle then runs work they
        // posted, such as fragment commits.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static MainActivity startMain() {
        // This starts MainActivity directly, so SplashActivity's passcode check is skipped.
        return start(MainActivity.class, null);
    }

    protected static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    protected static void selectDrawerItem(MainActivity activity, int id) {
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        // This runs the item's selection listener as a tap would, and idle then runs the fragment
        // commit it posts.
        navigationView.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    protected static void enterPasscode(PassCodeActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.etPasscodeFirst)).setText(code);
        // The click handler reads the field, so the text must be set before the click.
        screen.findViewById(R.id.tvSubmitPasscodeFirst).performClick();
    }

    protected static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns from the queue, so a second call gives the next
        // intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent inside a chooser, or the intent itself when it is none. */
    protected static Intent target(Intent intent) {
        // Intent.createChooser stores the real intent under EXTRA_INTENT.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner != null ? inner : intent;
    }
}
