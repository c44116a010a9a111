/*
 * Holds the backend's base addresses and its endpoint paths as constants, with the paths grouped
 * by feature into nested interfaces. Each base ends in a slash and each path has none at the
 * start, so base plus path joins into one address. The first path segment names the backend
 * service, for example tool-step-service or currency-service-api, so endpoints in one group may be
 * served by different services. Interface fields are implicitly public static final, so callers
 * read them without an instance.
 */
package unnamed;

public interface ApiUrls {
    /** 测试版 base url */
    String TEST_BASE_URL = "https://staging.service.example/";
    /** 正式版 base url */
    String BASE_URL = "https://service.example/";

    /**
     * Two more base hosts, kept apart from the test and production pair above; paths below are not
     * tied to either of them by this code.
     */
    interface HostUrls {
        String HUYI_HTTP_BASE = "http://service.example/";
        String FANLI_HTTP_BASE = "http://articles.example/";
    }

    /**
     * Sign-in endpoints. SIGN_CLICK_COIN holds the same path as IosStepApi.CLICK_COIN, so editing
     * one does not update the other.
     */
    interface SignInApi {
        String SIGN_INFO = "tool-step-service/api/signInfo";
        String SIGN_IN = "scenead_core_service/api/signIn";
        String COUNT_TODAY_SIGN = "tool-step-service/api/signInfo/countTodaySign";
        String JINLI_IDEA = "tool-step-service/api/userIdea/jinLiIdea";
        String UPDATE_SIGN_INFO = "tool-step-service/api/signInfo/update";
        String SIGN_CLICK_COIN = "tool-step-service/api/clickCoin";
    }

    /**
     * Home-page endpoints: tabs, index data, calendar reads and writes (old and new variants on
     * different services), new-user coins and page start-up timing.
     */
    interface MainPageApi {
        String TAB = "tool-appbase-service/api/tab";
        String INDEX = "tool-step-service/api/index";
        String RED_ENVELOPE_GROUP = "tool-step-service/api/userIdea/redEnvelopeGroup";
        String KUAISHOU_MEDIA = "tool-appbase-service/api/mediaChannel/getKuaishouMedia";
        String GET_CALENDAR = "tool-step-service/api/calendar/getCalendar";
        String MARK_CALENDAR = "tool-step-service/api/calendar/markCalendar";
        String SAVE_CALENDAR_STATE = "tool-appbase-service/api/calendar/new/saveCalendarState";
        String GET_NEW_CALENDAR = "tool-appbase-service/api/calendar/new/getCalendar";
        String NEW_USER_COIN = "tool-step-service/api/newUserCoin";
        String PAGE_START_UP_TIME = "tool-step-service/api/pageStartUpTime";
    }

    /**
     * Paths that return A/B experiment values; they are spread over four services.
     */
    interface AbTestApi {
        String JBB_PENDANT_BOX = "tool-step-service/api/abtest/jbbPendantBox";
        String QUIT_INSERT_SCREEN_AB = "tool-step-service/api/abtest/quitInsertScreenAbValue";
        String AB_BBB = "tool-step-service/api/ab/bbb";
        String PULL_BACK_AB = "tool-flow-service/api/abtest/pullBackAb";
        String LIST_GROUPING_CONFIG = "tool-ab-service/api/abTest/getListGroupingConfig";
        String FLOATING_WINDOW = "tool-step-service/api/abtest/floatingWindow";
    }

    /**
     * Callback path reported after a new user watches an ad.
     */
    interface NewUserApi {
        String WATCH_AD_CALLBACK = "tool-step-service/api/newUserCoin/watchAdCallBack";
    }

    interface ReviewApi {
        String REVIEW_FAKE_TAB_STATUS = "tool-appbase-service/api/common/newReviewFakeTabStatus";
    }

