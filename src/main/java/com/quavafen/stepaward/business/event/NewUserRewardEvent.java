/*
 * Mutable event carrying a type string and a JSON payload; both stay null until their setters run,
 * so receivers must handle null.
 */
package com.quavafen.stepaward.business.event;

import org.json.JSONObject;

/**
 * 新用户领奖事件
 */
public class NewUserRewardEvent {

    private String type;
    private JSONObject extra;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }
}
