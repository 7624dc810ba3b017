/*
 * Lets the user edit text and post a share to Sina Weibo. initViewsAndEvents reads a ShareModel
 * from the intent, fills the text box, shows the image from a local path or from imgUrl, and wires
 * the right title icon to Share. Share copies the edited text into model.textSina and passes the
 * model to ShareSDKUtils. Each SDK callback is posted to handler, which forwards the result to the
 * shared listener and then finishes the activity.
 */
package com.ralnozo.mplusmj.ui.activity;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.base.BaseActivity;
import com.ralnozo.mplusmj.bean.ShareModel;
import com.ralnozo.mplusmj.listener.MyPlatformActionListener;
import com.ralnozo.mplusmj.util.ShareSDKUtils;
import com.ralnozo.mplusmj.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * <p>
 * DESC:新浪微博分享
 *
 */
public class ShareWeiBoActivity extends BaseActivity {

    private ShareModel model;
    /**
     * The Handler is created with the activity on the thread that constructs it, normally the main
     * thread. Runnables posted to it therefore run where UI work and finish are allowed.
     */
    private Handler handler = new Handler();

    @InjectView(R.id.et_text)
    EditText et_text;
    @InjectView(R.id.iv_img)
    ImageView iv_img;
    @InjectView(R.id.iv_right)
    ImageView iv_right;

    /**
     * Shows feedback for the share result. Share forwards each outcome here before the screen
     * closes.
     */
    private MyPlatformActionListener listener = new MyPlatformActionListener();

    @Override
    protected int getLayoutView() {
        return R.layout.dg_share_sina;
    }

    @Override
    protected void initViewsAndEvents() {
        setTitleName("微博分享");
        // Missing extras, or a value of the wrong type, throws here. The catch shows a toast,
        // closes the screen, and returns so the rest of the setup never touches model.
        try {
            model = (ShareModel) getIntent().getExtras().getSerializable(ShareModel.class.getName());
        } catch (Exception e) {
            ToastUtil.show("分享失败");
            finish();
            return;
        }
        et_text.setText(model.text);
        // Moves the cursor to the end of the pre-filled text so that typing appends to it.
        et_text.setSelection(et_text.getText().length());
        // A null or empty imgUrl falls back to decoding model.imagePath. If that file can't be
        // decoded, decodeFile returns null and the preview is left empty.
        if (model.imgUrl == null || model.imgUrl.length() == 0) {
            iv_img.setImageBitmap(BitmapFactory.decodeFile(model.imagePath));
        } else {
            ImageLoader.getInstance().displayImage(model.imgUrl, iv_img);
        }

        // The right title area is made visible before its icon and word are set.
        findViewById(R.id.title_right).setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.icon_share);
        setTitleRightWord("分享");
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share();
            }
        });
        String imgUr = model.imgUrl;
        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });
    }

    @Override
    protected void initData() {}

    private void Share() {
        // Removes the click listener so a second tap cannot start another share while one is
        // pending. Every callback finishes the activity, so the listener is never restored.
        iv_right.setOnClickListener(null);
        model.textSina = et_text.getText().toString();
        // Each callback copies its arguments into final locals and posts them to the main thread,
        // whichever thread the SDK reports on. Error, completion and cancel all end by closing the
        // screen.
        new ShareSDKUtils().shareSina(ShareWeiBoActivity.this, model, new PlatformActionListener() {
            @Override
            public void onError(final Platform platform, final int action, final Throwable throwable) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(platform, action, throwable);
                        finish();
                    }
                });
            }

            @Override
            public void onComplete(final Platform platform, final int action, final HashMap<String, Object> hashMap) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onComplete(platform, action, hashMap);
                        finish();
                    }
                });
            }

            @Override
            public void onCancel(final Platform platform, final int action) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onCancel(platform, action);
                        finish();
                    }
                });
            }
        });
    }

    // 从assets 文件夹中获取文件并读取数据
    private Bitmap getImageFromAssetsFile(String fileName) {
        // If the asset cannot be opened, the catch only logs the error, so the method returns
        // null.
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;

    }
}
