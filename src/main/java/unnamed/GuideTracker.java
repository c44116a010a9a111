package unnamed;

import com.obraren.tool.statistics.SensorsTracker;

/**
 * 新手奖励引导的埋点
 */
public class GuideTracker {

    public static void track(String event) {
        SensorsTracker.trackEvent(event, null);
    }
}
