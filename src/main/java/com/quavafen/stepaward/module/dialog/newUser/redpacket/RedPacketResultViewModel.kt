/*
 * Backs a red-packet result dialog: it exposes a repository's reward and error streams, plus Live
 * fields that the view observes for button texts, visibility flags, tip text and the formatted
 * amount. Most methods pick their output by whether EcpmGroup reports the low-value group, and
 * some also by network connectivity or by the double flag. initData should run first, because
 * amountDouble, set there, drives flowAdPosition, updateAmount, processRemainingAdTimesVisible and
 * the flag sent by getReward. The show, close and click methods only report events to
 * GuideTracker.
 */
package com.quavafen.stepaward.module.dialog.newUser.redpacket

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.Utils
import com.quavafen.stepaward.R
import com.quavafen.stepaward.base.utils.EcpmGroup
import com.quavafen.stepaward.base.utils.NetworkUtils
import com.quavafen.stepaward.module.dialog.newUser.RedPacketRepository
import com.quavafen.stepaward.module.main.bean.NewPeopleReward
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk
import com.obraren.step_obraren.oOooO00
import com.obraren.tool.base.live.Live
import com.obraren.tool.base.viewmodel.AbstractViewModel
import com.obraren.tool.utils.LogUtils

import org.json.JSONObject

import unnamed.AmountUtils
import unnamed.GuideTracker

class RedPacketResultViewModel : AbstractViewModel() {

    /**
     * The repository is created with the view model, and liveReward and liveError are read from it
     * once here, so results of requestReward reach observers through those two fields.
     */
    private val repo = RedPacketRepository()
    val liveReward = repo.getReward()
    val liveError = repo.getError()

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

    /**
     * Set only in the low-value branch of getRemainingAdTimesTips, from reward.surplusAdNum; in
     * other cases it keeps its last value, starting at 0.
     */
    var remainingAdTimes = 0

    /**
     * Until this is called amountDouble stays false, so every amountDouble-dependent result
     * follows the single-amount branch.
     */
    fun initData(doubleFlag: Boolean) {
        amountDouble = doubleFlag
    }

    fun trackRedPacketDialogShow(isNewPeople: Boolean) {
        GuideTracker.track(
            if (isNewPeople)
                oOooO00.oO0oo00O("")
            else
                oOooO00.oO0oo00O("")
        )
    }

    /**
     * The video icon is VISIBLE when a network is connected and GONE otherwise; in the low-value
     * group the double-button text is the same either way, while in the other group the text also
     * depends on connectivity.
     */
    fun processDifferentEcpm() {
        if (EcpmGroup.INSTANCE.isLowValueGroup()) {
            liveTvDouble.setValue(oOooO00.oO0oo00O(""))
            val isNetConnected =
                NetworkUtils.INSTANCE.isConnected(NetworkUtils.getActiveNetworkInfo(Utils.getApp()))
            if (isNetConnected) {
                liveIvDoubleMovieVisible.setValue(View.VISIBLE)
            } else {
                liveIvDoubleMovieVisible.setValue(View.GONE)

            }
        } else {
            val isNetConnected =
                NetworkUtils.INSTANCE.isConnected(NetworkUtils.getActiveNetworkInfo(Utils.getApp()))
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
        GuideTracker.track(
            if (isNewPeople)
                oOooO00.oO0oo00O("")
            else
                oOooO00.oO0oo00O("")
        )
    }

    fun dialogClick(isNewPeople: Boolean) {
        GuideTracker.track(
            if (isNewPeople)
                oOooO00.oO0oo00O("")
            else
                oOooO00.oO0oo00O("")
        )
    }

    /**
     * Recomputed on every read, choosing one of four positions from the group check crossed with
     * amountDouble.
     */
    val flowAdPosition: String get() {
        return if (EcpmGroup.INSTANCE.isLowValueGroup()) {
            if (amountDouble) oOooO00.oO0oo00O("") else oOooO00.oO0oo00O("")
        } else {
            if (amountDouble) oOooO00.oO0oo00O("") else oOooO00.oO0oo00O("")
        }
    }

    /**
     * Only the low-value branch also hides the video icon; in the other group icon visibility is
     * left as processDifferentEcpm set it.
     */
    fun processDoubleDifferentEcpm() {
        if (EcpmGroup.INSTANCE.isLowValueGroup()) {
            liveTvWithdraw.setValue(oOooO00.oO0oo00O(""))
            liveIvDoubleMovieVisible.setValue(View.GONE)
        } else {
            liveTvWithdraw.setValue(oOooO00.oO0oo00O(""))
        }
    }

    /**
     * Sends a JSON object with one key whose value is 2 for a double packet and 1 otherwise; any
     * exception is logged with its message instead of being thrown.
     */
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

    /**
     * Parses the amount and reformats it, passing 2 to AmountUtils.format, then pairs it with
     * amountDouble so the observer knows which dialog mode the amount belongs to.
     */
    fun updateAmount(amount: String) {
        liveAmount.setValue(Pair(AmountUtils.format(AmountUtils.parse(amount), 2), amountDouble))
    }

    fun processRemainingAdTimesVisible() {
        if (EcpmGroup.INSTANCE.isLowValueGroup()) {
            liveRemainingAdTimesTipsVisible.setValue(View.GONE)
        } else {
            if (!amountDouble) {
                liveRemainingAdTimesTipsVisible.setValue(View.GONE)
            } else {
                liveRemainingAdTimesTipsVisible.setValue(View.GONE)
            }
        }
    }

    /**
     * In the low-value group the count is stored and inserted between two strings, and its text is
     * the keyword to highlight; with a count of 3 the keyword is "3", so the first "3" in the
     * whole text gets the color. The method returns there; otherwise a connected device gets
     * highlighted text and a disconnected one plain text.
     */
    fun getRemainingAdTimesTips(reward: NewPeopleReward) {
        if (EcpmGroup.INSTANCE.isLowValueGroup()) {
            remainingAdTimes = reward.surplusAdNum
            liveRemainingAdTimesTips.setValue(
                spannableText(
                    oOooO00.oO0oo00O("") + remainingAdTimes + oOooO00.oO0oo00O(""),
                    remainingAdTimes.toString() + "", R.color.color_FBEC00
                )
            )
            return
        } else {
            if (NetworkUtils.INSTANCE.isConnected(NetworkUtils.getActiveNetworkInfo(Utils.getApp()))) {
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

    /**
     * Colors only the first occurrence of keyWorld and returns the text unstyled when keyWorld is
     * absent; SPAN_EXCLUSIVE_INCLUSIVE makes text later inserted at the span's end take the color
     * too. An exception while setting the span is caught, and the builder is returned as it
     * stands.
     */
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

    /**
     * The ad id depends only on the group, not on amountDouble or connectivity.
     */
    fun doubleIncentiveVideoAdId(): String {
        return if (EcpmGroup.INSTANCE.isLowValueGroup()) {
            oOooO00.oO0oo00O("")
        } else {
            oOooO00.oO0oo00O("")
        }
    }

    /**
     * amountDouble is sent as 1 for double and 0 otherwise; the outcome arrives through liveReward
     * or liveError rather than as a return value.
     */
    fun getReward(redEnvelopeType: Int, ecpm: String) {
        repo.requestReward(redEnvelopeType, ecpm, if (amountDouble) 1 else 0)
    }

}
