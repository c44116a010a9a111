package unnamed;

import com.obraren.tool.statistics.SensorsTracker;

/**
 * 红包弹窗的埋点
 */
public class x0 {

    public static void oooo0oO0(String event) {
        SensorsTracker.trackEvent(event, null);
    }
}
