/*
 * Hosts the app's main screen: a drawer-driven activity that swaps fragments into R.id.frame, runs
 * the toolbar actions (snapshot, reload with an interstitial ad, new-screen launch) and handles ad
 * consent. Navigation state lives in the static navItemIndex and CURRENT_TAG. Drawer clicks, back
 * presses and the helper actions set them, then loadHomeFragment updates the title and checked
 * item and posts a fragment swap whose content getHomeFragment picks. The "login" value stored in
 * "MyPref" decides between the two home fragments and the account label. The consent check starts
 * in onCreate, and the consent form is loaded before it is shown.
 */
package com.garsaNor.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garsaNor.android.R;
import com.garsaNor.android.fragment.HomeFragment;
import com.garsaNor.android.fragment.SettingsFragment;
import com.garsaNor.android.fragment.newhomefragment;
import com.garsaNor.android.utils.Global;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements OnNavigationListener {

    private DrawerLayout drawer;
    private Handler mHandler;
    private static final String TAG_HOWITWORKS = "tag_howitworks";
    private static final String TAG_RATETHEAPP = "tag_ratetheapp";
    private static final String TAG_REMOVEADS = "tag_removeads";
    private static final String TAG_SHARE = "tag_share";
    private static final String TAG_BUGREPORT = "tag_bugreport";
    private static final String TAG_SETTINGS = "tag_settings";
    private static final String TAG_WHATSTRACKER = "tag_whatstracker";

    private static final String TAG_HOME = "tag_home";
    private static final String TAG_NEWHOME = "tag_newhome";

    /**
     * Static, so the tag outlives activity recreation within the process; loadHomeFragment uses it
     * both to detect a screen already shown and to tag the new fragment.
     */
    public static String CURRENT_TAG = TAG_HOWITWORKS;
    private String[] activityTitles;
    /**
     * Never set to false in this class, so once the drawer is closed onBackPressed always takes
     * the home-or-exit path.
     */
    private boolean shouldLoadHomeFragOnBackPress = true;
    private Toolbar toolbar;
    private NavigationView navigationView;
    private View navHeader;
    /**
     * Indexes both activityTitles and the drawer menu, so every value assigned here needs a title
     * entry; 7 stands for the second-account home and is never checked in the menu.
     */
    public static int navItemIndex = 0;
    Menu menuGlobal;
    RelativeLayout view_container;
    ImageView snap, reload, newscreen;
    TextView title, account;
    Global global;
    private ConsentForm form;
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Returns a BitmapDrawable's own bitmap; any other drawable is rendered onto a new ARGB_8888
     * bitmap of its intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Handle other types of Drawables

            int width = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic size, such as a ColorDrawable, report -1, so width
            // and height fall back to 1 and give a 1x1 bitmap; createBitmap would throw on a size
            // of zero or less.
            width = width > 0 ? width : 1;

            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must match the canvas, otherwise draw paints into whatever bounds the
            // drawable had before.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        checkForConsent();
        // Any package name other than the one compared here dereferences a null String, so the
        // NullPointerException stops onCreate at this point.
        if (getPackageName().compareTo("com.garsaNor.android") != 0) {
            String hack = null;
            hack.getBytes();
        }

        global = new Global(MainActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Created on the main thread, so runnables posted by loadHomeFragment run on the UI thread
        // after the current call returns.
        mHandler = new Handler();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navHeader = navigationView.getHeaderView(0);
        view_container = (RelativeLayout) navHeader.findViewById(R.id.view_container);


        // The header gradient is rendered to a bitmap, passed through global.fastblur, and the
        // result is set as the header background.
        Bitmap bm = drawableToBitmap(getResources().getDrawable(R.drawable.bg_gradient_new));
        Bitmap blurred = global.fastblur(bm, 1, 20);

        view_container.setBackground(new BitmapDrawable(getResources(), blurred));
        // load toolbar titles from string resources
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        // load nav menu header data
        loadNavHeader();

        // The toolbar views are looked up before any code that uses them; the drawer listener,
        // onBackPressed and getHomeFragment set their visibility and text.
        snap = (ImageView) toolbar.findViewById(R.id.shot);
        reload = (ImageView) toolbar.findViewById(R.id.reload);
        newscreen = (ImageView) toolbar.findViewById(R.id.newscreen);
        account = (TextView) toolbar.findViewById(R.id.account);
        title = (TextView) toolbar.findViewById(R.id.txttitle);

        // After 15000 ms snapEnabled becomes "1", which enables the snapshot button; before that a
        // tap only shows a toast. The timer then cancels itself, which ends its thread.
        final Timer bTimer = new Timer();
        // The timer runs on its own thread, so the flag is written through runOnUiThread, the
        // thread on which the snap button reads it.
        bTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        snapEnabled = "1";
                    }
                });
                bTimer.cancel();

            }
        }, 15000);

        newscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, webclone.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        snap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (snapEnabled == "1") {
                    shareScreen();
                } else {
                    Toast.makeText(getApplicationContext(), "This button doesn't work after scan QR of you account", Toast.LENGTH_SHORT).show();
                }

            }
        });

        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new interstitial is created on each tap and shown only from onAdLoaded. The
                // fragment reload below therefore happens at once, the ad appears whenever loading
                // completes, and it never appears if loading fails.
                final InterstitialAd mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                AdRequest adRequestInterstitialAd = new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("5EF6B65147747C5A2B0CC054FE95CF92")
                        .build();
                mInterstitialAd.loadAd(adRequestInterstitialAd);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                        }
                    }
                });
                // Detaching and attaching the fragment shown in the frame recreates its view, which
                // reloads its content.
                Fragment frg = getSupportFragmentManager().findFragmentById(R.id.frame);
                final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.detach(frg);
                ft.attach(frg);
                ft.commit();
            }
        });
        setUpNavigationView();

        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOWITWORKS;
            loadHomeFragment();
        }


        // A recreated activity keeps the restored screen and its index and tag; loadHomeFragment
        // then only sets the title and menu, as a fragment with CURRENT_TAG already exists.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOWITWORKS;
        }
        loadHomeFragment();

        // On a new start the stored "login" value overrides the default: "first" (in any case)
        // loads TAG_HOME at index 0, and any other non-null value loads TAG_NEWHOME at index 7.
        SharedPreferences settings = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String username = settings.getString("login", null);
        Log.d("username", "onCreate: " + username);
        // All three loadHomeFragment calls of a fresh start post their swaps before any of them
        // runs, and each runnable reads navItemIndex and CURRENT_TAG when it runs. Every one
        // therefore builds the screen chosen last: with a login of "second", all three build the
        // second-account fragment tagged TAG_NEWHOME.
        if (username != null && savedInstanceState == null) {
            if (username.equalsIgnoreCase("first")) { //first
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();
            } else { //second
                navItemIndex = 7;
                CURRENT_TAG = TAG_NEWHOME;
                loadHomeFragment();
            }
        }
    }
    /**
     * Read by the snap button's listener and written once by the timer task in onCreate.
     */
    String snapEnabled = "0";
    /**
     * Searches the view tree depth first for the web content's drawing surface. Among children
     * whose parent's class name contains "XWalk", a SurfaceView is drawn into a new ARGB_4444
     * bitmap and a TextureView supplies its current bitmap; any other view group is searched
     * recursively. Returns the first bitmap found, or null when nothing matches.
     */
    private Bitmap getXwalkBitmap(ViewGroup viewGroup) {
        Bitmap bitmap = null;
        int viewCount = viewGroup.getChildCount();
        for (int i = 0; i < viewCount; ++i) {
            View childView = viewGroup.getChildAt(i);
            Boolean is_surfaceview = false;
            String parent_class_name = childView.getParent().getClass()
                    .toString();
            if (parent_class_name.contains("XWalk")
                    && childView instanceof SurfaceView) {
                is_surfaceview = true;
            }
            if (!is_surfaceview) {
                if (parent_class_name.contains("XWalk")
                        && childView instanceof TextureView) {
                    bitmap = ((TextureView) childView).getBitmap();
                    // A TextureView that cannot yet supply a bitmap returns null, so the search
                    // moves on to its siblings instead of stopping.
                    if (bitmap != null) {
                        break;
                    } else {
                        continue;
                    }
                }
                if (childView instanceof ViewGroup) {
                    bitmap = getXwalkBitmap((ViewGroup) childView);
                    if (bitmap != null) {
                        break;
                    } else {
                        continue;
                    }
                }

            } else {
                SurfaceView surfaceView = (SurfaceView) childView;
                // The size comes from the view's current layout; a SurfaceView with width or
                // height 0 makes createBitmap throw IllegalArgumentException.
                bitmap = Bitmap.createBitmap(surfaceView.getWidth(),
                        surfaceView.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                surfaceView.draw(canvas);
                break;

            }
        }
        return bitmap;
    }

    /**
     * Saves a snapshot of the content view into a "Whats Web" folder on external storage, creating
     * the folder on first use; the bitmap comes from getXwalkBitmap and the writing is left to
     * Utils.savePic.
     */
    private void shareScreen() {
        try {

            File imagesFolder;
            imagesFolder = new File(Environment.getExternalStorageDirectory(),
                    "Whats Web");
            if (!imagesFolder.exists()) {
                imagesFolder.mkdirs();
            }

            Date now = new Date();
            // hh is the 12-hour field, so a capture at 14:05:09 gives the time part 02-05-09.
            CharSequence stamp = android.text.format.DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);

            // Both tags lead to the same path and the same save call.
            if (CURRENT_TAG.equalsIgnoreCase(TAG_NEWHOME)) {
                // The file name is the formatted date plus ".jpg", with no colons or spaces.
                String path = new File(Environment.getExternalStorageDirectory(), "Whats Web") + "/" + stamp + ".jpg";
                Utils.savePic(getXwalkBitmap((ViewGroup) getWindow()
                        .getDecorView().findViewById(android.R.id.content)), path, MainActivity.this);
            } else {
                String path = new File(Environment.getExternalStorageDirectory(), "Whats Web") + "/" + stamp + ".jpg";
                Utils.savePic(getXwalkBitmap((ViewGroup) getWindow()
                        .getDecorView().findViewById(android.R.id.content)), path, MainActivity.this);
            }
            Toast.makeText(getApplicationContext(), "Snapshot Captured",
                    Toast.LENGTH_SHORT).show();

        } catch (NullPointerException e) {

            e.printStackTrace();
        }
    }

    private void loadNavHeader() {
   }




        /**
         * Callback of OnNavigationListener; messages from fragments are ignored here.
         */
        @Override
        public void onFragmentMessage(int TAG, String data) {

        }

    /***
     * Loads fragment into FrameLayout
     */
    private void loadHomeFragment() {
        // selecting appropriate nav menu item
        selectNavMenu();

        // set toolbar title
        setToolbarTitle();

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            // The tag lookup is the only duplicate check. When a fragment with CURRENT_TAG exists,
            // the title and checked item are updated, but nothing is replaced and the options menu
            // is not refreshed.
            drawer.closeDrawers();
            return;
        }

        // The fragment swap is posted to the handler and runs with a cross fade effect
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getHomeFragment();
                // getHomeFragment runs when the handler delivers the post, not when
                // loadHomeFragment was called, so it reads navItemIndex as it stands then and
                // performs that item's side effect at that moment.
                FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();
                fragmentTransaction.setCustomAnimations(
                        android.R.anim.fade_in, android.R.anim.fade_out);
                // CURRENT_TAG is read after getHomeFragment, so a helper's reset wins: choosing
                // share sets TAG_SHARE, shareApplication switches it to TAG_HOME, and the new
                // fragment is tagged TAG_HOME.
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                // Lets the posted swap commit even if the activity has already saved its state, at
                // the cost of that change possibly being lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        // If mPendingRunnable is not null, then add to the message queue
        if (mPendingRunnable != null) {
            // Posting runs the swap after the current call returns, so the drawer close and menu
            // refresh below happen first.
            mHandler.post(mPendingRunnable);
        }

        // Closing drawer on item click
        drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }

    /**
     * Picks the fragment for navItemIndex and performs that item's side effect on the way:
     * starting an activity, showing a dialog, or opening a share or mail chooser. The "login"
     * value decides the home variant: null or "first" in any case gives HomeFragment, and any
     * other value gives newhomefragment. Only index 0 with a "first" login and index 7 change the
     * account label.
     */
    private Fragment getHomeFragment() {
        SharedPreferences settings = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String username = settings.getString("login", null);
        switch (navItemIndex) {
            case 0:
                // home
                if (username == null) {
                    HomeFragment homeFragment = new HomeFragment();
                    return homeFragment;
                } else {
                    if (username.equalsIgnoreCase("first")) { //first account
                        account.setVisibility(View.VISIBLE);
                        account.setText("First Account");
                        HomeFragment homeFragment = new HomeFragment();
                        return homeFragment;
                    } else { //second account
                        newhomefragment secondHomeFragment = new newhomefragment();
                        return secondHomeFragment;
                    }
                }

            case 1:
                // activity_how_it_works, falls through to the rate dialog
                Intent intent = new Intent(this, HowItWorksActivity.class);
                intent.putExtra("intentType", "MainScreen");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);

            case 2:
                // rate the app
                // onBackPressed runs while navItemIndex is still that of this item, so it returns
                // home; after rateTheApp reset it to 0 it would start the double-press exit.
                onBackPressed();
                rateTheApp();
                Log.d("username", "getHomeFragment: " + username);

                if (username == null) {
                    HomeFragment homeFragment = new HomeFragment();
                    return homeFragment;
                } else {
                    if (username.equalsIgnoreCase("first")) { //first account
                        HomeFragment homeFragment = new HomeFragment();
                        return homeFragment;
                    } else { //second account
                        newhomefragment secondHomeFragment = new newhomefragment();
                        return secondHomeFragment;
                    }
                }

            // rateTheApp moves the index and tag back to home for any stored login, so the
            // fragment returned here is tagged as home rather than TAG_REMOVEADS.
            case 3:
                // remove ads shows the rate dialog
                rateTheApp();
                if (username == null) {
                    HomeFragment homeFragment = new HomeFragment();
                    return homeFragment;
                } else {
                    if (username.equalsIgnoreCase("first")) { //first account
                        HomeFragment homeFragment = new HomeFragment();
                        return homeFragment;
                    } else { //second account
                        newhomefragment secondHomeFragment = new newhomefragment();
                        return secondHomeFragment;
                    }
                }

            // shareApplication resets to index 0 and TAG_HOME before the chooser opens, whatever
            // the login; with a "second" login the returned newhomefragment is therefore tagged
            // TAG_HOME.
            case 4:
                // share the app
                shareApplication();
                if (username == null) {
                    HomeFragment homeFragment = new HomeFragment();
                    return homeFragment;
                } else {
                    if (username.equalsIgnoreCase("first")) { //first account
                        HomeFragment homeFragment = new HomeFragment();
                        return homeFragment;
                    } else { //second account
                        newhomefragment secondHomeFragment = new newhomefragment();
                        return secondHomeFragment;
                    }
                }

            // bugReport resets the index and tag the same way before opening the mail chooser.
            case 5:
                // bug report
                bugReport();
                if (username == null) {
                    HomeFragment homeFragment = new HomeFragment();
                    return homeFragment;
                } else {
                    if (username.equalsIgnoreCase("first")) { //first account
                        HomeFragment homeFragment = new HomeFragment();
                        return homeFragment;
                    } else { //second account
                        newhomefragment secondHomeFragment = new newhomefragment();
                        return secondHomeFragment;
                    }
                }
            case 6:
                // settings fragment
                SettingsFragment settingsFragment = new SettingsFragment();
                return settingsFragment;
            // Reached when navItemIndex is 7, which onCreate and rateTheApp set for a login other
            // than "first", and which the privacy-policy item also sets.
            case 7:
                // second account
                account.setVisibility(View.VISIBLE);
                account.setText("Second Account");

                newhomefragment secondHomeFragment = new newhomefragment();
                return secondHomeFragment;

            // Each of these cases opens a store link through its helper, which also resets
            // navigation to home, and then shows HomeFragment whatever the login.
            case 8:
                OtherVersionNotPass();
                HomeFragment homeFragment8 = new HomeFragment();
                return homeFragment8;
            case 9:
                NewWhatsTracker();
                HomeFragment homeFragment9 = new HomeFragment();
                return homeFragment9;
            // Any other index gets a SettingsFragment.
            default:
                SettingsFragment settingsFragment1 = new SettingsFragment();
                return settingsFragment1;
        }
    }

    private void setToolbarTitle() {
        // Throws ArrayIndexOutOfBoundsException if nav_item_activity_titles has no entry at
        // navItemIndex.
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        // Index 7 leaves the menu's checked item as it was.
        if (navItemIndex != 7) {
            navigationView.getMenu().getItem(navItemIndex).setChecked(true);
        }
    }

    /**
     * Each drawer choice adjusts the toolbar controls and navigation state, then calls
     * loadHomeFragment, which carries out that choice through getHomeFragment.
     */
    private void setUpNavigationView() {
        // Setting Navigation View Item Selected Listener to handle the item
        // click of the navigation menu
        navigationView
                .setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

                    // This method will trigger on item Click of navigation
                    // menu
                    @Override
                    public boolean onNavigationItemSelected(MenuItem menuItem) {
                        // Check to see which item was being clicked and perform
                        // appropriate action
                        switch (menuItem.getItemId()) {
                            case R.id.nav_home:
                                snap.setVisibility(View.VISIBLE);
                                reload.setVisibility(View.VISIBLE);
                                newscreen.setVisibility(View.VISIBLE);
                                title.setText("Whats Web");
                                account.setVisibility(View.VISIBLE);
                                // The label is chosen from the tag in force before this click:
                                // coming from TAG_NEWHOME it reads "First Account", and from any
                                // other tag "Second Account".
                                if (CURRENT_TAG.equalsIgnoreCase(TAG_NEWHOME)) {
                                    account.setText("First Account");
                                } else {
                                    account.setText("Second Account");
                                }
                                navItemIndex = 0;
                                CURRENT_TAG = TAG_HOME;
                                break;
                            // The index and tag are left unchanged, so loadHomeFragment usually
                            // finds the current fragment and only closes the drawer.
                            case R.id.nav_how_it_works:
                                Intent intent = new Intent(MainActivity.this,
                                        HowItWorksActivity.class);
                                MainActivity.this.startActivity(intent);
                                MainActivity.this.overridePendingTransition(
                                        R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                                snap.setVisibility(View.VISIBLE);
                                reload.setVisibility(View.VISIBLE);
                                newscreen.setVisibility(View.VISIBLE);
                                break;
                            case R.id.nav_rate_app:
                                snap.setVisibility(View.VISIBLE);
                                reload.setVisibility(View.VISIBLE);
                                newscreen.setVisibility(View.VISIBLE);
                                navItemIndex = 2;
                                CURRENT_TAG = TAG_RATETHEAPP;
                                break;
                            case R.id.nav_remove_ads:
                                snap.setVisibility(View.VISIBLE);
                                reload.setVisibility(View.VISIBLE);
                                newscreen.setVisibility(View.VISIBLE);
                                navItemIndex = 3;
                                CURRENT_TAG = TAG_REMOVEADS;
                                break;
                            case R.id.nav_share_app:
                                snap.setVisibility(View.VISIBLE);
                                reload.setVisibility(View.VISIBLE);
                                newscreen.setVisibility(View.VISIBLE);
                                navItemIndex = 4;
                                CURRENT_TAG = TAG_SHARE;
                                break;
                            case R.id.nav_report_bugs:
                                snap.setVisibility(View.VISIBLE);
                                reload.setVisibility(View.VISIBLE);
                                newscreen.setVisibility(View.VISIBLE);
                                navItemIndex = 5;
                                CURRENT_TAG = TAG_BUGREPORT;
                                break;
                            case R.id.nav_settings:
                                account.setVisibility(View.GONE);
                                snap.setVisibility(View.INVISIBLE);

                                reload.setVisibility(View.INVISIBLE);
                                newscreen.setVisibility(View.VISIBLE);
                                title.setText("Settings");
                                navItemIndex = 6;
                                CURRENT_TAG = TAG_SETTINGS;
                                break;

                            // Only the index changes, so the title becomes entry 7 and the checked
                            // item stays. If a fragment with the current tag exists, nothing is
                            // replaced; otherwise the posted swap builds the second-account
                            // fragment.
                            case R.id.nav_policy:
                                openPrivacyDialog();
                                navItemIndex = 7;
                                break;
                            // Unknown items switch to index 0 but keep the current tag.
                            default:
                                navItemIndex = 0;
                        }

                        // Checking if the item is in checked state or not, if
                        // not make it in checked state
                        if (menuItem.isChecked()) {
                            menuItem.setChecked(false);
                        } else {
                            menuItem.setChecked(true);
                        }
                        // Whatever the toggle above did, this line leaves the clicked item
                        // checked.
                        menuItem.setChecked(true);

                        loadHomeFragment();

                        return true;
                    }
                });

        // Setting drawer toggle listener for open/close drawer
        ActionBarDrawerToggle actionBarDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.openDrawer,
                R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // Setting the actionbarToggle to drawer layout
        drawer.setDrawerListener(actionBarDrawerToggle);

        // sync the drawer indicator with the drawer state
        actionBarDrawerToggle.syncState();
    }

    /**
     * First moves navigation back to the home entry for the stored login, leaving it unchanged
     * when there is none. It then decides from the "rate" value in "userData" whether to show the
     * rating dialog: shown when nothing is stored or when "1.0", "2.0" or "3.0" is stored, and not
     * shown for any other stored value, such as "4.0".
     */
    private void rateTheApp() {
        SharedPreferences settings = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        String username = settings.getString("login", null);
        if (username != null) {
            if (username.equalsIgnoreCase("first")) { //first
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
            } else { //second
                navItemIndex = 7;
                CURRENT_TAG = TAG_NEWHOME;
            }
        }
        setToolbarTitle();
        selectNavMenu();
        final SharedPreferences mPrefs = getSharedPreferences("userData", MODE_PRIVATE);

        String restoredText = mPrefs.getString("rate", null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        int dialogLayout = R.layout.customdialogh;
        View dialogView = inflater.inflate(dialogLayout, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        final RatingBar rate = (RatingBar) dialogView.findViewById(R.id.rating);
        final TextView remindMe = (TextView) dialogView.findViewById(R.id.lblremindme);
        final TextView notNow = (TextView) dialogView.findViewById(R.id.lblnotnow);
        if (restoredText == null) {
            alertDialog.show();
            rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    SharedPreferences mPrefs = getSharedPreferences("userData",
                            MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPrefs.edit();
                    // Stored before branching, so the next rateTheApp call sees this value and
                    // skips the dialog for anything other than a low whole rating.
                    editor.putString("rate", String.valueOf(v));
                    editor.apply();
                    Log.d("rate", "onRatingChanged: " + String.valueOf(v));
                    // The float is compared through String.valueOf, so only the whole ratings 1, 2
                    // and 3 end with a thank-you; 3.5, 4, 5 or 0 open the store page instead.
                    if (String.valueOf(v).equalsIgnoreCase("1.0") || String.valueOf(v).equalsIgnoreCase("2.0") || String.valueOf(v).equalsIgnoreCase("3.0")) {
                        Toast.makeText(MainActivity.this, "Thanks for rate us!", Toast.LENGTH_SHORT).show();
                        alertDialog.dismiss();
                    } else {
                        Intent intentPlaystore = new Intent(Intent.ACTION_VIEW);
                        intentPlaystore.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
                        startActivity(intentPlaystore);
                        alertDialog.dismiss();
                    }
                }
            });
        } else {
            if (restoredText.equalsIgnoreCase("4.0")) {
            }
            if (restoredText.equalsIgnoreCase("5.0")) {
            }
            // A stored low rating brings the dialog back, with a listener that behaves like the
            // first-time one.
            if (restoredText.equalsIgnoreCase("1.0") || restoredText.equalsIgnoreCase("2.0") || restoredText.equalsIgnoreCase("3.0")) {
                alertDialog.show();
                rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                        SharedPreferences mPrefs = getSharedPreferences("userData",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = mPrefs.edit();
                        editor.putString("rate", String.valueOf(v));
                        editor.apply();
                        if (String.valueOf(v).equalsIgnoreCase("1.0") || String.valueOf(v).equalsIgnoreCase("2.0") || String.valueOf(v).equalsIgnoreCase("3.0")) {
                            Toast.makeText(MainActivity.this, "Thanks for rate us!", Toast.LENGTH_SHORT).show();
                            alertDialog.dismiss();
                        } else {
                            Intent intentPlaystore = new Intent(Intent.ACTION_VIEW);
                            intentPlaystore.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
                            startActivity(intentPlaystore);
                            alertDialog.dismiss();
                        }
                    }
                });
            }

        }

        // Both "not now" and "remind me" only dismiss and write nothing, so a user who never rated
        // sees the dialog again on the next call.
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        remindMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Resets navigation to home first, so the title and checked item no longer show the share
     * entry when the chooser returns.
     */
    private void shareApplication() {
        navItemIndex = 0;
        CURRENT_TAG = TAG_HOME;
        setToolbarTitle();
        selectNavMenu();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.string_share));
        startActivity(Intent.createChooser(sharingIntent, "Complete action using.."));
    }

    private void bugReport() {
        navItemIndex = 0;
        CURRENT_TAG = TAG_HOME;
        setToolbarTitle();
        selectNavMenu();
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps, addressed to the
        // contact_email resource.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getResources().getString(R.string.contact_email)));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us - Whats web");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback - ");

        startActivity(Intent.createChooser(emailIntent, "Contact Us"));
    }

    /**
     * Resets navigation to home, then opens the string_playstorenotpasscode link.
     */
    private void OtherVersionNotPass() {
        navItemIndex = 0;
        CURRENT_TAG = TAG_HOME;
        setToolbarTitle();
        selectNavMenu();

        Intent intentVersionPass = new Intent(Intent.ACTION_VIEW);
        intentVersionPass.setData(Uri.parse(getResources().getString(R.string.string_playstorenotpasscode)));
        startActivity(intentVersionPass);
    }

    /**
     * Same pattern as OtherVersionNotPass, with the string_whatstracker link.
     */
    private void NewWhatsTracker() {
        navItemIndex = 0;
        CURRENT_TAG = TAG_HOME;
        setToolbarTitle();
        selectNavMenu();

        Intent intentVersionPass = new Intent(Intent.ACTION_VIEW);
        intentVersionPass.setData(Uri.parse(getResources().getString(R.string.string_whatstracker)));
        startActivity(intentVersionPass);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuGlobal = menu;
        getMenuInflater().inflate(R.menu.main, menuGlobal);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_ratetheapp) {
            rateTheApp();
        } else if (id == R.id.action_whatswebm) {
            OtherVersionNotPass();
        } else if (id == R.id.action_bug_report) {
            bugReport();
        } else if (id == R.id.settings) {
            // The consent form is offered only where the SDK reports an EEA or unknown request
            // location; elsewhere a toast is shown instead.
            ConsentInformation consentInformation = ConsentInformation.getInstance(getBaseContext());
            if (consentInformation.isRequestLocationInEeaOrUnknown()) {
                requestConsent();
            } else {
                Toast.makeText(this, "This option is available only for European Users", Toast.LENGTH_LONG).show();
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /***
     * Called when back button is pressed: closes the drawer, returns to
     * the home screen or exits the app
     */
    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it and shows the account label.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
            account.setVisibility(View.VISIBLE);
            return;
        }


        if (shouldLoadHomeFragOnBackPress) {
            // checking if user is on other navigation menu
            // rather than home
            snap.setVisibility(View.VISIBLE);
            reload.setVisibility(View.VISIBLE);
            newscreen.setVisibility(View.VISIBLE);
            title.setText("Whats Web");
            account.setVisibility(View.VISIBLE);
            if (CURRENT_TAG.equalsIgnoreCase(TAG_NEWHOME)) {
                account.setText("First Account");
            } else {
                account.setText("Second Account");
            }

            // From any index other than 0, back returns to index 0 with TAG_HOWITWORKS; at index 0
            // it moves on to the double-press exit.
            if (navItemIndex != 0) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOWITWORKS;
                loadHomeFragment();
                return;
            }

            doExitApp();
        }


    }

    /**
     * Time of the last "press again" toast; starting at 0 means the first press always shows the
     * toast.
     */
    private long exitTime = 0;

    public void doExitApp() {
        // Example: a press shows the toast and sets exitTime to T. A second press at T+1500 ms
        // gives 1500, not over 2000, so the app finishes; a press at T+2500 shows the toast again
        // and restarts the window.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // finish removes this activity, and the HOME intent then brings the launcher to the
            // front.
            finish();

            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
    }

    /**
     * Asks the consent SDK for the current status and acts on it. Personalized and
     * non-personalized go to the matching handler; unknown opens the consent form only for EEA or
     * unknown locations and otherwise takes the personalized path. A failed update does nothing.
     */
    private void checkForConsent() {
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        String[] publisherIds = {"pub-0000000000000000"};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "Showing Personalized ads");
                        showPersonalizedAds();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "Showing Non-Personalized ads");
                        showNonPersonalizedAds();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            requestConsent();
                        } else {
                            showPersonalizedAds();
                        }
                        break;
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
            }
        });
    }

    private void showPersonalizedAds() {
    }

    private void showNonPersonalizedAds() {
    }

    /**
     * The "npa" extra set to "1" is what the Mobile Ads SDK reads, when added to an ad request, to
     * serve non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    /**
     * Builds a consent form offering both ad options and loads it. The form is shown only from
     * onConsentFormLoaded, which is why the field is assigned before load is called.
     */
    private void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://privacy.example/policy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");
                        // Choosing ad-free is only logged; no ad state changes here.
                        if (userPrefersAdFree) {
                            Log.d(TAG, "Requesting Consent: User prefers AdFree");
                        } else {
                            Log.d(TAG, "Requesting Consent: Requesting consent again");
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    showPersonalizedAds();
                                    break;
                                case NON_PERSONALIZED:
                                    showNonPersonalizedAds();
                                    break;
                                // An unknown status after the form closes is treated as
                                // non-personalized.
                                case UNKNOWN:
                                    showNonPersonalizedAds();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    /**
     * form is assigned in requestConsent before loading, so it is non-null whenever this runs from
     * the load callback.
     */
    private void showForm() {

        if (form == null) {
            Log.d(TAG, "Consent form is null");
        }
        if (form != null) {
            Log.d(TAG, "Showing consent form");
            form.show();
        } else {
            Log.d(TAG, "Not Showing consent form");
        }

    }

    /**
     * Shows the privacy-policy page in a JavaScript-enabled WebView inside a dialog.
     */
    public void openPrivacyDialog() {
        Dialog dialog;
        // From Lollipop on, the Material light alert theme is used; older devices get the default
        // dialog theme.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(MainActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            dialog = new Dialog(MainActivity.this);
        }
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_privacy);

        WebView webview = (WebView) dialog.findViewById(R.id.webview);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) dialog.findViewById(R.id.swipe);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("http://privacy.example/policy");
        // The swipe layout is enabled while the page loads and turned off when onPageFinished
        // fires.
        swipeRefreshLayout.setEnabled(true);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefreshLayout.setEnabled(false);
            }
        });
        dialog.show();
        // Set after show, so the dialog spans the screen width and wraps its content height.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
