/*
 * Runs the app's launch flows under Robolectric against the server prepared by
 * AppTestSupport.setUp, moving between screens with next and Start.choose and running the main
 * looper until asynchronous replies land. The tests cover the first run's city and cinema choice,
 * storage being requested again after the location answer, the cinema screen opened without a
 * city, and a repeat launch.
 */
package com.ralnozo.mplusmj;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.ralnozo.mplusmj.AppTestSupport.next;
import static com.ralnozo.mplusmj.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        // Runs before each test, so the server and granted permissions are in place before any
        // activity starts.
        AppTestSupport.setUp();
    }

    @Test
    public void firstRunChoosesCityThenCinemaFromTheServerAndReachesMain() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Three seconds of main looper time let the welcome screen's delayed work run and start
        // the next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        HomeSeletCiteActivity cities = next(welcome);
        // choose waits for the server to fill the city list, taps its first row and opens what
        // that tap started.
        SelectCinemaActivity cinemas = (SelectCinemaActivity) Start.choose(cities, R.id.lv_city);
        final ListView lv_cinema = (ListView) cinemas.findViewById(R.id.lv_cinema);
        waitUntil(() -> lv_cinema.getAdapter().getCount() > 0);
        // The first cinema is captured before the tap so its code can be compared with the global
        // the app sets on selection.
        Cinema first = (Cinema) lv_cinema.getAdapter().getItem(0);
        MainActivity main = (MainActivity) Start.choose(cinemas, R.id.lv_cinema);
        assertEquals(first.getCinemCode(), GloableParams.cinema_code);
        assertFalse((Boolean) SPUtils.get("isFirst", true));
        assertTrue(main.findViewById(R.id.rg_tab).isShown());
    }

    @Test
    public void firstRunAsksForStorageAgainOnceTheLocationDialogCloses() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Denying both overrides the grants made in setUp, so the welcome screen has to request
        // them.
        app.denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get(); // asks for location
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS); // the splash ends and asks for storage
        ShadowActivity.PermissionsRequest storage = shadowOf(welcome).getLastRequestedPermission();
        // 111 is the request code the welcome screen uses for storage, 112 the one for location.
        assertEquals(111, storage.requestCode);
        // Empty arrays model Android's answer to a request made while another is still open.
        welcome.onRequestPermissionsResult(111, new String[0], new int[0]); // as Android answers a second open request
        app.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        welcome.onRequestPermissionsResult(112, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A request object different from the captured one shows storage was asked for again after
        // the location result.
        assertNotSame(storage, shadowOf(welcome).getLastRequestedPermission());
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        welcome.onRequestPermissionsResult(111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(next(welcome) instanceof HomeSeletCiteActivity);
    }

    @Test
    public void cinemaChoiceWithoutACityShowsTheLocatedCityAndNoLoading() throws Exception {
        SelectCinemaActivity cinemas = Robolectric.buildActivity(SelectCinemaActivity.class).setup().get();
        final TextView city = (TextView) cinemas.findViewById(R.id.tv_cinema);
        waitUntil(() -> "深圳".contentEquals(city.getText()));
        Dialog loading = ShadowDialog.getLatestDialog(); // no city to list cinemas for: no loading left open
        assertTrue(loading == null || !loading.isShowing());
    }

    @Test
    public void laterRunsGoStraightToMain() throws Exception {
        // With the first-run flag already false, the launch skips the city and cinema choice.
        SPUtils.put("isFirst", false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(next(welcome) instanceof MainActivity);
    }
}
