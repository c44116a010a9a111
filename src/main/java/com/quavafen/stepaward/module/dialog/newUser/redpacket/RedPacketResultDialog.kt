/*
 * Runs the result screen for a new-user red packet as an activity that takes three intent values,
 * asks the view model for the reward, and then reveals the close button and the double or withdraw
 * action. The reveal in flowAdShowed is called from three places: the banner ad showing, the
 * 10-second countdown finishing, and a task posted for 5 seconds later, so it can run more than
 * once. Reward results, tips and labels come back through the view model's LiveData fields, which
 * set text, visibility and the rate animations. On the first, non-double packet, an interstitial
 * ad is loaded alongside a 9-step timer and is shown once both have finished. onDestroy cancels
 * the posted task, the timers and both ads.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils

import androidx.activity.viewModels
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.EcpmGroup
import com.quavafen.stepaward.base.utils.StatusBarUtils
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.base.utils.ToastUtils
import com.quavafen.stepaward.databinding.ActivityRedPacketResultBinding
import com.quavafen.stepaward.module.dialog.guide.GuideRewardUtils
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.step_obraren.oOooO00
import com.obraren.tool.base.activity.AbstractActivity
import com.obraren.tool.utils.LogUtils

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

import unnamed.AmountUtils
import unnamed.GuideTracker
import unnamed.MainThreadDispatcher
import unnamed.NewPeopleRedPacketRecord
import unnamed.ViewUtils

class RedPacketResultDialog : AbstractActivity<ActivityRedPacketResultBinding>() {

    /**
     * True on the doubled-reward screen. It picks the withdraw group over the double group, the
     * reward handler, the exit transition in finish, and whether the interstitial is skipped.
     */
    @JvmField
    @Autowired
    var amountDouble: Boolean = false

    /**
     * Amount before doubling. On the double screen it is the first text of the amount view, and it
     * is subtracted from the new reward to build the increase label.
     */
    @JvmField
    @Autowired
    var redPacketValue = ""

    /**
     * Passed unchanged to vm.getReward together with the request index 0.
     */
    @JvmField
    @Autowired
    var ecpm = ""

    private val vm by viewModels<RedPacketResultViewModel>()

    private var countDownTimer: CountDownTimer? = null

    private val animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.anim_red_packet_result)
    }

    /**
     * Holds the rewardCoid of the first packet so the double-video button can pass it on as an
     * extra. It stays empty if that button is tapped before liveReward delivers.
     */
    var value = ""

    /**
     * Starts at 5 and grows by one on each tick, capped at pb. With startCountDown(10000, 100)
     * there are about 100 ticks, so it climbs from 6 and stops at 100.
     */
    private var countDownProgress = 5

    /**
     * Kept as a field so onDestroy can remove this exact Runnable from the dispatcher.
     */
    private val flowAdShowedTask = Runnable {
        flowAdShowed()
    }

    private fun delayDoubleView() {
        MainThreadDispatcher.postDelayed(flowAdShowedTask, 5000L)
    }

    /**
     * Each call hides the loading group, shows one action group and replays the lottie and view
     * animations, so a second trigger plays them again.
     */
    private fun flowAdShowed() {
        ViewUtils.hide(binding.redPacketGroupLoading)
        vm.processRemainingAdTimesVisible()
        if (amountDouble) {
            ViewUtils.show(binding.redPacketGroupWithdraw)
            binding.redPacketLayoutLottie.playAnimation()
            binding.redPacketTvWithdraw.startAnimation(animation)
        } else {
            ViewUtils.show(binding.redPacketGroupDouble)
            binding.redPacketLayoutLottie.playAnimation()
            binding.redPacketLayoutDoubleMovie.startAnimation(animation)
        }
        ViewUtils.show(binding.redPacketIvClose)
    }


    private var flowAd: AdWorker? = null

    /**
     * Loads the banner ad into its container and shows it as soon as it loads. Once it has shown,
     * the countdown is cancelled and the actions are revealed. Failures are only logged, which
     * leaves the countdown and the 5-second task to do the reveal.
     */
    private fun loadFlowAd() {
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(binding.redPacketLayoutAd)
        flowAd = AdWorker(this,SceneAdRequest(vm.flowAdPosition),adWorkerParams)
        flowAd?.setAdListener(object : SimpleAdListener() {
            override fun onAdLoaded() {
                ViewUtils.show(binding.redPacketLayoutAd)
                flowAd?.show(this@RedPacketResultDialog)
            }

            override fun onAdShowed() {
                super.onAdShowed()
                LogUtils.log( oOooO00.oO0oo00O("") + vm.flowAdPosition + "  ")
                releaseCountDown()
                flowAdShowed()
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                LogUtils.log( oOooO00.oO0oo00O("") + vm.flowAdPosition + "  ")
            }

            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                super.onAdShowFailed(errorInfo)
                LogUtils.log( oOooO00.oO0oo00O("") + vm.flowAdPosition + "  ")
            }
        })
        flowAd?.load()
    }

    /**
     * Set when the 9-step timer ends. onAdLoaded reads it to know whether it should show the
     * interstitial itself.
     */
    var plaqueTimerFinish = false

    /**
     * Set true in onAdLoaded. The timer's finish block reads it to know whether the ad is ready to
     * show.
     */
    var timerPlaqueLoading = false

    var timerPlaqueAd: AdWorker? = null

    /**
     * Clears both flags and then starts the load. Whichever of the load callback and the timer
     * finishes second shows the ad on the current top activity, so it is shown once in either
     * order.
     */
    private fun loadTimerPlaque() {
        timerPlaqueLoading = false
        plaqueTimerFinish = false
        AdWorker(ActivityUtils.getTopActivity(), SceneAdRequest(oOooO00.oO0oo00O("")), null, object : SimpleAdListener() {

            override fun onAdLoaded() {
                super.onAdLoaded()
                if (plaqueTimerFinish) {
                    timerPlaqueAd?.show(ActivityUtils.getTopActivity())
                }
                timerPlaqueLoading = true
            }
        }).apply {
            load()
            timerPlaqueAd = this
        }
    }

    /**
     * Stored so onDestroy can cancel the countdown job.
     */
    private var plaqueTimer: Job? = null

    private val scope = MainScope()

    private fun startPlaqueTimer() {
        scope.launch(start = CoroutineStart.DEFAULT) {
            // 计时结束时，若插屏广告已加载则直接展示，否则等加载完成后展示
            plaqueTimer = Timer.countDown(9, this, {
                LogUtils.log( oOooO00.oO0oo00O("") + it)
            }) {
                if (timerPlaqueLoading) {
                    timerPlaqueAd?.show(ActivityUtils.getTopActivity())
                }
                plaqueTimerFinish = true
            }
        }
    }



    /**
     * Animates the view's float property from 0 to 1 over 2000 ms and chains straight into
     * amountRateAnimationOut when it ends. The listener is added after start, but it still
     * receives the end event.
     */
    private fun amountRateAnimationIn(view: View) {
        val animation = ObjectAnimator.ofFloat(view, oOooO00.oO0oo00O(""), 0f, 1f)
        animation.duration = 2000
        animation.start()
        animation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                amountRateAnimationOut(view)
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    /**
     * Plays two animators together. One moves a property to minus base_dp_20 over 1000 ms and the
     * other takes a property from 1 to 0 over 2000 ms, so the exit lasts 2 seconds.
     */
    private fun amountRateAnimationOut(view: View) {
        val animatorSet = AnimatorSet()
        val animationT =
            ObjectAnimator.ofFloat(
                view,
                oOooO00.oO0oo00O(""),
                -resources.getDimension(R.dimen.base_dp_20)
            )
        animationT.duration = 1000

        val animationA = ObjectAnimator.ofFloat(view, oOooO00.oO0oo00O(""), 1f, 0f)
        animationA.duration = 2000

        animatorSet.play(animationT).with(animationA)
        animatorSet.start()
    }


    override fun initView() {
        StatusBarUtils.setTransparent(this, false)
        // The rate layout starts at alpha 0 so it stays invisible until amountRateAnimationIn
        // fades it in.
        binding.redPacketLayoutAmountRate.alpha = 0f
        ViewUtils.onClick(binding.redPacketIvClose) {
            // Close reports the click and notifies the web page with the current mode before the
            // activity finishes.
            vm.clickCloseButton(amountDouble)
            vm.notifyWebRedPacketAnimation(amountDouble)
            finish()
        }
        ViewUtils.onClick(binding.redPacketLayoutDoubleMovie) {
            if (!amountDouble) {
                GuideTracker.track( oOooO00.oO0oo00O(""))
            }
            // Routes to the video screen with the double incentive ad id and the stored first
            // reward, then closes this screen.
            vm.dialogClick(false)
            ARouter.getInstance()
                    .build( oOooO00.oO0oo00O(""))
                    .withString( oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""))
                    .withString( oOooO00.oO0oo00O(""), vm.doubleIncentiveVideoAdId())
                    .withString( oOooO00.oO0oo00O(""), value)
                    .navigation()
            finish()
        }
        ViewUtils.onClick(binding.redPacketTvWithdraw) {
            vm.processTvWithdrawClick()
        }
    }


    override fun initData() {
        vm.initData(amountDouble)
        // A 10-second countdown with 100 steps, which gives 100 ms ticks on the progress bar.
        startCountDown(10000, 100)
        delayDoubleView()
        loadFlowAd()
        binding.redPacketLayoutAmountRate.alpha = 0f
        binding.redPacketTvAmount.typeface = Typeface.createFromAsset(assets, oOooO00.oO0oo00O(""))
        vm.trackRedPacketDialogShow(amountDouble)
        if (amountDouble) {
            // In double mode the amount view is given its duration and interpolator before the
            // first setText, and it starts from the old amount.
            binding.redPacketTvAmount.setAnimationDuration(1500L)
            binding.redPacketTvAmount.setAnimationInterpolator(FastOutSlowInInterpolator())
            binding.redPacketTvAmount.setText(redPacketValue, false)
            vm.processDoubleDifferentEcpm()
        } else {
            vm.processDifferentEcpm()
        }

        // Asks for the reward once. The result comes back through liveReward or liveError.
        vm.getReward(0, ecpm)

        vm.liveReward.observe(this) {
            if (!amountDouble) {
                // The branch matches the mode. After that, both paths notify the web page, refresh
                // the ad-times tips and pass the new amount to updateAmount.
                receiveFirstPacketDoSomething(it)
            } else {
                receiveDoublePacketDoSomething(it)
            }
            SceneAdSdk.notifyWebPageMessage( oOooO00.oO0oo00O(""), "")
            vm.getRemainingAdTimesTips(it)
            vm.updateAmount(it.rewardCoid)
        }

        vm.liveError.observe(this) {
            ToastUtils.show(this, it)
        }

        // Shows the low-ecpm label with the text the view model supplies and runs the fade-in and
        // exit animation on it.
        vm.liveLowEcpmAmoutFlag.observe(this) {
            ViewUtils.show(binding.redPacketTvAmountFlag)
            binding.redPacketTvAmountFlag.text = it
            amountRateAnimationIn(binding.redPacketTvAmountFlag)
        }

        vm.liveTvWithdraw.observe(this) {
            binding.redPacketTvWithdraw.text = it
        }

        vm.liveIncentiveVideo.observe(this) {
            ARouter.getInstance()
                    .build( oOooO00.oO0oo00O(""))
                    .withString( oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""))
                    .withString( oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""))
                    .navigation()
            // Finishes right after routing, so this screen does not stay under the video screen.
            finish()
        }

        vm.liveWithdrawClick.observe(this) {
            vm.dialogClick(true)
            SceneAdSdk.notifyWebPageMessage( oOooO00.oO0oo00O(""), "")
            finish()
        }

        vm.liveTvDouble.observe(this) {
            binding.redPacketTvDouble.text = it
        }

        vm.liveIvDoubleMovieVisible.observe(this) {
            binding.redPacketIvDoubleMovie.visibility = it
        }

        vm.liveRemainingAdTimesTips.observe(this) {

        }

        vm.liveRemainingAdTimesTipsVisible.observe(this) {

        }

        vm.liveAmount.observe(this) {
            binding.redPacketTvAmount.setText(it.first, it.second)
        }

        // Only the first packet schedules the interstitial; the double screen never loads it.
        if (!amountDouble) {
            loadTimerPlaque()
            startPlaqueTimer()
        }
    }

    /**
     * Returns at once if the activity is already destroyed and cancels any earlier timer, so only
     * one countdown runs. The interval is totalTime / pb, so a pb of 0 throws ArithmeticException.
     */
    private fun startCountDown(totalTime: Long, pb: Int) {
        if (isDestroyed) {
            return
        }
        releaseCountDown()
        val interval = totalTime / pb
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // Ticks that arrive after destruction are ignored, so the binding is not touched.
                if (isDestroyed) {
                    return
                }
                countDownProgress++
                if (countDownProgress > pb) {
                    countDownProgress = pb
                }
                binding.redPacketLayoutPb.setProgress(countDownProgress)
            }

            override fun onFinish() {
                flowAdShowed()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Can be called more than once; the second call finds null and does nothing.
     */
    private fun releaseCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Marks the guide finished and the new-user packet as taken, and keeps the reward for the
     * double button. In the low-value group a fixed label fades in after 2 seconds.
     */
    private fun receiveFirstPacketDoSomething(it: NewPeopleReward) {
        GuideTracker.track( oOooO00.oO0oo00O(""))
        GuideRewardUtils.setIsFinishGuide(true)
        NewPeopleRedPacketRecord.INSTANCE.setTaken(this)
        value = it.rewardCoid

        if (EcpmGroup.INSTANCE.isLowValueGroup()) {
            MainThreadDispatcher.postDelayed({
                ViewUtils.show(binding.redPacketTvAmountFlag)
                binding.redPacketTvAmountFlag.text = oOooO00.oO0oo00O("")
                amountRateAnimationIn(binding.redPacketTvAmountFlag)
            }, 2000)
        }
    }

    private fun receiveDoublePacketDoSomething(it: NewPeopleReward) {
        GuideTracker.track( oOooO00.oO0oo00O(""))
        // takeIf turns false into null, so apply runs only for the low-value group, and run runs
        // only for the others.
        EcpmGroup.INSTANCE.isLowValueGroup().takeIf { it }?.apply {
            MainThreadDispatcher.postDelayed({
                vm.processLowEcpAmountFlag()
            }, 2000)
        } ?: run {
            // The label is a fixed prefix followed by the difference of the two parsed amounts.
            // For example, if parse gives 1.5 for the new reward and 1.0 for the old one, the text
            // ends in 0.5.
            binding.redPacketTvAmountRate.text = oOooO00.oO0oo00O("") +
                    (AmountUtils.parse(it.rewardCoid) - AmountUtils.parse(redPacketValue))
            MainThreadDispatcher.postDelayed({
                ViewUtils.show(binding.redPacketLayoutAmountRate)
                amountRateAnimationIn(binding.redPacketLayoutAmountRate)
            }, 2000)
        }
    }

    override fun finish() {
        super.finish()
        if (amountDouble) {
            // Called after super.finish so the exit animation replaces the default one. It is used
            // only on the double screen.
            overridePendingTransition(0, R.anim.activity_new_packet_exit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the posted task keeps flowAdShowed from running on the views after destroy.
        MainThreadDispatcher.remove(flowAdShowedTask)
        flowAd?.destroy()
        timerPlaqueAd?.destroy()
        plaqueTimer?.cancel()
        binding.redPacketTvWithdraw.clearAnimation()
        binding.redPacketLayoutDoubleMovie.clearAnimation()
        releaseCountDown()
    }

    /**
     * Left empty so the back key does nothing. The screen can only be left through its buttons or
     * the observers that call finish.
     */
    override fun onBackPressed() {

    }

    override fun getBinding(inflater: LayoutInflater) =
        ActivityRedPacketResultBinding.inflate(inflater)
}
