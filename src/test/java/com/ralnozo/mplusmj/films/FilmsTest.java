/*
 * Exercises the films tab, the film detail screen and two mine-tab lists under Robolectric against
 * the test server. Each test starts from AppTestSupport.setUp with no member logged in. Server
 * state that a test needs, such as a follow or a paid order, is set up through api, which posts
 * straight to the server with the member code read from GloableParams after logIn. Follow buttons
 * are clicked once while logged out, where LoginActivity is expected to be started, and again
 * after logIn in the same screen. Results are read from views, toasts or the intent of the next
 * started activity.
 */
package com.ralnozo.mplusmj.films;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.bean.Film;
import com.ralnozo.mplusmj.ui.activity.FilmDetailActivity;
import com.ralnozo.mplusmj.ui.activity.ImagesDetailActivity;
import com.ralnozo.mplusmj.ui.activity.LoginActivity;
import com.ralnozo.mplusmj.ui.activity.MineFollowActivity;
import com.ralnozo.mplusmj.ui.activity.MineHistoryActivity;
import com.ralnozo.mplusmj.ui.activity.PhotoListActivity;
import com.ralnozo.mplusmj.ui.activity.SelectSessionActivity;
import com.ralnozo.mplusmj.ui.activity.ShareWeiBoActivity;
import com.ralnozo.mplusmj.ui.activity.VideoPlayActivity;
import com.ralnozo.mplusmj.ui.fragment.FilmLeftFragment1;
import com.ralnozo.mplusmj.util.JSONUtils;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.ralnozo.mplusmj.util.SPUtils;
import com.ralnozo.mplusmj.widget.ExpandableTextView;
import com.ralnozo.mplusmj.widget.convenientbanner.ConvenientBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.offline;
import static com.ralnozo.mplusmj.AppTestSupport.texts;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Films tab, film detail (follow, trailer, photos, share), my follows and my film history. */
@RunWith(RobolectricTestRunner.class)
public class FilmsTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        // Clearing the user makes every test start logged out, which the follow tests depend on
        // for their first click.
        GloableParams.user = null;
    }

    @Test
    public void nowShowingShowsBannerCoverFlowSessionsAndCachedList() throws Exception {
        MainActivity main = main();
        final TextView name = (TextView) main.findViewById(R.id.tv_movie_name);
        final ListView sessions = (ListView) main.findViewById(R.id.lv_time_table);
        // The selected film's name and a non-empty session list must both be in place before the
        // cover flow is touched.
        waitUntil(() -> "星际归途".contentEquals(name.getText()) && sessions.getAdapter().getCount() > 0);
        final ViewPager banner = (ViewPager) ((ConvenientBanner) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2); // C001's ad and the chain's
        View flow = main.findViewById(R.id.coverflow);
        // A tap is made as a down event and an up event 50 ms apart, 2 px inside the cover flow's
        // right edge and 20 px from its top, which is expected to move the selection to the next
        // film.
        long t = SystemClock.uptimeMillis();
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, flow.getWidth() - 2, 20, 0));
        flow.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, flow.getWidth() - 2, 20, 0));
        waitUntil(() -> "老街的猫".contentEquals(name.getText()));
        // The detail intent carries the newly selected film, F002, so the cover flow's selection
        // is what the detail uses.
        main.findViewById(R.id.rl_movie_detail).performClick();
        assertEquals("F002", ((Film) shadowOf(main).getNextStartedActivity().getSerializableExtra("film")).getFilmCode());

        // Inside offline a second MainActivity is checked right after setup, with no waiting, so
        // the film name and both banner pages must come from data kept by the first load.
        offline(() -> {  // the lists come from the cache
            MainActivity again = main();
            assertEquals("星际归途", ((TextView) again.findViewById(R.id.tv_movie_name)).getText().toString());
            ViewPager cached = (ViewPager) ((ConvenientBanner) again.findViewById(R.id.convenientBanner)).getChildAt(0);
            assertEquals(2, cached.getAdapter().getCount());
            return null;
        });
    }

    @Test
    public void nowShowingPageOneKeepsPullToRefreshAfterItsLoad() throws Exception {
        MainActivity main = main();
        // The fragment is added by hand into fl_content and committed with commitNow, so its view
        // exists right away for the lookup below.
        FilmLeftFragment1 page = new FilmLeftFragment1();
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, page).commitNow();
        final TextView name = (TextView) page.getView().findViewById(R.id.tv_movie_name);
        waitUntil(() -> "星际归途".contentEquals(name.getText()));
        // isEnabled is read only after the film name appears, so the check covers the state the
        // load leaves behind.
        assertTrue(page.getView().findViewById(R.id.swipe_container).isEnabled());
    }

    @Test
    public void comingSoonListsUpcomingFilmsAndFollowsAfterLogin() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.tv_film_right).performClick();
        waitUntil(() -> main.findViewById(R.id.recycler_view) != null);
        final RecyclerView rv = (RecyclerView) main.findViewById(R.id.recycler_view);
        // The count includes the foot, so two films give 3. At least one child must be laid out
        // before getChildAt(0) is used.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() > 0); // two films and the foot
        View item = rv.getChildAt(0);
        assertEquals("海底两万里", text(item, R.id.tv_film_name));
        // The follower count is parsed from text such as 12人想看, which gives 12, so the increase
        // after following can be checked as care + 1.
        int care = Integer.parseInt(text(item, R.id.tv_film_care).replace("人想看", ""));
        item.findViewById(R.id.iv_follow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn("13911140001");
        // The same item view is clicked again after logIn; the list is not rebuilt in between.
        item.findViewById(R.id.iv_follow).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The first child is read again, since the count is expected to update in place in the
        // shown row.
        assertEquals((care + 1) + "人想看", text(rv.getChildAt(0), R.id.tv_film_care));
        rv.getChildAt(0).findViewById(R.id.ll_root).performClick();
        // The first row is expected to be F004, the film later followed from the detail screen.
        assertEquals("F004", ((Film) shadowOf(main).getNextStartedActivity().getSerializableExtra("film")).getFilmCode());
    }

    @Test
    public void filmDetailShowsInfoExpandsSynopsisAndBuysTickets() throws Exception {
        // The helper passes only a film code, so the detail has to load the film itself before
        // these fields are read.
        FilmDetailActivity detail = detail("F001");
        assertEquals("星际归途", text(detail, R.id.tv_film_name));
        assertEquals("128分钟", text(detail, R.id.tv_film_deartion));
        // lay_pic holds one child per picture, and this film is expected to have two.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.lay_pic)).getChildCount());
        // Unlike F004 in the next test, F001 shows no follow button.
        assertFalse(detail.findViewById(R.id.iv_film_follow).isShown());
        ExpandableTextView desc = (ExpandableTextView) detail.findViewById(R.id.tv_film_desc);
        // The synopsis starts clipped at 3 lines, and one click lifts the limit to
        // Integer.MAX_VALUE.
        assertEquals(3, desc.getMaxLines());
        desc.performClick();
        assertEquals(Integer.MAX_VALUE, desc.getMaxLines());

        detail.findViewById(R.id.tv_select_session).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectSessionActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("F001", ((Film) buy.getSerializableExtra("film")).getFilmCode());
    }

    @Test
    public void followingFromDetailNeedsLoginAndIsKeptPerMember() throws Exception {
        FilmDetailActivity detail = detail("F004");
        // F004 shows no session button, so tickets cannot be bought from this screen, but its
        // follow button can be clicked.
        assertFalse(detail.findViewById(R.id.tv_select_session).isShown());
        detail.findViewById(R.id.iv_film_follow).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        logIn("13911140002");
        Thread.sleep(1000); // FilmDetailActivity drops a second click within a second
        detail.findViewById(R.id.iv_film_follow).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

        FilmDetailActivity again = detail("F004"); // the server keeps the follow: the button now unfollows
        again.findViewById(R.id.iv_film_follow).performClick();
        waitUntil(() -> "取消关注".equals(ShadowToast.getTextOfLatestToast()));
        // The user is cleared before the next logIn, so the follow state is loaded for the new
        // member alone.
        GloableParams.user = null;
        logIn("13911140003"); // another member never followed it
        // A fresh detail screen for the third member starts in the not-followed state, so its
        // first click follows again.
        detail("F004").findViewById(R.id.iv_film_follow).performClick();
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void trailerPlaysTheFilmsVideo() throws Exception {
        FilmDetailActivity detail = detail("F001");
        detail.findViewById(R.id.play_btn).performClick();
        VideoPlayActivity play = next(detail);
        ViewGroup player = (ViewGroup) play.findViewById(R.id.video_player_item);
        // The VideoView is the player's first child and the close control is its second. The URI
        // is compared as the relative path from the film's data.
        assertEquals("videos/f001.mp4", shadowOf((VideoView) player.getChildAt(0)).getVideoURIString());
        player.getChildAt(1).performClick(); // 关闭
        assertTrue(play.isFinishing());
    }

    @Test
    public void photosListTheStillsAndOpenOneFullSize() throws Exception {
        FilmDetailActivity detail = detail("F001");
        detail.findViewById(R.id.rl_film_detail_photo).performClick();
        PhotoListActivity photos = next(detail);
        ListView list = (ListView) photos.findViewById(R.id.lv_img);
        assertEquals(1 + 2, list.getAdapter().getCount()); // the trailer head and two stills
        // Position 2 is the second still, because position 0 is taken by the trailer head.
        shadowOf(list).performItemClick(2);
        ImagesDetailActivity big = next(photos);
        assertEquals("http://assets.example/stills/f001b.jpg", big.getIntent().getStringExtra("INTENT_IMAGE_URL_TAG"));
        big.findViewById(R.id.iv_image).performClick();
        assertTrue(big.isFinishing());

        FilmDetailActivity noVideo = detail("F005"); // a film without a video list: no trailer head
        noVideo.findViewById(R.id.rl_film_detail_photo).performClick();
        PhotoListActivity stills = next(noVideo);
        // Without the head, position 0 is already the first still.
        shadowOf((ListView) stills.findViewById(R.id.lv_img)).performItemClick(0);
        assertEquals("http://assets.example/stills/f005a.jpg", next(stills).getIntent().getStringExtra("INTENT_IMAGE_URL_TAG"));
    }

    @Test
    public void shareSendsTheFilmToWeChatAndAnEditedTextToWeibo() throws Exception {
        FilmDetailActivity detail = detail("F002");
        detail.findViewById(R.id.ll_share_weixin).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.ll_share_weibo).performClick();
        ShareWeiBoActivity weibo = next(detail);
        EditText text = (EditText) weibo.findViewById(R.id.et_text);
        // The Weibo editor is prefilled with a sentence that names the film, here F002.
        assertEquals("我在M+影城发现了《老街的猫》，一起去看吧！", text.getText().toString());
        text.setText("周末一起看《老街的猫》");
        // The toast record is reset so that the earlier WeChat success toast, which has the same
        // text, cannot satisfy the wait below.
        ShadowToast.reset();
        weibo.findViewById(R.id.iv_right).performClick();
        waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(weibo.isFinishing());
    }

    @Test
    public void myFollowsListsTheMembersFollowedFilmsAndOpensOne() throws Exception {
        logIn("13911140004");
        // The follow of F005 is made directly on the server with flag 0, so the list is expected
        // to show that single film.
        api("film/attention", "memberCode", GloableParams.getMemberCode(), "filmCode", "F005", "flag", "0");
        MineFollowActivity follows = mineRow(main(), R.id.tv_mine_follow);
        // Waiting on the size of getData, the list behind the screen, keeps the rows from being
        // read before the load ends.
        waitUntil(() -> follows.getData().size() == 1);
        assertTrue(texts(follows.getListView()).contains("冬日来信"));
        shadowOf(follows.getListView()).performItemClick(0);
        assertEquals("F005", ((Film) shadowOf(follows).getNextStartedActivity().getSerializableExtra("film")).getFilmCode());
    }

    @Test
    public void historyShowsOnlyPaidFilmsByMonthAndShares() throws Exception {
        logIn("13911140005");
        String member = GloableParams.getMemberCode();
        // The order number is pulled out of the createOrder answer with JSONUtils.getString2, and
        // the order is then paid with payType 2.
        String paid = JSONUtils.getString2(api("trade/createOrder", "memberCode", member, "showCode", "S2003",
                "seatInfo", "[{\"seatNo\":\"6-8\"}]"), "orderNo");
        api("trade/pay", "memberCode", member, "orderNo", paid, "payType", "2");
        // The same seat, 6-8, is booked on session S2002 and left unpaid; only the paid S2003 film
        // may appear in the history.
        api("trade/createOrder", "memberCode", member, "showCode", "S2002", "seatInfo", "[{\"seatNo\":\"6-8\"}]"); // unpaid

        MineHistoryActivity history = mineRow(main(), R.id.tv_mine_history);
        waitUntil(() -> history.getData().size() == 1);
        String shown = texts(history.getListView());
        assertTrue(shown, shown.contains("极速追击") && !shown.contains("老街的猫"));
        assertTrue(history.getListView().isShown() && !history.getMsvListView().getTipInfo().isShown());   // the tip is the empty list's
        history.findViewById(R.id.title_right).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        // The share chooser's first item gives the same success toast as the share button on the
        // detail screen.
        shadowOf(((AlertDialog) choose).getListView()).performItemClick(0); // 微信
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    private MainActivity main() {
        // Sets the cinema code, in both preferences and GloableParams, and the cinema name, so
        // every MainActivity built here opens on C001.
        SPUtils.put("cinema_code", "C001");
        GloableParams.cinema_code = "C001";
        GloableParams.cinema = "M+影城(深圳南山店)";
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> T mineRow(MainActivity main, int row) throws Exception {
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(row).performClick();
        return next(main);
    }

    /** FilmDetailActivity as ActivityDetailActivity opens it, loaded. */
    private static FilmDetailActivity detail(String filmCode) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilmDetailActivity.class).putExtra("filmCode", filmCode);
        final FilmDetailActivity a = Robolectric.buildActivity(FilmDetailActivity.class, intent).setup().get();
        // sv_content being shown is taken as the point at which the detail has loaded, so the
        // fields can be read right after this returns.
        waitUntil(() -> a.findViewById(R.id.sv_content).isShown());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String api(String path, String... kv) throws Exception {
        Map<String, String> p = new HashMap<>();
        // Arguments are read as key, value pairs in order. An odd count throws
        // ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
        for (int i = 0; i < kv.length; i += 2) {
            p.put(kv[i], kv[i + 1]);
        }
        // The raw response text is returned, and callers that need a field parse it themselves.
        return RequestUtils.post("http://server/app/" + path, p);
    }

    /** Registers the phone (if new) and logs in as LoginActivity does. */
    private static void logIn(String phone) throws Exception {
        AppTestSupport.register(phone, "memberPassword", "123456");
        AppTestSupport.logIn(phone, "123456");
    }
}
