// Stand-in for the ads SDK's AdView, which this build does not ship: it inflates from a layout
// and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad is fetched or shown. */
    public void loadAd(AdRequest adRequest) {
    }
}
