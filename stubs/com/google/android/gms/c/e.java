// Stand-in for a task of the play-services task API: complete when made, so a listener added
// to it runs at once.
package com.google.android.gms.c;

import android.app.Activity;

public class e<T> {
	private final boolean successful;

	public e(boolean successful) {
		this.successful = successful;
	}

	public e<T> a(Activity activity, a_2<T> listener) {
		// The listener runs inside this call, whereas a play-services task posts it to the main
		// thread even when already complete.
		listener.a(this);
		return this;
	}

	public boolean b() {
		return successful;
	}
}
