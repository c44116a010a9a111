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
import com.quavafen.stepaward.base.utils.O00Oo00O
import com.quavafen.stepaward.base.utils.OooO0oo
import com.quavafen.stepaward.base.utils.Timer
import com.quavafen.stepaward.base.utils.oo0O0OOo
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

import unnamed.MainThreadDispatcher
import unnamed.h1
import unnamed.s2
import unnamed.wh
import unnamed.yh

class RedPacketResultDialog : AbstractActivity<ActivityRedPacketResultBinding>() {

    @JvmField
    @Autowired
    var amountDouble: Boolean = false

    @JvmField
    @Autowired
    var redPacketValue = ""

    @JvmField
    @Autowired
    var ecpm = ""

    private val vm by viewModels<RedPacketResultViewModel>()

    private var countDownTimer: CountDownTimer? = null

    private val animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.anim_red_packet_result)
    }

    var value = ""

    private var countDownProgress = 5

    private val flowAdShowedTask = Runnable {
        flowAdShowed()
    }

    private fun delayDoubleView() {
        MainThreadDispatcher.postDelayed(flowAdShowedTask, 5000L)
    }

    private fun flowAdShowed() {
        yh.oO0oo00O(binding.redPacketGroupLoading)
        vm.processRemainingAdTimesVisible()
        if (amountDouble) {
            yh.o0o00oo(binding.redPacketGroupWithdraw)
            binding.redPacketLayoutLottie.playAnimation()
            binding.redPacketTvWithdraw.startAnimation(animation)
        } else {
            yh.o0o00oo(binding.redPacketGroupDouble)
            binding.redPacketLayoutLottie.playAnimation()
            binding.redPacketLayoutDoubleMovie.startAnimation(animation)
        }
        yh.o0o00oo(binding.redPacketIvClose)
    }


    private var flowAd: AdWorker? = null

    private fun loadFlowAd() {
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(binding.redPacketLayoutAd)
        flowAd = AdWorker(this,SceneAdRequest(vm.flowAdPosition),adWorkerParams)
        flowAd?.setAdListener(object : SimpleAdListener() {
            override fun onAdLoaded() {
                yh.o0o00oo(binding.redPacketLayoutAd)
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

    var plaqueTimerFinish = false

    var timerPlaqueLoading = false

    var timerPlaqueAd: AdWorker? = null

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

    private var plaqueTimer: Job? = null

    private val scope = MainScope()

    private fun startPlaqueTimer() {
        scope.launch(start = CoroutineStart.DEFAULT) {
            // 计时结束时，若插屏广告已加载则直接展示，否则等加载完成后展示
            plaqueTimer = Timer.oOooO00(9, this, {
                LogUtils.log( oOooO00.oO0oo00O("") + it)
            }) {
                if (timerPlaqueLoading) {
                    timerPlaqueAd?.show(ActivityUtils.getTopActivity())
                }
                plaqueTimerFinish = true
            }
        }
    }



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
        oo0O0OOo.o0000Oo0(this, false)
        binding.redPacketLayoutAmountRate.alpha = 0f
        yh.oo0OO00o(binding.redPacketIvClose) {
            vm.clickCloseButton(amountDouble)
            vm.notifyWebRedPacketAnimation(amountDouble)
            finish()
        }
        yh.oo0OO00o(binding.redPacketLayoutDoubleMovie) {
            if (!amountDouble) {
                h1.ooO0oOO0( oOooO00.oO0oo00O(""))
            }
            vm.dialogClick(false)
            ARouter.getInstance()
                    .build( oOooO00.oO0oo00O(""))
                    .withString( oOooO00.oO0oo00O(""), oOooO00.oO0oo00O(""))
                    .withString( oOooO00.oO0oo00O(""), vm.doubleIncentiveVideoAdId())
                    .withString( oOooO00.oO0oo00O(""), value)
                    .navigation()
            finish()
        }
        yh.oo0OO00o(binding.redPacketTvWithdraw) {
            vm.processTvWithdrawClick()
        }
    }


    override fun initData() {
        vm.initData(amountDouble)
        startCountDown(10000, 100)
        delayDoubleView()
        loadFlowAd()
        binding.redPacketLayoutAmountRate.alpha = 0f
        binding.redPacketTvAmount.typeface = Typeface.createFromAsset(assets, oOooO00.oO0oo00O(""))
        vm.trackRedPacketDialogShow(amountDouble)
        if (amountDouble) {
            binding.redPacketTvAmount.setAnimationDuration(1500L)
            binding.redPacketTvAmount.setAnimationInterpolator(FastOutSlowInInterpolator())
            binding.redPacketTvAmount.setText(redPacketValue, false)
            vm.processDoubleDifferentEcpm()
        } else {
            vm.processDifferentEcpm()
        }

        vm.getReward(0, ecpm)

        vm.liveReward.observe(this) {
            if (!amountDouble) {
                receiveFirstPacketDoSomething(it)
            } else {
                receiveDoublePacketDoSomething(it)
            }
            SceneAdSdk.notifyWebPageMessage( oOooO00.oO0oo00O(""), "")
            vm.getRemainingAdTimesTips(it)
            vm.updateAmount(it.rewardCoid)
        }

        vm.liveError.observe(this) {
            O00Oo00O.oooo0oO0(this, it)
        }

        vm.liveLowEcpmAmoutFlag.observe(this) {
            yh.o0o00oo(binding.redPacketTvAmountFlag)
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

        if (!amountDouble) {
            loadTimerPlaque()
            startPlaqueTimer()
        }
    }

    private fun startCountDown(totalTime: Long, pb: Int) {
        if (isDestroyed) {
            return
        }
        releaseCountDown()
        val interval = totalTime / pb
        countDownTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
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

    private fun releaseCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun receiveFirstPacketDoSomething(it: NewPeopleReward) {
        h1.ooO0oOO0( oOooO00.oO0oo00O(""))
        GuideRewardUtils.setIsFinishGuide(true)
        s2.oO0oo00O.oo0OO00o(this)
        value = it.rewardCoid

        if (OooO0oo.oO0oo00O.oOooO00()) {
            MainThreadDispatcher.postDelayed({
                yh.o0o00oo(binding.redPacketTvAmountFlag)
                binding.redPacketTvAmountFlag.text = oOooO00.oO0oo00O("")
                amountRateAnimationIn(binding.redPacketTvAmountFlag)
            }, 2000)
        }
    }

    private fun receiveDoublePacketDoSomething(it: NewPeopleReward) {
        h1.ooO0oOO0( oOooO00.oO0oo00O(""))
        OooO0oo.oO0oo00O.oOooO00().takeIf { it }?.apply {
            MainThreadDispatcher.postDelayed({
                vm.processLowEcpAmountFlag()
            }, 2000)
        } ?: run {
            binding.redPacketTvAmountRate.text = oOooO00.oO0oo00O("") +
                    (wh.oOooO00(it.rewardCoid) - wh.oOooO00(redPacketValue))
            MainThreadDispatcher.postDelayed({
                yh.o0o00oo(binding.redPacketLayoutAmountRate)
                amountRateAnimationIn(binding.redPacketLayoutAmountRate)
            }, 2000)
        }
    }

    override fun finish() {
        super.finish()
        if (amountDouble) {
            overridePendingTransition(0, R.anim.activity_new_packet_exit)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MainThreadDispatcher.remove(flowAdShowedTask)
        flowAd?.destroy()
        timerPlaqueAd?.destroy()
        plaqueTimer?.cancel()
        timerPlaqueAd?.destroy()
        binding.redPacketTvWithdraw.clearAnimation()
        binding.redPacketLayoutDoubleMovie.clearAnimation()
        releaseCountDown()
    }

    override fun onBackPressed() {

    }

    override fun getBinding(inflater: LayoutInflater) =
        ActivityRedPacketResultBinding.inflate(inflater)
}
