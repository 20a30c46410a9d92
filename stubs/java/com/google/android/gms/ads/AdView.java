// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads): the banner view. No ad ever
// fills, so it stays an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    /**
     * Without an ad the banner takes no height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * No ad fills; nobody listens to this banner, so there is nothing to report.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
