/*
 * Holds the app's scheme string and the route path strings for its pages, dialogs and web view,
 * grouped by the module prefix that starts each path.
 */
package unnamed;

public interface RouterPaths {
    /**
     * Scheme plus host, kept apart from the route paths below, none of which carry a scheme.
     */
    String APP_SCHEME = "obraren://com.quavafen.stepaward";

    /* 账号模块 - /account */

    String selectDevices = "/account/selectDevices";
    String login = "/account/login";

    /* 主模块 - /main */

    String mainPage = "/main/MainPage";
    String signPage = "/main/SignPage";
    String aboutUsPage = "/main/AboutusPage";
    String settingPage = "/main/SettingPage";
    /**
     * Dialog routes sit one level deeper, under /main/Dialog, so the module prefix alone still
     * groups them with the main pages.
     */
    String autoOpenAdDialog = "/main/Dialog/AutoOpenAdDialog";
    String signInDialog = "/main/Dialog/SignInDialog";
    String signInResultDialog = "/main/Dialog/SignInResultDialog";
    String signAwardDialog = "/main/Dialog/SignAwardDialog";
    String stepRewardDialog = "/main/Dialog/ShowStepRewardDialogActivity";
    String countdownDialog = "/main/Dialog/ShowCountdownDialogActivity";
    String mineWithdrawDialog = "/main/Dialog/MineWithdrawDialogActivity";
    /**
     * The B variants are distinct routes whose paths differ from their counterparts only by the
     * trailing B, so the two must not be swapped.
     */
    String mineWithdrawDialogB = "/main/Dialog/MineWithdrawDialogActivityB";
    String guideTipRewardDialog = "/main/Dialog/GuideTipRewardDialog";
    String guideRewardStartDialog = "/main/Dialog/GuideRewardStartDialog";
    String guideRewardStartDialogB = "/main/Dialog/GuideRewardStartDialogB";
    String newUserVideoRewardDialog = "/main/Dialog/NewUserVideoRewardDialog";
    String wheelTipDialog = "/main/Dialog/WheelTipDialogActivity";
    String guideShowRewardDialog = "/main/Dialog/GuideShowRewardDialog";
    String videoDialogPage = "/main/Dialog/VideoDialogPage";
    /**
     * Three CoinAwardDialog routes exist, here, under /rain and under /permission; only the module
     * prefix tells them apart.
     */
    String coinAwardDialog = "/main/Dialog/CoinAwardDialog";//金币奖励dialog
    String pandaSignInResultDialog = "/main/Dialog/PandaSignInResultDialog";

    /**
     * Starts with /web rather than /main, although it is declared among the main module routes.
     */
    String commonWebViewPage = "/web/CommonWebViewPage";//通用webview


    /* 充电模块 - /charge */

    String chargeReward = "/charge/reward";
    String chargeReminder = "/charge/reminder"; // 充电提醒

    /* 提现模块 - /withdraw  */
    String withdrawPage = "/withdraw/page";
    String withdrawDetail = "/withdraw/detail";
    String withdrawSuccess = "/withdraw/success";

    /* /launch /fake_mall /rain */

    String launchAd = "/launch/LaunchAdActivity";
    /**
     * Starts with /fake_mall, the same prefix as the mall provider path that ServiceRouter looks
     * up.
     */
    String classifyFragment = "/fake_mall/ClassifyFragment";

    String rainCoinAwardDialog = "/rain/Dialog/CoinAwardDialog";
    String rainPacket = "/rain/packet";


    /* 权限申请 /permission  */

    String floatWindowGuide = "/permission/floatWindowGuide";
    String permissionCoinAwardDialog = "/permission/Dialog/CoinAwardDialog";
    String floatWindowCoinAwardDialog = "/permission/floatWindow/CoinAwardDialog";

    /* 壁纸模块 /wallpaper */
    String wallpaperGuide = "/wallpaper/guide";
}
