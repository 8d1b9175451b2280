/*
 * Binds the will-disconnect dialog: a FrameLayout root holding content text, a title, a custom
 * container and yes and no buttons. inflate always inflates detached, attaches to the parent by
 * hand when asked, and then passes the root to bind. bind finds the five children in a fixed order
 * and throws with the first missing ID, so the private constructor only ever receives non-null
 * views.
 */
package com.github.shadowsocks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.security.turbo.proxy.zebra.R;

public final class DialogWillDisconnectBinding implements ViewBinding {
    public final TextView dialogContentText;
    public final FrameLayout dialogCustomContainer;
    public final AppCompatButton dialogNo;
    public final TextView dialogTitle;
    public final AppCompatButton dialogYes;
    /**
     * Returned by getRoot; bind casts the root to FrameLayout only when it builds the instance,
     * after all five children are found.
     */
    private final FrameLayout rootView;

    private DialogWillDisconnectBinding(FrameLayout rootView, TextView dialogContentText, FrameLayout dialogCustomContainer, AppCompatButton dialogNo, TextView dialogTitle, AppCompatButton dialogYes) {
        this.rootView = rootView;
        this.dialogContentText = dialogContentText;
        this.dialogCustomContainer = dialogCustomContainer;
        this.dialogNo = dialogNo;
        this.dialogTitle = dialogTitle;
        this.dialogYes = dialogYes;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static DialogWillDisconnectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so parent only supplies layout params; a true attachToParent
        // with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_will_disconnect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches in this order: content text, custom container, no button, title, yes button; the
     * first null ends the search.
     */
    public static DialogWillDisconnectBinding bind(View rootView) {
        int id = R.id.dialog_content_text;
        TextView dialogContentText = ViewBindings.findChildViewById(rootView, R.id.dialog_content_text);
        if (dialogContentText != null) {
            id = R.id.dialog_custom_container;
            FrameLayout dialogCustomContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_custom_container);
            if (dialogCustomContainer != null) {
                id = R.id.dialog_no;
                AppCompatButton dialogNo = ViewBindings.findChildViewById(rootView, R.id.dialog_no);
                if (dialogNo != null) {
                    id = R.id.dialog_title;
                    TextView dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
                    if (dialogTitle != null) {
                        id = R.id.dialog_yes;
                        AppCompatButton dialogYes = ViewBindings.findChildViewById(rootView, R.id.dialog_yes);
                        if (dialogYes != null) {
                            return new DialogWillDisconnectBinding((FrameLayout) rootView, dialogContentText, dialogCustomContainer, dialogNo, dialogTitle, dialogYes);
                        }
                    }
                }
            }
        }
        // Example: with everything present except dialog_yes, id was last set to R.id.dialog_yes,
        // so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
