/*
 * Wraps one AdUnionRewardVideo for one ADParam. The constructor creates the SDK object with a
 * listener that reports each SDK event to the param's status methods and then forwards it to a
 * RewardVideoListener. showVideo and closeVideo act on the held instance. A load state field makes
 * sure load success is reported at most once per wrapper.
 */
package ad.ad4399.agent;

import android.app.Activity;

import com.mob4399.adunion.AdUnionRewardVideo;
import com.mob4399.adunion.listener.OnAuRewardVideoAdListener;
import com.brilavan.ad.common.ADParam;
import com.brilavan.core.common.utils.LogUtil;

public class RewardVideoWrapper {
    private static final String TAG = "ad-4399";

    private AdUnionRewardVideo rewardVideo;
    /**
     * 0 until the first onVideoAdLoaded, then 1; any later loaded callbacks are ignored.
     */
    private int loadState;
    private RewardVideoListener listener;
    /**
     * Callbacks report to this param from the constructor, while showVideo and closeVideo act on
     * the param passed to them.
     */
    private ADParam adParam;

    public RewardVideoWrapper(Activity activity, ADParam param, RewardVideoListener rewardVideoListener) {
        this.listener = rewardVideoListener;
        this.adParam = param;
        //激励视频
        rewardVideo = new AdUnionRewardVideo(activity, param.getCode(), new OnAuRewardVideoAdListener() {
            @Override
            public void onVideoAdClosed() {
                if (adParam != null) {
                    adParam.openSuccess();
                    adParam.setStatusClosed();
                    if (listener != null) listener.onClosed(adParam);
                }
            }
            @Override
            public void onVideoAdFailed(String errorMessage) {
                if (adParam != null) {
                    adParam.setStatusLoadFail("-20", errorMessage, "", errorMessage);
                    if (listener != null) listener.onFailed(errorMessage, adParam);
                }
            }
            @Override
            public void onVideoAdLoaded() {
                // Runs only on the first load; a second loaded event does not call onDataLoaded or
                // the listener again.
                if (adParam != null && loadState == 0) {
                    LogUtil.i(TAG, "Ad4399Video onVideoAdLoaded id" + adParam.getId());
                    loadState = 1;
                    adParam.onDataLoaded();
                    adParam.setStatusLoadSuccess();
                    if (listener != null) listener.onLoaded(adParam);
                }
            }
            @Override
            public void onVideoAdClicked() {
                if (adParam != null) {
                    adParam.onClicked();
                    if (listener != null) listener.onClicked(adParam);
                }
            }
            @Override
            public void onVideoAdComplete() {
                if (adParam != null) {
                    if (listener != null) listener.onComplete(adParam);
                }
            }
            @Override
            public void onVideoAdShow() {
                if (adParam != null) {
                    adParam.onADShow();
                    if (listener != null) listener.onShow(adParam);
                }
            }
        });
    }

    /**
     * Releases the SDK object and reports success and closed to the given param; the listener is
     * not notified.
     */
    public void closeVideo(ADParam param) {
        rewardVideo.release();
        param.openSuccess();
        param.setStatusClosed();
    }

    /**
     * Returns true after calling show; when the video is not ready it reports openFail to the
     * given param and returns false.
     */
    public boolean showVideo(ADParam param) {
        if (rewardVideo.isReady()) {
            rewardVideo.show();
            return true;
        } else {
            param.openFail("-16", "video no ready", "", "");
            return false;
        }
    }
    /**
     * Each method runs after the matching param update, and only when the wrapper's param is
     * non-null.
     */
    public interface RewardVideoListener {
        void onLoaded(ADParam adParam);

        void onFailed(String errorMsg, ADParam adParam);

        void onComplete(ADParam adParam);

        void onClosed(ADParam adParam);

        void onClicked(ADParam adParam);

        void onShow(ADParam adParam);
    }
}
