/*
 * Inflates the loading screen layout and keeps typed references to its description text, countdown
 * text and image, with a ConstraintLayout as the root. Callers either use inflate, which always
 * ends in bind, or call bind on a view they already inflated. bind looks up each required child in
 * a fixed order and throws as soon as one is absent, so a constructed instance never holds a null
 * field.
 */
package com.github.shadowsocks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.security.turbo.proxy.zebra.R;

public final class ActivityLoadingBinding implements ViewBinding {
    public final AppCompatTextView appDescription;
    public final AppCompatTextView loadingCountdown;
    public final AppCompatImageView loadingImage;
    private final ConstraintLayout rootView;

    private ActivityLoadingBinding(ConstraintLayout rootView, AppCompatTextView appDescription, AppCompatTextView loadingCountdown, AppCompatImageView loadingImage) {
        this.rootView = rootView;
        this.appDescription = appDescription;
        this.loadingCountdown = loadingCountdown;
        this.loadingImage = loadingImage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Parentless form: the root is inflated detached and added nowhere, so no parent layout params
     * are applied to it.
     */
    public static ActivityLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater uses parent only for layout params; the add is
        // done separately below, and attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.activity_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoadingBinding bind(View rootView) {
        int id = R.id.app_description;
        AppCompatTextView appDescription = ViewBindings.findChildViewById(rootView, R.id.app_description);
        if (appDescription != null) {
            id = R.id.loading_countdown;
            AppCompatTextView loadingCountdown = ViewBindings.findChildViewById(rootView, R.id.loading_countdown);
            if (loadingCountdown != null) {
                id = R.id.loading_image;
                AppCompatImageView loadingImage = ViewBindings.findChildViewById(rootView, R.id.loading_image);
                if (loadingImage != null) {
                    return new ActivityLoadingBinding((ConstraintLayout) rootView, appDescription, loadingCountdown, loadingImage);
                }
            }
        }
        // id still holds the last ID tried, so the message names the first view not found, e.g.
        // loading_countdown when app_description was found but the countdown was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
