/*
 * Runs the app's main screen: a toolbar with snapshot, reload and new-screen buttons, a navigation
 * drawer, and a content frame whose fragment follows the static navItemIndex and CURRENT_TAG.
 * Drawer picks, back presses and onCreate set those two statics and then call loadHomeFragment,
 * which syncs the checked menu item and title and posts a fragment replacement built by
 * getHomeFragment. Several indexes make getHomeFragment first start a side action (rating dialog,
 * share chooser, email, store links). The login value in the MyPref preferences decides between
 * HomeFragment and newhomefragment.
 */
package com.velrabex.wemobile.activity;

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
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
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
import com.velrabex.wemobile.R;
import com.velrabex.wemobile.fragment.HomeFragment;
import com.velrabex.wemobile.fragment.SettingsFragment;
import com.velrabex.wemobile.fragment.newhomefragment;
import com.velrabex.wemobile.utils.Global;

import java.io.File;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The OnNavigationListener callback is empty, so messages from fragments are accepted and ignored.
 */
public class MainActivity extends AppCompatActivity implements OnNavigationListener {

    /**
     * Main-thread handler for posted fragment loads; loadHomeFragment calls
     * removeCallbacksAndMessages(null) on it, so anything else posted here would be dropped too.
     */
    private Handler mHandler;

    /**
     * Fragment tags; loadHomeFragment looks up CURRENT_TAG to decide whether the requested screen
     * is already in the frame.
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
     * Static, so the value outlives one activity instance; onCreate and onBackPressed pair it with
     * index 0, so here it tags a home fragment, not a how-it-works screen.
     */
    public static String CURRENT_TAG = TAG_HOWITWORKS;

    /**
     * Index into both the drawer menu items and the activity titles array; selectNavMenu skips 7
     * and never checks a menu item for it.
     */
    public static int navItemIndex = 0;
    RelativeLayout view_container;
    /**
     * Private and never changed in the shown code, so onBackPressed always takes the home-or-exit
     * path.
     */
    private boolean shouldLoadHomeFragOnBackPress = true;
    /**
     * Time of the last back press that showed the exit toast, in milliseconds; 0 means there has
     * been none yet.
     */
    private long exitTime = 0;

    private Toolbar toolbar;

    private String[] activityTitles;

    private DrawerLayout drawer;
    private NavigationView navigationView;

    private View navHeader;

    ImageView reload, snap, newscreen;
    Menu menuGlobal;
    /**
     * Snapshot flag: "0" until the timer in onCreate sets it to "1".
     */
    String num = "0";

    /**
     * Returns a BitmapDrawable's own bitmap; any other drawable is rendered into a new ARGB_8888
     * bitmap at its intrinsic size. A drawable with no intrinsic size reports -1, so each side is
     * clamped to at least 1 pixel, since createBitmap rejects zero or negative sizes.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {

        Bitmap bitmap;

        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width = drawable.getIntrinsicWidth();
            width = width > 0 ? width : 1;
            int height = drawable.getIntrinsicHeight();
            height = height > 0 ? height : 1;

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set before draw; matching them to the canvas makes the drawable fill
            // the whole bitmap.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Helper built with this activity; here it only blurs the drawer header background.
     */
    Global global;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Crash on purpose when running under a different package name
        if (getPackageName().compareTo("com.velrabex.wemobile") != 0) {
            String s = null;
            s.getBytes();
        }

        global = new Global(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mHandler = new Handler();

        drawer = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);

        // Header view 0 holds the container that gets the blurred background.
        navHeader = navigationView.getHeaderView(0);
        view_container = navHeader.findViewById(R.id.view_container);

        // The gradient drawable is turned into a bitmap, passed to global.fastblur with
        // BITMAP_SCALE 1.0 and 20, and set as the header background.
        Bitmap icon = drawableToBitmap(getResources().getDrawable(R.drawable.bg_gradient_new));

        float BITMAP_SCALE = 1.0f;
        Bitmap blurred = global.fastblur(icon, BITMAP_SCALE, 20);
        BitmapDrawable background = new BitmapDrawable(getResources(), blurred);
        view_container.setBackground(background);

