package com.velrabex.goapp.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velrabex.goapp.R;

import org.xwalk.core.XWalkView;

/**
 * Second profile's screen: the web client in an XWalkView instead of HomeFragment's WebView. The
 * page is loaded every time the view is built.
 */
public class newhomefragment extends Fragment {

    XWalkView xWalkView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view.
        View rootView = inflater.inflate(R.layout.fragment_newhome, container, false);

        xWalkView = (XWalkView) rootView.findViewById(R.id.xwalkview);
        // With null content, the page comes from the url itself.
        xWalkView.load(getString(R.string.string_webclienturl), null);

        return rootView;
    }
}
