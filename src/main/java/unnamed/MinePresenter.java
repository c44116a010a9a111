/*
 * Fetches the user's info and the withdrawal settings from two server paths and passes each result
 * to MineView. Each load method builds its URL with UserSession.buildUrl and runs it through
 * RequestFactory. Success goes to the matching update method, and any failure goes to
 * commonNetworkFail with the message only. The two loads do not depend on each other, so they can
 * run in either order.
 */
package unnamed;

import android.content.Context;

import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.module.mine.view.MineView;

/**
 * 我的页面: 从服务端加载用户信息和提现配置并交给页面
 */
public class MinePresenter {

    private static final String USER_INFO_PATH = "currency-service-api/api/user/getUserInfo";
    private static final String WITHDRAW_CONFIG_PATH = "currency-service-api/api/withdraw/getWithdrawConfig";

    private final Context context;
    private final MineView view;

    public MinePresenter(Context context, MineView view) {
        this.context = context;
        this.view = view;
    }

    public void loadUserInfo() {
        RequestFactory.newRequest(UserSession.buildUrl(USER_INFO_PATH)).execute(new IResponse<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                view.updateUserInfo(userInfo);
            }

            @Override
            public void onFailure(String code, String msg) {
                // The failure code is dropped, so both loads report every failure to the view the
                // same way, by message alone.
                view.commonNetworkFail(msg);
            }
        });
    }

    public void loadWithdrawConfig() {
        RequestFactory.newRequest(UserSession.buildUrl(WITHDRAW_CONFIG_PATH)).execute(new IResponse<WithdrawConfig>() {
            @Override
            public void onSuccess(WithdrawConfig withdrawConfig) {
                view.updateWithdrawConfig(withdrawConfig);
            }

            @Override
            public void onFailure(String code, String msg) {
                view.commonNetworkFail(msg);
            }
        });
    }
}
