/*
 * Connects the 4399 single-game SDK to the payment manager as a pay agent. init reads the game key
 * from metadata and builds an OperateConfig. When no network is available it initializes the SDK
 * at once; otherwise it registers a listener that waits for the channel login value. Both paths
 * lead to initSdk, which checks the initialized flag and posts SDK initialization through
 * HandlerUtil with the core activity.
 */
package brilavan.mediation.pay.pay4399.agents;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.m4399.operate.OpeInitedListener;
import cn.m4399.operate.OperateConfig;
import cn.m4399.operate.SingleGame;

import com.brilavan.core.common.utils.HandlerUtil;
import com.brilavan.core.common.utils.LogUtil;
import com.brilavan.core.kinetic.api.CoreManager;
import com.brilavan.core.kinetic.config.ConfigVigame;
import com.brilavan.core.kinetic.jni.MmChnlManager;
import com.brilavan.pay.manager.BasePayAgent;
import com.brilavan.pay.manager.PayManagerImpl;
import com.brilavan.pay.manager.PayParams;

public class Pay4399Agent extends BasePayAgent {

    private OperateConfig config;

    /**
     * Volatile so the check in initSdk sees a value set from another thread.
     */
    private volatile boolean initialized = false;

    private CoreManager.MMCListener mmcListener = new CoreManager.MMCListener() {
        @Override
        public void onResult(int result) {
            int clogin = readLoginState();
            LogUtil.d("pay-4399", "mMmcListener onResult clogin = " + clogin);
            // Only 1, or -1 (value missing or not a number), starts initialization; for example
            // "0" leaves the SDK uninitialized.
            if (clogin == 1 || clogin == -1) {
                initSdk();
            }
        }
    };
    /**
     * @return the channel login value, or -1 when it is missing or not a number
     */
    private int readLoginState() {
        // Stays -1 when the value is empty or unparsable, so "abc" yields -1 with the exception
        // swallowed.
        int loginOpen = -1;
        String mmLogin = MmChnlManager.getCLogin();
        try {
            if (!TextUtils.isEmpty(mmLogin)) {
                loginOpen = Integer.parseInt(mmLogin);
            }
        } catch (Exception e) {
        }
        LogUtil.i("pay-4399", "loginOpen = " + loginOpen);
        return loginOpen;
    }

    private void initSdk() {
        if (initialized) {
            return;
        }
        // Set before posting, so a second call that arrives before the runnable runs still returns
        // early.
        initialized = true;
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("pay-4399", "4399 init");
                SingleGame.init(CoreManager.getInstance().getActivity(), config, new OpeInitedListener() {
                    @Override
                    public void onInitFinished() {
                        LogUtil.d("pay-4399", "4399 onInitFinished");
                    }
                });
            }
        });
    }

    private void checkNetworkThenInit(Context context) {
        LogUtil.d("pay-4399", " net =" + NetworkUtil.isNetworkAvailable(context));
        // Offline initializes directly; online defers to the MMC result callback.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            initSdk();
        } else {
            CoreManager.getInstance().addMMCListener(mmcListener);
        }
    }


    @Override
    public boolean init(Context context) {
        String key = PayManagerImpl.getInstance().modifyMeta("4399_game_key");
        if(TextUtils.isEmpty(key)){
            // Without a game key, init reports failure and initSdk is never reached.
            return false;
        }
        config = new OperateConfig.Builder(context)
                .setGameKey(key)
                .setOrientation(ConfigVigame.getInstance().getScreenOrientation())
                .compatNotch(true).build();
        if(config == null){
            return false;
        }
        checkNetworkThenInit(context);
        return true;
    }

    @Override
    public String getFeeInfoFileName() {
        return "feedata_4399.xml";
    }

    /**
     * Fixed values returned by getPayType and getPayAttribute.
     */
    public static final int PAYTYPE = 0;
    public static final int PAYATTR = 3;

    @Override
    public void pay(Activity activity, PayParams payParams){

    }

    @Override
    public int getPayType() {
        return PAYTYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAYATTR;
    }
}
