/*
 * Abstract fragment with a per-instance flag that lets tryInit call firstInit at most once, even
 * when the view is created again.
 */
package com.quavafen.stepaward.business.fragment;

import androidx.fragment.app.Fragment;

/**
 * 首页各页的基类: 首次创建视图时初始化一次, 返回键先交给当前页处理
 */
public abstract class BaseFragment extends Fragment {

    private boolean initialized;

    /**
     * @return 是否已处理返回键
     */
    public abstract boolean onBackPressed();

    /**
     * 首次初始化
     */
    public abstract void firstInit();

    protected void tryInit() {
        // The flag is set before firstInit runs, so a re-entrant tryInit from inside firstInit
        // does not run it twice.
        if (!initialized) {
            initialized = true;
            firstInit();
        }
    }
}
