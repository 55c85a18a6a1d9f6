/*
 * Binds the fragment_videogame layout to a holder that exposes only its FrameLayout root, with no
 * child lookups. The inflate overloads parse the layout and pass it to bind, which checks for null
 * and then casts.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.albetix.phone.R;

public final class FragmentVideogameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentVideogameBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideogameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideogameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.fragment_videogame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideogameBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check and the cast below are the only checks made on the
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentVideogameBinding((FrameLayout) rootView);
  }
}
