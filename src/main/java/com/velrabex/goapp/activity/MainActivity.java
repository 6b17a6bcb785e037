/*
 * Hosts the main screen: a navigation drawer, a toolbar with snapshot, reload and new-screen
 * icons, and a frame whose fragment follows the static navItemIndex and CURRENT_TAG. Drawer picks,
 * the back key, menu actions and the saved "login" preference set those two fields.
 * loadHomeFragment then updates the title and checked item and posts a fragment replace built by
 * getHomeFragment. Several indexes first run a side action (rating dialog, share chooser, email,
 * store links) and then fall back to a home fragment. The snapshot icon saves a JPEG once a
 * 15-second timer has passed, and reload shows an interstitial while rebuilding the current
 * fragment.
 */
package com.velrabex.goapp.activity;

import android.app.AlertDialog;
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
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velrabex.goapp.R;
import com.velrabex.goapp.fragment.HomeFragment;
import com.velrabex.goapp.fragment.SettingsFragment;
import com.velrabex.goapp.fragment.newhomefragment;
import com.velrabex.goapp.utils.Global;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity implements OnNavigationListener {
    /**
     * Tags under which fragments are registered in the fragment manager; loadHomeFragment looks up
     * CURRENT_TAG to decide whether the frame already holds the wanted screen. TAG_HOWITWORKS
     * serves as the start and back-key tag even though the how-it-works item opens a separate
     * activity.
     */
    private static final String TAG_HOME = "tag_home";
    private static final String TAG_NEWHOME = "tag_newhome";
    private static final String TAG_HOWITWORKS = "tag_howitworks";
    private static final String TAG_RATETHEAPP = "tag_ratetheapp";
    private static final String TAG_REMOVEADS = "tag_removeads";
    private static final String TAG_SHARE = "tag_share";
    private static final String TAG_BUGREPORT = "tag_bugreport";
    private static final String TAG_SETTINGS = "tag_settings";
    private static final String TAG_WHATSTRACKER = "tag_whatstracker";
    /**
     * Static, so index and tag outlive a recreated activity in the same process; getHomeFragment,
     * setToolbarTitle and selectNavMenu all read navItemIndex, so it must fit both the title array
     * and the drawer menu.
     */
    public static int navItemIndex = 0;
    public static String CURRENT_TAG = TAG_HOWITWORKS;
    Menu menuGlobal;
    Global global;
    ImageView snap, reload, newscreen;
    RelativeLayout view_container;
    private View navHeader;
    private Handler mHandler;
    private Toolbar toolbar;
    private String[] activityTitles;
    /**
     * Only assigned here, so onBackPressed always takes the home-or-exit branch.
     */
    private boolean shouldLoadHomeFragOnBackPress = true;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    private long exitTime = 0;
    /**
     * Gate for the snapshot icon: "0" until the timer in onCreate sets it to "1".
     */
    String num = "0";

    /**
     * Returns a BitmapDrawable's own bitmap; any other drawable is drawn onto a new ARGB_8888
     * bitmap at its intrinsic size. A drawable reporting -1 (no intrinsic size) gets 1 for that
     * side, so the result is at least 1x1 and createBitmap never receives zero.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            if (intrinsicWidth <= 0) {
                intrinsicWidth = 1;
            }
            int intrinsicHeight = drawable.getIntrinsicHeight();
            if (intrinsicHeight <= 0) {
                intrinsicHeight = 1;
            }
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw, because a drawable's default bounds are empty and it
            // would paint nothing into the bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * JELLY_BEAN is required by View.setBackground, used below for the drawer header.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String x = this.getPackageName();
        if (x.compareTo("com.velrabex.goapp") != 0) {
            String s = null;
            s.getBytes();
        }

        // Global has to exist before the header blur below, which calls its fastblur.
        global = new Global(MainActivity.this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        mHandler = new Handler();

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // Header view at index 0 of the drawer; its view_container receives the blurred gradient
        // as background.
        navHeader = navigationView.getHeaderView(0);

        view_container = (RelativeLayout) navHeader.findViewById(R.id.view_container);

        // The gradient resource is turned into a bitmap, passed through Global.fastblur with 1.0f
        // and 20, and the result becomes the header background.
        Bitmap bm = drawableToBitmap(getResources().getDrawable(R.drawable.bg_gradient_new));
        Bitmap blurry = global.fastblur(bm, 1.0f, 20);

        view_container.setBackground(new BitmapDrawable(getResources(), blurry));


        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);
        loadNavHeader();
        snap = (ImageView) toolbar.findViewById(R.id.shot);
        reload = (ImageView) toolbar.findViewById(R.id.reload);
        newscreen = (ImageView) toolbar.findViewById(R.id.newscreen);

        // After 15000 ms the timer sets num to "1", which lets the snapshot icon call shareScreen;
        // before that a tap only shows a toast. Timer runs its task on its own thread, so the
        // assignment is sent to the UI thread with runOnUiThread.
        Timer buttontimer = new Timer();
        buttontimer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        num = "1";
                    }
                });
            }

        }, 15000);



        // Opens the webclone activity with a right-to-left slide.
        newscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainActivity.this, webclone.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        snap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (num == "1") {
                    shareScreen();
                } else {
                    Toast.makeText(getApplicationContext(), "This button doesn't work after scan QR of you account", Toast.LENGTH_SHORT).show();
                }
            }
        });

        reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A new interstitial is created and loaded on every tap, and the listener shows it
                // only once loading completes, so the ad appears later while the fragment below is
                // rebuilt at once.
                final InterstitialAd mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
                AdRequest adRequestInterstitialAd =new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .addTestDevice("5EF6B65147747C5A2B0CC054FE95CF92")
                        .build();

                mInterstitialAd.loadAd(adRequestInterstitialAd);

                mInterstitialAd.setAdListener(new AdListener(){
                    @Override
                    public void onAdLoaded(){
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });
                // Detaching and then attaching the fragment under CURRENT_TAG rebuilds its view in
                // place, which reloads its content without replacing the fragment. Before the posted
                // load has put it in place there is none yet, and that load shows a fresh page.
                Fragment frg = getSupportFragmentManager().findFragmentByTag(CURRENT_TAG);
                if (frg != null) {
                    final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.detach(frg);
                    ft.attach(frg);
                    ft.commit();
                }
            }
        });
        setUpNavigationView();
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOWITWORKS;
            loadHomeFragment();
        } else {
            // A restored activity keeps the screen that the fragment manager brought back.
            loadHomeFragment();
            return;
        }
        // Runs on a fresh creation, so the activity always starts from index 0 first.
        navItemIndex = 0;
        CURRENT_TAG = TAG_HOWITWORKS;
        loadHomeFragment();

        // On a fresh start the saved login can override the start screen: "first" in any case
        // keeps index 0 under TAG_HOME, any other non-null value moves to index 7
        // (newhomefragment) under TAG_NEWHOME, and with no login the how-it-works tag set above
        // stays.
        SharedPreferences prefs = getSharedPreferences(
                "MyPref", MODE_PRIVATE);
        String username = prefs.getString("login", null);
        Log.d("username", "onCreate: " + username);
        if (username != null) {
            if (username.equalsIgnoreCase("first")) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
                loadHomeFragment();
            } else {
                navItemIndex = 7;
                CURRENT_TAG = TAG_NEWHOME;
                loadHomeFragment();
            }
        }
    }

    /**
     * Depth-first scan for the first child of a group whose class name contains "XWalk": a
     * SurfaceView there is drawn into a bitmap, a TextureView gives its own bitmap. Returns null
     * when no such child yields one.
     */
    private Bitmap getXwalkBitmap(ViewGroup view) {
        Bitmap bitmap = null;
        for (int i = 0, childCount = view.getChildCount(); i < childCount; i++) {
            View v = view.getChildAt(i);
            // getParent of each child is the group being scanned, so this is that group's class
            // name.
            String s = v.getParent().getClass().toString();


            boolean isSurfaceView = s.contains("XWalk") && (v instanceof SurfaceView);
            if (isSurfaceView) {
                SurfaceView sv = (SurfaceView) v;
                // ARGB_4444 takes half the memory per pixel of ARGB_8888; createBitmap throws
                // IllegalArgumentException if the surface has zero width or height.
                bitmap = Bitmap.createBitmap(sv.getWidth(), sv.getHeight(), Bitmap.Config.ARGB_4444);
                Canvas bitmapCanvas = new Canvas(bitmap);
                sv.draw(bitmapCanvas);
                break;
            } else if (s.contains("XWalk") && (v instanceof TextureView)) {
                TextureView tv = (TextureView) v;
                // getBitmap returns null when the texture is not yet available; the loop then
                // moves on to the next child.
                bitmap = tv.getBitmap();
                if (bitmap != null) {
                    break;
                }
            } else if (v instanceof ViewGroup) {
                // A non-null bitmap from a subtree ends the whole search, so the first match in
                // child order wins.
                bitmap = getXwalkBitmap((ViewGroup) v);
                if (bitmap != null) {
                    break;
                }
            }


        }
        return bitmap;
    }

    /**
     * Saves a JPEG named by the current time into a "Whats Web" folder on external storage,
     * creating the folder if missing, then shows a toast.
     */
    private void shareScreen() {
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "Whats Web");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            Date now = new Date();
            // hh is the 12-hour hour, so the name alone can repeat twelve hours apart within a
            // day, and two captures in the same second produce the same path.
            CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", now);
            String path = new File(Environment.getExternalStorageDirectory(), "Whats Web") + "/" + stamp + ".jpg";
            // On the newhomefragment screen the content view is searched for an XWalk surface;
            // every other screen is captured with Utils.takeScreenShot.
            if (CURRENT_TAG.equalsIgnoreCase(TAG_NEWHOME)) {
                Bitmap bitmap = getXwalkBitmap((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
                Utils.savePic(bitmap, path, MainActivity.this);
            } else {
                Bitmap bitmap = Utils.takeScreenShot(MainActivity.this);
                Utils.savePic(bitmap, path, MainActivity.this);
            }
            Toast.makeText(getApplicationContext(), "Snapshot Captured", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void loadNavHeader() {

    }

    /**
     * Updates the checked drawer item and title first, so they change even when no new fragment is
     * built.
     */
    private void loadHomeFragment() {
        selectNavMenu();
        setToolbarTitle();
        // If the frame already holds a fragment under this tag, only the drawer closes; picking
        // the current screen again does not rebuild it.
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();
            return;
        }
        // Runs later on mHandler, so getHomeFragment and the CURRENT_TAG used in replace are read
        // at run time, after any side action has reset them. Example: Share sets TAG_SHARE,
        // shareApplication switches to TAG_HOME, and the new fragment is registered as tag_home.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                // commitAllowingStateLoss lets the posted replace run even after
                // onSaveInstanceState, where commit would throw IllegalStateException; the change
                // can then be lost on restore.
                fragmentTransaction.commitAllowingStateLoss();
            }
        };
        if (mPendingRunnable != null) {
            // A load still waiting is dropped: the new one builds the screen from the same state.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(mPendingRunnable);
        }
        drawer.closeDrawers();
        // Makes the system rebuild the options menu, which calls onCreateOptionsMenu again.
        invalidateOptionsMenu();
    }

    /**
     * Builds the fragment for navItemIndex, after running that index's side action if it has one.
     * The home screen follows the "login" preference: null or "first" in any case gives
     * HomeFragment, any other value newhomefragment. Indexes 2 and 3 open the rating dialog, 4 the
     * share chooser, 5 the email chooser, each then returning that home screen; 6 and unknown
     * indexes give SettingsFragment, 7 newhomefragment, and 8 and 9 open store links and give
     * HomeFragment.
     */
    private Fragment getHomeFragment() {
        Fragment fragment;
        SharedPreferences prefs = getSharedPreferences(
                "MyPref", MODE_PRIVATE);
        String username = prefs.getString("login", null);
        switch (navItemIndex) {
            case 0:
                if (username == null) {
                    fragment = new HomeFragment();
                } else {
                    if (username.equalsIgnoreCase("first")) {
                        fragment = new HomeFragment();
                    } else {
                        fragment = new newhomefragment();
                    }
                }
                return fragment;
            case 1:
                Intent intentWhatsHowItWorks = new Intent(this, HowItWorksActivity.class);
                intentWhatsHowItWorks.putExtra("intentType", "MainScreen");
                startActivity(intentWhatsHowItWorks);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            case 2:
                rateTheApp();
                drawer.closeDrawers();
                Log.d("username", "getHomeFragment: " + username);
                if (username == null) {
                    fragment = new HomeFragment();
                } else {
                    if (username.equalsIgnoreCase("first")) {
                        fragment = new HomeFragment();
                    } else {
                        fragment = new newhomefragment();
                    }
                }
                return fragment;
            case 3:
                rateTheApp();
                if (username == null) {
                    fragment = new HomeFragment();
                } else {
                    if (username.equalsIgnoreCase("first")) {
                        fragment = new HomeFragment();
                    } else {
                        fragment = new newhomefragment();
                    }
                }
                return fragment;
            case 4:

                shareApplication();
                if (username == null) {
                    fragment = new HomeFragment();
                } else {
                    if (username.equalsIgnoreCase("first")) {
                        fragment = new HomeFragment();
                    } else {
                        fragment = new newhomefragment();
                    }
                }
                return fragment;
            case 5:
                bugReport();
                if (username == null) {
                    fragment = new HomeFragment();
                } else {
                    if (username.equalsIgnoreCase("first")) {
                        fragment = new HomeFragment();
                    } else {
                        fragment = new newhomefragment();
                    }
                }
                return fragment;
            case 6:
                fragment = new SettingsFragment();
                return fragment;
            case 7:
                fragment = new newhomefragment();
                return fragment;
            case 8:
                OtherVersionPass();
                fragment = new HomeFragment();
                return fragment;
            case 9:
                NewWhatsTracker();
                fragment = new HomeFragment();
                return fragment;
            default:
                fragment = new SettingsFragment();
                return fragment;
        }
    }

    /**
     * activityTitles is indexed by navItemIndex, so the array resource needs an entry for every
     * index set, including 7.
     */
    private void setToolbarTitle() {
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    /**
     * getItem takes a position, not an id, so the menu order must match the indexes; 7 is never
     * set from the drawer and is left unchecked.
     */
    private void selectNavMenu() {
        if (navItemIndex != 7)
            navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    /**
     * Each drawer item sets index, tag and toolbar icon visibility, then loadHomeFragment does the
     * rest; Settings hides the snapshot and reload icons, and every other listed item shows all
     * three.
     */
    private void setUpNavigationView() {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                switch (menuItem.getItemId()) {
                    case R.id.nav_home:
                        snap.setVisibility(View.VISIBLE);
                        reload.setVisibility(View.VISIBLE);
                        newscreen.setVisibility(View.VISIBLE);
                        navItemIndex = 0;
                        CURRENT_TAG = TAG_HOME;
                        break;
                    // Leaves index and tag unchanged, so loadHomeFragment below reuses the current
                    // screen when a fragment under that tag is present.
                    case R.id.nav_how_it_works:
                        Intent intentHowItWorks = new Intent(MainActivity.this, HowItWorksActivity.class);
                        startActivity(intentHowItWorks);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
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
                        snap.setVisibility(View.INVISIBLE);
                        reload.setVisibility(View.INVISIBLE);
                        newscreen.setVisibility(View.VISIBLE);
                        navItemIndex = 6;
                        CURRENT_TAG = TAG_SETTINGS;
                        break;
                    // An unknown id resets only the index; CURRENT_TAG keeps its previous value.
                    default:
                        navItemIndex = 0;
                }
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                menuItem.setChecked(true);
                loadHomeFragment();
                return true;
            }
        });
        // The toggle links the drawer to the toolbar's navigation icon; syncState sets the icon to
        // match the drawer's current open state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer, R.string.closeDrawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawer.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
    }

    /**
     * Switches to the home screen matching the login (only when one is saved), then shows a rating
     * dialog depending on the last stored rating.
     */
    private void rateTheApp() {
        SharedPreferences prefs = getSharedPreferences(
                "MyPref", MODE_PRIVATE);
        String username = prefs.getString("login", null);
        if (username != null) {
            if (username.equalsIgnoreCase("first")) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOME;
            } else {
                navItemIndex = 7;
                CURRENT_TAG = TAG_NEWHOME;
            }
        }
        setToolbarTitle();
        selectNavMenu();
        // The last rating is kept in "userData" under "rate" as String.valueOf of the float, so 4
        // stars are stored as "4.0".
        SharedPreferences preferences1 = getSharedPreferences("userData", MODE_PRIVATE);
        String restoredText = preferences1.getString("rate", null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.customdialogh, null);
        dialogBuilder.setView(dialogView);

        final AlertDialog b = dialogBuilder.create();
        final RatingBar rate = (RatingBar) dialogView.findViewById(R.id.rating);
        final TextView lblremindme = (TextView) dialogView.findViewById(R.id.lblremindme);
        final TextView lblnotnow = (TextView) dialogView.findViewById(R.id.lblnotnow);
        // With nothing stored the dialog opens; a stored 4.0 or 5.0 never opens it again, 1.0 to
        // 3.0 opens it again, and any other stored value opens nothing.
        if (restoredText == null) {
            b.show();
            rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {
                    SharedPreferences.Editor editor = getSharedPreferences("userData", MODE_PRIVATE).edit();
                    editor.putString("rate", String.valueOf(v));
                    editor.apply();
                    Log.d("rate", "onRatingChanged: " + String.valueOf(v));
                    // 1 to 3 stars only thank and close; anything else, including a value between
                    // whole stars, opens the string_playstore link.
                    if (String.valueOf(v).equalsIgnoreCase("1.0") || String.valueOf(v).equalsIgnoreCase("2.0") || String.valueOf(v).equalsIgnoreCase("3.0")) {
                        Toast.makeText(MainActivity.this, "Thanks for rate us!", Toast.LENGTH_SHORT).show();
                        b.dismiss();
                    } else {
                        Intent intentPlaystore = new Intent(Intent.ACTION_VIEW);
                        intentPlaystore.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
                        startActivity(intentPlaystore);
                        b.dismiss();
                    }
                }
            });
        } else {
            if (restoredText.equalsIgnoreCase("4.0")) {

            } else if (restoredText.equalsIgnoreCase("5.0")) {

            } else if (restoredText.equalsIgnoreCase("1.0") || restoredText.equalsIgnoreCase("2.0") || restoredText.equalsIgnoreCase("3.0")) {
                b.show();
                rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float v, boolean fromUser) {
                        SharedPreferences.Editor editor = getSharedPreferences("userData", MODE_PRIVATE).edit();
                        editor.putString("rate", String.valueOf(v));
                        editor.apply();
                        if (String.valueOf(v).equalsIgnoreCase("1.0") || String.valueOf(v).equalsIgnoreCase("2.0") || String.valueOf(v).equalsIgnoreCase("3.0")) {
                            Toast.makeText(MainActivity.this, "Thanks for rate us!", Toast.LENGTH_SHORT).show();
                            b.dismiss();
                        } else {
                            Intent intentPlaystore = new Intent(Intent.ACTION_VIEW);
                            intentPlaystore.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
                            startActivity(intentPlaystore);
                            b.dismiss();
                        }
                    }
                });
            }
        }
        // Neither label stores a rating, so closing the dialog this way leaves the same case in
        // force for the next call.
        lblnotnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
        lblremindme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
    }

    /**
     * Resets to index 0 and TAG_HOME before the chooser, so when called from getHomeFragment the
     * returned fragment is tagged tag_home and the title matches. The share string goes out as
     * EXTRA_TEXT with type text/html.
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

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to apps handling email addresses; subject
     * and body are prefilled.
     */
    private void bugReport() {
        navItemIndex = 0;
        CURRENT_TAG = TAG_HOME;
        setToolbarTitle();
        selectNavMenu();
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getResources().getString(R.string.contact_email)));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us - Whats web");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback - ");
        startActivity(Intent.createChooser(emailIntent, "Contact Us"));
    }

    /**
     * Same reset as shareApplication, then opens the string_playstorepasscode URI with
     * ACTION_VIEW.
     */
    private void OtherVersionPass() {
        navItemIndex = 0;
        CURRENT_TAG = TAG_HOME;
        setToolbarTitle();
        selectNavMenu();
        Intent  intentVersionPass = new Intent(Intent.ACTION_VIEW);
        intentVersionPass.setData(Uri.parse(getResources().getString(R.string.string_playstorepasscode)));
        startActivity(intentVersionPass);
    }

    /**
     * Identical to OtherVersionPass except for the string_whatstracker URI.
     */
    private void NewWhatsTracker() {
        navItemIndex = 0;
        CURRENT_TAG = TAG_HOME;
        setToolbarTitle();
        selectNavMenu();
        Intent  intentVersionPass = new Intent(Intent.ACTION_VIEW);
        intentVersionPass.setData(Uri.parse(getResources().getString(R.string.string_whatstracker)));
        startActivity(intentVersionPass);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored in menuGlobal; invalidateOptionsMenu in loadHomeFragment causes this to run again
        // with a new menu.
        menuGlobal = menu;
        getMenuInflater().inflate(R.menu.main, menuGlobal);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // These actions run directly, not through loadHomeFragment, so they may change index, tag
        // and title but never swap the fragment.
        int id = item.getItemId();
        if (id == R.id.action_ratetheapp) {
            rateTheApp();
            return true;
        } else if (id == R.id.action_whatswebmini) {
            OtherVersionPass();
            return true;
        } else if (id == R.id.action_whatstracker) {
            NewWhatsTracker();
            return true;
        } else if (id == R.id.action_bug_report) {
            bugReport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press for itself.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
            return;
        }
        if (shouldLoadHomeFragOnBackPress) {
            snap.setVisibility(View.VISIBLE);
            reload.setVisibility(View.VISIBLE);
            newscreen.setVisibility(View.VISIBLE);
            // Off index 0, back returns to index 0 under TAG_HOWITWORKS and builds a home fragment
            // unless one is already registered under that tag; super.onBackPressed is never
            // called, so the system back stack is not used.
            if (navItemIndex != 0) {
                navItemIndex = 0;
                CURRENT_TAG = TAG_HOWITWORKS;
                loadHomeFragment();
                return;
            } else {
                doExitApp();
            }
        }

    }


    /**
     * Needs two presses within 2000 ms: presses 1500 ms apart exit, while a second press 2500 ms
     * later only shows the toast and restarts the window. Exiting finishes this activity and
     * starts the launcher home screen as a new task.
     */
    public void doExitApp() {

        if ((System.currentTimeMillis() - exitTime) > 2000) {

            Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();

        } else {

            finish();
            Intent homeintent = new Intent(Intent.ACTION_MAIN);
            homeintent.addCategory(Intent.CATEGORY_HOME);
            homeintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeintent);

        }
    }


    /**
     * The callback is accepted and its code and data are ignored.
     */
    @Override
    public void onFragmentMessage(int TAG, String data) {
    }

}
