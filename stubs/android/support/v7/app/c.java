// Stand-in for the support library's base activity: its toolbar becomes the platform action bar.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class c extends Activity {

	public void a(Toolbar toolbar) {
		setActionBar(toolbar);
	}

	public a_2 f() {
		ActionBar actionBar = getActionBar();
		return actionBar == null ? null : new a_2(actionBar);
	}
}
