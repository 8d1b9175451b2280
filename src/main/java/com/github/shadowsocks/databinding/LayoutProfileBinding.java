/*
 * Declares a view binding whose getRoot always throws UnsupportedOperationException, so no root
 * view can be obtained through it.
 */
package com.github.shadowsocks.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutProfileBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    throw new UnsupportedOperationException(
        "viewBinding.getRoot() can only be called on non-merge bindings");
  }
}
