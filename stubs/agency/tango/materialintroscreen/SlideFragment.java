// Stand-in for the material-intro-screen library, which is not served here: a small working
// replacement for the parts the project uses.
package agency.tango.materialintroscreen;

import android.support.v4.app.Fragment;

/** One intro page, with the colours the intro screen uses while it is shown. */
public abstract class SlideFragment extends Fragment {

    /** Colour resource id for the page background. */
    public abstract int backgroundColor();

    /** Colour resource id for the next button. */
    public abstract int buttonsColor();

    /** Whether the user may leave this slide for the next one; true unless overridden. */
    public boolean canMoveFurther() {
        return true;
    }
}
