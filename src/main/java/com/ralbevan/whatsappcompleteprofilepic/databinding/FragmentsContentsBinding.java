package com.ralbevan.whatsappcompleteprofilepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralbevan.whatsappcompleteprofilepic.R;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Holds the views of R.layout.fragments_contents, including a CropImageView from the edmodo
 * cropper library; every field is non-null once bind returns.
 */
public final class FragmentsContentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton changeColorBtn;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton shareBtn;

  @NonNull
  public final ImageButton shareOnWhatsIcon;

  @NonNull
  public final ConstraintLayout useImageLayout;

  private FragmentsContentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton changeColorBtn, @NonNull CropImageView cropImageView,
      @NonNull ImageView imageView, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageButton nextButton, @NonNull ImageButton shareBtn,
      @NonNull ImageButton shareOnWhatsIcon, @NonNull ConstraintLayout useImageLayout) {
    this.rootView = rootView;
    this.changeColorBtn = changeColorBtn;
    this.cropImageView = cropImageView;
    this.imageView = imageView;
    this.loadingProgressBar = loadingProgressBar;
    this.nextButton = nextButton;
    this.shareBtn = shareBtn;
    this.shareOnWhatsIcon = shareOnWhatsIcon;
    this.useImageLayout = useImageLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentsContentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentsContentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true; a null parent then fails with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.fragments_contents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentsContentsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so after a break id names the first of the eight
    // views not found and the exception message can report it.
    missingId: {
      id = R.id.changeColorBtn;
      ImageButton changeColorBtn = rootView.findViewById(id);
      if (changeColorBtn == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      // findViewById infers the type from the variable; if the view with this id is not a
      // CropImageView, this throws ClassCastException rather than returning null.
      CropImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = rootView.findViewById(id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.nextButton;
      ImageButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      ImageButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.shareOnWhatsIcon;
      ImageButton shareOnWhatsIcon = rootView.findViewById(id);
      if (shareOnWhatsIcon == null) {
        break missingId;
      }

      id = R.id.useImageLayout;
      ConstraintLayout useImageLayout = rootView.findViewById(id);
      if (useImageLayout == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; useImageLayout is a separate
      // nested ConstraintLayout found by id.
      return new FragmentsContentsBinding((ConstraintLayout) rootView, changeColorBtn, cropImageView,
          imageView, loadingProgressBar, nextButton, shareBtn, shareOnWhatsIcon, useImageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
