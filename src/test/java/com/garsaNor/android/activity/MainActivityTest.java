/*
 * Checks MainActivity's screens, drawer, menus, dialogs and back handling under Robolectric. Each
 * test starts a fresh activity and acts through taps on views found by text or content
 * description, menu actions or onBackPressed. It then reads the fragment in R.id.frame, the next
 * started intent, the latest toast or dialog, or SharedPreferences. Helpers that act call idle
 * afterwards, so work posted to the main looper has run before an assertion. Stored values such as
 * the login account are written before start, since the activity is created there.
 */
package com.garsaNor.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toolbar;

import com.garsaNor.android.R;
import com.garsaNor.android.fragment.HomeFragment;
import com.garsaNor.android.fragment.SettingsFragment;
import com.garsaNor.android.fragment.newhomefragment;
import com.garsaNor.android.utils.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Robolectric draw with the real Android graphics code, so bitmaps hold
 * actual pixels for the blur and drawing checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Runs every due task on the paused main looper; without it, posted fragment transactions and
     * dialogs would not exist yet.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the first matching view; when nothing matches, get(0) throws
     * IndexOutOfBoundsException, which gives no hint of the missing text.
     */
    private static void tap(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle();
    }

    /**
     * The toolbar's navigation button is found by its openDrawer content description, which the
     * drawer toggle sets while the drawer is closed.
     */
    private static void tapDrawer(MainActivity activity, String title) {
        tap(activity.findViewById(R.id.toolbar), activity.getString(R.string.openDrawer));
        tap(activity.findViewById(R.id.nav_view), title);
    }

    /**
     * Runs the item's action as if it were chosen, without opening the overflow menu.
     */
    private static void tapMenu(MainActivity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static Object screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities and returns null
     * when the queue is empty.
     */
    private static Intent started(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * commit writes synchronously, so the value is in place before the next start.
     */
    private static void storeLogin(String login) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("login", login).commit();
    }

    @Test
    public void startShowsTitleBlurredHeaderAndHome() {
        MainActivity activity = start();
        assertEquals("Whats Web", activity.getActionBar().getTitle());
        // Only the drawable type is checked, not its pixels; with no stored login, the first
        // account's HomeFragment is shown.
        assertTrue(activity.findViewById(R.id.view_container).getBackground() instanceof BitmapDrawable);
        assertEquals(HomeFragment.class, screen(activity).getClass());
    }

    @Test
    public void fastblurScalesAndAveragesTheWindow() {
        // Trace: scale 2 without filtering gives two rows of black, black, white, white. With
        // radius 1 the window is 3 and the ends repeat. x=0 averages B,B,B to 0; x=1 averages
        // B,B,W to 255/3 = 85; x=2 gives 170 and x=3 gives 255. The vertical pass averages two
        // equal rows, so both rows match and alpha stays 255.
        Bitmap source = Bitmap.createBitmap(new int[]{Color.BLACK, Color.WHITE}, 2, 1, Bitmap.Config.ARGB_8888);
        Bitmap blurred = new Global(RuntimeEnvironment.getApplication()).fastblur(source, 2, 1);
        assertEquals(4, blurred.getWidth());
        assertEquals(2, blurred.getHeight());
        assertEquals(Color.BLACK, blurred.getPixel(0, 1));
        assertEquals(Color.rgb(85, 85, 85), blurred.getPixel(1, 1));
        assertEquals(Color.rgb(170, 170, 170), blurred.getPixel(2, 0));
        assertEquals(Color.WHITE, blurred.getPixel(3, 0));
    }

    @Test
    public void storedSecondAccountShowsSecondHome() {
        storeLogin("second");
        MainActivity activity = start();
        assertEquals(newhomefragment.class, screen(activity).getClass());
        assertEquals("Second Account", ((TextView) activity.findViewById(R.id.account)).getText().toString());
    }

    @Test
    public void settingsChoosesTheAccountShownAfterBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        tapDrawer(controller.get(), "Settings");
        // Destroys and rebuilds the activity as on a configuration change; the Settings screen
        // must come back from saved state.
        controller.recreate();
        idle();
        MainActivity activity = controller.get();
        assertEquals(SettingsFragment.class, screen(activity).getClass());
        // Tapping the second radio button makes SettingsFragment write login = second, so back
        // must show the second account's home.
        tap(activity.findViewById(R.id.frame), "Second Account");
        activity.onBackPressed();
        idle();
        assertEquals(newhomefragment.class, screen(activity).getClass());
    }

    @Test
    public void newScreenOpensWebclone() {
        MainActivity activity = start();
        activity.findViewById(R.id.newscreen).performClick();
        assertEquals(webclone.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void snapshotWaitsFifteenSecondsThenSavesJpeg() {
        MainActivity activity = start();
        File folder = new File(Environment.getExternalStorageDirectory(), "Whats Web");
        activity.findViewById(R.id.shot).performClick();
        assertEquals("This button doesn't work after scan QR of you account", ShadowToast.getTextOfLatestToast());
        assertFalse(folder.exists());

        // The field is set directly; the string "1" is the value that enables saving.
        activity.snapEnabled = "1";
        activity.findViewById(R.id.shot).performClick();
        assertEquals("Snapshot Captured", ShadowToast.getTextOfLatestToast());
        // The folder is listed right after the click without idling, so the JPEG must already
        // exist; if the folder was never made, listFiles gives null and saved.length throws.
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void reloadShowsAdAndRecreatesHomeView() {
        MainActivity activity = start();
        HomeFragment home = (HomeFragment) screen(activity);
        View before = home.getView();
        // Expects a dialog holding the text Ad and a new view on the same HomeFragment;
        // assertNotSame compares identity.
        activity.findViewById(R.id.reload).performClick();
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ArrayList<View> found = new ArrayList<>();
        ad.getWindow().getDecorView().findViewsWithText(found, "Ad", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
        assertNotNull(home.getView());
        assertNotSame(before, home.getView());

        // After the action_whatswebm menu action, reload must still rebuild the home view.
        tapMenu(activity, R.id.action_whatswebm);
        before = home.getView();
        activity.findViewById(R.id.reload).performClick();
        idle();
        assertNotSame(before, home.getView());
    }

    @Test
    public void howItWorksOpensItsScreen() {
        MainActivity activity = start();
        tapDrawer(activity, "How it works");
        assertEquals(HowItWorksActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void fiveStarsOpenTheStoreOnceAndAreKept() {
        MainActivity activity = start();
        tapDrawer(activity, "Rate app");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.rating)).setRating(5);
        assertEquals(activity.getString(R.string.string_playstore), started(activity).getDataString());
        // The rating is stored as the float's text, so 5 becomes "5.0".
        assertEquals("5.0", activity.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("rate", null));

        tapDrawer(activity, "Rate app");
        // No new dialog is expected, so getLatestAlertDialog still returns the first one, which
        // must have closed after the rating.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void rateFromDrawerWithFirstAccountKeepsTheApp() {
        storeLogin("first");
        MainActivity activity = start();
        tapDrawer(activity, "Rate app");
        // Back while the drawer's rating dialog is up must neither finish the activity nor change
        // the home screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(HomeFragment.class, screen(activity).getClass());
    }

    @Test
    public void twoStarsFromTheMenuThank() {
        MainActivity activity = start();
        tapMenu(activity, R.id.action_ratetheapp);
        ((RatingBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rating)).setRating(2);
        assertEquals("Thanks for rate us!", ShadowToast.getTextOfLatestToast());
        // Two stars gives only a toast; no intent is started.
        assertNull(started(activity));
    }

    @Test
    public void shareStartsChooserWithText() {
        MainActivity activity = start();
        tapDrawer(activity, "Share app");
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the share intent in EXTRA_INTENT, and the text is checked on that
        // inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.string_share), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void bugReportStartsEmailChooser() {
        MainActivity activity = start();
        tapDrawer(activity, "Report bugs");
        Intent email = started(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:" + activity.getString(R.string.contact_email), email.getDataString());
    }

    @Test
    public void privacyPolicyLoadsInDialog() {
        MainActivity activity = start();
        tapDrawer(activity, "Privacy policy");
        WebView webview = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertEquals("http://privacy.example/policy", shadowOf(webview).getLastLoadedUrl());
    }

    @Test
    public void otherVersionOpensItsStorePage() {
        MainActivity activity = start();
        tapMenu(activity, R.id.action_whatswebm);
        assertEquals(activity.getString(R.string.string_playstorenotpasscode), started(activity).getDataString());
    }

    @Test
    public void consentFormAtFirstStartKeepsChoiceAndReopensFromMenu() {
        start();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        // In the consent form stub, the negative button is the non-personalized choice; clicking
        // it stores a status, so the next start shows no form.
        form.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        // Clears recorded dialogs, so the null check below sees only what the second start opens.
        ShadowDialog.reset();
        MainActivity next = start();
        assertNull(ShadowDialog.getLatestDialog());
        tapMenu(next, R.id.settings);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void backClosesDrawerReturnsHomeAndExitsOnSecondPress() {
        MainActivity activity = start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        tap(activity.findViewById(R.id.toolbar), activity.getString(R.string.openDrawer));
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        activity.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        tapDrawer(activity, "Settings");
        activity.onBackPressed();
        idle();
        assertEquals(HomeFragment.class, screen(activity).getClass());

        // The first back on the home screen only shows a toast; the second back finishes the
        // activity.
        activity.onBackPressed();
        assertEquals("Press again to exit.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
