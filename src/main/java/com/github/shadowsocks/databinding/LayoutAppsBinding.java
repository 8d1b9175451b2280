/*
 * Declares a view binding whose getRoot always throws UnsupportedOperationException, so callers
 * cannot get a root view from it.
 */
package com.github.shadowsocks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutAppsBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    throw new UnsupportedOperationException(
        "viewBinding.getRoot() can only be called on non-merge bindings");
  }
}