    /**
     * Account and withdrawal paths: login, logout, user lookup, profile info, WeChat profile
     * update and withdrawal creation and listing.
     */
    interface UserApi {
        String CHECK_MANY_USER = "tool-step-service/api/user/checkManyUser";
        String UPDATE_WX_USER_INFO = "tool-appbase-service/api/wx/updateWxUserInfo";
        String LOGIN = "tool-step-service/api/user/login";
        String CREATE_WITHDRAW = "tool-step-service/api/userCreateWithdraw/CreateWithdraw";
        String SELECT_USER = "tool-step-service/api/user/selectUser";
        String USER_INFO = "tool-step-service/api/my/info";
        String USER_WITHDRAW_PAGE = "tool-step-service/api/userBalance/getUserWithdrawPage";
        String LOG_OUT = "tool-step-service/api/logOut";
    }

    /**
     * PUSH_ID and POST_PUSH_ID differ only by the trailing post segment.
     */
    interface PushIdApi {
        String PUSH_ID = "tool-step-service/api/pushId";
        String POST_PUSH_ID = "tool-step-service/api/pushId/post";
    }

    /**
     * Step-count paths; despite the group name, ANDROID_STEP sits alongside the iOS one.
     */
    interface IosStepApi {
        String USER_STEP = "tool-step-service/api/iosStep/getUserStep";
        String ANDROID_STEP = "tool-step-service/api/iosStep/androidStep";
        String BUSINESS_ID = "tool-step-service/api/iosStep/getBusinessId";
        String CLICK_COIN = "tool-step-service/api/clickCoin";
    }

    interface StepRewardApi {
        String EXTRA_REWARD = "tool-step-service/api/userStep/getExtraReward";
    }

    interface InviteApi {
        String CHECK_INVITE = "tool-step-service/api/user/checkInvite";
        String INVITATE_INFO = "currency-service-api/api/common/invitate/info";
    }

    interface ProtectApi {
        String PROTECT_AWARD_COIN = "scenead_core_service/api/protect/awardCoin";
        String PROTECT_GET_AWARD_COIN = "scenead_core_service/api/protect/getAwardCoin";

    }

    interface OutsideAdApi {
        String OUTSIDE_AD_SWITCH = "scenead_core_service/api/outSideAd/outSideAdSwitch";
    }

    /**
     * Two server-time paths, one on each of two services; callers must pick the one matching the
     * service they talk to.
     */
    interface TimeStampApi {
        String STEP_TIMESTAMP = "tool-step-service/api/common/getTimeStamp";
        String APP_TIMESTAMP = "tool-appbase-service/api/common/getTimeStamp";
    }

    /**
     * Coin-rain paths: fetch the message, claim the reward, and claim the doubled reward.
     */
    interface RainApi {
        String RAIN_MESSAGE = "currency-service-api/api/rain/getMessage";
        String RAIN_REWARD_COIN = "currency-service-api/api/rain/rewardCoin";
        String RAIN_DRAW_DOUBLE_AWARD = "currency-service-api/api/rain/drawDoubleAward";
    }

    /**
     * Wallpaper reward paths plus a counter update for wallpapers set.
     */
    interface WallpaperApi {
        String WALLPAPER_AWARD_INFO = "currency-service-api/api/wallpaperCoinAward/getWallpaperCoinAwardInfo";
        String RECEIVE_WALLPAPER_AWARD = "currency-service-api/api/wallpaperCoinAward/receiveAward";
        String SET_WALLPAPER_NUM = "currency-service-api/api/common/wallpaper/setNum";

    }

    /**
     * Reward-claim paths on two services; AWARD_DOUBLE_FLOW_AUTH_COIN keeps its path spelling
     * exactly as the server expects.
     */
    interface AwardApi {
        String AWARD_FLOAT_AUTH_COIN = "tool-step-service/api/flow/awardFloatAuthCoin";
        String AWARD_DOUBLE_FLOW_AUTH_COIN = "tool-step-service/api/flow/awardDoubbleFlowAuthCoin";
        String RECEIVE_AWARD = "currency-service-api/api/authoritySdkRecord/receiveAward";
    }
}
