/*
 * Requests one template (express) banner from the com.bytedance openadsdk SDK and shows it in the
 * banner container from params. loadAd sizes the slot from the container's inner width, then
 * stores the first returned ad in expressAd. It attaches download and interaction listeners to
 * that ad and starts rendering it. adListener hears of a load only after rendering succeeds.
 * doShow later adds the rendered view to the container and installs a dislike callback that takes
 * it out again, so loadAd must have filled expressAd before showing. onDestroy destroys the ad and
 * clears the reference.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.AdDownloadListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;
import com.obraren.sceneadsdk.adcore.utils.graphics.PxUtils;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONObject;

/**
 * 穿山甲模板Banner广告
 */

public class ExpressBannerAdWorker extends AbstractTtAdWorker {

    /**
     * Set in onNativeExpressAdLoad from the first ad of a non-empty result. It is read by doShow
     * and getAdvertisersInformation, and onDestroy destroys it and resets it to null.
     */
    private TTNativeExpressAd expressAd;

    /** 期望的模板广告高度，单位dp */
    protected int expressHeight = 0;

    public ExpressBannerAdWorker(Context context,
                                 AdSource adConfig,
                                 PositionConfigBean.PositionConfigItem positionConfigItem,
                                 IAdListener adListener,
                                 AdWorkerParams params,
                                 String positionId) {
        super(context, adConfig, positionConfigItem, adListener, params, positionId);
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing does nothing when no ad is loaded or when there is no container. It also does
        // nothing when the ad view already has a parent, which blocks a second addView that
        // ViewGroup would reject with IllegalStateException.
        if (expressAd == null || expressAd.getExpressAdView().getParent() != null || params == null || params.getBannerContainer() == null){
            return;
        }

        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // The dislike callback can fire after onDestroy has cleared expressAd, so the view
                // is detached only while the ad still exists; the close is reported either way.
                if (expressAd != null) {
                    // 点击关闭后移除广告
                    ViewUtils.removeParent(expressAd.getExpressAdView());
                }
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        params.getBannerContainer().addView(expressAd.getExpressAdView());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference after destroy turns a later doShow into a no-op and makes a
        // repeated onDestroy skip destroy.
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
    }

    /**
     * 关于广告的一些信息
     */
    @Override
    protected JSONObject getAdvertisersInformation() throws Throwable {
        // Reads a non-public field of the SDK ad object through reflection, then calls a
        // no-argument method declared on that field's class and casts its result to JSONObject. A
        // null expressAd, a missing field or method, or a wrong result type all surface as a
        // Throwable to the caller.
        Class<?> aClass = expressAd.getClass();
        Field declaredField = aClass.getDeclaredField(CipherUtils.decrypt(""));
        // The field is not public, so reflective access must be enabled before get.
        declaredField.setAccessible(true);
        Object o = declaredField.get(expressAd);
        Class<?> cl = o.getClass();
        Method infoMethod = cl.getDeclaredMethod(CipherUtils.decrypt(""));
        return (JSONObject) infoMethod.invoke(o);
    }

    @Override
    protected void loadAd() {
        int expressViewWidth;
        if (params != null && params.getBannerContainer() != null) {
            //计算出穿山甲广告给定的宽高
            ViewGroup container = params.getBannerContainer();
            // Uses the container's width inside its padding. For example, a 1080 px container with
            // 24 px padding on each side gives 1032 px, which px2dip converts to dp. A container
            // not yet laid out has width 0, so the result is not positive and 320 dp is used
            // instead.
            int mExpressViewWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
            expressViewWidth = mExpressViewWidth > 0 ? PxUtils.px2dip(mExpressViewWidth) : 320;
        } else {
            expressViewWidth = 320;
        }

        // Asks for a single ad that may open deep links, with the width computed above and the
        // height from expressHeight.
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressHeight) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(640, 320);
        // A non-empty bidId turns the request into a bid-based load for that bid.
        if (!TextUtils.isEmpty(bidId)) {
            builder.withBid(bidId);
        }
        createTtAdNative().loadBannerExpressAd(builder.build(), new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Records the SDK code and message, then passes control to the next source through
                // loadNext.
                loadFailStat(code + CipherUtils.decrypt("") + message);
                loadNext();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is kept, even when the list holds more.
                expressAd = ads.get(0);

                // 填充广告额外参数
                fillExtraParams(expressAd.getMediaExtraInfo());

                // Download events are routed back to this worker.
                expressAd.setDownloadListener(new AdDownloadListener(ExpressBannerAdWorker.this));

                expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        // Clears the inherited click and show-notified flags on every impression,
                        // so each display starts with fresh flags.
                        mIsClick = false;
                        mIsNotifyShowEvent = false;

                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        // A failed render moves on to the next source, and onAdLoaded is not
                        // reported for this ad.
                        loadNext();
                        LogUtils.loge(AD_LOG_TAG, CipherUtils.decrypt(""));
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        if (adListener != null) {
                            // Loaded is signalled here, after the view has rendered, rather than
                            // when the ad data arrived.
                            adListener.onAdLoaded();
                        }
                        LogUtils.logi(AD_LOG_TAG, CipherUtils.decrypt(""));
                    }
                });
                // Rendering starts here; its outcome arrives in onRenderSuccess or onRenderFail
                // above.
                expressAd.render();
            }
        });
    }

    @Override
    protected String getAdRequestType() {
        // Builds the bid token from the slot returned by createAdSlot and returns it as the
        // request type.
        return TTAdSdk.getAdManager().getBiddingToken(createAdSlot(), true, 1);
    }
}
