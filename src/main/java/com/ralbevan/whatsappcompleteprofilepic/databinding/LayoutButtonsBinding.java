package com.ralbevan.whatsappcompleteprofilepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralbevan.whatsappcompleteprofilepic.R;

/**
 * Holds the views of R.layout.layout_buttons. The field openGalleyBtn keeps the name of the id
 * R.id.openGalleyBtn, so renaming it means renaming the id too.
 */
public final class LayoutButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton openCameraBtn;

  @NonNull
  public final ImageButton openGalleyBtn;

  @NonNull
  public final TextView textView;

  private LayoutButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton openCameraBtn, @NonNull ImageButton openGalleyBtn,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.openCameraBtn = openCameraBtn;
    this.openGalleyBtn = openGalleyBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true; a null parent then fails with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.layout_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id naming the first of the three views
    // not found.
    missingId: {
      id = R.id.openCameraBtn;
      ImageButton openCameraBtn = rootView.findViewById(id);
      if (openCameraBtn == null) {
        break missingId;
      }

      id = R.id.openGalleyBtn;
      ImageButton openGalleyBtn = rootView.findViewById(id);
      if (openGalleyBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new LayoutButtonsBinding((ConstraintLayout) rootView, openCameraBtn, openGalleyBtn,
          textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