        // setToolbarTitle indexes this array by navItemIndex, so it needs an entry for every index
        // that can be set, up to 7.
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        loadNavHeader();

        // The three buttons sit inside the toolbar layout, so they are found through it.
        snap = toolbar.findViewById(R.id.shot);
        reload = toolbar.findViewById(R.id.reload);
        newscreen = toolbar.findViewById(R.id.newscreen);

        // The snapshot button is enabled only after a delay
        final Timer buttonTimer = new Timer();
        // The TimerTask runs on a timer thread, so the flag is set through runOnUiThread, the
        // thread whose click handler reads it; 15000 ms is 15 seconds after create.
        buttonTimer.schedule(new TimerTask() {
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

        newscreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, webclone.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        snap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (num == "1") {
                    shareScreen();
                } else {
                    Toast.makeText(getApplicationContext(), "This button doesn't work after scan QR of you account", Toast.LENGTH_SHORT).show();
                }
            }
        });

        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new interstitial is requested on each reload tap and shown as soon as it has
                // loaded, independent of the page reload below.
                final InterstitialAd mInterstitialAd = new InterstitialAd(MainActivity.this);
                mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

                // Requests coming from the listed test devices receive test ads.
                AdRequest adRequestInterstitialAd = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("5EF6B65147747C5A2B0CC054FE95CF92").build();
                mInterstitialAd.loadAd(adRequestInterstitialAd);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    }
                });

                // Detaching and then attaching the same fragment tears down and rebuilds its view,
                // which reloads the current page. If no fragment carries CURRENT_TAG yet, the posted
                // load that will put it in place shows a fresh page.
                Fragment frg = getSupportFragmentManager().findFragmentByTag(CURRENT_TAG);
                if (frg != null) {
                    final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    ft.detach(frg);
                    ft.attach(frg);
                    ft.commit();
                }
            }
        });


        // The drawer listener is wired before any fragment load, since loadHomeFragment closes the
        // drawer and checks menu items.
        setUpNavigationView();

        // The block right after this repeats the same assignments on a fresh create. A restored
        // activity keeps the screen that the fragment manager brought back.
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = TAG_HOWITWORKS;
            loadHomeFragment();
        } else {
            // On a restore, a fragment already carrying CURRENT_TAG is kept and only the title and
            // menu are synced; the login check below is skipped.
            loadHomeFragment();
            return;
        }

        navItemIndex = 0;
        CURRENT_TAG = TAG_HOWITWORKS;
        // The earlier call posted a load that has not committed yet, so findFragmentByTag still
        // returns null and this call drops that post and posts a new one.
        loadHomeFragment();

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref",
                MODE_PRIVATE);
        // Missing login keeps the TAG_HOWITWORKS screen; "first" (any case) switches to index 0
        // under TAG_HOME; any other value to index 7 under TAG_NEWHOME. Each switch replaces the
        // load still waiting, so only the last one runs.
        String username = sharedPreferences.getString("login", null);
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
     * Depth-first search for a SurfaceView or TextureView whose parent's class name contains
     * "XWalk", returning the first bitmap found or null. A SurfaceView is drawn onto a new
     * ARGB_4444 bitmap of its size; a TextureView's getBitmap result is returned unless null, in
     * which case the search goes on. Other ViewGroup children are searched recursively.
     */
    private Bitmap getXwalkBitmap(ViewGroup tWebView) {

        Bitmap maybeTexture = null;
        int iChildCount = tWebView.getChildCount();

        for (int i = 0; i < iChildCount; i++) {
            final View childAt = tWebView.getChildAt(i);

            // The parent of each child is tWebView itself, so this tests the class of the group
            // being searched.
            final boolean bIsXWalkParent = childAt.getParent().getClass().
                    toString().contains("XWalk");
            final boolean bIsSurfaceView = bIsXWalkParent && (childAt instanceof SurfaceView);

            if (bIsSurfaceView) {
                final SurfaceView surfaceView = (SurfaceView) childAt;
                Bitmap surfaceBitmap = Bitmap.createBitmap(surfaceView.getWidth(), surfaceView
                        .getHeight(), Bitmap.Config.ARGB_4444);
                Canvas surfaceCanvas = new Canvas(surfaceBitmap);
                surfaceView.draw(surfaceCanvas);
                return surfaceBitmap;
            }
            if (bIsXWalkParent && (childAt instanceof TextureView)) {
                maybeTexture = ((TextureView) childAt).getBitmap();
                if (maybeTexture != null)
                    return maybeTexture;
            } else if (childAt instanceof ViewGroup) {
                maybeTexture = getXwalkBitmap((ViewGroup) childAt);
                if (maybeTexture != null)
                    return maybeTexture;
            }
        }

        return null;
    }

    /**
     * Saves a JPEG named by the current time into a "Whats Web" folder on external storage. On the
     * TAG_NEWHOME screen the image comes from getXwalkBitmap over the content view, otherwise from
     * Utils.takeScreenShot. Only NullPointerException is caught; it is printed and the success
     * toast is skipped.
     */
    private void shareScreen() {
        try {
            File direct = new File(Environment.getExternalStorageDirectory(), "Whats Web");
            if (!direct.exists()) {
                direct.mkdirs();
            }
            Date d = new Date();
            CharSequence stamp = DateFormat.format("yyyy-MM-dd_hh-mm-ss", d);
            // Same folder as direct, plus the stamp and a .jpg suffix.
            String file_path = new File(Environment.getExternalStorageDirectory(), "Whats Web") + "/" + stamp + ".jpg";
            if (CURRENT_TAG.equalsIgnoreCase(TAG_NEWHOME)) {
                Bitmap bw = getXwalkBitmap((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
                Utils.savePic(bw, file_path, this);
            } else {
                Bitmap bt = Utils.takeScreenShot(MainActivity.this);
                Utils.savePic(bt, file_path, this);
            }
            Toast.makeText(getApplicationContext(), "Snapshot Captured", Toast.LENGTH_SHORT).show();
        } catch (NullPointerException nu) {
            nu.printStackTrace();
        }
    }

    private void loadNavHeader() {
    }

    /**
     * Syncs the checked menu item and title to navItemIndex, then, unless a fragment with
     * CURRENT_TAG is already present, posts a transaction that replaces the content frame with
     * getHomeFragment's result under that tag. commitAllowingStateLoss lets the posted commit go
     * through even after state has been saved.
     */
    private void loadHomeFragment() {
        selectNavMenu();
        setToolbarTitle();

        Fragment myFrag = getSupportFragmentManager().findFragmentByTag(CURRENT_TAG);
        if (myFrag != null) {
            drawer.closeDrawers();
            return;
        }

        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // getHomeFragment runs inside the posted task and can reset navItemIndex and
                // CURRENT_TAG through rateTheApp, shareApplication and the other actions, so the
                // tag used on the replace below is the value after those calls.
                Fragment fragment = getHomeFragment();
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out);
                fragmentTransaction.replace(R.id.frame, fragment, CURRENT_TAG);
                fragmentTransaction.commitAllowingStateLoss();
            }
        };

        if (mPendingRunnable != null) {
            // A load still waiting is dropped: the new one builds the screen from the same state.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.post(mPendingRunnable);
        }

        drawer.closeDrawers();
        // Rebuilds the options menu for the screen just chosen.
        invalidateOptionsMenu();
    }

    /**
     * Maps navItemIndex to the fragment to show, reading login from MyPref: null or "first" (any
     * case) gives HomeFragment, any other value newhomefragment. Indexes 1 to 5, 8 and 9 first
     * start a side action; 6 and any unlisted index give SettingsFragment.
     */
    private Fragment getHomeFragment() {
        Fragment fragment;
        SharedPreferences sharedPreferences;
        String username;
        sharedPreferences = getSharedPreferences("MyPref",
                MODE_PRIVATE);
        username = sharedPreferences.getString("login", null);
        switch (navItemIndex) {
            case 0:
                if (username == null) {
                    fragment = new HomeFragment();
                } else if (username.equalsIgnoreCase("first")) {
                    fragment = new HomeFragment();
                } else {
                    fragment = new newhomefragment();
                }
                return fragment;
            // This case has no break or return, so it falls through into case 2, which also runs
            // rateTheApp.
            case 1:
                Intent intent = new Intent(this, HowItWorksActivity.class);
                intent.putExtra("intentType", "MainScreen");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            case 2:
                rateTheApp();
                drawer.closeDrawers();
                Log.d("username", "getHomeFragment: " + username);
                if (username == null) {
                    fragment = new HomeFragment();
                } else if (username.equalsIgnoreCase("first")) {
                    fragment = new HomeFragment();
                } else {
                    fragment = new newhomefragment();
                }
                return fragment;
            case 3:
                rateTheApp();
                if (username == null) {
                    fragment = new HomeFragment();
                } else if (username.equalsIgnoreCase("first")) {
                    fragment = new HomeFragment();
                } else {
                    fragment = new newhomefragment();
                }
                return fragment;
            case 4:
                shareApplication();
                if (username == null) {
                    fragment = new HomeFragment();
                } else if (username.equalsIgnoreCase("first")) {
                    fragment = new HomeFragment();
                } else {
                    fragment = new newhomefragment();
                }
                return fragment;
            case 5:
                bugReport();
                if (username == null) {
                    fragment = new HomeFragment();
                } else if (username.equalsIgnoreCase("first")) {
                    fragment = new HomeFragment();
                } else {
                    fragment = new newhomefragment();
                }
                return fragment;
            case 6:
                return new SettingsFragment();
            // Index 7 ignores the login value; 8 and 9 below always give HomeFragment.
            case 7:
                return new newhomefragment();
            case 8:
                OtherVersionPass();
                fragment = new HomeFragment();
                return fragment;
            case 9:
                NewWhatsTracker();
                fragment = new HomeFragment();
                return fragment;
            default:
                return new SettingsFragment();
        }
    }

    /**
     * navItemIndex must be a valid index into activityTitles.
     */
    private void setToolbarTitle() {
        getSupportActionBar().setTitle(activityTitles[navItemIndex]);
    }

    private void selectNavMenu() {
        // Menu.getItem is positional, so every index but 7 must be a valid position in the drawer
        // menu.
        if (navItemIndex != 7) {
            navigationView.getMenu().getItem(navItemIndex).setChecked(true);
        }
    }

    private void setUpNavigationView() {
        // Each item sets the toolbar buttons' visibility and the index and tag, then
        // loadHomeFragment shows the matching screen. Settings hides snapshot and reload; the
        // other items show all three. How-it-works opens its activity and leaves index and tag
        // unchanged, so loadHomeFragment re-syncs the current screen.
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
                    case R.id.nav_how_it_works:
                        Intent intent = new Intent(MainActivity.this, HowItWorksActivity.class);
                        startActivity(intent);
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
                    // Unknown items reset the index to 0 but keep CURRENT_TAG.
                    default:
                        navItemIndex = 0;
                }

                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                // Whatever the toggle above did, the item ends checked.
                menuItem.setChecked(true);

                loadHomeFragment();

                return true;
            }
        });

        // Links the toolbar's drawer icon to the drawer; syncState aligns the icon with the
        // drawer's current open state.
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
     * Resets index and tag to the home screen matching login (unchanged if login is missing), then
     * shows a rating dialog when userData holds no rating, or a stored 1.0, 2.0 or 3.0. A pick is
     * stored as String.valueOf(float), e.g. four stars as "4.0", which is why the checks compare
     * such strings.
     */
    private void rateTheApp() {

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref",
                MODE_PRIVATE);
        String username = sharedPreferences.getString("login", null);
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

        SharedPreferences prefs = getSharedPreferences("userData", MODE_PRIVATE);
        String restoredText = prefs.getString("rate", null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.customdialogh, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog b = dialogBuilder.create();

        RatingBar rate = dialogView.findViewById(R.id.rating);
        TextView lblremindme = dialogView.findViewById(R.id.lblremindme);
        TextView lblnotnow = dialogView.findViewById(R.id.lblnotnow);

        if (restoredText == null) {
            b.show();

            rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                    SharedPreferences.Editor editor = getSharedPreferences("userData", MODE_PRIVATE).edit();
                    editor.putString("rate", String.valueOf(rating));
                    editor.apply();

                    Log.d("rate", "onRatingChanged: " + String.valueOf(rating));

                    // Any value other than exactly 1.0, 2.0 or 3.0, such as 4.0 or 5.0, opens the
                    // store link; the low ones only show a toast.
                    if (!String.valueOf(rating).equalsIgnoreCase("1.0") && !String.valueOf(rating).equalsIgnoreCase("2.0") && !String.valueOf(rating).equalsIgnoreCase("3.0")) {
                        Intent intentPlaystore = new Intent(Intent.ACTION_VIEW);
                        intentPlaystore.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
                        startActivity(intentPlaystore);
                        b.dismiss();
                    } else {
                        Toast.makeText(MainActivity.this, "Thanks for rate us!", Toast.LENGTH_SHORT).show();
                        b.dismiss();
                    }
                }
            });
        } else {
            if (restoredText.equalsIgnoreCase("4.0")) {

            } else if (restoredText.equalsIgnoreCase("5.0")) {

            }
            // A stored 4.0, 5.0 or any other value skips the dialog, so it is not shown again.
            if (restoredText.equalsIgnoreCase("1.0") || restoredText.equalsIgnoreCase("2.0") || restoredText.equalsIgnoreCase("3.0")) {

                b.show();

                rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                        SharedPreferences.Editor editor = getSharedPreferences("userData", MODE_PRIVATE).edit();
                        editor.putString("rate", String.valueOf(rating));
                        editor.apply();

                        if (!String.valueOf(rating).equalsIgnoreCase("1.0") && !String.valueOf(rating).equalsIgnoreCase("2.0") && !String.valueOf(rating).equalsIgnoreCase("3.0")) {
                            Intent intentPlaystore = new Intent(Intent.ACTION_VIEW);
                            intentPlaystore.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
                            startActivity(intentPlaystore);
                            b.dismiss();
                        } else {
                            Toast.makeText(MainActivity.this, "Thanks for rate us!", Toast.LENGTH_SHORT).show();
                            b.dismiss();
                        }
                    }
                });
            }

        }

        // The not-now and remind-me labels both only dismiss; neither writes a rating, so the
        // dialog appears again next time.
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
     * Resets to index 0 and TAG_HOME, then offers a chooser to send the string_share text as
     * text/html.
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
     * ACTION_SENDTO with a mailto: URI limits the chooser to email apps; subject and body are
     * prefilled.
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
     * Resets to index 0 and TAG_HOME, then opens the string_playstorepasscode URI in a viewer.
     */
    private void OtherVersionPass() {
        navItemIndex = 0;
        CURRENT_TAG = TAG_HOME;
        setToolbarTitle();
        selectNavMenu();

        Intent intentVersionPass = new Intent(Intent.ACTION_VIEW);
        intentVersionPass.setData(Uri.parse(getResources().getString(R.string.string_playstorepasscode)));
        startActivity(intentVersionPass);
    }

    /**
     * Same reset as above, then opens the string_whatstracker URI.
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
        // invalidateOptionsMenu in loadHomeFragment makes this run again, so menuGlobal holds the
        // latest menu.
        menuGlobal = menu;
        getMenuInflater().inflate(R.menu.main, menuGlobal);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item runs its action directly, without loading a fragment, and returns
        // true; other ids get the default handling.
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
        // An open drawer closes first; otherwise, away from index 0 the home screen reloads under
        // TAG_HOWITWORKS, and at index 0 the two-press exit starts.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
            return;
        }

        if (shouldLoadHomeFragOnBackPress) {
            snap.setVisibility(View.VISIBLE);
            reload.setVisibility(View.VISIBLE);
            newscreen.setVisibility(View.VISIBLE);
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

    public void doExitApp() {
        // Two presses within 2000 ms exit: a press at t=10000 sets exitTime and shows the toast;
        // one at t=11500 (1500 is not over 2000) finishes; one at t=12500 would show the toast
        // again. With exitTime 0 the first press always shows the toast.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // After finishing, the launcher is started as a new task so the user lands on the home
            // screen.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        }
    }

    @Override
    public void onFragmentMessage(int fragmentID, String message) {

    }

}
