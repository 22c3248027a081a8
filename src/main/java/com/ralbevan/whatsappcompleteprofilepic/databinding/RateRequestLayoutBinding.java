package com.ralbevan.whatsappcompleteprofilepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralbevan.whatsappcompleteprofilepic.R;

/**
 * Holds the views of R.layout.rate_request_layout. The field neutralBrn keeps the name of the id
 * R.id.neutralBrn, so renaming it means renaming the id.
 */
public final class RateRequestLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final TextView msg;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button neutralBrn;

  @NonNull
  public final Button positiveBtn;

  private RateRequestLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonsLayout, @NonNull TextView msg, @NonNull Button negativeBtn,
      @NonNull Button neutralBrn, @NonNull Button positiveBtn) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.msg = msg;
    this.negativeBtn = negativeBtn;
    this.neutralBrn = neutralBrn;
    this.positiveBtn = positiveBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true; a null parent then fails with
    // a NullPointerException.
    View root = inflater.inflate(R.layout.rate_request_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateRequestLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before its lookup, so a break leaves id naming the first of the five views
    // not found. The search runs inside rootView only, so the ids must be in this layout.
    missingId: {
      id = R.id.buttonsLayout;
      ConstraintLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = rootView.findViewById(id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.negativeBtn;
      Button negativeBtn = rootView.findViewById(id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.neutralBrn;
      Button neutralBrn = rootView.findViewById(id);
      if (neutralBrn == null) {
        break missingId;
      }

      id = R.id.positiveBtn;
      Button positiveBtn = rootView.findViewById(id);
      if (positiveBtn == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; buttonsLayout is a separate
      // ConstraintLayout found by id.
      return new RateRequestLayoutBinding((ConstraintLayout) rootView, buttonsLayout, msg,
          negativeBtn, neutralBrn, positiveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
