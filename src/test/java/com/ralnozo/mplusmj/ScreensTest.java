/*
 * Builds each listed activity once from an intent carrying the extras it reads and checks that a
 * layout landed in its content frame; TestActivity is only built, with no content check.
 */
package com.ralnozo.mplusmj;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.ralnozo.mplusmj.ui.activity.BindCouponActivity;
import com.ralnozo.mplusmj.ui.activity.FilmOrderDetailActivity;
import com.ralnozo.mplusmj.ui.activity.GoodsPayOrderActivity;
import com.ralnozo.mplusmj.ui.activity.MineBuyCardActivity;
import com.ralnozo.mplusmj.ui.activity.OrderDetailActivity;
import com.ralnozo.mplusmj.ui.activity.SplashActivity;
import com.ralnozo.mplusmj.ui.activity.TestActivity;
import com.ralnozo.mplusmj.ui.activity.picker.CommonImagePickerDetailActivity;
import com.ralnozo.mplusmj.ui.activity.picker.ImageItem;
import com.zaldato.sdk.ui.activity.SNClauseWebActivity;
import com.zaldato.sdk.ui.activity.SNQucikPayBankListActivity;
import com.zaldato.sdk.ui.activity.SNQucikPaySuccessActivity;
import com.zaldato.sdk.ui.activity.SNRealNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertTrue;

/** The declared screens that no job's test opens (first-commit twins, @Deprecated ones, SDK screens) open with the extras their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    @SuppressWarnings("unchecked")
    public void screensNoJobOpensStillOpenWithTheirLayouts() throws Exception {
        // Called directly, as this class has no @Before; it starts the server and grants the
        // permissions the screens may need while setting up.
        AppTestSupport.setUp();
        // Two image items fill the album list the picker detail screen reads from its intent.
        ArrayList<ImageItem> album = new ArrayList<>(Arrays.asList(new ImageItem("/sdcard/a.jpg"), new ImageItem("/sdcard/b.jpg")));
        // Screens that read extras get them here; the rest start with a bare intent.
        Intent[] screens = {
                intent(BindCouponActivity.class), intent(FilmOrderDetailActivity.class), intent(OrderDetailActivity.class),
                intent(GoodsPayOrderActivity.class), intent(MineBuyCardActivity.class), intent(SplashActivity.class),
                intent(CommonImagePickerDetailActivity.class).putParcelableArrayListExtra("KEY_BUNDLE_ALBUM_PATH", album)
                        .putExtra("KEY_BUNDLE_ALBUM_NAME", "相册"),
                intent(SNClauseWebActivity.class), intent(SNQucikPayBankListActivity.class),
                intent(SNRealNameActivity.class).putExtra("check_pass", false),
                intent(SNQucikPaySuccessActivity.class).putExtra("order_id", "P1").putExtra("pay_time", "2026-12-10 10:00:00")
                        .putExtra("goods_id", "G1").putExtra("pay_amount", "1000").putExtra("card_name", "中国工商银行")};
        for (Intent intent : screens) {
            // The class is recovered from each intent's component so one loop can build every
            // screen type.
            Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives the activity through create, start and resume, so a layout or startup
            // error fails here.
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
            // The simple class name labels a failure with the screen whose content frame stayed
            // empty.
            assertTrue(a.getClass().getSimpleName(), content.getChildCount() > 0);
        }
        // TestActivity only has to get through setup without throwing.
        Robolectric.buildActivity(TestActivity.class).setup();
    }

    private static Intent intent(Class<? extends Activity> cls) {
        // Targets the activity by class within the test application.
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}
