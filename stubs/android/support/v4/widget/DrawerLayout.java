/*
 * Stand-in for the Android support library's DrawerLayout, which no reachable registry serves: a
 * FrameLayout whose child laid out with gravity start is the drawer, hidden until it is opened
 * and then shown over the content.
 */
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Unlike the support library, which slides drawers and calls the listener once they settle, this
 * stub switches visibility at once and calls the listener during the call. Here closeDrawers
 * closes only the start drawer.
 */
public class DrawerLayout extends FrameLayout {

    private DrawerListener drawerListener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface DrawerListener {

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View drawerView = findDrawer(Gravity.START);
        if (drawerView != null) {
            drawerView.setVisibility(GONE);
        }
    }

    private View findDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
            if ((childGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == gravity) {
                return child;
            }
        }
        return null;
    }

    public void setDrawerListener(DrawerListener listener) {
        drawerListener = listener;
    }

    public boolean isDrawerOpen(int gravity) {
        View drawerView = findDrawer(gravity);
        return drawerView != null && drawerView.getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        View drawerView = findDrawer(gravity);
        if (drawerView != null && drawerView.getVisibility() != VISIBLE) {
            drawerView.setVisibility(VISIBLE);
            if (drawerListener != null) {
                drawerListener.onDrawerOpened(drawerView);
            }
        }
    }

    public void closeDrawers() {
        View drawerView = findDrawer(Gravity.START);
        if (drawerView != null && drawerView.getVisibility() == VISIBLE) {
            drawerView.setVisibility(GONE);
            if (drawerListener != null) {
                drawerListener.onDrawerClosed(drawerView);
            }
        }
    }
}
