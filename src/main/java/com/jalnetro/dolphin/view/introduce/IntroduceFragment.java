/*
 * Builds one fragment per intro image. getInstance stores the URL in the arguments, and
 * onCreateView later reads it back and has Glide load it into an ImageView made in code.
 */
package com.jalnetro.dolphin.view.introduce;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalnetro.dolphin.R;
import com.jalnetro.dolphin.base.util.GlideOptionUtils;

/**
 * One intro slide: its image, full size.
 */
public class IntroduceFragment extends Fragment {
    private static final String KEY_IMAGE_URL = "imageUrl";

    public static IntroduceFragment getInstance(String imageUrl) {
        IntroduceFragment fragment = new IntroduceFragment();
        // The URL is kept in the arguments rather than a field, so it survives when the system
        // recreates the fragment through the no-argument constructor.
        Bundle arguments = new Bundle();
        arguments.putString(KEY_IMAGE_URL, imageUrl);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; this ImageView is the whole view, cropped to fill whatever size
        // it is given.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide.with(this) ties the load to the fragment's lifecycle. The request options come
        // from GlideOptionUtils with the intro placeholder drawable.
        Glide.with(this)
                .load(getArguments().getString(KEY_IMAGE_URL))
                .apply(GlideOptionUtils.getBasicRequestOptions(R.drawable.introduce_placeholder))
                .into(imageView);
        return imageView;
    }
}
