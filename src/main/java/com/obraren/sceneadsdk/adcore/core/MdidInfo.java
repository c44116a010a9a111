/*
 * Holds the device advertising identifiers oaid and cdid and exposes them only through getters.
 */
package com.obraren.sceneadsdk.adcore.core;

/**
 * 设备的广告标识(OAID, CDID), 由设备标识服务提供
 */
public class MdidInfo {

    private String oaid;
    private String cdid;

    public String getOaid() {
        return oaid;
    }

    public String getCdid() {
        return cdid;
    }
}
