package brilavan.mediation.pay.pay4399.agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.kinetic.api.CoreManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Pay4399AgentTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setCurrentActivity(activity);
        CoreManager.getInstance().setActivity(activity);
        // modifyMeta reads the key from this Bundle through the SDK manager's activity.
        activity.getApplicationInfo().metaData = new Bundle();
    }

    /** Starts an agent with this game key; the key tells this agent's SDK start from another's. */
    private Pay4399Agent start(String gameKey) {
        // A null key leaves the meta-data without the key, so init returns false, as asserted
        // below.
        if (gameKey != null) {
            activity.getApplicationInfo().metaData.putString("4399_game_key", gameKey);
        }
        Pay4399Agent agent = new Pay4399Agent();
        assertEquals(gameKey != null, agent.init(activity));
        return agent;
    }

    private static int sdkStarts(String gameKey) {
        // Idles first, so a start posted to the main looper is logged before counting.
        shadowOf(Looper.getMainLooper()).idle();
        int starts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SingleGame")) {
            // The trailing space stops one key from counting the lines of a longer key that begins
            // with it.
            if (item.msg.contains("game key=" + gameKey + " ")) {
                starts++;
            }
        }
        return starts;
    }

    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtil.isNetworkAvailable returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void startsTheSdkOnceWhenTheMmcResultHasLoginOn() {
        start("key-login-on");
        // With the network up, init alone starts nothing.
        assertEquals(0, sdkStarts("key-login-on"));
        CoreManager.getInstance().onMMCResult(0, "1");
        // A second MMC result does not start the SDK again.
        CoreManager.getInstance().onMMCResult(0, "1");
        assertEquals(1, sdkStarts("key-login-on"));
        assertTrue(ShadowLog.getLogsForTag("pay-4399").stream().anyMatch(item -> item.msg.equals("4399 onInitFinished")));
    }

    @Test
    public void loginValueZeroNeverStartsTheSdk() {
        start("key-login-off");
        CoreManager.getInstance().onMMCResult(0, "0");
        assertEquals(0, sdkStarts("key-login-off"));
    }

    @Test
    public void offlineStartsTheSdkAtOnce() {
        goOffline();
        start("key-offline");
        assertEquals(1, sdkStarts("key-offline"));
    }

    @Test
    public void withoutAGameKeyInitFailsAndNothingStarts() {
        goOffline();
        start(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("SingleGame").isEmpty());
    }
}
