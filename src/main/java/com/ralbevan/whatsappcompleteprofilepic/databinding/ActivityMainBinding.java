package com.ralbevan.whatsappcompleteprofilepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralbevan.whatsappcompleteprofilepic.R;

/**
 * Holds the views of R.layout.activity_main; the toolbar and the rate request block are included
 * layouts, so they are wrapped in their own bindings.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bannerFrame;

  @NonNull
  public final FrameLayout fragmentFrame;

  @NonNull
  public final MainToolbarBinding includedToolbar;

  @NonNull
  public final RateRequestLayoutBinding rateRequestLayout;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bannerFrame, @NonNull FrameLayout fragmentFrame,
      @NonNull MainToolbarBinding includedToolbar,
      @NonNull RateRequestLayoutBinding rateRequestLayout) {
    this.rootView = rootView;
    this.bannerFrame = bannerFrame;
    this.fragmentFrame = fragmentFrame;
    this.includedToolbar = includedToolbar;
    this.rateRequestLayout = rateRequestLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true; a null parent then fails with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Ids are checked in field order, and a break leaves id naming the first view not found.
    missingId: {
      id = R.id.bannerFrame;
      FrameLayout bannerFrame = rootView.findViewById(id);
      if (bannerFrame == null) {
        break missingId;
      }

      id = R.id.fragmentFrame;
      FrameLayout fragmentFrame = rootView.findViewById(id);
      if (fragmentFrame == null) {
        break missingId;
      }

      id = R.id.includedToolbar;
      View includedToolbar = rootView.findViewById(id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The included toolbar view is handed to MainToolbarBinding.bind, which casts it to Toolbar,
      // so the include's root must be a Toolbar.
      MainToolbarBinding binding_includedToolbar = MainToolbarBinding.bind(includedToolbar);

      id = R.id.rate_request_layout;
      View rateRequestLayout = rootView.findViewById(id);
      if (rateRequestLayout == null) {
        break missingId;
      }
      // RateRequestLayoutBinding.bind searches for its own ids inside this included view and
      // throws if one is missing there.
      RateRequestLayoutBinding binding_rateRequestLayout = RateRequestLayoutBinding.bind(rateRequestLayout);

      return new ActivityMainBinding((ConstraintLayout) rootView, bannerFrame, fragmentFrame,
          binding_includedToolbar, binding_rateRequestLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
