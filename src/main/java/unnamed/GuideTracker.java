/*
 * Sends the given event name to SensorsTracker.trackEvent with no properties attached.
 */
package unnamed;

import com.obraren.tool.statistics.SensorsTracker;

/**
 * 新人引导和红包弹窗的埋点
 */
public class GuideTracker {

    public static void track(String event) {
        SensorsTracker.trackEvent(event, null);
    }
}
