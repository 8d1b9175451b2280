/*
 * Binds the views of the native_ad_layout resource to typed final fields for the ad's button,
 * texts, icon and media. The root is a Google Mobile Ads NativeAdView. inflate builds the tree and
 * hands its root to bind, which resolves each child by ID and builds the binding only when every
 * lookup succeeds. Otherwise bind throws naming the first absent ID. getRoot returns the
 * NativeAdView itself, so callers get that type without casting.
 */
package com.github.shadowsocks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.security.turbo.proxy.zebra.R;

public final class NativeAdLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the narrower NativeAdView type.
   */
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final CardView iconParent;

  /**
   * MediaView comes from the ads SDK. It is found under the root by ID like the other children.
   */
  @NonNull
  public final MediaView media;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that instances come only from bind, after all seven children have been checked as
   * non-null.
   */
  private NativeAdLayoutBinding(@NonNull NativeAdView rootView, @NonNull AppCompatButton button,
      @NonNull ConstraintLayout container, @NonNull AppCompatTextView content,
      @NonNull AppCompatImageView icon, @NonNull CardView iconParent, @NonNull MediaView media,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.button = button;
    this.container = container;
    this.content = content;
    this.icon = icon;
    this.iconParent = iconParent;
    this.media = media;
    this.title = title;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind runs on the layout's root and not on the parent that inflate would
    // return when attaching.
    View root = inflater.inflate(R.layout.native_ad_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdLayoutBinding bind(@NonNull View rootView) {
    // id keeps the ID being resolved so the code after the labeled block can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // IDs such as icon are also used by other layouts, but the lookup is scoped to rootView, so
      // only this tree matters. Example: if button, container and content are found but icon is
      // not, the block exits with id equal to R.id.icon.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_parent;
      CardView iconParent = ViewBindings.findChildViewById(rootView, id);
      if (iconParent == null) {
        break missingId;
      }

      id = R.id.media;
      MediaView media = ViewBindings.findChildViewById(rootView, id);
      if (media == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The cast throws ClassCastException unless the
      // inflated root is a NativeAdView.
      return new NativeAdLayoutBinding((NativeAdView) rootView, button, container, content, icon,
          iconParent, media, title);
    }
    // getResourceName gives the full package:type/entry name of the absent ID, and the resulting
    // NullPointerException means bind never returns a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
