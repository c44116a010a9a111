package com.quavafen.stepaward.business.activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 商城活动模块的服务
 */
public interface MallActivityService extends IProvider {
}
