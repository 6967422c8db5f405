/*
 * Shows the launch screen while it initialises Firebase, then the ad SDK, then loads the app-open
 * ad. At the same time a background thread posts a progress update every 20 ms. That thread stops
 * when the load callback reports 1 or when 15 seconds have passed, and it then posts
 * adReadyMessageWhat. SplashHandler then fills the bar and shows the cached interstitial, which
 * opens the next screen when dismissed; if nothing is cached, it opens the next screen at once.
 * openNextScreen uses a stored first-run flag to choose between FirstStepsActivity and
 * MainActivity.
 */
package com.drasatia.tools.drinkminder.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import butterknife.BindView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.drasatia.tools.drinkminder.R;
import com.drasatia.tools.drinkminder.ad.AdCache;
import com.drasatia.tools.drinkminder.ad.AdName;
import com.drasatia.tools.drinkminder.ad.AdSdkManager;
import com.drasatia.tools.drinkminder.app.WaterReminderApplication;
import com.drasatia.tools.drinkminder.custom.FitImageView;
import com.drasatia.tools.drinkminder.util.EventLogger;
import com.drasatia.tools.drinkminder.util.ObjectCache;
import com.drasatia.tools.drinkminder.util.PreferenceStore;
import com.drasatia.tools.drinkminder.view.ProgressView;

import kotlin.Unit;

/**
 * 欢迎页面
 */
public class SplashActivity extends BaseActivity {
    /**
     * 最大的加载超时时间，默认为 15秒
     */
    private final long splashTimeoutMillis = 15 * 1000;

    /**
     * 更新进度条消息
     */
    private final int progressMessageWhat = 1;
    /**
     * 广告加载完成或超时，展示开屏广告
     */
    private final int adReadyMessageWhat = 2;

    @BindView(R.id.fiv_splash_bg)
    FitImageView fivSplashBg;
    /**
     * Captured when the activity object is built, so elapsed time counts from construction and not
     * from initViews.
     */
    private long startTimeMillis = System.currentTimeMillis();
    /**
     * Written by the worker thread and read by the handler on the main thread to set the bar.
     */
    private long elapsedMillis = 0;
    /**
     * Built during field initialisation on the main thread, so the handler uses the main Looper
     * and may touch views.
     */
    private Handler handler = new SplashHandler();

    // 用来标记 广告是否已加载完成
    private boolean adLoaded;

    /**
     * 进度条
     */
    private ProgressView progressView;

    /**
     * Takes messages from the worker thread and from trackPageView and turns them into progress
     * changes or the move to the next screen.
     */
    public class SplashHandler extends Handler {

        // 广告关闭后跳转下一页面
        private Unit registerAdDismissListener(Integer adCallbackRet) {
            // The callback goes on the cached interstitial, so closing the full-screen ad is what
            // leads on to the next screen.
            AdCache.getInstance().interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    openNextScreen();
                }
            });
            // Returns null to satisfy the Unit return type of the ad callback.
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case adReadyMessageWhat:
                    // A splash left with Back neither shows the ad nor opens the next screen.
                    if (isFinishing()) {
                        break;
                    }
                    // The bar jumps to full whether the loop ended because the ad loaded or
                    // because time ran out.
                    progressView.setProgress(progressView.getMax());
                    if (AdCache.getInstance().interstitialAd != null) {
                        // No container is passed because the app-open ad is full screen; the
                        // dismiss listener is registered from the show callback.
                        AdSdkManager.INSTANCE.showAd(SplashActivity.this, AdSdkManager.INSTANCE.getAdDataByName(AdName.APP_OPEN.getAdName()), null, (adState) -> registerAdDismissListener(adState));
                    } else {
                        // 广告没拉取到，直接 跳转
                        openNextScreen();
                    }

                    break;
                case progressMessageWhat:
                    // Progress is in milliseconds against a 15000 maximum; for example, 7500 ms
                    // elapsed draws half the bar.
                    progressView.setProgress((int) elapsedMillis);
                    break;
            }
        }
    }

    /**
     * Only the value 1 sets the flag; any other value leaves the worker loop running until the 15
     * second limit.
     */
    private void markAdReady(Integer adCallbackRet) {
        // 将标识符设置为true
        if (adCallbackRet == 1) {
            adLoaded = true;
        }
    }

    public void openNextScreen() {
        // Default true: with no stored value the user is sent to the first-run setup.
        Boolean isFirstStart = PreferenceStore.getInstance().get("SP_FIRST_SET_DRINK_WATER_PARAMETERS", true);
        if (isFirstStart) {
            // 进入到首次启动流程
            Intent intent = new Intent(this, FirstStepsActivity.class);
            startActivity(intent);
            // finish removes the splash screen, so Back from the next screen does not return to
            // it.
            finish();
        } else {
            // 进入到主页面
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued progress updates once the activity is gone.
        handler.removeMessages(progressMessageWhat);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void trackPageView() {
        // Queues one progress message 15 seconds out; when it runs it sets the bar to whatever
        // elapsedMillis holds then.
        Message msg = handler.obtainMessage(progressMessageWhat);
        handler.sendMessageDelayed(msg, splashTimeoutMillis);
    }

    @Override
    public void initData() {
        ObjectCache.getInstance().clear(this, this.getClass().getName() + "\u6253\u5f00\u5e94\u7528\u542f\u52a8\u9875");
        EventLogger.getInstance().logEvent(this, this.getClass().getName() + "\u6253\u5f00\u5e94\u7528\u542f\u52a8\u9875");
    }

    @Override
    public void initViews() {
        progressView = findViewById(R.id.pv_progress_view);
        // The max equals the timeout in milliseconds, so elapsedMillis can be passed to
        // setProgress directly.
        progressView.setMaxProgress((int) splashTimeoutMillis);
        // Each step starts inside the previous callback, so the ad load begins only after Firebase
        // and the ad SDK have both reported back; their results are not checked.
        AdSdkManager.INSTANCE.initFirebase(WaterReminderApplication.getAppContext(),
                initResult -> {
                    AdSdkManager.INSTANCE.initAd(SplashActivity.this,
                            initStatus -> {
                                AdSdkManager.INSTANCE.loadAd(this, AdName.APP_OPEN.getAdName(),
                                        adReadyState -> {
                                            markAdReady(adReadyState);
                                            return null;
                                        });
                                return null;
                            });
                    return null;
                });


        new Thread() {
            @Override
            public void run() {
                super.run();
                // do-while gives at least one tick. For example, if the ad reports loaded at 3000
                // ms, the check after the next 20 ms sleep ends the loop at about 3020 ms.
                do {
                    elapsedMillis = System.currentTimeMillis() - startTimeMillis;

                    try { // 每20毫秒发一个消息
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }

                    handler.sendEmptyMessage(progressMessageWhat);
                } while (elapsedMillis < splashTimeoutMillis && !adLoaded);

                // Sent exactly once, after the loop, and it drives the ad-or-next-screen step in
                // the handler.
                handler.sendEmptyMessage(adReadyMessageWhat);

            }
        }.start();
    }

}
