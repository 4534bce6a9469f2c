/*
 * Tests the small banner ad on MainActivity. It shows the storage image, opens its click URL and
 * stores today's date. When only_one_day is set and today is already stored, it stays hidden. It
 * is also hidden when the remote config cannot be fetched. Config and the stored ad_date are set
 * before the activity starts, because the banner's visibility is checked right after setup.
 */
package in.ixsarel.wallpapersform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest extends ServedImages {
	/**
	 * Uses the same day pattern as the app's stored ad_date, so the formatted strings compare
	 * equal.
	 */
	private final SimpleDateFormat format = new SimpleDateFormat("dd-MMM-yyyy");

	/**
	 * Writes ads/small.png at 50 by 10 into the bucket, then sets the config and ad_date before
	 * MainActivity starts, since the banner is checked right after setup.
	 */
	private ImageView startWithStoredDate(String date, String... config) throws Exception {
		image("bucket/ads/small.png", 50, 10);
		System.setProperty("storage.bucket", folder.getRoot() + "/bucket");
		remoteConfig(config);
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("ad_date", date).commit();
		return Robolectric.setupActivity(MainActivity.class).findViewById(R.id.ad_image_banner);
	}

	@Test
	public void bannerShowsStorageImageAndOpensClickUrl() throws Exception {
		ImageView banner = startWithStoredDate("", "use_small_popcorn_ad=true", "only_one_day=false",
				"small_ad_image=small.png", "small_ad_click_url=https://ads.example/small");
		assertEquals(View.VISIBLE, banner.getVisibility());
		await(() -> banner.getDrawable() != null);
		// A width of 50 shows the drawable is the served small.png.
		assertEquals(50, banner.getDrawable().getIntrinsicWidth());

		banner.performClick();
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://ads.example/small", opened.getDataString());
		assertEquals(format.format(new Date()), PreferenceManager
				.getDefaultSharedPreferences(banner.getContext()).getString("ad_date", null));
	}

	@Test
	public void onlyOneDaySkipsTheBannerShownToday() throws Exception {
		String today = format.format(new Date());
		assertEquals(View.GONE, startWithStoredDate(today,
				"use_small_popcorn_ad=true", "only_one_day=true").getVisibility());
		// 01-Jan-2020 is an earlier day, so the banner shows again under the same settings.
		assertEquals(View.VISIBLE, startWithStoredDate("01-Jan-2020",
				"use_small_popcorn_ad=true", "only_one_day=true").getVisibility());
	}

	@Test
	public void failedFetchKeepsDefaults() throws Exception {
		// The path names a file that was never written, so the fetch task fails and only the
		// defaults apply: the banner is gone and no date is stored.
		System.setProperty("remote.config", folder.getRoot() + "/missing.properties");
		ImageView banner = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.ad_image_banner);
		assertEquals(View.GONE, banner.getVisibility());
		assertNull(PreferenceManager.getDefaultSharedPreferences(banner.getContext()).getString("ad_date", null));
	}
}
