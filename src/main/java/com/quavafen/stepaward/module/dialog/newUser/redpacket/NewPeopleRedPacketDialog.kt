/*
 * A full-screen red packet popup that plays an entry animation on its background image, counts
 * down from 7 to 1 and loads a feed ad into a container. It closes after eight seconds, or earlier
 * when the finger view is tapped. The Runnable `run` is shared by the delayed close and the click
 * handler. The click removes it before finishing, so the timeout tracking and the second finish
 * never happen after a tap. The back button does nothing, so the timer and the tap are the only
 * ways to close it.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.lifecycle.lifecycleScope

import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.StatusBarUtils
import com.quavafen.stepaward.databinding.ActivityNewPeopleRedPacketBinding
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import com.obraren.step_obraren.oOooO00
import com.obraren.tool.base.activity.AbstractActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import unnamed.GuideTracker
import unnamed.MainThreadDispatcher
import unnamed.ViewUtils

class NewPeopleRedPacketDialog : AbstractActivity<ActivityNewPeopleRedPacketBinding>() {

    /**
     * Loaded lazily on first use in initView, so the resources are read only once the Activity
     * context exists.
     */
    private val animation by lazy {
        AnimationUtils.loadAnimation(this, R.anim.activity_new_packet_in)
    }

    /**
     * Created in loadFlowAd and released in onDestroy. It stays null until the ad load starts.
     */
    private var flowAd: AdWorker? = null

    /**
     * Runs eight seconds after initData unless the finger click removes it first. It sends a
     * tracking event and then finishes.
     */
    private val run = Runnable {
        GuideTracker.track(
            oOooO00.oO0oo00O(
                ""
            )
        )
        finish()
    }

    /**
     * The empty override swallows the back press instead of calling super.
     */
    override fun onBackPressed() {

    }

    override fun initData() {
        loadFlowAd()

        lifecycleScope.launch {
            // Each value waits 1000 ms before it is emitted, so 7 shows at 1 s and 1 shows at 7 s,
            // one second before `run` closes the screen. lifecycleScope cancels the countdown on
            // destroy.
            arrayOf(7, 6, 5, 4, 3, 2, 1).asFlow().onEach {
                delay(1000)
            }.collect {
                binding.newPeopleTvTime.text = it.toString() + oOooO00.oO0oo00O(
                    ""
                )
            }
        }

        MainThreadDispatcher.postDelayed(
            run,
            8000
        )
    }

    override fun initView() {
        StatusBarUtils.setTransparent(this, false)

        binding.newPeopleIvBg.startAnimation(animation)

        GuideTracker.track(
            oOooO00.oO0oo00O(
                ""
            )
        )


        // The listener is attached after startAnimation in the same call, before any frame runs,
        // so onAnimationEnd still reaches it and reveals the finger view.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(anim: Animation?) {

            }

            override fun onAnimationEnd(anim: Animation?) {

                ViewUtils.show(
                    binding.newPeopleLottieFinger
                )
            }

            override fun onAnimationRepeat(anim: Animation?) {
            }
        })

        GuideTracker.track(
            oOooO00.oO0oo00O(
                ""
            )
        )

        ViewUtils.onClick(binding.newPeopleLottieFinger) {
            // Removing the pending Runnable keeps the timeout from firing after this manual close.
            MainThreadDispatcher.remove(
                run
            )
            GuideTracker.track(
                oOooO00.oO0oo00O(
                    ""
                )
            )
            finish()
        }
    }

    private fun loadFlowAd() {
        val adWorkerParams = AdWorkerParams().apply {
            setBannerContainer(binding.newPeopleFlowAd)
        }

        flowAd = AdWorker(
            this,
            SceneAdRequest(
                oOooO00.oO0oo00O(
                    ""
                )
            ),
            adWorkerParams
        )

        flowAd?.setAdListener(object : SimpleAdListener() {
            override fun onAdLoaded() {
                // The container is shown and the ad displayed only after a successful load.
                ViewUtils.show(binding.newPeopleFlowAd)

                flowAd?.show(this@NewPeopleRedPacketDialog)
            }

        })

        flowAd?.load()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Releases the ad when the screen is destroyed.
        flowAd?.destroy()
    }

    override fun getBinding(inflater: LayoutInflater): ActivityNewPeopleRedPacketBinding {
        return ActivityNewPeopleRedPacketBinding.inflate(inflater)
    }
}
