/*
 * Wraps a DrinkFragment as a child fragment and records a page view with SensorsTracker on each
 * resume. onCreateView inflates the container layout and calls the base class's tryInit. firstInit
 * creates the DrinkFragment and adds it into R.id.fl_fragment. Visibility hints are forwarded to
 * that child once it exists.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.gmiles.drinkcounter.ui.DrinkFragment;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.obraren.tool.statistics.SensorsTracker;
import com.xmbranch.app.CipherUtils;

import org.json.JSONException;
import org.json.JSONObject;


public class DrinkWrapperFragment extends BaseFragment {

    /**
     * Null until firstInit runs; after that it holds the child that receives forwarded visibility
     * hints.
     */
    private DrinkFragment drinkFragment;

    public DrinkWrapperFragment() {
        // Required empty public constructor
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void sensorsAnalyticsPageView(String pageName) {
        JSONObject properties = new JSONObject();
        try {
            // A null page name becomes an empty string, so the property key is still written.
            properties.put(CipherUtils.decrypt(""), pageName == null ? "" : pageName);
        } catch (JSONException e) {
        }
        SensorsTracker.trackEvent(CipherUtils.decrypt(""), properties);
    }


    @Override
    public void firstInit() {
        // Built directly instead of through the router, so the child is never null after
        // firstInit; each call to firstInit creates and adds a new instance.
        drinkFragment = new DrinkFragment();
        getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, drinkFragment, CipherUtils.decrypt("")).commitAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must provide R.id.fl_fragment for the add in firstInit.
        View view = inflater.inflate(R.layout.fragment_sdk_web, container, false);
        tryInit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a page view event on every resume.
        sensorsAnalyticsPageView(CipherUtils.decrypt(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Guards against hints that arrive before firstInit has created the child.
        if (drinkFragment != null) {
            drinkFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
