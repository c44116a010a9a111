/*
 * View binding for the red packet result layout. It exposes fifteen child views of a FrameLayout
 * root as final fields. bind fills every field or throws; it never returns a partly filled
 * binding, so any field of a returned instance is non-null.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.obraren.sceneadsdk.support.views.ticker.TickerView;
import com.quavafen.stepaward.R;
import com.xmbranch.app.CipherUtils;

public final class ActivityRedPacketResultBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it so the layout can be shown or added to a parent.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout redPacketGroupLoading;

  @NonNull
  public final LinearLayout redPacketGroupWithdraw;

  @NonNull
  public final LinearLayout redPacketGroupDouble;

  @NonNull
  public final LottieAnimationView redPacketLayoutLottie;

  @NonNull
  public final TextView redPacketTvWithdraw;

  @NonNull
  public final LinearLayout redPacketLayoutDoubleMovie;

  @NonNull
  public final ImageView redPacketIvClose;

  @NonNull
  public final FrameLayout redPacketLayoutAd;

  @NonNull
  public final LinearLayout redPacketLayoutAmountRate;

  /**
   * A TickerView from the scene-ad SDK's view package rather than a TextView, so the amount is set
   * through that class's own methods.
   */
  @NonNull
  public final TickerView redPacketTvAmount;

  @NonNull
  public final TextView redPacketTvAmountFlag;

  @NonNull
  public final TextView redPacketTvDouble;

  @NonNull
  public final ImageView redPacketIvDoubleMovie;

  /**
   * A ProgressBar; progress and visibility are left to the caller.
   */
  @NonNull
  public final ProgressBar redPacketLayoutPb;

  @NonNull
  public final TextView redPacketTvAmountRate;

  /**
   * Private, so instances come only from bind after every lookup has passed.
   */
  private ActivityRedPacketResultBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout redPacketGroupLoading, @NonNull LinearLayout redPacketGroupWithdraw, @NonNull LinearLayout redPacketGroupDouble, @NonNull LottieAnimationView redPacketLayoutLottie, @NonNull TextView redPacketTvWithdraw, @NonNull LinearLayout redPacketLayoutDoubleMovie, @NonNull ImageView redPacketIvClose, @NonNull FrameLayout redPacketLayoutAd, @NonNull LinearLayout redPacketLayoutAmountRate, @NonNull TickerView redPacketTvAmount, @NonNull TextView redPacketTvAmountFlag, @NonNull TextView redPacketTvDouble, @NonNull ImageView redPacketIvDoubleMovie, @NonNull ProgressBar redPacketLayoutPb, @NonNull TextView redPacketTvAmountRate) {
    this.rootView = rootView;
    this.redPacketGroupLoading = redPacketGroupLoading;
    this.redPacketGroupWithdraw = redPacketGroupWithdraw;
    this.redPacketGroupDouble = redPacketGroupDouble;
    this.redPacketLayoutLottie = redPacketLayoutLottie;
    this.redPacketTvWithdraw = redPacketTvWithdraw;
    this.redPacketLayoutDoubleMovie = redPacketLayoutDoubleMovie;
    this.redPacketIvClose = redPacketIvClose;
    this.redPacketLayoutAd = redPacketLayoutAd;
    this.redPacketLayoutAmountRate = redPacketLayoutAmountRate;
    this.redPacketTvAmount = redPacketTvAmount;
    this.redPacketTvAmountFlag = redPacketTvAmountFlag;
    this.redPacketTvDouble = redPacketTvDouble;
    this.redPacketIvDoubleMovie = redPacketIvDoubleMovie;
    this.redPacketLayoutPb = redPacketLayoutPb;
    this.redPacketTvAmountRate = redPacketTvAmountRate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedPacketResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root's layout_ attributes take effect only once
    // the caller adds the view to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedPacketResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so a given parent still supplies layout params, then adds the
    // view itself; attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_red_packet_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so lookup and error handling are shared.
    return bind(root);
  }

  @NonNull
  public static ActivityRedPacketResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and each stores its id before searching, so when several ids
    // are missing the message names the earliest one in this sequence.
    missingId: {
      id = R.id.red_packet_group_loading;
      // findViewById searches the root and all descendants and returns the first match, so
      // duplicate ids in nested layouts resolve to the first one found.
      LinearLayout redPacketGroupLoading = rootView.findViewById(id);
      if (redPacketGroupLoading == null) {
        break missingId;
      }

      id = R.id.red_packet_group_withdraw;
      LinearLayout redPacketGroupWithdraw = rootView.findViewById(id);
      if (redPacketGroupWithdraw == null) {
        break missingId;
      }

      id = R.id.red_packet_group_double;
      LinearLayout redPacketGroupDouble = rootView.findViewById(id);
      if (redPacketGroupDouble == null) {
        break missingId;
      }

      id = R.id.red_packet_layout_lottie;
      LottieAnimationView redPacketLayoutLottie = rootView.findViewById(id);
      if (redPacketLayoutLottie == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_withdraw;
      TextView redPacketTvWithdraw = rootView.findViewById(id);
      if (redPacketTvWithdraw == null) {
        break missingId;
      }

      id = R.id.red_packet_layout_double_movie;
      LinearLayout redPacketLayoutDoubleMovie = rootView.findViewById(id);
      if (redPacketLayoutDoubleMovie == null) {
        break missingId;
      }

      id = R.id.red_packet_iv_close;
      ImageView redPacketIvClose = rootView.findViewById(id);
      if (redPacketIvClose == null) {
        break missingId;
      }

      id = R.id.red_packet_layout_ad;
      FrameLayout redPacketLayoutAd = rootView.findViewById(id);
      if (redPacketLayoutAd == null) {
        break missingId;
      }

      id = R.id.red_packet_layout_amount_rate;
      LinearLayout redPacketLayoutAmountRate = rootView.findViewById(id);
      if (redPacketLayoutAmountRate == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_amount;
      // Assigning to a TickerView local casts the result, so a different view class under this id
      // throws ClassCastException instead of reaching the null check.
      TickerView redPacketTvAmount = rootView.findViewById(id);
      if (redPacketTvAmount == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_amount_flag;
      TextView redPacketTvAmountFlag = rootView.findViewById(id);
      if (redPacketTvAmountFlag == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_double;
      TextView redPacketTvDouble = rootView.findViewById(id);
      if (redPacketTvDouble == null) {
        break missingId;
      }

      id = R.id.red_packet_iv_double_movie;
      ImageView redPacketIvDoubleMovie = rootView.findViewById(id);
      if (redPacketIvDoubleMovie == null) {
        break missingId;
      }

      id = R.id.red_packet_layout_pb;
      // The same implicit cast applies: only a ProgressBar or one of its subclasses passes here.
      ProgressBar redPacketLayoutPb = rootView.findViewById(id);
      if (redPacketLayoutPb == null) {
        break missingId;
      }

      id = R.id.red_packet_tv_amount_rate;
      TextView redPacketTvAmountRate = rootView.findViewById(id);
      if (redPacketTvAmountRate == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout, even when every child was
      // found.
      return new ActivityRedPacketResultBinding((FrameLayout) rootView, redPacketGroupLoading, redPacketGroupWithdraw, redPacketGroupDouble, redPacketLayoutLottie, redPacketTvWithdraw, redPacketLayoutDoubleMovie, redPacketIvClose, redPacketLayoutAd, redPacketLayoutAmountRate, redPacketTvAmount, redPacketTvAmountFlag, redPacketTvDouble, redPacketIvDoubleMovie, redPacketLayoutPb, redPacketTvAmountRate);
    }
    // For example, if red_packet_tv_amount is absent, the nine lookups before it pass, id still
    // holds R.id.red_packet_tv_amount at the break, and the exception message ends with that
    // entry's full resource name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(CipherUtils.decrypt("").concat(missingId));
  }
}
