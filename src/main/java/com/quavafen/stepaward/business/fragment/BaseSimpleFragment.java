/*
 * Fragment base that builds its presenter in onCreate, inflates the layout the subclass names in
 * onCreateView, and triggers the one-time firstInit there. Because onCreate always precedes
 * onCreateView, mPresenter is already set when firstInit first runs.
 */
package com.quavafen.stepaward.business.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 带Presenter的页面: 布局由子类给出, 创建时生成Presenter
 */
public abstract class BaseSimpleFragment<P> extends BaseFragment {

    protected P mPresenter;

    protected abstract int getContentViewId();

    protected abstract P getPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = getPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getContentViewId(), container, false);
        // Runs before the view is returned, so getView() still returns null inside firstInit.
        tryInit();
        return view;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    protected void runInUIThread(Runnable runnable) {
        Activity activity = getActivity();
        // When the fragment is detached, getActivity() is null and the runnable is dropped without
        // running.
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }
}
