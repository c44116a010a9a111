/*
 * Static entry points for the main screen's server calls. Each builds a URL from a fixed path with
 * UserSession.buildUrl, sends it through RequestFactory, and hands the parsed result or error to
 * the caller's IResponse.
 */
package unnamed;

import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.module.main.bean.KuaishouMediaBean;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.xmbranch.app.CipherUtils;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.network.response.IResponse;

import java.util.List;

public class MainDataApi {

    /**
     * 首页请求引导
     * @param iResponse 接口返回
     */
    public static void fetchGuideReward(IResponse<GuideRewardInfo> iResponse) {
         RequestFactory.requestBuilder(UserSession.buildUrl(CipherUtils.decrypt("")))
                 .execute(iResponse);
    }

    /**
     * 每日签到
     */
    public static void fetchCalendar(IResponse<CalendarResponse> iResponse) {
         RequestFactory.requestBuilder(UserSession.buildUrl(CipherUtils.decrypt("")))
                 .execute(iResponse);
    }

    /**
     * 获取主界面计步数
     *
     */
    public static void fetchCounter(IResponse<Integer> iResponse) {
         // Unlike the other calls this uses simpleRequestBuilder, and the response is typed as a
         // plain Integer.
         RequestFactory.simpleRequestBuilder(UserSession.buildUrl(CipherUtils.decrypt("")))
                 .execute(iResponse);
    }

    /**
     * 获取主界面导航配置
     */
    public static void fetchMainTabs(IResponse<List<MainTabBean>> iResponse) {
         RequestFactory.requestBuilder(UserSession.buildUrl(CipherUtils.decrypt("")))
                 .execute(iResponse);
    }

    /**
     * 获取签到日历
     */
    public static void fetchCalendarInfo(IResponse<CalendarResponse> iResponse) {
         RequestFactory.requestBuilder(UserSession.buildUrl(CipherUtils.decrypt("")))
                 .execute(iResponse);
    }

    /**
     * 获取主界面快手媒体广告信息
     */
    public static void fetchKuaishouMedia(int searchSource, IResponse<KuaishouMediaBean> iResponse) {
         // This is the only request here that carries a parameter: searchSource is sent as given
         // under a single named key.
         RequestFactory.requestBuilder(UserSession.buildUrl(CipherUtils.decrypt("")))
                 .addParam(CipherUtils.decrypt(""), searchSource)
                 .execute(iResponse);
    }

    /**
     * A single no-argument hook for signalling that some work has finished.
     */
    public interface Callback {
        void onFinished();
    }
}
