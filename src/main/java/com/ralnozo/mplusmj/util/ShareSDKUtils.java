/*
 * Shares a ShareModel through ShareSDK. The two-argument share shows a platform picker and maps
 * the chosen row through TAGS to a platform tag. The tag form opens ShareWeiBoActivity for editing
 * when the tag is 1, and otherwise shares straight to WeChat, WeChat Moments or QQ; shareSina
 * sends the edited Weibo text. Every direct share builds its params from the same title, url and
 * image fields, initializes the SDK and hands off to the named platform.
 */
package com.ralnozo.mplusmj.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.ShareModel;
import com.ralnozo.mplusmj.listener.MyPlatformActionListener;
import com.ralnozo.mplusmj.ui.activity.ShareWeiBoActivity;
import com.ralnozo.mplusmj.ui.adapter.ShareAdapter;

import java.util.Arrays;

/**
 * 分享 (ShareSDK): tag 0 微信, 1 新浪微博 (先进编辑页 ShareWeiBoActivity), 2 QQ, 3 微信朋友圈
 */
public class ShareSDKUtils {

    /** ShareAdapter 的顺序: 微信, 朋友圈, QQ, 微博 */
    private static final Integer[] ICONS = {R.drawable.share_weixin, R.drawable.share_weixin_moments, R.drawable.share_qq,
            R.drawable.share_weibo};
    /**
     * Indexed by picker row: row 0 is WeChat (tag 0), row 1 Moments (tag 3), row 2 QQ (tag 2) and
     * row 3 Weibo (tag 1); keep it in step with ICONS.
     */
    private static final int[] TAGS = {0, 3, 2, 1};

    private static ShareSDKUtils instance;

    public ShareSDKUtils() {
    }

    public static synchronized ShareSDKUtils getInstance() {
        if (instance == null) {
            instance = new ShareSDKUtils();
        }
        return instance;
    }

    /** 先选择分享平台 */
    public void share(final Activity activity, final ShareModel model) {
        new AlertDialog.Builder(activity).setTitle("分享到")
                .setAdapter(new ShareAdapter(activity, Arrays.asList(ICONS)), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(activity, model, TAGS[which]);
                    }
                }).show();
    }

    public void share(Activity activity, ShareModel model, int tag) {
        // Weibo goes to an edit screen instead of sharing directly, and the model travels as an
        // intent extra keyed by the ShareModel class name.
        if (tag == 1) {
            Intent intent = new Intent(activity, ShareWeiBoActivity.class);
            intent.putExtra(ShareModel.class.getName(), model);
            activity.startActivity(intent);
            return;
        }
        String name;
        if (tag == 3) {
            name = "WechatMoments";
        } else if (tag == 2) {
            name = "QQ";
        } else {
            // Any tag other than 1, 2 or 3 falls back to WeChat.
            name = "Wechat";
        }
        Platform.ShareParams sp = params(model);
        sp.setText(model.text);
        // Results go to a new MyPlatformActionListener.
        share(activity, name, sp, new MyPlatformActionListener());
    }

    /** 新浪微博, 文字为编辑后的 textSina */
    public void shareSina(Activity activity, ShareModel model, PlatformActionListener listener) {
        Platform.ShareParams sp = params(model);
        // For example, textSina "hi" with a url sends "hi", a space and the url; with no url, only
        // textSina is sent.
        sp.setText(TextUtils.isEmpty(model.url) ? model.textSina : model.textSina + " " + model.url);
        share(activity, "SinaWeibo", sp, listener);
    }

    private Platform.ShareParams params(ShareModel model) {
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(model.title);
        sp.setUrl(model.url);
        // A remote image URL wins, and the local imagePath is used only when imgUrl is empty.
        if (TextUtils.isEmpty(model.imgUrl)) {
            sp.setImagePath(model.imagePath);
        } else {
            sp.setImageUrl(model.imgUrl);
        }
        return sp;
    }

    private void share(Activity activity, String platformName, Platform.ShareParams sp, PlatformActionListener listener) {
        // The SDK is initialized on every share, before the platform lookup.
        ShareSDK.initSDK(activity);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(listener);
        platform.share(sp);
    }
}
