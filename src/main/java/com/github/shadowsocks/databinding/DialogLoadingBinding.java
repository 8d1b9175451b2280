/*
 * Binds the loading dialog layout, a FrameLayout root with a description text and an image, like
 * the loading screen binding but without a countdown view. inflate always inflates detached,
 * attaches by hand when asked, and then calls bind. bind checks both children and throws with the
 * name of the first one it cannot find.
 */
package com.github.shadowsocks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.security.turbo.proxy.zebra.R;

public final class DialogLoadingBinding implements ViewBinding {
    public final AppCompatTextView appDescription;
    public final AppCompatImageView loadingImage;
    private final FrameLayout rootView;

    private DialogLoadingBinding(FrameLayout rootView, AppCompatTextView appDescription, AppCompatImageView loadingImage) {
        this.rootView = rootView;
        this.appDescription = appDescription;
        this.loadingImage = loadingImage;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static DialogLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding below keeps parent's layout params on the root without the
        // inflater attaching it; attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogLoadingBinding bind(View rootView) {
        int id = R.id.app_description;
        AppCompatTextView appDescription = ViewBindings.findChildViewById(rootView, R.id.app_description);
        if (appDescription != null) {
            id = R.id.loading_image;
            AppCompatImageView loadingImage = ViewBindings.findChildViewById(rootView, R.id.loading_image);
            if (loadingImage != null) {
                return new DialogLoadingBinding((FrameLayout) rootView, appDescription, loadingImage);
            }
        }
        // If app_description is missing, loading_image is never searched for and the message names
        // app_description.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
