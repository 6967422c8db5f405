package com.drasatia.tools.drinkminder.ad.native_ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Container for a native ad: setTemplateType inflates the small or medium template layout, and
 * setNativeAd shows the ad in it.
 */
public class TemplateView extends FrameLayout {

    private NativeAd nativeAd;

    public TemplateView(Context context) {
        super(context);
    }

    public void setTemplateType(int templateLayout) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(templateLayout, this, true);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
