// Stand-in for the support library's action bar, handing on to the platform one.
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {
	private final ActionBar actionBar;

	a_2(ActionBar actionBar) {
		this.actionBar = actionBar;
	}

	public void a(CharSequence title) {
		actionBar.setTitle(title);
	}

	public void a(boolean showUpArrow) {
		actionBar.setDisplayHomeAsUpEnabled(showUpArrow);
	}
}
