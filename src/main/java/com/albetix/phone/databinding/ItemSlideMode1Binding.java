/*
 * Wraps the item_slide_mode1 layout, whose RelativeLayout root must contain a QMUIRadiusImageView2
 * with id banner_image. inflate creates the view tree and calls bind. bind finds that view and
 * builds the binding, or throws a NullPointerException naming banner_image when it is absent.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.albetix.phone.R;

public final class ItemSlideMode1Binding implements ViewBinding {
  /**
   * ItemSlideModeBinding also binds a banner_image view but types its root as ConstraintLayout. A
   * root from one of these layouts therefore fails the cast in the other class's bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 bannerImage;

  private ItemSlideMode1Binding(@NonNull RelativeLayout rootView,
      @NonNull QMUIRadiusImageView2 bannerImage) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSlideMode1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSlideMode1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so inflate returns this layout's root. A true attachToParent then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_slide_mode1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSlideMode1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner_image;
      QMUIRadiusImageView2 bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      return new ItemSlideMode1Binding((RelativeLayout) rootView, bannerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
