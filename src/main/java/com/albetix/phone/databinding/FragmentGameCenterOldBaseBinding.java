/*
 * Holds the fifteen views of fragment_game_center_old_base behind typed final fields, rooted at a
 * FrameLayout. Three of the fields use app-specific view classes, and one, trendRootLayout, is
 * itself a nested LayoutGameTrendBinding for an included layout rather than a view. inflate
 * produces the view tree and passes its root to bind. bind resolves each id in turn, builds the
 * nested binding at its step, and either returns the complete instance or throws for the first id
 * it cannot find.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.albetix.phone.R;
import com.albetix.phone.gamecenter.BettingRecordRecyclerView;
import com.albetix.phone.gamecenter.GameCenterTitleBar;
import com.albetix.phone.gamecenter.LotteryResultRecyclerView;

/**
 * Holds the views of the fragment_game_center_old_base layout.
 */
public final class FragmentGameCenterOldBaseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnMyBet;

  @NonNull
  public final FrameLayout flContentContainer;

  @NonNull
  public final FrameLayout flLastResult;

  @NonNull
  public final ImageView ivGameLogo;

  @NonNull
  public final RecyclerView recyclerViewChip;

  /**
   * Declared as the app's own RecyclerView subclass. The view found under this id must be of that
   * class, or the assignment in bind fails.
   */
  @NonNull
  public final BettingRecordRecyclerView rvBettingRecord;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final RecyclerView rvLastResult;

  @NonNull
  public final LotteryResultRecyclerView rvLotteryResult;

  @NonNull
  public final GameCenterTitleBar titleBar;

  /**
   * Not a view but the binding of an included layout. Its own views are reached through this
   * object, and its root is the view found under the trendRootLayout id.
   */
  @NonNull
  public final LayoutGameTrendBinding trendRootLayout;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCountdownTime;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvIssue;

  private FragmentGameCenterOldBaseBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnMyBet, @NonNull FrameLayout flContentContainer,
      @NonNull FrameLayout flLastResult, @NonNull ImageView ivGameLogo,
      @NonNull RecyclerView recyclerViewChip, @NonNull BettingRecordRecyclerView rvBettingRecord,
      @NonNull RecyclerView rvContent, @NonNull RecyclerView rvLastResult,
      @NonNull LotteryResultRecyclerView rvLotteryResult, @NonNull GameCenterTitleBar titleBar,
      @NonNull LayoutGameTrendBinding trendRootLayout, @NonNull TextView tvBalance,
      @NonNull TextView tvCountdownTime, @NonNull TextView tvGameName, @NonNull TextView tvIssue) {
    this.rootView = rootView;
    this.btnMyBet = btnMyBet;
    this.flContentContainer = flContentContainer;
    this.flLastResult = flLastResult;
    this.ivGameLogo = ivGameLogo;
    this.recyclerViewChip = recyclerViewChip;
    this.rvBettingRecord = rvBettingRecord;
    this.rvContent = rvContent;
    this.rvLastResult = rvLastResult;
    this.rvLotteryResult = rvLotteryResult;
    this.titleBar = titleBar;
    this.trendRootLayout = trendRootLayout;
    this.tvBalance = tvBalance;
    this.tvCountdownTime = tvCountdownTime;
    this.tvGameName = tvGameName;
    this.tvIssue = tvIssue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameCenterOldBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads return a binding whose root is the freshly inflated FrameLayout, whether or not
   * it was attached.
   */
  @NonNull
  public static FragmentGameCenterOldBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here. Passing true would make inflate return the
    // parent, which bind would then try to search and cast as this layout's root.
    View root = inflater.inflate(R.layout.fragment_game_center_old_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameCenterOldBaseBinding bind(@NonNull View rootView) {
    // Views are looked up in field order; the first missing one is named in the error.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first child that was
    // not found.
    missingId: {
      id = R.id.btnMyBet;
      TextView btnMyBet = ViewBindings.findChildViewById(rootView, id);
      if (btnMyBet == null) {
        break missingId;
      }

      id = R.id.flContentContainer;
      FrameLayout flContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContentContainer == null) {
        break missingId;
      }

      id = R.id.flLastResult;
      FrameLayout flLastResult = ViewBindings.findChildViewById(rootView, id);
      if (flLastResult == null) {
        break missingId;
      }

      id = R.id.ivGameLogo;
      ImageView ivGameLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivGameLogo == null) {
        break missingId;
      }

      id = R.id.recyclerViewChip;
      RecyclerView recyclerViewChip = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewChip == null) {
        break missingId;
      }

      id = R.id.rvBettingRecord;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment.
      // A view of another class under this id throws ClassCastException here, not the missing-view
      // error.
      BettingRecordRecyclerView rvBettingRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvBettingRecord == null) {
        break missingId;
      }

      id = R.id.rvContent;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.rvLastResult;
      RecyclerView rvLastResult = ViewBindings.findChildViewById(rootView, id);
      if (rvLastResult == null) {
        break missingId;
      }

      id = R.id.rvLotteryResult;
      LotteryResultRecyclerView rvLotteryResult = ViewBindings.findChildViewById(rootView, id);
      if (rvLotteryResult == null) {
        break missingId;
      }

      id = R.id.titleBar;
      GameCenterTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.trendRootLayout;
      // Fetched as a plain View because it is wrapped in its own binding on the next step.
      View trendRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (trendRootLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Any exception it throws leaves this
      // method before tvBalance and the later views are checked, and is not turned into the
      // missing-id message below.
      LayoutGameTrendBinding binding_trendRootLayout = LayoutGameTrendBinding.bind(trendRootLayout);

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvCountdownTime;
      TextView tvCountdownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTime == null) {
        break missingId;
      }

      id = R.id.tvGameName;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tvIssue;
      TextView tvIssue = ViewBindings.findChildViewById(rootView, id);
      if (tvIssue == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. Several
      // parameters share a type, so a swap would still compile and silently mix up fields.
      return new FragmentGameCenterOldBaseBinding((FrameLayout) rootView, btnMyBet,
          flContentContainer, flLastResult, ivGameLogo, recyclerViewChip, rvBettingRecord,
          rvContent, rvLastResult, rvLotteryResult, titleBar, binding_trendRootLayout, tvBalance,
          tvCountdownTime, tvGameName, tvIssue);
    }
    // Reached only by a break, when id still holds the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
