/*
 * View binding for the new-user red packet layout. It finds a time text, a background image, a
 * finger animation and an ad container under a FrameLayout root. bind either returns all four or
 * throws for the first one it cannot find.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.xmbranch.app.CipherUtils;

public final class ActivityNewPeopleRedPacketBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot hands it to whoever displays the layout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView newPeopleTvTime;

  @NonNull
  public final ImageView newPeopleIvBg;

  @NonNull
  public final LottieAnimationView newPeopleLottieFinger;

  @NonNull
  public final FrameLayout newPeopleFlowAd;

  private ActivityNewPeopleRedPacketBinding(@NonNull FrameLayout rootView, @NonNull TextView newPeopleTvTime, @NonNull ImageView newPeopleIvBg, @NonNull LottieAnimationView newPeopleLottieFinger, @NonNull FrameLayout newPeopleFlowAd) {
    this.rootView = rootView;
    this.newPeopleTvTime = newPeopleTvTime;
    this.newPeopleIvBg = newPeopleIvBg;
    this.newPeopleLottieFinger = newPeopleLottieFinger;
    this.newPeopleFlowAd = newPeopleFlowAd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPeopleRedPacketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPeopleRedPacketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so the returned binding is the same
    // whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_new_people_red_packet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPeopleRedPacketBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: every failed lookup jumps past the constructor call to the error path
    // below.
    missingId: {
      id = R.id.new_people_tv_time;
      // findViewById searches the whole subtree, including the root, and returns the first match
      // when ids repeat.
      TextView newPeopleTvTime = rootView.findViewById(id);
      if (newPeopleTvTime == null) {
        break missingId;
      }

      id = R.id.new_people_iv_bg;
      ImageView newPeopleIvBg = rootView.findViewById(id);
      if (newPeopleIvBg == null) {
        break missingId;
      }

      id = R.id.new_people_lottie_finger;
      // Assigning to a LottieAnimationView local casts the result, so a plain view under this id
      // throws ClassCastException rather than returning null.
      LottieAnimationView newPeopleLottieFinger = rootView.findViewById(id);
      if (newPeopleLottieFinger == null) {
        break missingId;
      }

      id = R.id.new_people_flow_ad;
      FrameLayout newPeopleFlowAd = rootView.findViewById(id);
      if (newPeopleFlowAd == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed.
      return new ActivityNewPeopleRedPacketBinding((FrameLayout) rootView, newPeopleTvTime, newPeopleIvBg, newPeopleLottieFinger, newPeopleFlowAd);
    }
    // For example, if new_people_flow_ad is absent, the first three lookups pass, id still holds
    // R.id.new_people_flow_ad, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtils.decrypt("").concat(missingId));
  }
}
