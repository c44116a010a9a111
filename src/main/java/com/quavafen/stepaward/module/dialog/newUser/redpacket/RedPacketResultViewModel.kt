package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.Utils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.OooO0oo
import com.quavafen.stepaward.base.utils.o0000Oo0
import com.quavafen.stepaward.module.dialog.newUser.oooo0oO0
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.step_obraren.oOooO00
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.utils.LogUtils

import org.json.JSONObject

import unnamed.j0
import unnamed.qj
import unnamed.wh
import unnamed.x0

class RedPacketResultViewModel : AbstractViewModel() {

    private val repo = oooo0oO0()
    val liveReward = repo.oOooO00()
    val liveError = repo.oO0oo00O()

    val liveLowEcpmAmoutFlag = Live<String>()


    val liveTvWithdraw = Live<String>()

    val liveWithdrawClick = Live<Boolean>()

    val liveIncentiveVideo = Live<Boolean>()

    val liveTvDouble = Live<String>()

    val liveIvDoubleMovieVisible = Live<Int>()

    val liveRemainingAdTimesTips = Live<SpannableStringBuilder>()

    val liveRemainingAdTimesTipsVisible = Live<Int>()

    val liveAmount = Live<Pair<String, Boolean>>()

    //是否是双倍红包弹窗
    private var amountDouble = false

    var remainingAdTimes = 0

    fun initData(doubleFlag: Boolean) {
        amountDouble = doubleFlag
    }

    fun trackRedPacketDialogShow(isNewPeople: Boolean) {
        x0.oooo0oO0(
            if (isNewPeople)
                oOooO00.oO0oo00O("")
            else
                oOooO00.oO0oo00O("")
        )
    }

    fun processDifferentEcpm() {
        if (OooO0oo.oO0oo00O.oOooO00()) {
            liveTvDouble.setValue(oOooO00.oO0oo00O(""))
            val isNetConnected =
                o0000Oo0.oO0oo00O.oO0oo00O(wh.o0000Oo0(qj.oO0oo00O()))
            if (isNetConnected) {
                liveIvDoubleMovieVisible.setValue(View.VISIBLE)
            } else {
                liveIvDoubleMovieVisible.setValue(View.GONE)

            }
        } else {
            val isNetConnected =
                o0000Oo0.oO0oo00O.oO0oo00O(wh.o0000Oo0(qj.oO0oo00O()))
            if (isNetConnected) {
                liveTvDouble.setValue(oOooO00.oO0oo00O(""))
                liveIvDoubleMovieVisible.setValue(View.VISIBLE)
            } else {
                liveTvDouble.setValue(oOooO00.oO0oo00O(""))
                liveIvDoubleMovieVisible.setValue(View.GONE)
            }
        }
    }

    fun clickCloseButton(isNewPeople: Boolean) {
        x0.oooo0oO0(
            if (isNewPeople)
                oOooO00.oO0oo00O("")
            else
                oOooO00.oO0oo00O("")
        )
    }

    fun dialogClick(isNewPeople: Boolean) {
        x0.oooo0oO0(
            if (isNewPeople)
                oOooO00.oO0oo00O("")
            else
                oOooO00.oO0oo00O("")
        )
    }

    val flowAdPosition: String get() {
        return if (OooO0oo.oO0oo00O.oOooO00()) {
            if (amountDouble) oOooO00.oO0oo00O("") else oOooO00.oO0oo00O("")
        } else {
            if (amountDouble) oOooO00.oO0oo00O("") else oOooO00.oO0oo00O("")
        }
    }

    fun processDoubleDifferentEcpm() {
        if (OooO0oo.oO0oo00O.oOooO00()) {
            liveTvWithdraw.setValue(oOooO00.oO0oo00O(""))
            liveIvDoubleMovieVisible.setValue(View.GONE)
        } else {
            liveTvWithdraw.setValue(oOooO00.oO0oo00O(""))
        }
    }

    fun notifyWebRedPacketAnimation(isDouble: Boolean) {
        try {
            val json = JSONObject()
            json.put(oOooO00.oO0oo00O(""), if (isDouble) 2 else 1)
            SceneAdSdk.notifyWebPageMessage(oOooO00.oO0oo00O(""), json.toString())
        } catch (e: Exception) {
            LogUtils.log(oOooO00.oO0oo00O("") + e.message)
        }
    }

    fun processTvWithdrawClick() {
        liveWithdrawClick.setValue(true)
    }

    fun processLowEcpAmountFlag() {
        liveLowEcpmAmoutFlag.setValue(oOooO00.oO0oo00O(""))
    }

    fun updateAmount(amount: String) {
        liveAmount.setValue(Pair(j0.oooo0oO0(j0.o0000Oo0(amount), 2), amountDouble))
    }

    fun processRemainingAdTimesVisible() {
        if (OooO0oo.oO0oo00O.oOooO00()) {
            liveRemainingAdTimesTipsVisible.setValue(View.GONE)
        } else {
            if (!amountDouble) {
                liveRemainingAdTimesTipsVisible.setValue(View.GONE)
            } else {
                liveRemainingAdTimesTipsVisible.setValue(View.GONE)
            }
        }
    }

    fun getRemainingAdTimesTips(reward: NewPeopleReward) {
        if (OooO0oo.oO0oo00O.oOooO00()) {
            remainingAdTimes = reward.surplusAdNum
            liveRemainingAdTimesTips.setValue(
                spannableText(
                    oOooO00.oO0oo00O("") + remainingAdTimes + oOooO00.oO0oo00O(""),
                    remainingAdTimes.toString() + "", R.color.color_FBEC00
                )
            )
            return
        } else {
            if (o0000Oo0.oO0oo00O.oO0oo00O(wh.o0000Oo0(qj.oO0oo00O()))) {
                liveRemainingAdTimesTips.setValue(
                    spannableText(
                        oOooO00.oO0oo00O(""),
                        oOooO00.oO0oo00O(""),
                        R.color.color_FBEC00
                    )
                )
            } else {
                liveRemainingAdTimesTips.setValue(SpannableStringBuilder(oOooO00.oO0oo00O("")))
            }
        }

    }

    fun spannableText(text: String, keyWorld: String, color: Int): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder(text)
        try {
            if (text.contains(keyWorld)) {
                val mIndexOfKeyword: Int = text.indexOf(keyWorld)
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            Utils.getApp(),
                            color
                        )
                    ),
                    mIndexOfKeyword,
                    mIndexOfKeyword + keyWorld.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
        } catch (e: Exception) {

        }
        return spannableStringBuilder
    }

    fun doubleIncentiveVideoAdId(): String {
        return if (OooO0oo.oO0oo00O.oOooO00()) {
            oOooO00.oO0oo00O("")
        } else {
            oOooO00.oO0oo00O("")
        }
    }

    fun getReward(redEnvelopeType: Int, ecpm: String) {
        repo.oooo0oO0(redEnvelopeType, ecpm, if (amountDouble) 1 else 0)
    }

}
