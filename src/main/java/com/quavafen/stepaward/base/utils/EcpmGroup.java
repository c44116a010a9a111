/*
 * Singleton whose isLowValueGroup always returns false, so every caller takes the normal-group
 * path.
 */
package com.quavafen.stepaward.base.utils;

/**
 * 用户的广告价值分组: 低价值组的红包文案和广告位不同
 */
public class EcpmGroup {

    public static final EcpmGroup INSTANCE = new EcpmGroup();

    /**
     * 是否在低价值组; 应用没有下发分组, 都在普通组
     */
    public boolean isLowValueGroup() {
        return false;
    }
}
