/*
 * Stand-in for Crosswalk's XWalkView, a web renderer that no reachable registry serves: a
 * FrameLayout holding one SurfaceView, its render surface, that fills it. It renders nothing.
 */
package org.xwalk.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

public class XWalkView extends FrameLayout {

    public XWalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new SurfaceView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Loads nothing, unlike Crosswalk.
     */
    public void load(String url, String content) {
    }
}
