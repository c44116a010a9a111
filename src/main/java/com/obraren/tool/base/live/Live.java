package com.obraren.tool.base.live;

import androidx.lifecycle.MutableLiveData;

/**
 * 页面数据, 在主线程设置
 */
public class Live<T> extends MutableLiveData<T> {
}
