/*
 * Tests the app's two ads. The first is a full-screen ad: its image comes from the served storage
 * bucket, a tap opens the configured URL, and the close button finishes it. The second is the
 * choice displayProperAd makes after the wallpaper chooser returns, between that full ad and an
 * interstitial. Each case writes remote config and stored dates, opens activities through
 * ServedImages, then runs the main looper and reads what started. Interstitials are counted from
 * the log lines the interstitial stub writes, so each check compares against a count taken just
 * before.
 */
package in.ixsarel.wallpapersform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends ServedImages {

	@Test
	public void fullAdShowsStorageImageOpensUrlAndCloses() throws Exception {
		image("bucket/ads/big.png", 70, 10);
		// Points storage.bucket at the bucket folder that holds ads/big.png; stopServer clears it
		// after the test.
		System.setProperty("storage.bucket", folder.getRoot() + "/bucket");
		remoteConfig("big_ad_image=big.png", "big_ad_click_url=https://ads.example/big");
		// MainActivity starts first so the remote config is fetched and activated before the ad
		// reads its keys.
		Robolectric.setupActivity(MainActivity.class);
		FullAdActivity ad = Robolectric.setupActivity(FullAdActivity.class);
		ImageView image = ad.findViewById(R.id.custom_full_ad);
		// The image loads off the main thread, so await keeps idling the looper until the drawable
		// arrives.
		await(() -> image.getDrawable() != null);
		image.performClick();
		assertEquals("https://ads.example/big", shadowOf(ad).getNextStartedActivity().getDataString());
		ad.findViewById(R.id.close_ad).performClick();
		assertTrue(ad.isFinishing());
	}

	/** Returns the class name of what displayProperAd started after a chooser result, or null. */
	private static String adAfterSetting(FullImageActivity activity) {
		activity.onActivityResult(2933, 0, null);
		// 500 ms of idle time lets posted and delayed main-thread work run, including the
		// interstitial loads that the stub posts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Intent started = shadowOf(activity).getNextStartedActivity();
		return started == null ? null : started.getComponent().getClassName();
	}

	private static int interstitialsShown() {
		// The interstitial stub logs one line under this tag for each ad it shows, so the count
		// only grows and must be compared as a difference.
		return ShadowLog.getLogsForTag("InterstitialAd").size();
	}

	@Test
	public void displayProperAdPicksFullAdOrInterstitial() throws Exception {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
		String fullAd = FullAdActivity.class.getName();
		// With big_only_one_day=false the full ad opens whatever date is stored, and today is
		// written to big_ad_date.
		FullImageActivity activity = openFullImage("a.png", "use_big_popcorn_ad=true", "big_only_one_day=false");
		assertEquals(fullAd, adAfterSetting(activity));
		assertEquals(today, prefs.getString("big_ad_date", null));

		activity = openFullImage("a.png", "use_big_popcorn_ad=true", "big_only_one_day=true");
		// Today's date, an empty one and an unparsable one all block the full ad, so each round
		// must show exactly one interstitial and start nothing.
		for (String date : new String[] {today, "", "unreadable"}) {
			prefs.edit().putString("big_ad_date", date).commit();
			int shown = interstitialsShown();
			assertNull(adAfterSetting(activity));
			assertEquals(shown + 1, interstitialsShown());
		}
		// An earlier day lets the full ad through again, and the stored date is replaced by today.
		prefs.edit().putString("big_ad_date", "01-Jan-2020").commit();
		assertEquals(fullAd, adAfterSetting(activity));
		assertEquals(today, prefs.getString("big_ad_date", null));

		// A loaded interstitial shows at once, and closing it loads the next one.
		activity = openFullImage("a.png");
		int shown = interstitialsShown();
		assertNull(adAfterSetting(activity));
		assertNull(adAfterSetting(activity));
		assertEquals(shown + 2, interstitialsShown());

		// One still loading shows as soon as it has loaded.
		activity = Robolectric.buildActivity(FullImageActivity.class).create().get();
		// Called straight after create, before the looper runs, so the stub's posted load has not
		// finished and nothing can show yet.
		ReflectionHelpers.callInstanceMethod(activity, "displayProperAd");
		assertEquals(shown + 2, interstitialsShown());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown + 3, interstitialsShown());
		// Closing it loads the next one, which waits for the next wallpaper.
		assertNull(adAfterSetting(activity));
		assertEquals(shown + 4, interstitialsShown());
	}
}
