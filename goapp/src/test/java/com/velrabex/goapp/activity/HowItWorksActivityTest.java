/*
 * Checks the three-slide intro reached from MainActivity's drawer: each tap on the next button
 * moves one slide on, and the tap after the last slide closes the screen. A second test recreates
 * the screen and checks that every slide still shows its description.
 */
package com.velrabex.goapp.activity;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.velrabex.goapp.AppTest;
import com.velrabex.goapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HowItWorksActivityTest extends AppTest {

    @Test
    public void slidesMoveOnAndCloseAfterTheLast() {
        MainActivity main = startMain();
        selectDrawerItem(main, R.id.nav_how_it_works);
        HowItWorksActivity intro = start(HowItWorksActivity.class, nextStarted(main));

        // The next button is found by its place in the layout, as the second child of the content
        // view's root, so the test breaks if the intro library changes that order.
        ViewGroup page = (ViewGroup) ((ViewGroup) intro.findViewById(android.R.id.content)).getChildAt(0);
        Button next = (Button) page.getChildAt(1);
        String[] seen = new String[3];
        for (int i = 0; i < 3; i++) {
            seen[i] = ((TextView) intro.findViewById(R.id.description)).getText().toString();
            assertFalse(intro.isFinishing());
            next.performClick();
        }
        assertTrue(seen[0].contains("phone"));
        assertTrue(seen[2].contains("QR code"));
        assertTrue(intro.isFinishing());
    }

    @Test
    public void slidesKeepTheirTextWhenTheScreenIsRecreated() {
        // The activity is started and then recreated, so each slide in the fragment manager comes
        // back from saved state and must still fill in its description.
        HowItWorksActivity intro = Robolectric.buildActivity(HowItWorksActivity.class).setup().recreate().get();
        for (Fragment slide : intro.getSupportFragmentManager().getFragments()) {
            assertTrue(((TextView) slide.getView().findViewById(R.id.description)).length() > 0);
        }
    }
}
