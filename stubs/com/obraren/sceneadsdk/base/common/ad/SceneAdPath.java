package com.obraren.sceneadsdk.base.common.ad;

import java.io.Serializable;

/**
 * Stand-in for the ad SDK's record of where an ad function was opened from: its entrance and source.
 */
public class SceneAdPath implements Serializable {

    private String entrance;
    private String source;

    public SceneAdPath() {
    }

    public SceneAdPath(String entrance, String source) {
        this.entrance = entrance;
        this.source = source;
    }

    public String getEntrance() {
        return entrance;
    }

    public void setEntrance(String entrance) {
        this.entrance = entrance;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
