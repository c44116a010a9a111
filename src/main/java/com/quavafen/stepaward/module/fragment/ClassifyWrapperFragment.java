/*
 * Hosts a child fragment obtained at runtime from an ARouter path and records a page view with
 * SensorsTracker each time it resumes. onCreateView inflates a layout holding the R.id.fl_fragment
 * container and calls the base class's tryInit. firstInit adds the routed fragment into that
 * container through the child fragment manager. Visibility hints this wrapper receives are passed
 * on to the hosted fragment once it exists.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.obraren.tool.statistics.SensorsTracker;
import com.xmbranch.app.CipherUtils;

import org.json.JSONException;
import org.json.JSONObject;


public class ClassifyWrapperFragment extends BaseFragment {

    /**
     * Null until firstInit gets a fragment from the router, and stays null if navigation returns
     * nothing.
     */
    private Fragment mClassifyFragment;

    public ClassifyWrapperFragment() {
        // Required empty public constructor
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void sensorsAnalyticsPageView(String pageName) {
        // A null page name is swapped for an empty string because JSONObject.put with a null value
        // removes the key rather than storing it.
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtils.decrypt(""), pageName == null ? "" : pageName);
        } catch (JSONException e) {
        }
        SensorsTracker.trackEvent(CipherUtils.decrypt(""), properties);
    }


    @Override
    public void firstInit() {
        Object o = ARouter.getInstance().build(CipherUtils.decrypt("")).navigation();
        if (o != null) {
            // navigation() returns Object, so the route must resolve to an androidx Fragment or
            // this cast throws ClassCastException.
            mClassifyFragment = ((Fragment) o);
            // commitAllowingStateLoss lets the add go through even after the host's state has been
            // saved; the tag lets the child be found later by tag.
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, mClassifyFragment, CipherUtils.decrypt("")).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain R.id.fl_fragment, the container firstInit adds the child into.
        View view = inflater.inflate(R.layout.fragment_sdk_web, container, false);
        tryInit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so each return to the page is counted.
        sensorsAnalyticsPageView(CipherUtils.decrypt(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before firstInit runs, or when routing returned nothing, there is no child to forward
        // the hint to.
        if (mClassifyFragment != null) {
            mClassifyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
