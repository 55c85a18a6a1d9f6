/*
 * Binds the activity_live_anchor layout, a FrameLayout tree holding nested containers and two gift
 * views (one GIF, one SVGA), to typed fields. inflate creates the tree and passes it to bind. bind
 * requires six children in a fixed order and throws on the first absent id with that id's resource
 * name. Once all are found it builds the binding, reusing the root view for a seventh field.
 */
package com.albetix.phone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.opensource.svgaplayer.SVGAImageView;
import com.albetix.phone.R;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityLiveAnchorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout containerWrap;

  @NonNull
  public final GifImageView giftGif;

  @NonNull
  public final SVGAImageView giftSvga;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * root refers to the same FrameLayout as rootView and getRoot(); it is set from the root by a
   * cast in bind, not found by id.
   */
  @NonNull
  public final FrameLayout root;

  private ActivityLiveAnchorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout containerWrap, @NonNull GifImageView giftGif,
      @NonNull SVGAImageView giftSvga, @NonNull FrameLayout pageContainer,
      @NonNull FrameLayout previewContainer, @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.container = container;
    this.containerWrap = containerWrap;
    this.giftGif = giftGif;
    this.giftSvga = giftSvga;
    this.pageContainer = pageContainer;
    this.previewContainer = previewContainer;
    this.root = root;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the return value is the layout root even when parent is given.
    // parent must be non-null if attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_live_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveAnchorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the listed order and stop at the first miss. For example, with container
      // present but container_wrap absent, the message names container_wrap.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_wrap;
      FrameLayout containerWrap = ViewBindings.findChildViewById(rootView, id);
      if (containerWrap == null) {
        break missingId;
      }

      id = R.id.gift_gif;
      // The assignment casts the found view to GifImageView. A different view class under gift_gif
      // throws ClassCastException instead of reaching the missing-id path.
      GifImageView giftGif = ViewBindings.findChildViewById(rootView, id);
      if (giftGif == null) {
        break missingId;
      }

      id = R.id.gift_svga;
      SVGAImageView giftSvga = ViewBindings.findChildViewById(rootView, id);
      if (giftSvga == null) {
        break missingId;
      }

      id = R.id.page_container;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      // This cast runs only after all six lookups succeed. A root that is not a FrameLayout
      // therefore fails here, and the constructor receives the same object twice.
      FrameLayout root = (FrameLayout) rootView;

      return new ActivityLiveAnchorBinding((FrameLayout) rootView, container, containerWrap, giftGif,
          giftSvga, pageContainer, previewContainer, root);
    }
    // id is the one assigned immediately before the break, so the message identifies the child
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
