// Stand-in for the material-intro-screen library, which is not served here: a small working
// replacement that shows the slides one after another with a single NEXT/DONE button.
package agency.tango.materialintroscreen;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds its views in code, since it is compiled into both apps and cannot use an app R class.
 * Subclasses call addSlide in onCreate after super.onCreate; the first slide shows at once.
 */
public class MaterialIntroActivity extends AppCompatActivity {
    private final List<SlideFragment> slides = new ArrayList<>();
    private LinearLayout root;
    private FrameLayout container;
    private Button nextButton;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        root.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        nextButton = new Button(this);
        nextButton.setTextColor(Color.WHITE);
        // In this stub only this button changes slides, unlike the library, where swiping also
        // moves between them.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveOn();
            }
        });
        root.addView(nextButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /** Appends a slide; the first one is shown as soon as it is added. */
    public void addSlide(SlideFragment slide) {
        slides.add(slide);
        if (current < 0) {
            show(0);
        } else {
            updateButtonText();
        }
    }

    /** Goes to the next slide while the current one allows it; after the last one, finishes. */
    private void moveOn() {
        if (current < 0 || !slides.get(current).canMoveFurther()) {
            return;
        }
        if (current + 1 < slides.size()) {
            show(current + 1);
        } else {
            finish();
        }
    }

    private void show(int index) {
        current = index;
        SlideFragment slide = slides.get(index);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), slide).commitNow();
        root.setBackgroundColor(ContextCompat.getColor(this, slide.backgroundColor()));
        nextButton.setBackgroundColor(ContextCompat.getColor(this, slide.buttonsColor()));
        updateButtonText();
    }

    private void updateButtonText() {
        nextButton.setText(current == slides.size() - 1 ? "DONE" : "NEXT");
    }
}
