/*
 * Ad loader that passes preload and request unchanged to AdRequestHelper, using the fields it
 * inherits from AdLoader2.
 */
package unnamed;

import android.content.Context;

/**
 * 预加载广告
 */

final class PreloadingAdLoader extends AdLoader2 {

    PreloadingAdLoader(AdLoaderParams source) {
        super(source);
    }

    @Override
    public final void preload(Context context) {
        AdRequestHelper.preload(context, adSource, positionId, adType, adStyle, adListener, extraParams);
    }

    @Override
    public final void request(Context context) {
        AdRequestHelper.request(context, adSource, positionId, adType, adStyle, adListener, extraParams);
    }

}
