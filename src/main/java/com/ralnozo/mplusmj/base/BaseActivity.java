/*
 * Provides the shared lifecycle for screens. onCreate reads the extras, passes any saved state,
 * inflates the layout, binds views and wires the title back button. It then calls
 * initViewsAndEvents and initData, and registers with EventBus last if the subclass asks for it.
 * The back key and the title button both end in doBack, which subclasses can override. It also
 * offers helpers for requests, title bar text, toasts, one lazily made progress dialog, a
 * one-second double-click guard and starting screens by class, and it reports resume and pause to
 * the analytics agent.
 */
package com.ralnozo.mplusmj.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.manager.EventCenter;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends FragmentActivity {

    protected String TAG = getClass().getSimpleName();

    protected Context mContext;

    private ProgressDialog mProgressDialog;

    /**
     * Time of the last accepted click; rejected clicks do not move it.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Extras are handed over before any view exists, so getBundleExtras can only store values.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        // recycled runs only when the activity is recreated, and it runs before the views are
        // built.
        if (savedInstanceState != null) {
            recycled(savedInstanceState);
        }
        // A subclass that returns 0 gets no layout, no view binding and no back button wiring, and
        // must set its own content in initViewsAndEvents.
        if (getLayoutView() != 0) {
            setContentView(getLayoutView());
            // Binding happens right after inflation, so the injected views are ready when
            // initViewsAndEvents runs.
            ButterKnife.inject(this);
            View left = findViewById(R.id.title_left);
            if (left != null) {
                left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        doBack();
                    }
                });
            }
        }
        // initData always runs after initViewsAndEvents, so it can use the views set up there.
        initViewsAndEvents();
        initData();
        // Registration comes last, so events posted during view setup or initData are not
        // delivered to this screen.
        if (isBindEventBusHere()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        // isBindEventBusHere is read again here, so it must give the same answer as in onCreate
        // for registration and unregistration to match.
        if (isBindEventBusHere()) {
            EventBus.getDefault().unregister(this);
        }
        // The context field is cleared before super.onDestroy; code that runs later sees null.
        mContext = null;
        super.onDestroy();
    }

    /**
     * Layout resource to inflate, or 0 to skip the built-in setContentView.
     */
    protected abstract int getLayoutView();

    protected abstract void initViewsAndEvents();

    protected void initData() {
    }

    protected void getBundleExtras(Bundle extras) {
    }

    protected void recycled(Bundle savedInstanceState) {
    }

    /**
     * Subclasses return true to receive EventCenter posts in onEventComming.
     */
    protected boolean isBindEventBusHere() {
        return false;
    }

    protected void onEventComming(EventCenter eventCenter) {
    }

    /**
     * EventBus calls this on the main thread for each EventCenter posted while the screen is
     * registered. Null events are dropped before the subclass hook.
     */
    public void onEventMainThread(EventCenter eventCenter) {
        if (eventCenter != null) {
            onEventComming(eventCenter);
        }
    }

    /** 返回: 返回键与标题栏左侧共用 */
    public void doBack() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here, so back always goes through doBack. Other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void executeRequest(String url, Map<String, String> params, CallbackListener listener) {
        RequestUtils.executeRequest(url, params, listener);
    }

    public Context getContext() {
        return this;
    }

    public void setTitleName(String title) {
        TextView tv = (TextView) findViewById(R.id.tv_title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    public void setTitleName(int resId) {
        setTitleName(getString(resId));
    }

    public void setTitleRightName(String text, View.OnClickListener listener) {
        TextView tv = (TextView) findViewById(R.id.tv_right);
        if (tv != null) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(listener);
        }
    }

    public void setTitleRightIcon(int resId) {
        View right = findViewById(R.id.title_right);
        ImageView iv = (ImageView) findViewById(R.id.iv_right);
        if (right != null && iv != null) {
            iv.setImageResource(resId);
            right.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleRightWord(String word) {
        TextView tv = (TextView) findViewById(R.id.tv_right_word);
        if (tv != null) {
            tv.setText(word);
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void showToast(int resId) {
        ToastUtil.show(resId);
    }

    public void showProgressDialog() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // The dialog is made on first use and then reused by later calls and by dismissDialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage(getString(R.string.tip_loading));
        }
        mProgressDialog.show();
    }

    public void dismissDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /** 一秒内的重复点击 */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // A click less than 1000 ms after the last accepted one counts as a repeat. For clicks at
        // 0, 600 and 1100 ms the results are false, true and false, because the rejected click at
        // 600 ms does not reset the time.
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public void canSelect(TextView btn, String text, boolean enabled) {
        btn.setText(text);
        btn.setEnabled(enabled);
        // A disabled button is shown at half opacity.
        btn.setAlpha(enabled ? 1f : 0.5f);
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivity(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        // A null Bundle starts the screen with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    public void startActivityForResult(Class<?> clazz, int requestCode, Bundle extras) {
        Intent intent = new Intent(this, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * This screen finishes right after starting the next one, so back does not return to it.
     */
    public void startActivityThenKill(Class<?> clazz) {
        startActivity(clazz);
        finish();
    }
}
