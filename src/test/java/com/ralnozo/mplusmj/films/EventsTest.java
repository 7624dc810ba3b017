/*
 * Checks the events and discount tabs of MainActivity, plus a few screens opened from the mine
 * tab. Each test starts from AppTestSupport.setUp with no member logged in. The cinema is chosen
 * by the main helper, which writes the code both to preferences and to GloableParams before
 * MainActivity is built; the events grid and the discount list depend on that code. Views inside a
 * tab are looked up through tab by fragment class, screens opened by a click are fetched with
 * next, and anything loaded in the background is checked inside waitUntil.
 */
package com.ralnozo.mplusmj.films;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.ralnozo.mplusmj.AppTestSupport;
import com.ralnozo.mplusmj.GloableParams;
import com.ralnozo.mplusmj.MainActivity;
import com.ralnozo.mplusmj.R;
import com.ralnozo.mplusmj.ui.activity.ActivityDetailActivity;
import com.ralnozo.mplusmj.ui.activity.FilmDetailActivity;
import com.ralnozo.mplusmj.ui.activity.H5Activity;
import com.ralnozo.mplusmj.ui.activity.MineRecommendActivity;
import com.ralnozo.mplusmj.ui.activity.ShareWeiBoActivity;
import com.ralnozo.mplusmj.ui.fragment.TabActivityFragment;
import com.ralnozo.mplusmj.ui.fragment.TabDiscountFragment;
import com.ralnozo.mplusmj.util.RequestUtils;
import com.ralnozo.mplusmj.util.SPUtils;
import com.ralnozo.mplusmj.widget.convenientbanner.ConvenientBanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.texts;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Events tab and event detail, nearby discounts tab, recommended apps, web pages. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
        // Clearing the user makes every test here start with no member logged in.
        GloableParams.user = null;
    }

    @Test
    public void eventsTabListsTheCinemasEventsAndJoinsOneThroughItsFilm() throws Exception {
        MainActivity main = main("C001");
        main.findViewById(R.id.rb_activity).performClick();
        // The grid exists only once the events tab's fragment has made its view, so it is looked
        // up only after this wait.
        waitUntil(() -> main.findViewById(R.id.gv_activity_new) != null);
        final GridView events = (GridView) main.findViewById(R.id.gv_activity_new);
        waitUntil(() -> events.getAdapter().getCount() == 3); // two for every cinema, one for C001
        // The banner is reached through tab, so it comes from the events fragment and not from
        // another tab's view with the same id. Its ViewPager is the banner's first child.
        ViewPager banner = (ViewPager) ((ConvenientBanner) tab(main, TabActivityFragment.class).findViewById(R.id.convenientBanner)).getChildAt(0);
        // For C001 the banner is expected to hold one page.
        waitUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 1);
        assertTrue(texts(events).contains("《星际归途》观影送海报"));

        // The first event is opened. Its join button leads to the film whose name is checked at
        // the end of the test.
        shadowOf(events).performItemClick(0);
        ActivityDetailActivity detail = next(main);
        // Waiting for rl_content to be shown makes sure the detail has finished loading before its
        // web view is read.
        waitUntil(() -> detail.findViewById(R.id.rl_content).isShown());
        // The URL is compared as the relative path the detail handed to the web view.
        assertEquals("events/ev01.html", shadowOf((WebView) detail.findViewById(R.id.wv_activity)).getLastLoadedUrl());
        detail.findViewById(R.id.tv_join).performClick();
        FilmDetailActivity film = next(detail);
        waitUntil(() -> "星际归途".contentEquals(((TextView) film.findViewById(R.id.tv_film_name)).getText()));
    }

    @Test
    public void eventsFollowTheCinemaAndAnEventWithoutLinkHasNoJoin() throws Exception {
        // C002 sees only the two events shared by every cinema, so the C001-only member-day event
        // must not be there.
        MainActivity main = main("C002");
        main.findViewById(R.id.rb_activity).performClick();
        waitUntil(() -> main.findViewById(R.id.gv_activity_new) != null);
        final GridView events = (GridView) main.findViewById(R.id.gv_activity_new);
        waitUntil(() -> events.getAdapter().getCount() == 2);
        assertFalse(texts(events).contains("南山店会员日"));

        // A second MainActivity, with C001 as its cinema, gives the three-item grid in which the
        // C001-only event sits at position 2.
        MainActivity nanshan = main("C001");
        nanshan.findViewById(R.id.rb_activity).performClick();
        waitUntil(() -> nanshan.findViewById(R.id.gv_activity_new) != null);
        final GridView all = (GridView) nanshan.findViewById(R.id.gv_activity_new);
        waitUntil(() -> all.getAdapter().getCount() == 3);
        shadowOf(all).performItemClick(2); // 南山店会员日
        ActivityDetailActivity detail = next(nanshan);
        waitUntil(() -> detail.findViewById(R.id.rl_content).isShown());
        // isShown is false if the button or any of its parents is not visible, so this also holds
        // when a whole bar is hidden.
        assertFalse(detail.findViewById(R.id.tv_join).isShown());
    }

    @Test
    public void discountTabListsTheShopsNearTheCinema() throws Exception {
        MainActivity main = main("C001");
        main.findViewById(R.id.rb_discount).performClick();
        waitUntil(() -> tab(main, TabDiscountFragment.class) != null);
        final RecyclerView rv = (RecyclerView) tab(main, TabDiscountFragment.class).findViewById(R.id.recycler_view);
        // The adapter counts the foot as an item, so two shops give 3. Requiring three laid-out
        // children as well means every row is bound before texts reads them.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3 && rv.getChildCount() == 3); // two shops and the foot
        String shown = texts(rv);
        // The shown text is passed as the assertion message, so a failure prints what was listed.
        // A shop that is not listed for C001 must be absent.
        assertTrue(shown, shown.contains("南山茶餐厅") && shown.contains("电影票换购拿铁立减5元") && !shown.contains("福田火锅"));
    }

    @Test
    public void recommendSharesToWeChatAndWeibo() throws Exception {
        // The WeChat share shows its toast at once, so it is asserted with no wait. The Weibo
        // share opens an editor screen instead.
        MineRecommendActivity recommend = mineRow(main("C001"), R.id.tv_mine_recommend);
        recommend.findViewById(R.id.ll_share_weixin).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        recommend.findViewById(R.id.ll_share_weibo).performClick();
        assertTrue(next(recommend) instanceof ShareWeiBoActivity);
    }

    @Test
    public void cardAgreementPageComesFromTheServer() throws Exception {
        // The agreement link is on the buy-card screen, which is opened from the mine tab.
        Activity buyCard = mineRow(main("C001"), R.id.tv_mine_buy_card);
        buyCard.findViewById(R.id.tv_agreement).performClick();
        H5Activity page = next(buyCard);
        assertEquals("会员卡协议", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl();
        // The URL loaded into the web view is fetched again with RequestUtils.post and no
        // parameters, so the check is on what the server returns for that URL, including the
        // cinema's full name.
        String html = RequestUtils.post(url, null);
        assertTrue(html, html.contains("会员卡协议") && html.contains("M+影城(深圳南山店)"));
    }

    private static MainActivity main(String cinemaCode) {
        // Both the saved preference and the in-memory code are set, so MainActivity sees the same
        // cinema whichever of the two it reads.
        SPUtils.put("cinema_code", cinemaCode);
        GloableParams.cinema_code = cinemaCode;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> T mineRow(MainActivity main, int row) throws Exception {
        // The mine tab is clicked first so that the row exists in the view tree. The result is the
        // activity that the row's click started, cast to the caller's type.
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(row).performClick();
        return next(main);
    }

    /** The view of the tab's fragment (tabs share view ids). */
    private static View tab(MainActivity main, Class<? extends Fragment> cls) {
        // Fragments whose view has not been created yet are skipped. null is returned when none
        // match, which the discount test waits on.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }
}
