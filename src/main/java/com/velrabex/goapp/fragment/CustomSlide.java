package com.velrabex.goapp.fragment;

import agency.tango.materialintroscreen.SlideFragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrabex.goapp.R;

/**
 * Intro slide showing one description and one drawable, with fixed colors and no gate on moving
 * forward.
 */
public class CustomSlide extends SlideFragment
{

    String description;
    int image;
    /**
     * Reads the description and image that the two-argument constructor put in the arguments,
     * which the framework keeps when it recreates the fragment with the empty constructor.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        description = getArguments().getString("description");
        image = getArguments().getInt("image");
        View view = inflater.inflate(R.layout.fragment_custom_slide, container, false);
       TextView desc = (TextView)view.findViewById(R.id.description);
        desc.setText(description);
        ImageView logo = (ImageView)view.findViewById(R.id.logo);
        desc.setText(description);
        logo.setImageDrawable(ContextCompat.getDrawable(getActivity(), image));
        return  view;
    }

    @Override
    public int backgroundColor() {
        return R.color.background_intro;    }

    @Override
    public int buttonsColor() {
        return R.color.inrobutton;
    }

    @Override
    public boolean canMoveFurther() {
        // Always true, so the user can swipe past this slide at any time.
        return true;
    }

    public CustomSlide() {}
    /**
     * Lint flags a fragment constructor with parameters; the annotation suppresses that warning.
     * The data also goes into the arguments, so that a recreated slide gets it back.
     */
    @SuppressLint("ValidFragment")
    public CustomSlide(String desc, int imageid) {
        description = desc;
        image = imageid;
        Bundle args = new Bundle();
        args.putString("description", desc);
        args.putInt("image", imageid);
        setArguments(args);
    }
}
