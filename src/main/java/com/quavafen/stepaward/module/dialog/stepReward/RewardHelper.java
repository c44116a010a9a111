/*
 * Asks the server to credit a step reward with the given coin and step counts, then shows a short
 * toast. The toast carries the caller's message on success or the server's message on failure. The
 * activity is used only as the toast context.
 */
package com.quavafen.stepaward.module.dialog.stepReward;

import android.app.Activity;
import android.widget.Toast;

import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.network.response.IResponse;

/**
 * 发放步数奖励: 向服务端领取金币, 成功后提示
 */
public class RewardHelper {

    private static final String REWARD_PATH = "currency-service-api/api/step/reward";

    private final Activity activity;

    public RewardHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call sends its own request; repeated calls with the same values are not merged or
     * blocked here.
     */
    public void grant(int coins, int steps, String message) {
        RequestFactory.newRequest(UserSession.buildUrl(REWARD_PATH))
                .addParam("coin", coins)
                .addParam("stepNum", steps)
                .execute(new IResponse<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
