// Stand-in for the Crosswalk web engine, which is not served here: a renderer is not rebuilt,
// so nothing is ever drawn.
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A frame holding one SurfaceView that fills it, where the engine would draw. It only remembers
 * the last url given to load.
 */
public class XWalkView extends FrameLayout {
    private String url;

    public XWalkView(Context context) {
        super(context);
        addSurface(context);
    }

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addSurface(context);
    }

    private void addSurface(Context context) {
        addView(new SurfaceView(context), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Keeps the url; the content is ignored and nothing is fetched. */
    public void load(String url, String content) {
        this.url = url;
    }

    /** Returns the url last given to load, or null before any load. */
    public String getUrl() {
        return url;
    }
}
