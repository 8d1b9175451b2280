/*
 * Inflates the connection report dialog and binds its sixteen required child views to typed
 * fields, with a FrameLayout as the root. The dialog holds a title, a custom container and a yes
 * button, plus four rows for ip, download, upload and duration, each row being a ConstraintLayout
 * with an icon and a text view. inflate always hands the inflated root to bind, which searches for
 * every child in a fixed order and stops at the first missing one, throwing an exception that
 * names it. Only bind calls the private constructor, so every field of an instance is non-null.
 */
package com.github.shadowsocks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.security.turbo.proxy.zebra.R;

public final class DialogConnectionReportBinding implements ViewBinding {
    public final FrameLayout dialogCustomContainer;
    public final TextView dialogTitle;
    public final AppCompatButton dialogYes;
    public final AppCompatImageView downloadIcon;
    /**
     * Each of the four rows is split into a container, an icon and a text field, all of which bind
     * looks up on their own rather than through the row container.
     */
    public final ConstraintLayout downloadLayout;
    public final TextView downloadSize;
    public final TextView durationCount;
    public final AppCompatImageView durationIcon;
    public final ConstraintLayout durationLayout;
    public final TextView ipAddress;
    public final AppCompatImageView ipCountry;
    public final AppCompatImageView ipIcon;
    public final ConstraintLayout ipLayout;
    public final AppCompatImageView uploadIcon;
    public final ConstraintLayout uploadLayout;
    public final TextView uploadSize;
    /**
     * The inflated root itself, returned by getRoot; bind casts it to FrameLayout only after all
     * lookups succeed, so a root of any other type throws ClassCastException at that point.
     */
    private final FrameLayout rootView;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private DialogConnectionReportBinding(FrameLayout rootView, FrameLayout dialogCustomContainer, TextView dialogTitle, AppCompatButton dialogYes, AppCompatImageView downloadIcon, ConstraintLayout downloadLayout, TextView downloadSize, TextView durationCount, AppCompatImageView durationIcon, ConstraintLayout durationLayout, TextView ipAddress, AppCompatImageView ipCountry, AppCompatImageView ipIcon, ConstraintLayout ipLayout, AppCompatImageView uploadIcon, ConstraintLayout uploadLayout, TextView uploadSize) {
        this.rootView = rootView;
        this.dialogCustomContainer = dialogCustomContainer;
        this.dialogTitle = dialogTitle;
        this.dialogYes = dialogYes;
        this.downloadIcon = downloadIcon;
        this.downloadLayout = downloadLayout;
        this.downloadSize = downloadSize;
        this.durationCount = durationCount;
        this.durationIcon = durationIcon;
        this.durationLayout = durationLayout;
        this.ipAddress = ipAddress;
        this.ipCountry = ipCountry;
        this.ipIcon = ipIcon;
        this.ipLayout = ipLayout;
        this.uploadIcon = uploadIcon;
        this.uploadLayout = uploadLayout;
        this.uploadSize = uploadSize;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * There is no parentless overload here; pass a null parent with attachToParent false to get a
     * detached view, because a true flag with a null parent fails at addView.
     */
    public static DialogConnectionReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding below lets parent supply layout params
        // without the inflater attaching the view itself.
        View root = inflater.inflate(R.layout.dialog_connection_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the children in this order: custom container, title, yes button, then the download,
     * duration, ip and upload groups. Each step nests one level deeper only on success, so any
     * null falls out through every enclosing if to the throw at the end.
     */
    public static DialogConnectionReportBinding bind(View rootView) {
        // id is set before each lookup rather than after it, which is what lets the throw report
        // the lookup that failed instead of the last one that succeeded.
        int id = R.id.dialog_custom_container;
        FrameLayout dialogCustomContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_custom_container);
        if (dialogCustomContainer != null) {
            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
            if (dialogTitle != null) {
                id = R.id.dialog_yes;
                AppCompatButton dialogYes = ViewBindings.findChildViewById(rootView, R.id.dialog_yes);
                if (dialogYes != null) {
                    id = R.id.download_icon;
                    AppCompatImageView downloadIcon = ViewBindings.findChildViewById(rootView, R.id.download_icon);
                    if (downloadIcon != null) {
                        id = R.id.download_layout;
                        ConstraintLayout downloadLayout = ViewBindings.findChildViewById(rootView, R.id.download_layout);
                        if (downloadLayout != null) {
                            id = R.id.download_size;
                            TextView downloadSize = ViewBindings.findChildViewById(rootView, R.id.download_size);
                            if (downloadSize != null) {
                                id = R.id.duration_count;
                                TextView durationCount = ViewBindings.findChildViewById(rootView, R.id.duration_count);
                                if (durationCount != null) {
                                    id = R.id.duration_icon;
                                    AppCompatImageView durationIcon = ViewBindings.findChildViewById(rootView, R.id.duration_icon);
                                    if (durationIcon != null) {
                                        id = R.id.duration_layout;
                                        ConstraintLayout durationLayout = ViewBindings.findChildViewById(rootView, R.id.duration_layout);
                                        if (durationLayout != null) {
                                            id = R.id.ip_address;
                                            TextView ipAddress = ViewBindings.findChildViewById(rootView, R.id.ip_address);
                                            if (ipAddress != null) {
                                                id = R.id.ip_country;
                                                AppCompatImageView ipCountry = ViewBindings.findChildViewById(rootView, R.id.ip_country);
                                                if (ipCountry != null) {
                                                    id = R.id.ip_icon;
                                                    AppCompatImageView ipIcon = ViewBindings.findChildViewById(rootView, R.id.ip_icon);
                                                    if (ipIcon != null) {
                                                        id = R.id.ip_layout;
                                                        ConstraintLayout ipLayout = ViewBindings.findChildViewById(rootView, R.id.ip_layout);
                                                        if (ipLayout != null) {
                                                            id = R.id.upload_icon;
                                                            AppCompatImageView uploadIcon = ViewBindings.findChildViewById(rootView, R.id.upload_icon);
                                                            if (uploadIcon != null) {
                                                                id = R.id.upload_layout;
                                                                ConstraintLayout uploadLayout = ViewBindings.findChildViewById(rootView, R.id.upload_layout);
                                                                if (uploadLayout != null) {
                                                                    id = R.id.upload_size;
                                                                    TextView uploadSize = ViewBindings.findChildViewById(rootView, R.id.upload_size);
                                                                    if (uploadSize != null) {
                                                                        // Reached only when all sixteen lookups returned
                                                                        // non-null; the cast of rootView is the one step
                                                                        // left that can fail.
                                                                        return new DialogConnectionReportBinding((FrameLayout) rootView, dialogCustomContainer, dialogTitle, dialogYes, downloadIcon, downloadLayout, downloadSize, durationCount, durationIcon, durationLayout, ipAddress, ipCountry, ipIcon, ipLayout, uploadIcon, uploadLayout, uploadSize);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Worked case: if download_size is absent, id was last set to R.id.download_size, so the
        // message is the prefix followed by that resource's full package:type/entry name, and
        // duration_count and every later view are never searched for.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
