// Stand-in for the ads service's banner view: no network; it keeps the request it loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private c_2 request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads an ad request. */
	public void a(c_2 request) {
		this.request = request;
	}

	/** Stops the loaded request. */
	public void b() {
		request = null;
	}
}
