// Stand-in for Google's ads SDK, which no registry here serves: an ad slot that layouts can hold.
// It shows no ad; loadAd keeps the request it was given as the view's tag, so a run can see
// whether the app asked for an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseAdView extends View {

	public BaseAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		setTag(adRequest);
	}
}
