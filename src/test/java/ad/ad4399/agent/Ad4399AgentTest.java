package ad.ad4399.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Ad4399AgentTest {
    private Activity activity;
    private ViewGroup content;
    private ADContainer container;
    private Ad4399Agent agent;

    /**
     * Builds a new activity and agent for each test, so no loaded ad or queued load carries over
     * from one test to the next.
     */
    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setCurrentActivity(activity);
        content = activity.findViewById(android.R.id.content);
        container = new ADContainer(activity);
        agent = new Ad4399Agent();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the shown ad's placeholder, then closes it as a user would. */
    private static void clickAndClose() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
    }

    /**
     * Compares the whole list in order, so an extra, missing or reordered status fails the test.
     * With no reports given, it asserts that the param received nothing.
     */
    private static void assertReports(ADParam param, String... reports) {
        assertEquals(Arrays.asList(reports), param.getReports());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannerShowsAtTheBottomCentreThenCloses() {
        ADParam param = new ADParam(1, "banner-unit");
        agent.loadBanner(param);
        agent.openBanner(param, container);
        // loadSuccess arrives before any idle, while dataLoaded, show and openSuccess arrive only
        // once the looper runs.
        assertReports(param, "loadSuccess");
        idle();

        FrameLayout frame = (FrameLayout) content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) frame.getLayoutParams();
        assertEquals(150, frameParams.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, frameParams.gravity);
        assertEquals(150, frame.getChildAt(0).getLayoutParams().height);

        frame.getChildAt(0).performClick();
        agent.closeBanner(param);
        // closeBanner empties the frame. Each later load brings a new placeholder view.
        assertEquals(0, frame.getChildCount());
        assertReports(param, "loadSuccess", "dataLoaded", "show", "openSuccess", "clicked", "closed");
    }

    @Test
    public void bannerWithoutNetworkFailsTheOpenAndLoadsNothing() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        int children = content.getChildCount();
        ADParam param = new ADParam(1, "banner-unit");
        agent.openBanner(param, container);
        idle();
        assertEquals(children, content.getChildCount());
        // The empty code gives the double space, because ADParam builds "openFail " + "" + " " +
        // message.
        assertReports(param, "openFail  openBanner failed, network is not available.");
    }

    @Test
    public void interstitialOpensOnceAndQueuesARefusedLoadUntilTheClose() throws InterruptedException {
        ADParam first = new ADParam(2, "interstitial-unit");
        ADParam queued = new ADParam(3, "interstitial-unit");
        agent.loadInterstitial(first);
        agent.loadInterstitial(queued);
        idle();
        assertReports(first, "dataLoaded", "loadSuccess");
        assertReports(queued);

        agent.openInterstitial(first);
        // Real time, 1.1 s, passes so that the queued load, made at the close, falls more than a
        // second after the last load. The next test shows that such a load would be dropped.
        Thread.sleep(1100);
        clickAndClose();
        assertReports(first, "dataLoaded", "loadSuccess", "show", "clicked", "openSuccess", "closed");
        assertReports(queued, "dataLoaded", "loadSuccess");

        // The interstitial is gone once it has closed, so opening the same param again fails.
        agent.openInterstitial(first);
        assertReports(first, "dataLoaded", "loadSuccess", "show", "clicked", "openSuccess", "closed",
                "openFail  AdUnionInterstitial is null");
    }

    @Test
    public void interstitialLoadWithinASecondOfTheLastIsNotLoaded() {
        ADParam first = new ADParam(2, "interstitial-unit");
        ADParam early = new ADParam(3, "interstitial-unit");
        agent.loadInterstitial(first);
        idle();
        agent.openInterstitial(new ADParam(4, "interstitial-unit"));
        agent.loadInterstitial(early);
        idle();
        assertReports(early);
        agent.openInterstitial(first);
        clickAndClose();
        assertReports(early);
    }

    @Test
    public void interstitialLoadFailureFailsTheQueueWithItsMessage() {
        ADParam failing = new ADParam(2, "");
        ADParam queued = new ADParam(3, "interstitial-unit");
        agent.loadInterstitial(failing);
        agent.loadInterstitial(queued);
        idle();
        assertReports(failing, "loadFail  no ad: empty ad unit code");
        assertReports(queued, "loadFail  no ad: empty ad unit code");
        agent.openInterstitial(failing);
        // Index 1 is the report right after the loadFail.
        assertEquals("openFail  AdUnionInterstitial is null", failing.getReports().get(1));
    }

    @Test
    public void openingBeforeAnAdIsLoadedFails() {
        ADParam interstitial = new ADParam(2, "interstitial-unit");
        agent.openInterstitial(interstitial);
        assertReports(interstitial, "openFail  AdUnionInterstitial is null");

        ADParam fullScreen = new ADParam(5, "video-unit");
        // The open comes before any idle, so the load has not finished and the open fails.
        agent.loadFullScreenVideo(fullScreen);
        agent.openFullScreenVideo(fullScreen);
        assertReports(fullScreen, "openFail  AdUnionFullScreenVideo is null");

        ADParam reward = new ADParam(6, "reward-unit");
        agent.loadRewardVideo(reward);
        agent.openRewardVideo(reward);
        // Uses the four-argument openFail with code "-16" and two empty SDK values, hence the two
        // trailing spaces.
        assertReports(reward, "openFail -16 video no ready  ");
        // None of the failed opens showed a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fullScreenVideoLoadsOneAtATimeShowsAndCloses() {
        ADParam param = new ADParam(5, "video-unit");
        ADParam second = new ADParam(6, "video-unit");
        agent.loadFullScreenVideo(param);
        // A second load while one is pending is ignored outright: it gets no reports and is not
        // queued.
        agent.loadFullScreenVideo(second);
        idle();
        agent.openFullScreenVideo(param);
        clickAndClose();
        // The explicit close after the user's close adds a second openSuccess and closed to the
        // same param.
        agent.closeFullScreenVideo(param);
        assertReports(param, "dataLoaded", "loadSuccess", "show", "clicked", "openSuccess", "closed",
                "openSuccess", "closed");
        assertReports(second);
    }

    @Test
    public void videoLoadFailuresReportTheSdkMessage() {
        ADParam fullScreen = new ADParam(5, "");
        agent.loadFullScreenVideo(fullScreen);
        ADParam reward = new ADParam(6, "");
        agent.loadRewardVideo(reward);
        idle();
        assertReports(fullScreen, "loadFail  no ad: empty ad unit code");
        // The reward failure uses the four-argument form: code "-20", then the SDK message as both
        // msg and sdkMsg, with an empty SDK code between them.
        assertReports(reward, "loadFail -20 no ad: empty ad unit code  no ad: empty ad unit code");

        ADParam next = new ADParam(7, "reward-unit");
        // A failed reward load does not block the next one.
        agent.loadRewardVideo(next);
        idle();
        assertReports(next, "dataLoaded", "loadSuccess");
    }

    @Test
    public void rewardVideoLoadsOneAtATimeShowsAndCloses() {
        ADParam param = new ADParam(6, "reward-unit");
        ADParam second = new ADParam(7, "reward-unit");
        agent.loadRewardVideo(param);
        agent.loadRewardVideo(second);
        idle();
        agent.openRewardVideo(param);
        clickAndClose();
        agent.closeRewardVideo(param);
        assertReports(param, "dataLoaded", "loadSuccess", "show", "clicked", "openSuccess", "closed",
                "openSuccess", "closed");
        assertReports(second);

        // After the close, the earlier ignored param loads normally.
        agent.loadRewardVideo(second);
        idle();
        assertReports(second, "dataLoaded", "loadSuccess");
    }

    @Test
    public void splashShowsInTheContainerUntilItEndsOrIsDestroyed() {
        int children = content.getChildCount();
        ADParam param = new ADParam(8, "splash-unit");
        agent.openSplash("splash-unit", param, container);
        assertFalse(agent.isSplashShowing());
        idle();
        assertTrue(agent.isSplashShowing());
        // The splash frame is appended, so it sits at the old child count.
        ViewGroup splash = (ViewGroup) content.getChildAt(children);
        splash.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(agent.isSplashShowing());
        assertEquals(children, content.getChildCount());
        assertReports(param, "dataLoaded", "show", "openSuccess", "clicked", "closed");

        ADParam destroyed = new ADParam(9, "splash-unit");
        agent.openSplash("splash-unit", destroyed, container);
        idle();
        // destroyInterstitial with the splash's param also ends the splash: the flag clears and
        // the frame goes, but no closed is reported.
        agent.destroyInterstitial(destroyed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(agent.isSplashShowing());
        assertEquals(children, content.getChildCount());
        assertReports(destroyed, "dataLoaded", "show", "openSuccess");
    }
}
