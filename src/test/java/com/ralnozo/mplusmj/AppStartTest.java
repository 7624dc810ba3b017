package com.ralnozo.mplusmj;

import android.widget.ListView;

import com.ralnozo.mplusmj.bean.Cinema;
import com.ralnozo.mplusmj.ui.activity.HomeSeletCiteActivity;
import com.ralnozo.mplusmj.ui.activity.SelectCinemaActivity;
import com.ralnozo.mplusmj.ui.activity.WelcomeActivity;
import com.ralnozo.mplusmj.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        AppTestSupport.setUp();
    }

    @Test
    public void firstRunChoosesCityThenCinemaFromTheServerAndReachesMain() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        HomeSeletCiteActivity cities = next(welcome);
        SelectCinemaActivity cinemas = (SelectCinemaActivity) Start.choose(cities, R.id.lv_city);
        final ListView lv_cinema = (ListView) cinemas.findViewById(R.id.lv_cinema);
        waitUntil(() -> lv_cinema.getAdapter().getCount() > 0);
        Cinema first = (Cinema) lv_cinema.getAdapter().getItem(0);
        MainActivity main = (MainActivity) Start.choose(cinemas, R.id.lv_cinema);
        assertEquals(first.getCinemCode(), GloableParams.cinema_code);
        assertFalse((Boolean) SPUtils.get("isFirst", true));
        assertTrue(main.findViewById(R.id.rg_tab).isShown());
    }

    @Test
    public void laterRunsGoStraightToMain() throws Exception {
        SPUtils.put("isFirst", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(next(welcome) instanceof MainActivity);
    }
}
