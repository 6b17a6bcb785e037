/*
 * Settings screen that wires each row to an external link, a share sheet, an email composer or
 * another activity, and manages the passcode state. The SET/REMOVE label is derived from the
 * "Verify" flag in Global when the view is created. From then on, the label text itself is the
 * state that the click handlers test, and the remove dialog updates it in place. Each view
 * creation also requests an interstitial that shows itself as soon as it loads, and loads a banner
 * ad.
 */
package com.velrabex.wemobile.fragment;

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
import com.velrabex.wemobile.R;
import com.velrabex.wemobile.activity.CreatePassCodeActivity;
import com.velrabex.wemobile.activity.HowItWorksActivity;
import com.velrabex.wemobile.utils.Global;

public class SettingsFragment extends Fragment {

    /**
     * These are the keys under which newInstance stores its two strings and onCreate reads them
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    WebView webview;
    RelativeLayout view_container;
    LinearLayout lvRateapplication,lvAboutUs,lvRecommand,lvFeedback,lvUpdate,lvMoreApplication,lvChangePasscode,lvHelp;

    TextView tvChangePasscodeText,tvChangePasscodeTextTwo,tvSetRemovePassword,tvCurrentVersion;
    CheckBox cbSetPasscode;
    Global global;
    SimpleArcDialog mDialog;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    /**
     * This is the host callback used by onButtonPressed. onDetach sets it to null.
     */
    private OnFragmentInteractionListener mListener;

    public SettingsFragment() {
    }

