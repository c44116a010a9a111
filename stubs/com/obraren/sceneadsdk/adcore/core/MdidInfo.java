package com.obraren.sceneadsdk.adcore.core;

/**
 * Stand-in for the ad SDK's device advertising ids (OAID, CDID), which come from a device
 * id service that does not run here.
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
