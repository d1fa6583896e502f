/*
 * Plays the host framework under Robolectric and prints what each job reports. It gives one
 * activity to SDKManager and CoreManager and puts a game key into the application's meta-data,
 * which the pay agent's init reads through PayManagerImpl.modifyMeta. Each ad kind then runs load,
 * open, click and close, and its ADParam's report list is printed. Last, the pay agent is started,
 * and an MMC result with login value "1" makes the operate SDK start, which shows up under the
 * "SingleGame" log tag.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import ad.ad4399.agent.Ad4399Agent;
import brilavan.mediation.pay.pay4399.agents.Pay4399Agent;

import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.kinetic.api.CoreManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The start: plays the host framework's part under Robolectric. It hands an activity to the host
 * stand-ins, creates the agents as the framework would and calls each job once, printing what
 * each ADParam was told and what the SDKs started.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Runs the tasks now due on the main looper, so callbacks posted there reach the agents before
     * the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user clicks the shown ad, then closes it. */
    private static void clickAndClose() {
        // The shown ad is the latest dialog, and the first view in its content is the one clicked
        // before the dialog is dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        dialog.dismiss();
        idle();
    }

    private static void print(String job, ADParam param) {
        // Prints the status calls in order in ArrayList form, for example "banner (id 1):
        // [loadSuccess, dataLoaded, show, openSuccess, clicked, closed]".
        System.out.println(job + " (id " + param.getId() + "): " + param.getReports());
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SDKManager.getInstance().setCurrentActivity(activity);
        CoreManager.getInstance().setActivity(activity);
        // The Bundle has to be in place before pay.init runs, because modifyMeta gives null when
        // the meta-data is missing and init then fails.
        activity.getApplicationInfo().metaData = new Bundle();
        activity.getApplicationInfo().metaData.putString("4399_game_key", "example-game-key");
        ADContainer container = new ADContainer(activity);
        Ad4399Agent ads = new Ad4399Agent();

        ADParam banner = new ADParam(1, "banner-unit");
        ads.loadBanner(banner);
        ads.openBanner(banner, container);
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // ADContainer.addADView appends to the content view, so the banner frame is its last
        // child, and the frame's first child is the ad view.
        ViewGroup frame = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        frame.getChildAt(0).performClick();
        ads.closeBanner(banner);
        print("banner", banner);

        ADParam interstitial = new ADParam(2, "interstitial-unit");
        ads.loadInterstitial(interstitial);
        // Without this idle the load has not finished, and the open fails with
        // "AdUnionInterstitial is null".
        idle();
        ads.openInterstitial(interstitial);
        clickAndClose();
        ads.destroyInterstitial(interstitial);
        print("interstitial", interstitial);

        ADParam fullScreen = new ADParam(3, "full-screen-unit");
        ads.loadFullScreenVideo(fullScreen);
        idle();
        ads.openFullScreenVideo(fullScreen);
        clickAndClose();
        ads.closeFullScreenVideo(fullScreen);
        print("full-screen video", fullScreen);

        ADParam reward = new ADParam(4, "reward-unit");
        ads.loadRewardVideo(reward);
        idle();
        ads.openRewardVideo(reward);
        clickAndClose();
        ads.closeRewardVideo(reward);
        print("reward video", reward);

        ADParam splash = new ADParam(5, "splash-unit");
        // The placement id is passed apart from the param. The splash counts as showing only after
        // the idle lets its load callback run.
        ads.openSplash("splash-unit", splash, container);
        idle();
        System.out.println("splash showing: " + ads.isSplashShowing());
        // Moves the looper clock on by three seconds. The tests show that the splash has ended by
        // then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("splash showing after 3 s: " + ads.isSplashShowing());
        print("splash", splash);

        ADParam marked = new ADParam(6, "any-unit");
        ads.markLoaded(marked);
        print("markLoaded", marked);

        Pay4399Agent pay = new Pay4399Agent();
        System.out.println("pay agent init: " + pay.init(activity));
        // Sets the channel login value to "1" and then calls the MMC listeners. The pay tests show
        // that "1" starts the SDK once and "0" never starts it.
        CoreManager.getInstance().onMMCResult(0, "1");
        idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SingleGame")) {
            System.out.println("4399 operate SDK started: " + item.msg);
        }
        System.out.println("pay agent: fee file " + pay.getFeeInfoFileName() + ", pay type " + pay.getPayType()
                + ", pay attribute " + pay.getPayAttribute());
    }
}
