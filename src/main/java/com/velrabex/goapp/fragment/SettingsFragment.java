/*
 * Builds the settings screen: a fixed version label, rows that open links from string resources,
 * sharing, an email for feedback, a help screen, and passcode controls driven by the "Verify" flag
 * kept through Global. With the flag true, the action label reads REMOVE in red and the
 * change-passcode texts use the primary color; with it false, the label reads SET in green and
 * those texts are greyed. After that the label text itself serves as the state: click handlers
 * test it to choose between setting, changing or removing the passcode. The view also loads a
 * banner ad and an interstitial that is shown as soon as it finishes loading.
 */
package com.velrabex.goapp.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.leo.simplearcloader.SimpleArcDialog;
import com.velrabex.goapp.R;
import com.velrabex.goapp.activity.CreatePassCodeActivity;
import com.velrabex.goapp.activity.HowItWorksActivity;
import com.velrabex.goapp.utils.Global;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsFragment extends Fragment {
    /**
     * These keys hold the two strings that newInstance puts into the argument bundle and that
     * onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RelativeLayout view_container;
    WebView webview;

    Global global;

    CheckBox cbSetPasscode;

    TextView tvChangePasscodeText, tvChangePasscodeTextTwo, tvCurrentVersion, tvSetRemovePassword;

    LinearLayout lvChangePasscode, lvHelp, lvAboutUs, lvMoreApplication, lvRateapplication, lvRecommand, lvFeedback, lvUpdate;

    SimpleArcDialog mDialog;

    /**
     * Filled from the arguments in onCreate; both stay null when the fragment was built without
     * arguments.
     */
    private String mParam1;
    private String mParam2;

    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    /**
     * Cleared in onDetach; onButtonPressed calls it only when it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SettingsFragment.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        // The values go through the arguments bundle rather than the constructor, so they survive
        // when the framework recreates the fragment through the empty constructor.
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the plain constructor rather than
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The annotation tells lint that this method is meant for API 17 and above; it has no effect
     * at runtime.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        global = new Global(getActivity());

        cbSetPasscode = (CheckBox) rootView.findViewById(R.id.cbSetPasscode);

        tvChangePasscodeText = (TextView) rootView.findViewById(R.id.tvChangePasscodeText);

        tvChangePasscodeTextTwo = (TextView) rootView.findViewById(R.id.tvChangePasscodeTextTwo);

        tvSetRemovePassword = (TextView) rootView.findViewById(R.id.tvSetRemovePassword);

        tvCurrentVersion = (TextView) rootView.findViewById(R.id.tvCurrentVersion);

        // The version label is a literal string, so it does not follow the installed package's
        // version.
        String versionName = "1.0.1";
        tvCurrentVersion.setText(versionName);

        lvChangePasscode = (LinearLayout) rootView.findViewById(R.id.lvChangePasscode);

        lvHelp = (LinearLayout) rootView.findViewById(R.id.lvHelp);

        lvAboutUs = (LinearLayout) rootView.findViewById(R.id.lvAboutUs);

        lvMoreApplication = (LinearLayout) rootView.findViewById(R.id.lvMoreApplication);

        lvRateapplication = (LinearLayout) rootView.findViewById(R.id.lvRateapplication);

        lvRecommand = (LinearLayout) rootView.findViewById(R.id.lvRecommand);

        lvFeedback = (LinearLayout) rootView.findViewById(R.id.lvFeedback);

        lvUpdate = (LinearLayout) rootView.findViewById(R.id.lvUpdate);

        lvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privacyTheApp();

            }
        });

        lvMoreApplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreApps();
            }
        });

        lvRateapplication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();
            }
        });

        lvRecommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApplication();
            }
        });

        lvFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bugReport();

            }
        });

        // The update row reuses rateTheApp, so it opens the same store link as the rate row.
        lvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();
            }
        });

        lvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes "Settings" under "intentType" so the help screen can tell that it was
                // opened from here.
                Intent intent = new Intent(getActivity(), HowItWorksActivity.class);
                intent.putExtra("intentType", "Settings");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);


            }
        });

        // The flag defaults to false when it has never been stored, so a fresh install shows SET
        // with greyed change texts.
        if (global.getPrefBoolean("Verify", false)) {
            tvSetRemovePassword.setText("REMOVE");
            tvSetRemovePassword.setTextColor(getResources().getColor(R.color.red));
            tvChangePasscodeText.setTextColor(getResources().getColor(R.color.primary_text));
            tvChangePasscodeTextTwo.setTextColor(getResources().getColor(R.color.primary_text));
        } else {
            tvSetRemovePassword.setText("SET");
            tvSetRemovePassword.setTextColor(getResources().getColor(R.color.green));
            tvChangePasscodeText.setTextColor(getResources().getColor(R.color.divider));
            tvChangePasscodeTextTwo.setTextColor(getResources().getColor(R.color.divider));
        }

        lvChangePasscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change row works only while the label reads REMOVE, meaning a passcode is
                // active. With SET showing, tapping it does nothing.
                if (tvSetRemovePassword.getText().toString().equalsIgnoreCase("REMOVE")) {
                    Intent intent = new Intent(getActivity(), CreatePassCodeActivity.class);
                    // The same CreatePassCodeActivity handles both cases; "changePassword" here
                    // versus "setPassword" below tells it which one.
                    intent.putExtra("intentType", "changePassword");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });

        tvSetRemovePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the action: SET opens passcode creation, and REMOVE asks
                // for confirmation first.
                if (tvSetRemovePassword.getText().toString().equalsIgnoreCase("SET")) {
                    Intent intent = new Intent(getActivity(), CreatePassCodeActivity.class);
                    intent.putExtra("intentType", "setPassword");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else if (tvSetRemovePassword.getText().toString().equalsIgnoreCase("REMOVE")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to remove passcode ?");

                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Only the "Verify" flag is cleared here; the stored passcode string
                            // is not touched by this code.
                            global.setPrefBoolean("Verify", false);
                            // The label and colors are updated in place to match the SET branch
                            // above, so the next tap follows the new state without rebuilding the
                            // view.
                            tvSetRemovePassword.setText("SET");
                            tvSetRemovePassword.setTextColor(getResources().getColor(R.color.green));
                            tvChangePasscodeText.setTextColor(getResources().getColor(R.color.divider));
                            tvChangePasscodeTextTwo.setTextColor(getResources().getColor(R.color.divider));
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });


        // A new interstitial is created and loaded every time the view is built, and its ad unit
        // id comes from a string resource.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequestInterstitialAd = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequestInterstitialAd);
        // Loading finishes asynchronously, so a listener set right after loadAd is already in
        // place when onAdLoaded is reported.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The interstitial appears as soon as it loads, with no user action, every time
                // this view is created.
                showInterstitial();
            }
        });

        mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Every callback here is empty or only calls super, so a banner that fails to load simply
        // leaves the ad view blank.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        // The banner request is sent only after the listener is attached, so no callback can be
        // missed.
        mAdView.loadAd(adRequest);

        return rootView;
    }

    private void showInterstitial() {
        // show() is called only once the ad reports that it is loaded, which guards calls made
        // before loading completes.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * This method and the two below each open the address held in a string resource with
     * ACTION_VIEW, and they differ only in which resource they use.
     */
    private void MoreApps() {
        Intent intentMoreApps = new Intent(Intent.ACTION_VIEW);
        intentMoreApps.setData(Uri.parse(getResources().getString(R.string.string_moreapps)));
        startActivity(intentMoreApps);
    }

    private void rateTheApp() {
        Intent intentPlaystore = new Intent(Intent.ACTION_VIEW);
        intentPlaystore.setData(Uri.parse(getResources().getString(R.string.string_playstore)));
        startActivity(intentPlaystore);
    }

    private void privacyTheApp() {
        Intent intentPrivacy = new Intent(Intent.ACTION_VIEW);
        intentPrivacy.setData(Uri.parse(getResources().getString(R.string.string_privacy)));
        startActivity(intentPrivacy);
    }

    private void shareApplication() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // Uses the text/html type and a chooser, unlike webclone.shareApp, which sends text/plain
        // and starts directly.
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.string_share));
        startActivity(Intent.createChooser(sharingIntent, "Complete action using.."));
    }

    private void bugReport() {
        // ACTION_SENDTO with a mailto address limits the choice to email apps; the subject and the
        // start of the body are filled in beforehand.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getResources().getString(R.string.contact_email)));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us - Whats web");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback - ");
        startActivity(Intent.createChooser(emailIntent, "Contact Us"));
    }

    /**
     * Forwards the uri to the host only when a listener has been set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This is the callback a host can implement to receive the uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
