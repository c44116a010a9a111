/*
 * View binding for the guide-user reward dialog layout. inflate builds the view tree, and bind
 * looks up four child views by id; it throws a NullPointerException naming the first id it cannot
 * find. The root view must be a FrameLayout.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quavafen.stepaward.R;
import com.xmbranch.app.CipherUtils;

public final class ActivityGuideUserRewardDialogBBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot for setContentView or for adding to a parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final ImageView closeBt;

  @NonNull
  public final TextView rmbNum;

  @NonNull
  public final LinearLayout llGuideUserReward;

  private ActivityGuideUserRewardDialogBBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lottieAnim, @NonNull ImageView closeBt, @NonNull TextView rmbNum, @NonNull LinearLayout llGuideUserReward) {
    this.rootView = rootView;
    this.lottieAnim = lottieAnim;
    this.closeBt = closeBt;
    this.rmbNum = rmbNum;
    this.llGuideUserReward = llGuideUserReward;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideUserRewardDialogBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideUserRewardDialogBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent still supplies layout params, then adds the view
    // itself; attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_guide_user_reward_dialog_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideUserRewardDialogBBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id holding the view that was not found.
    missingId: {
      id = R.id.lottie_anim;
      // The result is cast to the local's type, so a view of another class under this id throws
      // ClassCastException.
      LottieAnimationView lottieAnim = rootView.findViewById(id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.close_bt;
      ImageView closeBt = rootView.findViewById(id);
      if (closeBt == null) {
        break missingId;
      }

      id = R.id.rmb_num;
      TextView rmbNum = rootView.findViewById(id);
      if (rmbNum == null) {
        break missingId;
      }

      id = R.id.ll_guide_user_reward;
      LinearLayout llGuideUserReward = rootView.findViewById(id);
      if (llGuideUserReward == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ActivityGuideUserRewardDialogBBinding((FrameLayout) rootView, lottieAnim, closeBt, rmbNum, llGuideUserReward);
    }
    // getResourceName returns the full package:type/name form; a missing close_bt, for instance,
    // ends the message with its id/close_bt entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtils.decrypt("").concat(missingId));
  }
}
