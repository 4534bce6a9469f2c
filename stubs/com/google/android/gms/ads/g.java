// Stand-in for the ads service's interstitial: no network. A request loads on the main thread;
// showing a loaded ad closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

public class g {
	private final Handler mainHandler;
	private String unitId;
	private a_2 listener = new a_2();
	private boolean loaded;

	public g(Context context) {
		mainHandler = new Handler(context.getMainLooper());
	}

	public void a(String unitId) {
		this.unitId = unitId;
	}

	public void a(a_2 listener) {
		this.listener = listener;
	}

	public void a(c_2 request) {
		mainHandler.post(() -> {
			loaded = true;
			listener.a();
		});
	}

	public boolean a() {
		return loaded;
	}

	public void b() {
		if (!loaded) return;
		loaded = false;
		Log.i("InterstitialAd", "Shown and closed " + unitId);
		listener.c();
	}
}
