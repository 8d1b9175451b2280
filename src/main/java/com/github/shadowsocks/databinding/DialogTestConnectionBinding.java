/*
 * Binds the test connection dialog: a FrameLayout root holding content text, a title, a custom
 * container and yes and no buttons. inflate always inflates detached, attaches by hand when asked,
 * then defers to bind. bind looks up each child in turn and throws with the name of the first one
 * that is missing. Unlike the other fields, dialogLayout is not looked up; it is the root view
 * itself.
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

public final class DialogTestConnectionBinding implements ViewBinding {
    public final TextView dialogContentText;
    public final FrameLayout dialogCustomContainer;
    /**
     * Filled by bind with the root cast to FrameLayout, so it is the same object that getRoot
     * returns.
     */
    public final FrameLayout dialogLayout;
    public final AppCompatButton dialogNo;
    public final TextView dialogTitle;
    public final AppCompatButton dialogYes;
    private final FrameLayout rootView;

    private DialogTestConnectionBinding(FrameLayout rootView, TextView dialogContentText, FrameLayout dialogCustomContainer, FrameLayout dialogLayout, AppCompatButton dialogNo, TextView dialogTitle, AppCompatButton dialogYes) {
        this.rootView = rootView;
        this.dialogContentText = dialogContentText;
        this.dialogCustomContainer = dialogCustomContainer;
        this.dialogLayout = dialogLayout;
        this.dialogNo = dialogNo;
        this.dialogTitle = dialogTitle;
        this.dialogYes = dialogYes;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With attachToParent true, parent must be non-null or addView throws; otherwise the root is
     * returned unattached.
     */
    public static DialogTestConnectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_test_connection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogTestConnectionBinding bind(View rootView) {
        int id = R.id.dialog_content_text;
        TextView dialogContentText = ViewBindings.findChildViewById(rootView, R.id.dialog_content_text);
        if (dialogContentText != null) {
            id = R.id.dialog_custom_container;
            FrameLayout dialogCustomContainer = ViewBindings.findChildViewById(rootView, R.id.dialog_custom_container);
            if (dialogCustomContainer != null) {
                // The cast happens here, before dialog_no is searched for, so a root that is not a
                // FrameLayout throws ClassCastException instead of reporting a missing dialog_no,
                // dialog_title or dialog_yes.
                FrameLayout dialogLayout = (FrameLayout) rootView;
                id = R.id.dialog_no;
                AppCompatButton dialogNo = ViewBindings.findChildViewById(rootView, R.id.dialog_no);
                if (dialogNo != null) {
                    id = R.id.dialog_title;
                    TextView dialogTitle = ViewBindings.findChildViewById(rootView, R.id.dialog_title);
                    if (dialogTitle != null) {
                        id = R.id.dialog_yes;
                        AppCompatButton dialogYes = ViewBindings.findChildViewById(rootView, R.id.dialog_yes);
                        if (dialogYes != null) {
                            return new DialogTestConnectionBinding((FrameLayout) rootView, dialogContentText, dialogCustomContainer, dialogLayout, dialogNo, dialogTitle, dialogYes);
                        }
                    }
                }
            }
        }
        // Example: with the content text and container present but dialog_no absent, id is
        // R.id.dialog_no, so the message names that view and the title and yes button are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
