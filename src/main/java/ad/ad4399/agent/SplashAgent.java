/*
 * Shows one 4399 splash ad inside a full-size FrameLayout that openSplash adds to the container.
 * The SDK's listener callbacks turn into ADParam status calls and set the showing flag. A load
 * gives dataLoaded, show and openSuccess; a click gives clicked; a dismissal gives closed; a load
 * failure gives openFail. Dismissal, load failure and destroy all take the frame away through
 * removeSplash and clear the flag.
 */
package ad.ad4399.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.LogUtil;

/**
 * Shows one 4399 splash ad in a full-size frame of the container and reports to its ADParam as
 * the banner does. It counts as showing from its show until it ends, fails or is destroyed.
 */
public class SplashAgent {
    private static final String TAG = "ad-4399";

    private AdUnionSplash splash;
    private FrameLayout splashLayout;
    /**
     * Set only in onSplashLoaded and cleared in removeSplash.
     */
    private boolean showing = false;

    public void openSplash(String placeId, final ADParam param, ADContainer container) {
        splashLayout = new FrameLayout(container.getActivity());
        splashLayout.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The frame goes into the container before the SDK object is made, so the ad has a place
        // to draw.
        container.addADView(splashLayout, "splash");
        splash = new AdUnionSplash(container.getActivity(), splashLayout, placeId, new OnAuSplashAdListener() {
            @Override
            public void onSplashLoaded() {
                LogUtil.i(TAG, "SplashAgent onSplashLoaded,id=" + param.getId());
                // Set before the param calls, so the flag already reads true while the host
                // handles them.
                showing = true;
                param.onDataLoaded();
                param.onADShow();
                param.openSuccess();
            }

            @Override
            public void onSplashClicked() {
                LogUtil.i(TAG, "SplashAgent onSplashClicked,id=" + param.getId());
                param.onClicked();
            }

            @Override
            public void onSplashDismissed() {
                LogUtil.i(TAG, "SplashAgent onSplashDismissed,id=" + param.getId());
                // The frame is removed before setStatusClosed, so a host that reacts to the close
                // finds no splash view left.
                removeSplash();
                param.setStatusClosed();
            }

            @Override
            public void onSplashLoadFailed(String errorMsg) {
                LogUtil.e(TAG, "SplashAgent onSplashLoadFailed,id=" + param.getId() + ", " + errorMsg);
                removeSplash();
                // The code is empty, so the report reads "openFail " followed by an empty code, a
                // space and the SDK's message.
                param.openFail("", errorMsg);
            }
        });
    }

    /**
     * Reads false from openSplash until the load callback has run on the main looper.
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * Releases the SDK splash and takes its frame away. The param gets no status call.
     */
    public void destroy(ADParam param) {
        LogUtil.i(TAG, "SplashAgent destroy,id=" + param.getId());
        // The null check lets destroy run before any open, or a second time.
        if (splash != null) {
            splash.onDestroy();
            splash = null;
        }
        removeSplash();
    }

    private void removeSplash() {
        showing = false;
        if (splashLayout != null) {
            UIConmentUtil.removeView(splashLayout);
        }
    }
}
