package com.velrabex.wemobile.fragment;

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

import com.velrabex.wemobile.R;

/**
 * Intro slide showing one image and one description, on fixed background and button colours.
 */
public class CustomSlide extends SlideFragment {

    String description;
    int image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        description = getArguments().getString("description");
        image = getArguments().getInt("image");
        View view = inflater.inflate(R.layout.fragment_custom_slide, container, false);
        TextView desc = (TextView) view.findViewById(R.id.description);
        desc.setText(description);

        ImageView logo=(ImageView)view.findViewById(R.id.logo) ;
        // Repeats the setText two lines above; the text shown is the same either way.
        desc.setText(description);
        // image must be a drawable resource id.
        logo.setImageDrawable(ContextCompat.getDrawable(getActivity(), image));
        return view;
    }

    /**
     * Empty constructor for framework re-creation; description and image then come from the
     * arguments.
     */
    public CustomSlide() {
    }

    /**
     * Suppressed lint because the fragment has a constructor with parameters; what is set here is
     * also kept in the arguments for re-creation.
     */
    @SuppressLint("ValidFragment")
    public CustomSlide(String description, int image) {
        this.description = description;
        this.image=image;
        Bundle args = new Bundle();
        args.putString("description", description);
        args.putInt("image", image);
        setArguments(args);
    }

    @Override
    public int backgroundColor() {
        return R.color.background_intro;
    }

    @Override
    public int buttonsColor() {
        return R.color.inrobutton;
    }

    @Override
    public boolean canMoveFurther() {

        // Never blocks moving past this slide.
        return true;
    }
}
