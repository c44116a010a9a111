/*
 * Loads a short-video content view through the ad SDK's AdWorker and inserts it into this
 * fragment's root view. A progress bar shows while loading and a failure view offers a retry.
 * onCreateView finds both views before calling tryInit; firstInit wires the retry action and
 * starts the first load. On failure the progress bar hides and the failure view appears, and a
 * refresh from that view starts a new load with the progress bar shown again.
 */
package com.quavafen.stepaward.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.view.LoadFailView;
import com.obraren.tool.statistics.SensorsTracker;
import com.xmbranch.app.CipherUtils;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleKuaiShouShortVideoLIstener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * 描述：快手小视频
 */
public class KsVideoFragment extends BaseFragment {

    /**
     * Replaced by a new worker on every loadVideo call, including each retry.
     */
    private AdWorker mAdWorker;
    private LoadFailView loadFailView;

    private ProgressBar progressBar2;

    public KsVideoFragment() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void sensorsAnalyticsPageView(String pageName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(CipherUtils.decrypt(""), pageName == null ? "" : pageName);
        } catch (JSONException e) {
        }
        SensorsTracker.trackEvent(CipherUtils.decrypt(""), properties);
    }

    @Override
    public void firstInit() {
        // The retry action uses loadFailView and progressBar2, so firstInit must run after
        // onCreateView has looked them up.
        loadFailView.setOnRefreshListener(() -> {
            loadVideo();
            progressBar2.setVisibility(View.VISIBLE);
            loadFailView.hide();
        });

        loadVideo();
    }

    /**
     * 获取快手小视频列表
     */
    private void loadVideo() {
        // The placement id is taken from CipherUtils.decrypt and wrapped in a SceneAdRequest; the
        // worker gets no AdWorkerParams.
        String codeId = CipherUtils.decrypt("");
        mAdWorker = new AdWorker(getActivity(), new SceneAdRequest(codeId), null, new SimpleKuaiShouShortVideoLIstener() {
            @Override
            public void onAdFailed(String message) {
                super.onAdFailed(message);
                // On failure the progress bar is hidden and the failure view shown, so the user
                // can start another load.
                progressBar2.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onContentLoaded(Object o) {
                // The loaded content arrives as Object and is cast to View; it needs getView() to
                // be a ViewGroup.
                progressBar2.setVisibility(View.GONE);
                ((ViewGroup) getView()).addView((View) o, 0);
            }
        });
        // Loading runs asynchronously; the outcome comes back only through the listener callbacks
        // above.
        mAdWorker.load();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ks_video, container, false);
        // Both views are looked up before tryInit because firstInit and the load callbacks use
        // them.
        loadFailView = view.findViewById(R.id.loadFailView);
        progressBar2 = view.findViewById(R.id.progressBar2);
        tryInit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records a page view on every resume.
        sensorsAnalyticsPageView(CipherUtils.decrypt(""));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }
}
