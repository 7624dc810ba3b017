/*
 * Shows the splash image with an animation, then holds startup until external-storage write
 * permission is granted before moving on to either the city picker or the main screen. When the
 * animation ends it loads the saved user into GloableParams. The storage check, the push alias
 * setup and the next-screen choice are repeated in onRestart and in the permission callback, so
 * whichever of them runs once permission is granted moves on. initData loads cinema settings into
 * GloableParams, clears the launcher badge or notifications, and asks for coarse location when no
 * city is saved. Request code 111 stands for storage and 112 for location, and
 * mStorageRequestDropped links the two when a storage request comes back empty.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.InjectView;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.api.net.CallbackListener;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.CityParent;
import com.ralnozo.mplusmj.bean.ResultArrayData;
import com.ralnozo.mplusmj.bean.ResultObjectData;
import com.ralnozo.mplusmj.bean.User;
import com.ralnozo.mplusmj.receiver.JPushReceive;
import com.ralnozo.mplusmj.util.ACache;
import com.ralnozo.mplusmj.util.LocationHelper;
import com.ralnozo.mplusmj.util.SPUtils;
import com.ralnozo.mplusmj.util.ToastUtil;
import com.ralnozo.mplusmj.util.badge.BadgeUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WelcomeActivity extends BaseActivity {

    @InjectView(R.id.iv_welcome)
    ImageView mWelcomeImg;
    // 定位授权框未关时申请的读写权限被系统以空结果退回, 定位授权结果到后再申请
    private boolean mStorageRequestDropped;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViewsAndEvents() {
        // Assigns the same view by id directly, so the field holds it here whether or not
        // injection has run.
        mWelcomeImg = (ImageView) findViewById(R.id.iv_welcome);
        mWelcomeImg.setImageResource(getBackgroundImageResID());

        // The rest of startup waits for the splash animation to finish; nothing moves on before
        // onAnimationEnd.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.splash);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Reads the stored user JSON (default empty string) and parses it into
                // GloableParams.user, which may come out null; every later alias call checks for
                // that.
                String userInfo = (String) SPUtils.get(mContext, "user", "");
                ResultObjectData<User> resultData = new ResultObjectData<>(userInfo);
                GloableParams.user = resultData.getResultData(User.class);

                // Without write permission the request goes out with code 111, and navigation
                // waits for onRequestPermissionsResult or onRestart.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(WelcomeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
                } else {
                    if (GloableParams.user != null) {
                        // Registers the member phone as this device's JPush alias; the null last
                        // argument means no alias callback.
                        JPushInterface.setAlias(mContext, GloableParams.user.getMemberPhone(), null);
                    }
                    //判断是否是第一次登录  Intent 启动下一个Activity
                    Boolean isFirst = (Boolean) SPUtils.get("isFirst", true);
                    // isFirst defaults to true when it was never stored, so startup goes to
                    // HomeSeletCiteActivity until the flag is saved as false, and to MainActivity
                    // after that.
                    if (isFirst) {
                        startActivityThenKill(HomeSeletCiteActivity.class);
                    } else {
                        startActivityThenKill(MainActivity.class);
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mWelcomeImg.startAnimation(anim);

    }

    @Override
    protected void onRestart() {
        // Runs when the stopped activity comes back to the foreground and repeats the storage
        // check, so a permission granted in the meantime lets startup continue, and a missing one
        // triggers a new request.
        super.onRestart();

        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        } else {
            if (GloableParams.user != null) {
                JPushInterface.setAlias(mContext, GloableParams.user.getMemberPhone(), null);
            }
            //判断是否是第一次登录  Intent 启动下一个Activity
            Boolean isFirst = (Boolean) SPUtils.get("isFirst", true);
            if (isFirst) {
                startActivityThenKill(HomeSeletCiteActivity.class);
            } else {
                startActivityThenKill(MainActivity.class);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result for 111 means the storage request was dropped rather than denied; it
        // only sets the flag, and the block below ignores it because that block needs a non-empty
        // array.
        if (grantResults.length == 0 && requestCode == 111) {
            mStorageRequestDropped = true;
        } else if (requestCode == 112 && mStorageRequestDropped) {
            mStorageRequestDropped = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
        }
        if (grantResults.length != 0 && requestCode == 111) {
            // Only the first entry is checked, since each 111 request asks for the single storage
            // permission.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (GloableParams.user != null) {
                    JPushInterface.setAlias(mContext, GloableParams.user.getMemberPhone(), null);
                }
                //判断是否是第一次登录  Intent 启动下一个Activity
                Boolean isFirst = (Boolean) SPUtils.get("isFirst", true);
                if (isFirst) {
                    startActivityThenKill(HomeSeletCiteActivity.class);
                } else {
                    startActivityThenKill(MainActivity.class);
                }
            } else {
                // On denial the user stays on the splash with a toast; onRestart asks again when
                // the activity comes back.
                ToastUtil.show("请授于文件读写权限后重试");
            }
        }
    }

    /**
     * 数据处理
     */
    @Override
    protected void initData() {
        GloableParams.cinema = (String) SPUtils.get("cinema", "");
        GloableParams.cinema_code = (String) SPUtils.get("cinema_code", "");

        // MANUFACTURER is compared ignoring case, so any casing of Xiaomi takes the notification
        // branch.
        if (!android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            //清空角标
            BadgeUtil.resetBadgeCount(getApplicationContext(), R.drawable.ic_launcher);
        } else {
            // Instead of using BadgeUtil, Xiaomi devices get all of this app's notifications
            // cancelled and JPushReceive's counter set back to zero.
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
            JPushReceive.mXiaoMiCount=0;
        }

        // Location permission is requested only while no city is saved; an existing city or an
        // already granted permission skips the request.
        if (SPUtils.get(mContext, "city", "").equals("")) {
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 112);
            }
        }
    }

    /**
     * Fetches ads for the current cinema_code with adType 4 and caches the raw response under
     * start_page in ACache; a failure writes nothing, so any earlier cached value stays.
     */
    private void requestData() {
        Map<String, String> params = new HashMap<>();
        params.put("cinemaCode", GloableParams.cinema_code);
        params.put("adType", "4");
        executeRequest("https://api.ticket-service.example/svc//app/other/ad", params, new CallbackListener() {
            @Override
            public void onSuccess(String json) {
                // The response is cached as received, without checking whether it reports success.
                ACache.get(WelcomeActivity.this).put("start_page", json);
            }

            @Override
            public void onFailure(String error) {

            }
        });
    }

    /**
     * Chooses the splash drawable by hour of day in three ranges (6–12, 13–18, the rest); every
     * branch yields R.drawable.welcome, so for example hour 3 and hour 15 give the same image.
     */
    public int getBackgroundImageResID() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        int id;
        if (hour >= 6 && hour <= 12) {
            id = R.drawable.welcome;
        } else if (hour > 12 && hour <= 18) {
            id = R.drawable.welcome;
        } else {
            id = R.drawable.welcome;
        }
        return id;
    }


    /**
     * Starts a Baidu location fix. Once the fix has an address, it matches that city against the
     * server's city list for GloableParams.movieCode and saves the name and code under city_name
     * and city_code.
     */
    private void getLocation() {
        LocationHelper.getInstance(getApplication()).startLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Both this callback and the network callback below skip all work when mContext is
                // null.
                if (mContext != null) {
                    if (bdLocation.hasAddr()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("movieCode", GloableParams.movieCode);
                        executeRequest("https://api.ticket-service.example/svc//app/movie/cities", params, new CallbackListener() {
                            @Override
                            public void onSuccess(String json) {
                                if (mContext != null) {
                                    ResultArrayData<CityParent> resultArrayData = new ResultArrayData<>(json);
                                    if (resultArrayData.isSucess()) {
                                        // The fallback below reads index 0 of both the group list
                                        // and its cities, so it relies on the first group holding
                                        // at least one city.
                                        List<CityParent> cityParents = resultArrayData.getResultData(CityParent.class);
                                        for (int i = 0; i < cityParents.size(); i++) {
                                            for (int k = 0; k < cityParents.get(i).cities.size(); k++) {
                                                // Matching is exact string equality on the city
                                                // name; the first hit across all groups wins, and
                                                // the return skips the fallback.
                                                if (bdLocation.getCity().equals(cityParents.get(i).cities.get(k).getCityName())) {
                                                    SPUtils.put(mContext, "city_name", cityParents.get(i).cities.get(k).getCityName());
                                                    SPUtils.put(mContext, "city_code", cityParents.get(i).cities.get(k).getCityCode());
                                                    return;
                                                }
                                            }
                                        }
                                        // 未匹配到定位城市时使用第一个城市
                                        SPUtils.put(mContext, "city_name", cityParents.get(0).cities.get(0).getCityName());
                                        SPUtils.put(mContext, "city_code", cityParents.get(0).cities.get(0).getCityCode());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String error) {

                            }
                        });
                    }
                }
            }
        });
    }
}
