package com.velrabex.wemobile.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velrabex.wemobile.R;

/**
 * First profile's screen: the web client in a WebView. The page is loaded every time the view is
 * built, so MainActivity's reload (detach then attach) loads it again.
 */
public class HomeFragment extends Fragment {

    /**
     * The web client serves only desktop browsers, so the WebView presents itself as desktop
     * Chrome.
     */
    private static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) "
            + "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Safari/537.36";

    /**
     * Replaced each time the view is built, so it always refers to the latest view.
     */
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        webView = (WebView) rootView.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // DOM storage lets the page keep its localStorage data when this view is rebuilt.
        settings.setDomStorageEnabled(true);
        settings.setUserAgentString(DESKTOP_USER_AGENT);
        // Without a client, links would leave the app for the default browser.
        webView.setWebViewClient(new WebViewClient());
        // This runs on every onCreateView, and savedInstanceState is not used to restore the
        // previous page.
        webView.loadUrl(getString(R.string.string_webclienturl));

        return rootView;
    }
}
