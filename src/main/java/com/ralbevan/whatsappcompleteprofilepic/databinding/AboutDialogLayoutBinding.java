package com.ralbevan.whatsappcompleteprofilepic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralbevan.whatsappcompleteprofilepic.R;

/**
 * Holds the views of R.layout.about_dialog_layout, looked up once by id; every field is non-null
 * because bind throws instead of leaving one unset.
 */
public final class AboutDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView privacyPolicyNotice;

  @NonNull
  public final TextView versionText;

  private AboutDialogLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull TextView companyName,
      @NonNull TextView privacyPolicyNotice, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.companyName = companyName;
    this.privacyPolicyNotice = privacyPolicyNotice;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AboutDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AboutDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the root gets the parent's layout params without being
    // added, then adds it only when asked.
    View root = inflater.inflate(R.layout.about_dialog_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AboutDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before checking, so a break leaves id naming the first view not found,
    // and that name goes into the exception.
    missingId: {
      id = R.id.app_icon;
      ImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.company_name;
      TextView companyName = rootView.findViewById(id);
      if (companyName == null) {
        break missingId;
      }

      id = R.id.privacy_policy_notice;
      TextView privacyPolicyNotice = rootView.findViewById(id);
      if (privacyPolicyNotice == null) {
        break missingId;
      }

      id = R.id.version_text;
      TextView versionText = rootView.findViewById(id);
      if (versionText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type throws
      // ClassCastException.
      return new AboutDialogLayoutBinding((ConstraintLayout) rootView, appIcon, appName,
          companyName, privacyPolicyNotice, versionText);
    }
    // Reached only through a break; getResourceName turns the id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
