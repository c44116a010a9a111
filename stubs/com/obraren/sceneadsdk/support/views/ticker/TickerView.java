package com.obraren.sceneadsdk.support.views.ticker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the ad SDK's ticker view (the SDK is not served): the served Robinhood ticker,
 * which rolls each digit to its new value.
 */
public class TickerView extends com.robinhood.ticker.TickerView {

    public TickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCharacterLists(com.robinhood.ticker.TickerUtils.provideNumberList());
    }
}
