/*
 * Tests the wallpaper grid on MainActivity. Each configured link gets a cell, and its spinner
 * hides after the load finishes, even for an image that is missing. A single link makes the grid
 * fall back to the bundled link list. With no active network the offline toast appears.
 */
package in.ixsarel.wallpapersform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServedImages {

	@Test
	public void gridLoadsEachLinkAndHidesItsSpinner() throws Exception {
		image("a.png", 30, 20);
		image("b.png", 40, 20);
		remoteConfig("links=a.png,b.png,missing.png");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		GridView grid = activity.findViewById(R.id.gridview);
		// Three links give three cells, missing.png included, even though it will fail to load.
		assertEquals(3, grid.getChildCount());

		for (int i = 0; i < 3; i++) {
			View spinner = grid.getChildAt(i).findViewById(R.id.item_loading);
			// Every spinner must hide, so a failed load also ends its loading state.
			await(() -> spinner.getVisibility() == View.GONE);
		}
		ImageView first = grid.getChildAt(0).findViewById(R.id.picture);
		ImageView second = grid.getChildAt(1).findViewById(R.id.picture);
		assertEquals(30, first.getDrawable().getIntrinsicWidth());
		assertEquals(40, second.getDrawable().getIntrinsicWidth());
		assertTrue(first.getWidth() > 0);
		// Cells are laid out square.
		assertEquals(first.getWidth(), first.getHeight());
	}

	@Test
	public void shortValuesFallBackToBundledLinks() throws Exception {
		// With a single link the grid uses the whole bundled links_backup list instead.
		remoteConfig("links=a.png");
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		GridView grid = activity.findViewById(R.id.gridview);
		String[] bundled = activity.getString(R.string.links_backup).split(",");
		assertEquals(bundled.length, grid.getAdapter().getCount());
		assertEquals(bundled[0], grid.getAdapter().getItem(0));
	}

	@Test
	public void offlineShowsToast() {
		// The shadow reports being offline when the active network info is null.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(activity.getString(R.string.you_are_offline), ShadowToast.getTextOfLatestToast());
	}
}
