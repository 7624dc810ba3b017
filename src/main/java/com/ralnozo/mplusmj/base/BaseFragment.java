/*
 * Gives fragments the same setup order as the activities. The layout is inflated, and
 * onViewCreated binds views, runs initViewsAndEvents and initData, and registers with EventBus if
 * asked. onDestroyView undoes the registration and the bindings. Visibility changes become two
 * hooks: onFirstUserVisible the first time the fragment is seen and onUserVisible every time after
 * that. Both onResume and setUserVisibleHint drive these hooks, the latter only once the activity
 * has been created.
 */
package com.ralnozo.mplusmj.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.util.RequestUtils;

import java.util.Map;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;

    /**
     * False until onActivityCreated, so visibility hints set before that are ignored and onResume
     * makes the first dispatch.
     */
    private boolean isPrepared;
    /**
     * Never reset, so onFirstUserVisible runs once per fragment instance even if its view is
     * rebuilt.
     */
    private boolean isFirstVisible = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With layout 0 the default Fragment view is used.
        if (getLayoutView() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(getLayoutView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        initViewsAndEvents(savedInstanceState);
        initData();
        // The isRegistered check keeps the same fragment from being registered twice.
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment whose hint is true counts as visible on resume, so a hidden page with a
        // false hint stays quiet.
        if (getUserVisibleHint()) {
            dispatchUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint raised before the activity is created is left for onResume to handle, and a hint
        // set to false never dispatches.
        if (isVisibleToUser && isPrepared) {
            dispatchUserVisible();
        }
    }

    private void dispatchUserVisible() {
        if (isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible();
        } else {
            onUserVisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters and clears the bindings before the view goes, so no event or bound field
        // reaches a dead view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    protected abstract int getLayoutView();

    protected abstract void initViewsAndEvents(Bundle savedInstanceState);

    protected void initData() {
    }

    /** 第一次对用户可见 */
    protected void onFirstUserVisible() {
    }

    /** 之后每次对用户可见 */
    protected void onUserVisible() {
    }

    protected boolean isBindEventBusHere() {
        return false;
    }

    protected void onEventComming(EventCenter eventCenter) {
    }

    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    protected void executeRequest(String url, Map<String, String> params, CallbackListener listener) {
        RequestUtils.executeRequest(url, params, listener);
    }

    /** 标题栏左侧(影院名)点击 */
    public void setLeftClickListener(View.OnClickListener listener) {
        // Works only after the view exists; before that getView is null and nothing is set.
        View left = getView() == null ? null : getView().findViewById(R.id.title_left);
        if (left != null) {
            left.setOnClickListener(listener);
        }
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }
}
