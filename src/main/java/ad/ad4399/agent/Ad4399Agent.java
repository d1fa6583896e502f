/*
 * Connects AdUnion banner, interstitial, full-screen video, rewarded video and splash ads to the
 * ADParam and ADContainer interface. Load methods create SDK objects kept in SparseArrays keyed by
 * param id, open methods look them up and show them, and close methods release them and report
 * closed status. SDK listener callbacks turn ad events into ADParam status calls. Interstitial and
 * rewarded-video loads run one at a time through flags that the callbacks reset, and interstitial
 * loads that arrive while one is busy are queued. The banner uses one AdUnionBanner created on the
 * first openBanner, with flags that block repeated loads and repeated adds.
 */
package ad.ad4399.agent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionFullScreenVideo;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuFullScreenVideoAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.brilavan.ad.common.ADContainer;
import com.brilavan.ad.common.ADParam;
import com.brilavan.ad.common.SDKManager;
import com.brilavan.core.common.ui.DipUtils;
import com.brilavan.core.common.ui.UIConmentUtil;
import com.brilavan.core.common.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class Ad4399Agent {
    private static final String TAG = "ad-4399";

    // banner
    private AdUnionBanner banner;
    /**
     * The last view delivered by onBannerLoaded; closeBanner removes it from its parent.
     */
    private View bannerContentView;
    // banner
    private boolean bannerVisible = true;
    /**
     * True once the banner view is in the container; together with bannerLoading it stops
     * openBanner from calling loadAd again.
     */
    private boolean bannerAdded = false;
    private boolean bannerLoading = false;
    /**
     * Hash of the last banner view handled; starts at 0, and onBannerLoaded returns early when the
     * same view is delivered again.
     */
    private int bannerViewHash = 0;
    //Interstitial
    private AdUnionInterstitial interstitial;
    /**
     * Param of the latest openInterstitial; click and close callbacks report to this param, not to
     * the param that loaded the ad.
     */
    private ADParam interstitialParam;
    //rewardVideo
    private SparseArray<RewardVideoWrapper> rewardVideos = new SparseArray<>();
    /**
     * Reset to true only by the wrapper's onFailed and onClosed callbacks.
     */
    private boolean canLoadVideo = true;//视频是否处于可加载状态，同时只能加载一个
    //fullScreenVideo
    private SparseArray<AdUnionFullScreenVideo> fullScreenVideos = new SparseArray<>();
    /**
     * Params whose full-screen video reported onVideoAdShow; when it holds exactly one entry,
     * click and close callbacks report to that entry instead of the loading param.
     */
    private List<ADParam> playingFullScreenParams = new ArrayList<>();

    /**
     * Loaded interstitials by param id; openInterstitial takes the instance out, so each loaded
     * instance is shown at most once.
     */
    private SparseArray<AdUnionInterstitial> interstitials = new SparseArray<AdUnionInterstitial>();
    private boolean canLoadInterstitial = true;//插屏是否处于可加载状态，同时只能加载一个
    private long lastInterstitialLoadTime = 0;//上次插屏加载时间戳
    /**
     * Params refused by loadInterstitial; on close only the newest is loaded, and on a load
     * failure or an open with nothing loaded all of them get a load failure.
     */
    private List<ADParam> pendingInterstitials = new ArrayList<>();

    //splash
    private SplashAgent splashAgent;
    
    /**
     * Returns false for a null context or when there is no active network; otherwise returns
     * NetworkInfo.isAvailable().
     */
    private static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.isAvailable();
        }
        return false;
    }

    /**
     * Creates an instance only while the map is empty; a call made while one is held only logs,
     * and that param gets no status. The orientation passed in comes from the current activity's
     * configuration.
     */
    public void loadFullScreenVideo(final ADParam param) {
        LogUtil.i(TAG, "Ad4399Agent FullScreenVideo load,id" + param.getId());
        if (fullScreenVideos.size() == 0) {
            LogUtil.i("Ad4399Agent", "FullScreenVideo load AdUnionFullScreenVideo,id" + param.getId());
            //全屏视频
            AdUnionFullScreenVideo fullScreenVideo = new AdUnionFullScreenVideo(SDKManager.getInstance().getCurrentActivity(), param.getCode(),
                    SDKManager.getInstance().getCurrentActivity().getResources().getConfiguration().orientation, new OnAuFullScreenVideoAdListener() {
                @Override
                public void onAdVideoBarClick() {
                    LogUtil.i(TAG, "Ad4399Agent FullScreenVideo onAdVideoBarClick,id" + param.getId());
                    // With exactly one showing param, the click goes to it; otherwise it goes to
                    // the param captured when the video was loaded.
                    if (playingFullScreenParams.size() == 1 && playingFullScreenParams.get(0) != null) {
                        playingFullScreenParams.get(0).onClicked();
                    } else {
                        param.onClicked();
                    }
                }

                @Override
                public void onVideoAdClosed() {
                    LogUtil.i(TAG, "Ad4399Agent FullScreenVideo onVideoAdClosed,id" + param.getId());
                    if (playingFullScreenParams.size() == 1 && playingFullScreenParams.get(0) != null) {
                        playingFullScreenParams.get(0).openSuccess();
                        playingFullScreenParams.get(0).setStatusClosed();
                    } else {
                        param.openSuccess();
                        param.setStatusClosed();
                    }
                    // Cleared so that the next show starts with an empty list and the size-one
                    // check holds again.
                    playingFullScreenParams.clear();

                }

                @Override
                public void onVideoAdComplete(boolean isSuccess) {
                    LogUtil.i(TAG, "Ad4399Agent FullScreenVideo onVideoAdComplete,id" + param.getId());
                }

                @Override
                public void onVideoAdFailed(final String errorMsg) {
                    LogUtil.e(TAG, "Ad4399Agent FullScreenVideo load failed:" + errorMsg + ",id" + param.getId());
                    param.setStatusLoadFail("", errorMsg);
                    // Removing the failed instance empties the map, so the size check lets the
                    // next loadFullScreenVideo create a new one.
                    fullScreenVideos.remove(param.getId());
                }

                @Override
                public void onVideoAdLoaded() {
                    LogUtil.i(TAG, "Ad4399Agent FullScreenVideo onVideoAdLoaded,id" + param.getId());
                    param.onDataLoaded();
                    param.setStatusLoadSuccess();
                }

                @Override
                public void onVideoAdShow() {
                    LogUtil.i(TAG, "Ad4399Agent FullScreenVideo onVideoAdShow,id" + param.getId());
                    param.onADShow();
                    // Recorded so that the later click and close callbacks can find the param that
                    // is showing.
                    playingFullScreenParams.add(param);
                }
            });
            // Stored under the same id that openFullScreenVideo and closeFullScreenVideo use for
            // lookup.
            fullScreenVideos.put(param.getId(), fullScreenVideo);
        } else {
            LogUtil.i(TAG, "Ad4399Agent FullScreenVideo add to list. id" + param.getId());
        }
    }

    public void markLoaded(ADParam param) {
        param.setStatusLoadSuccess();
    }

    /**
     * A refused call returns without any status on the param. The wrapper reports load results to
     * the param itself; this listener only resets the flag and the map.
     */
    public void loadRewardVideo(final ADParam param) {
        if (!canLoadVideo) {
            LogUtil.i(TAG, "Ad4399Agent loadVideo id=" + param.getId() + " -- canLoadVideo=" + canLoadVideo);
            return;
        }
        // Cleared before the wrapper is built, so a second call made before any callback is
        // refused.
        canLoadVideo = false;
        RewardVideoWrapper rewardVideoWrapper = new RewardVideoWrapper(SDKManager.getInstance().getCurrentActivity(),
                param, new RewardVideoWrapper.RewardVideoListener() {
            @Override
            public void onLoaded(ADParam adParam) {
                LogUtil.i(TAG, "Ad4399Agent loadVideo id=" + param.getId() + " -- onVideoAdLoaded");
            }

            @Override
            public void onFailed(String errorMsg, ADParam adParam) {
                canLoadVideo = true;
                // The failed wrapper is dropped so that openRewardVideo finds none for this id.
                rewardVideos.remove(param.getId());
                LogUtil.i(TAG, "Ad4399Agent loadVideo id=" + param.getId() + " -- onVideoAdFailed:" + errorMsg);
            }

            @Override
            public void onComplete(ADParam adParam) {
                LogUtil.i(TAG, "Ad4399Agent loadVideo id=" + param.getId() + " -- onVideoAdComplete");
            }

            @Override
            public void onClosed(ADParam adParam) {
                // Closing frees the load slot; the wrapper stays in the map until closeRewardVideo
                // removes it.
                canLoadVideo = true;
                LogUtil.i(TAG, "Ad4399Agent loadVideo id=" + param.getId() + " -- onVideoAdClosed");
            }

            @Override
            public void onClicked(ADParam adParam) {
                LogUtil.i(TAG, "Ad4399Agent loadVideo id=" + param.getId() + " -- onVideoAdClicked");
            }

            @Override
            public void onShow(ADParam adParam) {
                LogUtil.i(TAG, "Ad4399Agent loadVideo id=" + param.getId() + " -- onVideoAdShow");
            }
        });
        rewardVideos.put(param.getId(), rewardVideoWrapper);
    }

    public void openInterstitial(ADParam param) {
        LogUtil.i(TAG, "Ad4399Agent openIntersitial");
        // Kept in the field so the interstitial listener reports clicks and closes to the opener.
        interstitialParam = param;

        // The instance is taken out of the map but kept in the field, so closeInterstitial can
        // destroy it; opening the same id again needs a new load.
        interstitial = interstitials.get(param.getId());
        interstitials.remove(param.getId());
        if (interstitial != null) {
            LogUtil.i(TAG, "Ad4399Agent openIntersitial success");
            param.onADShow();
            interstitial.show();
        } else {
            // With nothing loaded, the load slot is freed and every queued param fails, because
            // nothing remains that would load them.
            canLoadInterstitial = true;
            if (pendingInterstitials.size() > 0) {
                for (int i = 0; i < pendingInterstitials.size(); i++) {
                    pendingInterstitials.get(i).setStatusLoadFail("", "AdUnionInterstitial is null");
                }
                pendingInterstitials.clear();
            }
            param.openFail("", "AdUnionInterstitial is null");
        }
    }

    public void openFullScreenVideo(final ADParam param) {
        LogUtil.i(TAG, "Ad4399Agent open FullScreenVideo,id" + param.getId());
        AdUnionFullScreenVideo fullScreenVideo = fullScreenVideos.get(param.getId());
        // The instance must exist and report isReady; after show it stays in the map until it is
        // closed or a failure removes it.
        if (fullScreenVideo != null && fullScreenVideo.isReady()) {
            fullScreenVideo.show();
        } else {
            param.openFail("", "AdUnionFullScreenVideo is null");
        }
    }

    public void openRewardVideo(ADParam param) {
        RewardVideoWrapper rewardVideoWrapper = rewardVideos.get(param.getId());
        if (rewardVideoWrapper != null) {
            LogUtil.i(TAG, "Ad4399Agent openVideo  " + param.getId());
            // showVideo reports openFail to the param itself when the video is not ready; a
            // missing wrapper is only logged, and the param gets no status.
            rewardVideoWrapper.showVideo(param);
        } else {
            LogUtil.i(TAG, "Ad4399Agent openVideo:Please load the Ad first");
        }
    }

    public void destroyInterstitial(ADParam param) {
        // Also destroys the splash agent with the same param, then destroys and removes any
        // interstitial still held under this id.
        if (splashAgent != null) {
            splashAgent.destroy(param);
        }
        if (interstitials.get(param.getId()) != null) {
            interstitials.get(param.getId()).onDestroy();
            interstitials.remove(param.getId());
        }
    }

    public void openBanner(final ADParam param, final ADContainer container) {
        bannerVisible = true;

        // Checked before the banner is created; when offline the param gets openFail and no SDK
        // object or listener is made.
        if (!isNetworkAvailable(SDKManager.getInstance().getCurrentActivity())) {
            LogUtil.i(TAG, "Ad4399Agent openBanner,network is not available.");
            param.openFail("", "openBanner failed, network is not available.");
            return;
        }

        LogUtil.i(TAG, "Ad4399Agent openBanner,id=" + param.getId());
        // Created once and reused. Its listener captures the param and container of the first
        // openBanner call, so callbacks triggered by later calls still report to that first param
        // and container.
        if (banner == null) {
            banner = new AdUnionBanner(SDKManager.getInstance().getCurrentActivity(), param.getCode(), new OnAuBannerAdListener() {
                @Override
                public void onBannerClicked() {
                    LogUtil.i(TAG, "Ad4399Agent banner onBannerClicked,id=" + param.getId());
                    param.onClicked();
                }

                @Override
                public void onBannerClosed() {
                    LogUtil.i(TAG, "Ad4399Agent banner onBannerClosed,id=" + param.getId());
                    closeBanner(param);
                }

                @Override
                public void onBannerFailed(String errorMsg) {
                    LogUtil.e(TAG, "Ad4399Agent banner,id=" + param.getId() + ", " + " onBannerFailed" + errorMsg);
                    param.openFail("", errorMsg);
                    // Clearing the loading flag lets the next openBanner retry loadAd.
                    bannerLoading = false;
                }

                @Override
                public void onBannerLoaded(View bannerContainer) {
                    bannerContentView = bannerContainer;
                    bannerLoading = false;

                    // Puts the scale and rotation pivot on the view's top edge.
                    bannerContentView.setPivotY(0);

                    if (bannerViewHash == bannerContentView.hashCode()) {
                        return;//重复回调
                    } else {
                        bannerViewHash = bannerContentView.hashCode();
                    }

                    LogUtil.i(TAG, "Ad4399Agent banner onBannerLoaded,id=" + param.getId());
                    // A view can have only one parent, so it is detached from any earlier parent
                    // before addView, which would otherwise throw.
                    if (bannerContainer.getParent() != null) {
                        ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
                    }

                    // If the banner was closed before it loaded, the view is not attached and no
                    // status is reported; bannerAdded stays false, so the next openBanner loads
                    // again.
                    if (bannerVisible) {
                        bannerAdded = true;
                        // Height is 50 dp, plus 5 dp for a UnifiedBannerView; at density 2.0 that
                        // gives 100 px and 110 px.
                        int height = DipUtils.dip2px(SDKManager.getInstance().getApplication(), 50);
                        if (bannerContainer instanceof UnifiedBannerView) {
                            height += DipUtils.dip2px(SDKManager.getInstance().getApplication(), 5);
                        }
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.WRAP_CONTENT, height);

                        layoutParams.gravity = Gravity.CENTER;

                        // The banner is centered in a wrapper FrameLayout, which sits at the
                        // bottom center of the container.
                        FrameLayout frameLayout = new FrameLayout(container.getActivity());
                        frameLayout.addView(bannerContainer, layoutParams);

                        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);

                        frameParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

                        frameLayout.setLayoutParams(frameParams);

                        container.addADView(frameLayout, "banner");

                        param.onDataLoaded();
                        param.onADShow();
                        param.openSuccess();
                    }
                }

            });
        }

        // loadAd runs only when the banner is neither loading nor shown; an open while it is shown
        // only sets bannerVisible.
        if (!bannerLoading && !bannerAdded) {
            bannerLoading = true;
            banner.loadAd();
        }
    }

    public void openSplash(String placeId, ADParam param, ADContainer container) {
        LogUtil.i(TAG, "Ad4399Agent openSplash  code:" + placeId);
        // A new SplashAgent is made on each call and replaces the previous reference used by
        // isSplashShowing and destroyInterstitial.
        splashAgent = new SplashAgent();
        splashAgent.openSplash(placeId, param, container);
    }

    public boolean isSplashShowing() {
        if (splashAgent != null) {
            return splashAgent.isShowing();
        } else {
            return false;
        }

    }

    /**
     * Keeps the banner object; resetting both flags makes the next openBanner call loadAd on the
     * same instance.
     */
    public void closeBanner(ADParam param) {
        bannerVisible = false;
        bannerAdded = false;

        if (bannerContentView != null) {
            UIConmentUtil.removeView(bannerContentView);
        }
        param.setStatusClosed();

    }

    /**
     * Destroys the instance taken by openInterstitial. canLoadInterstitial is changed only by the
     * SDK callbacks and by an openInterstitial that finds nothing.
     */
    public void closeInterstitial(ADParam param) {
        param.setStatusClosed();
        if (interstitial != null) {
            interstitial.onDestroy();
            this.interstitial = null;
        }
        LogUtil.i(TAG, "Ad4399Agent closeIntersitial");
    }

    /**
     * Releasing and removing the instance empties the map, which lets the next loadFullScreenVideo
     * create a new one.
     */
    public void closeFullScreenVideo(ADParam param) {
        AdUnionFullScreenVideo fullScreenVideo = fullScreenVideos.get(param.getId());
        if (fullScreenVideo != null) {
            fullScreenVideo.release();
        }
        param.openSuccess();
        param.setStatusClosed();
        fullScreenVideos.remove(param.getId());
    }

    public void closeRewardVideo(ADParam param) {
        RewardVideoWrapper rewardVideoWrapper = rewardVideos.get(param.getId());
        if (rewardVideoWrapper != null) {
            LogUtil.i(TAG, "Ad4399Agent closeVideo  " + param.getId());
            rewardVideoWrapper.closeVideo(param);
        } else {
            LogUtil.i(TAG, "Ad4399Agent closeVideo:Please load the Ad first");
        }
        // Removed even when no wrapper was found, so a later open needs a new load.
        rewardVideos.remove(param.getId());
    }

    /**
     * Reports success at once; the actual banner load happens in openBanner.
     */
    public void loadBanner(ADParam param) {
        LogUtil.i(TAG, "Ad4399Agent loadBanner  adParam.getId:" + param.getId());
        param.setStatusLoadSuccess();
    }

    public void loadInterstitial(final ADParam param) {
        LogUtil.i(TAG, "Ad4399Agent loadIntersitial adParam.getId:" + param.getId());
        LogUtil.i(TAG, "Ad4399Agent loadIntersitial canload=" + canLoadInterstitial);
        long now = System.currentTimeMillis();
        // A load is refused while a load/show cycle is active, or within 1000 ms of the last
        // accepted load. With the last load at t=5000, a call at t=5900 is queued and one at
        // t=6001 goes ahead. A refused param is queued in pendingInterstitials with no status
        // call.
        if (!canLoadInterstitial || now - lastInterstitialLoadTime <= 1000) {
            LogUtil.i(TAG, "Ad4399Agent loadIntersitial abandonedAdParamList.add:" + param.getId());
            pendingInterstitials.add(param);
            return;
        }
        // Both are set before the SDK object is built, so calls made while this load runs are
        // queued.
        lastInterstitialLoadTime = now;
        canLoadInterstitial = false;
        //插屏广告
        OnAuInterstitialAdListener interstitialAdListener = new OnAuInterstitialAdListener() {
            @Override
            public void onInterstitialClicked() {
                LogUtil.i(TAG, "Ad4399Agent Intertitial clicked");
                // Reports to the opener stored by openInterstitial.
                interstitialParam.onClicked();
            }

            @Override
            public void onInterstitialClosed() {
                LogUtil.i(TAG, "Ad4399Agent Intertitial closed,id=" + param.getId());
                interstitialParam.openSuccess();
                interstitialParam.setStatusClosed();
                interstitial = null;

                canLoadInterstitial = true;
                //加载排队之后的插屏
                if (pendingInterstitials.size() > 0) {
                    //todo 只加载最新一个 可能优化
                    loadInterstitial(pendingInterstitials.get(pendingInterstitials.size() - 1));
                    pendingInterstitials.clear();
                }
            }

            @Override
            public void onInterstitialLoadFailed(String errorMsg) {
                param.setStatusLoadFail("", errorMsg);
                LogUtil.e(TAG, "Ad4399Agent onInterstitialLoadFailed " + errorMsg);
                // With the instance removed, openInterstitial finds nothing for this id and
                // reports openFail.
                interstitials.remove(param.getId());

                canLoadInterstitial = true;
                if (pendingInterstitials.size() > 0) {
                    for (int i = 0; i < pendingInterstitials.size(); i++) {
                        pendingInterstitials.get(i).setStatusLoadFail("", errorMsg);
                    }
                    pendingInterstitials.clear();
                }
            }

            @Override
            public void onInterstitialLoaded() {
                LogUtil.i(TAG, "Ad4399Agent Intertitial load success插屏加载成功,id=" + param.getId());
                param.onDataLoaded();
                param.setStatusLoadSuccess();
            }

        };
        // No separate load call is made here; the load result arrives through the listener, keyed
        // to this param.
        AdUnionInterstitial adUnionInterstitial = new AdUnionInterstitial(SDKManager.getInstance().getCurrentActivity(),
                param.getCode(), interstitialAdListener);
        interstitials.put(param.getId(), adUnionInterstitial);
    }


}
