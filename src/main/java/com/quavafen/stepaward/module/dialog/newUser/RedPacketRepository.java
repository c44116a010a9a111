/*
 * Claims the new-user red packet from the server and publishes the outcome through two observable
 * streams, one for the reward and one for the failure message. A page observes getReward() and
 * getError() and then calls requestReward(). Each call sends one request, and its result lands in
 * exactly one of the two streams.
 */
package com.quavafen.stepaward.module.dialog.newUser;

import androidx.lifecycle.LiveData;

import com.obraren.tool.base.live.Live;
import com.obraren.tool.network.RequestFactory;
import com.obraren.tool.network.UserSession;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.module.main.bean.NewPeopleReward;

/**
 * 新人红包: 向服务端领取红包, 结果或错误交给页面
 */
public class RedPacketRepository {

    private static final String RED_PACKET_PATH = "currency-service-api/api/newUser/redPacket";

    private final Live<NewPeopleReward> reward = new Live<>();
    private final Live<String> error = new Live<>();

    /**
     * Returned as LiveData so observers can read and observe the value but cannot set it
     * themselves.
     */
    public LiveData<NewPeopleReward> getReward() {
        return reward;
    }

    public LiveData<String> getError() {
        return error;
    }

    /**
     * 领取红包
     *
     * @param type   红包类型
     * @param ecpm   广告的ecpm
     * @param isDouble 1 为翻倍领取
     */
    public void requestReward(int type, String ecpm, int isDouble) {
        // The three arguments are sent unchanged as request parameters; nothing here checks their
        // values.
        RequestFactory.newRequest(UserSession.buildUrl(RED_PACKET_PATH))
                .addParam("redEnvelopeType", type)
                .addParam("ecpm", ecpm)
                .addParam("isDouble", isDouble)
                .execute(new IResponse<NewPeopleReward>() {
                    @Override
                    public void onSuccess(NewPeopleReward newPeopleReward) {
                        reward.setValue(newPeopleReward);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        // Only the message reaches the page; the error code is dropped.
                        error.setValue(msg);
                    }
                });
    }
}
