// Stand-in for Google's ads SDK, which no registry here serves: a banner slot (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public class AdView extends BaseAdView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
