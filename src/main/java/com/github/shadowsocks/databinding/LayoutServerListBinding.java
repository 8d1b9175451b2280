/*
 * Binds the views of the layout_server_list resource, whose root is a LinearLayout, to typed final
 * fields for its toolbar, list and controls. Both inflate overloads build the tree and pass its
 * root to bind. bind resolves each child by ID and creates the binding only if every lookup
 * succeeds, and otherwise throws naming the first absent ID.
 */
package com.github.shadowsocks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.security.turbo.proxy.zebra.R;

public final class LayoutServerListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatImageView refresh;

  @NonNull
  public final ConstraintLayout toolbar;

  private LayoutServerListBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView back,
      @NonNull RecyclerView list, @NonNull ProgressBar loading, @NonNull AppCompatImageView refresh,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    this.back = back;
    this.list = list;
    this.loading = loading;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout passed to bind, typed as such so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutServerListBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached tree: a null parent with attachToParent false means no
    // container layout parameters and no addView call.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand so that bind receives the layout's own root. With
    // attachToParent true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutServerListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the exception after the block names the missing view.
    // The checks run back, list, loading, refresh, toolbar, and the first null skips the rest.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.refresh;
      AppCompatImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast requires the root to be a
      // LinearLayout, matching the type that getRoot returns.
      return new LayoutServerListBinding((LinearLayout) rootView, back, list, loading, refresh,
          toolbar);
    }
    // Converts the last attempted ID into its full resource name for the message. For example, if
    // list is absent, id is still R.id.list here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
