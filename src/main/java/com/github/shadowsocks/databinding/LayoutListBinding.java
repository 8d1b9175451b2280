/*
 * Binds the views of the layout_list resource to typed final fields so callers can reach them
 * without repeated ID lookups. inflate builds the view tree and hands its root to bind, which
 * looks up eighteen child views by ID in a fixed order. bind constructs the binding only when
 * every lookup succeeds, and otherwise throws naming the first ID it could not find. The root must
 * be a ConstraintLayout, and getRoot returns that same instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.security.turbo.proxy.zebra.R;

/**
 * Every view field is final and set once in the private constructor, so a binding keeps pointing
 * at the tree it was built from.
 */
public final class LayoutListBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addTime;

  @NonNull
  public final AppCompatTextView appDescription;

  @NonNull
  public final AppCompatImageView arrow;

  @NonNull
  public final ConstraintLayout clockLayout;

  @NonNull
  public final AppCompatTextView connectionLeftTime;

  @NonNull
  public final ShapeableImageView countryImage;

  @NonNull
  public final AppCompatTextView countryName;

  /**
   * A ConstraintLayout Group is a helper rather than a drawn view, but it is looked up like the
   * others, so the layout must declare it under the function_item_list ID.
   */
  @NonNull
  public final Group functionItemList;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView icon2;

  @NonNull
  public final AppCompatImageView icon3;

  @NonNull
  public final AppCompatImageView loadingImage;

  @NonNull
  public final AppCompatImageView navigationIcon;

  @NonNull
  public final AppCompatButton repair;

  @NonNull
  public final ConstraintLayout repairLayout;

  @NonNull
  public final ConstraintLayout serverEnter;

  @NonNull
  public final AppCompatButton test;

  @NonNull
  public final ConstraintLayout testLayout;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private LayoutListBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton addTime,
      @NonNull AppCompatTextView appDescription, @NonNull AppCompatImageView arrow,
      @NonNull ConstraintLayout clockLayout, @NonNull AppCompatTextView connectionLeftTime,
      @NonNull ShapeableImageView countryImage, @NonNull AppCompatTextView countryName,
      @NonNull Group functionItemList, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView icon2, @NonNull AppCompatImageView icon3,
      @NonNull AppCompatImageView loadingImage, @NonNull AppCompatImageView navigationIcon,
      @NonNull AppCompatButton repair, @NonNull ConstraintLayout repairLayout,
      @NonNull ConstraintLayout serverEnter, @NonNull AppCompatButton test,
      @NonNull ConstraintLayout testLayout) {
    this.rootView = rootView;
    this.addTime = addTime;
    this.appDescription = appDescription;
    this.arrow = arrow;
    this.clockLayout = clockLayout;
    this.connectionLeftTime = connectionLeftTime;
    this.countryImage = countryImage;
    this.countryName = countryName;
    this.functionItemList = functionItemList;
    this.icon = icon;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.loadingImage = loadingImage;
    this.navigationIcon = navigationIcon;
    this.repair = repair;
    this.repairLayout = repairLayout;
    this.serverEnter = serverEnter;
    this.test = test;
    this.testLayout = testLayout;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    // Returns the root passed to bind, not a copy or a new lookup, so changes made to it affect
    // the on-screen tree.
    return rootView;
  }

  @NonNull
  public static LayoutListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout parameters. Attaching
    // is done separately below, so bind gets the layout's own root and not the parent that inflate
    // would otherwise return.
    View root = inflater.inflate(R.layout.layout_list, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. After a break it still names the view that was not found, and
    // the error message below relies on this.
    int id;
    // Each lookup leaves this labeled block at the first null, so the order of the checks decides
    // which ID is reported when several are absent.
    missingId: {
      id = R.id.add_time;
      AppCompatButton addTime = ViewBindings.findChildViewById(rootView, id);
      if (addTime == null) {
        break missingId;
      }

      id = R.id.app_description;
      AppCompatTextView appDescription = ViewBindings.findChildViewById(rootView, id);
      if (appDescription == null) {
        break missingId;
      }

      // Example: if add_time and app_description are found but arrow is not, the break leaves id
      // equal to R.id.arrow, and the exception names the arrow resource.
      id = R.id.arrow;
      AppCompatImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.clock_layout;
      ConstraintLayout clockLayout = ViewBindings.findChildViewById(rootView, id);
      if (clockLayout == null) {
        break missingId;
      }

      id = R.id.connection_left_time;
      AppCompatTextView connectionLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (connectionLeftTime == null) {
        break missingId;
      }

      id = R.id.country_image;
      ShapeableImageView countryImage = ViewBindings.findChildViewById(rootView, id);
      if (countryImage == null) {
        break missingId;
      }

      id = R.id.country_name;
      AppCompatTextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.function_item_list;
      // Found through the same scoped lookup as the widgets, so a missing Group fails the whole
      // bind just as a missing button would.
      Group functionItemList = ViewBindings.findChildViewById(rootView, id);
      if (functionItemList == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_2;
      AppCompatImageView icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon_3;
      AppCompatImageView icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.loading_image;
      AppCompatImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.navigation_icon;
      AppCompatImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.repair;
      AppCompatButton repair = ViewBindings.findChildViewById(rootView, id);
      if (repair == null) {
        break missingId;
      }

      id = R.id.repair_layout;
      ConstraintLayout repairLayout = ViewBindings.findChildViewById(rootView, id);
      if (repairLayout == null) {
        break missingId;
      }

      id = R.id.server_enter;
      ConstraintLayout serverEnter = ViewBindings.findChildViewById(rootView, id);
      if (serverEnter == null) {
        break missingId;
      }

      id = R.id.test;
      AppCompatButton test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.test_layout;
      ConstraintLayout testLayout = ViewBindings.findChildViewById(rootView, id);
      if (testLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new LayoutListBinding((ConstraintLayout) rootView, addTime, appDescription, arrow, clockLayout,
          connectionLeftTime, countryImage, countryName, functionItemList, icon, icon2, icon3,
          loadingImage, navigationIcon, repair, repairLayout, serverEnter, test, testLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if the ID is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate get either a fully
    // populated binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