    /**
     * Putting the values in an arguments Bundle lets them survive re-creation, when the framework
     * calls the empty constructor and restores the arguments.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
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
        // getArguments is null when the fragment is built with the plain constructor, and both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * The annotation marks this method as needing API 17 or higher for lint checks at call sites.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Global is built with the hosting activity, which is attached by the time onCreateView
        // runs.
        global=new Global(getActivity());

        cbSetPasscode=(CheckBox)rootView.findViewById(R.id.cbSetPasscode);
        tvChangePasscodeText = (TextView) rootView.findViewById(R.id.tvChangePasscodeText);
        tvChangePasscodeTextTwo = (TextView) rootView.findViewById(R.id.tvChangePasscodeTextTwo);
        tvSetRemovePassword = (TextView) rootView.findViewById(R.id.tvSetRemovePassword);
        tvCurrentVersion = (TextView) rootView.findViewById(R.id.tvCurrentVersion);
        // The displayed version is this literal and is not read from the package info.
        String versionName = "1.1.2";
        tvCurrentVersion.setText(versionName);
        lvChangePasscode = (LinearLayout) rootView.findViewById(R.id.lvChangePasscode);

        lvHelp=(LinearLayout)rootView.findViewById(R.id.lvHelp);
        lvAboutUs=(LinearLayout)rootView.findViewById(R.id.lvAboutUs);
        lvMoreApplication=(LinearLayout)rootView.findViewById(R.id.lvMoreApplication);
        lvRateapplication=(LinearLayout)rootView.findViewById(R.id.lvRateapplication);
        lvRecommand=(LinearLayout)rootView.findViewById(R.id.lvRecommand);
        lvFeedback=(LinearLayout)rootView.findViewById(R.id.lvFeedback);
        lvUpdate=(LinearLayout)rootView.findViewById(R.id.lvUpdate);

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

        // The update row opens the same store page as the rate row.
        lvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateTheApp();
            }
        });

        lvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HowItWorksActivity.class);
                // The "Settings" value tells HowItWorksActivity which screen launched it.
                intent.putExtra("intentType","Settings");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        // A true flag shows a red REMOVE label and change-passcode text in the primary colour. A
        // false flag shows a green SET label and the change-passcode text dimmed to the divider
        // colour.
        if (global.getPrefBoolean("Verify",false))
        {
            tvSetRemovePassword.setText("REMOVE");
            tvSetRemovePassword.setTextColor(getResources().getColor(R.color.red));
            tvChangePasscodeText.setTextColor(getResources().getColor(R.color.primary_text));
            tvChangePasscodeTextTwo.setTextColor(getResources().getColor(R.color.primary_text));
        }
        else{
            tvSetRemovePassword.setText("SET");
            tvSetRemovePassword.setTextColor(getResources().getColor(R.color.green));
            tvChangePasscodeText.setTextColor(getResources().getColor(R.color.divider));
            tvChangePasscodeTextTwo.setTextColor(getResources().getColor(R.color.divider));
        }
        lvChangePasscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The change row only acts while the label reads REMOVE, meaning a passcode is
                // active. With SET shown, tapping it does nothing.
                if(tvSetRemovePassword.getText().toString().equalsIgnoreCase("REMOVE"))
                {
                    Intent intent = new Intent(getActivity(), CreatePassCodeActivity.class);
                    intent.putExtra("intentType","changePassword");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

                }
            }
        });

        tvSetRemovePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text decides the action. SET opens passcode creation with
                // "setPassword", and REMOVE asks for confirmation first.
                if(tvSetRemovePassword.getText().toString().equalsIgnoreCase("SET"))
                {
                    Intent intent = new Intent(getActivity(), CreatePassCodeActivity.class);
                    intent.putExtra("intentType","setPassword");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
                else if(tvSetRemovePassword.getText().toString().equalsIgnoreCase("REMOVE"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("Are you sure you want to remove passcode ?");
                    builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the Verify flag is cleared here. The passcode string saved
                            // under USER_PASSCODE is not touched by this fragment.
                            global.setPrefBoolean("Verify",false);
                            // These calls repeat the false branch of the setup above, so the
                            // screen matches the new state without rebuilding the view.
                            tvSetRemovePassword.setText("SET");
                            tvSetRemovePassword.setTextColor(getResources().getColor(R.color.green));
                            tvChangePasscodeText.setTextColor(getResources().getColor(R.color.divider));
                            tvChangePasscodeTextTwo.setTextColor(getResources().getColor(R.color.divider));
                        }
                    });
                    builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });

        // A new interstitial is requested each time the view is created. Because of the listener
        // below, it appears over the settings screen as soon as it loads, without any user action.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequestInterstitialAd = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequestInterstitialAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // This runs after loading finishes, so the isLoaded check in showInterstitial
                // passes on this path.
                showInterstitial();
            }


        });

        mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener callbacks do nothing beyond the default behaviour. onAdOpened only calls
        // the superclass.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        mAdView.loadAd(adRequest);

       return rootView;
    }

    private void showInterstitial() {
        // The isLoaded check keeps show from being called before an ad has finished loading.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The URL comes from string_moreapps and opens in whichever app handles ACTION_VIEW for it.
     */
    private void MoreApps() {
        Intent intentMoreApps = new Intent(Intent.ACTION_VIEW);
        intentMoreApps.setData(Uri.parse(getResources().getString(R.string.string_moreapps)));
        startActivity(intentMoreApps);

    }

    /**
     * Used by both the rate row and the update row. The URL comes from string_playstore.
     */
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
        // The text is sent as text/html, and the chooser lets the user pick the receiving app each
        // time.
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.string_share));
        startActivity(Intent.createChooser(sharingIntent, "Complete action using.."));

    }
    private void bugReport() {
        // ACTION_SENDTO with a mailto URI limits the targets to email apps. The address comes from
        // the contact_email resource.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" +  getResources().getString(R.string.contact_email)));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Us - Whats web");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Feedback - ");
        startActivity(Intent.createChooser(emailIntent, "Contact Us"));
    }

    /**
     * This forwards the URI to the host listener when one is set and does nothing when it is null.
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
        // Clearing the listener stops the fragment from holding a reference to the host after
        // detaching.
        mListener = null;
    }


    /**
     * A host that wants onButtonPressed events implements this interface.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
