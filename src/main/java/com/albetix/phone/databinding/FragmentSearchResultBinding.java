/*
 * Binds the fragment_search_result layout, whose root is a DJRoundConstraintLayout, to a holder
 * exposing a ViewPager2 and a TabLayout found by id. The inflate overloads parse the layout and
 * pass it to bind. bind resolves both children in order and throws, naming the first id it cannot
 * find.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.albetix.phone.R;
import com.albetix.phone.views.roundview.DJRoundConstraintLayout;

public final class FragmentSearchResultBinding implements ViewBinding {
  @NonNull
  private final DJRoundConstraintLayout rootView;

  @NonNull
  public final ViewPager2 page;

  @NonNull
  public final TabLayout tabstype;

  private FragmentSearchResultBinding(@NonNull DJRoundConstraintLayout rootView,
      @NonNull ViewPager2 page, @NonNull TabLayout tabstype) {
    this.rootView = rootView;
    this.page = page;
    this.tabstype = tabstype;
  }

  @Override
  @NonNull
  public DJRoundConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false gives the root layout params from parent. An
    // attachToParent of true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.page;
      ViewPager2 page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      // Reached only when page was found, so when both children are absent the error names page,
      // not tabstype.
      id = R.id.tabstype;
      TabLayout tabstype = ViewBindings.findChildViewById(rootView, id);
      if (tabstype == null) {
        break missingId;
      }

      // Both children are resolved at this point; the root must be a DJRoundConstraintLayout or
      // the cast throws ClassCastException.
      return new FragmentSearchResultBinding((DJRoundConstraintLayout) rootView, page, tabstype);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
