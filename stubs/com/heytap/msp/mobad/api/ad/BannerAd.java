// Stand-in for the OPPO ad SDK's banner: no ad is fetched. Its view is a plain solid-colour
// placeholder; a load answers later on the main thread, ready unless the posId is empty.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;

public class BannerAd {
    private final String mPosId;
    private final View mAdView;
    private IBannerAdListener mListener;

    public BannerAd(Activity activity, String posId) {
        mPosId = posId;
        mAdView = new View(activity);
        mAdView.setBackgroundColor(Color.rgb(0x2E, 0x7D, 0x32));
        mAdView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mListener != null) mListener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        mAdView.setOnClickListener(v -> {
            if (mListener != null) mListener.onAdClick();
        });
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public View getAdView() {
        return mAdView;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mListener == null) return;
            if (TextUtils.isEmpty(mPosId)) {
                mListener.onAdFailed("empty posId");
            } else {
                mListener.onAdReady();
            }
        });
    }

    public void destroyAd() {
        mListener = null;
    }
}
