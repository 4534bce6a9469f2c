/*
 * Tests the full-image screen. It opens from a grid cell, and its action bar has a title and an up
 * arrow. Its menu item sets the served image as the system wallpaper. The chooser task copies a
 * download into the external cache and then starts a chooser for a result. Images are written into
 * the served folder, so each check can compare widths or bytes with what was served.
 */
package in.ixsarel.wallpapersform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FullImageActivityTest extends ServedImages {

	@Test
	public void tapOnCellOpensFullImageUnderToolbar() throws Exception {
		image("a.png", 60, 40);
		// Two links are configured but only a.png is written; the click below uses the first cell.
		remoteConfig("links=a.png,other.png");
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		GridView grid = main.findViewById(R.id.gridview);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The cell passes on the link as written in the config, not a full URL, under IMAGE_URL.
		assertEquals("a.png", intent.getStringExtra("IMAGE_URL"));

		FullImageActivity activity = Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
		assertEquals("Set as wallpaper", activity.getActionBar().getTitle());
		// The up arrow is one bit of the display options, so it is masked out.
		assertTrue((activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		// The loading view going gone marks the end of the off-thread load; the 60 px width then
		// proves a.png is shown.
		await(() -> activity.findViewById(R.id.full_loading).getVisibility() == View.GONE);
		assertEquals(60, ((ImageView) activity.findViewById(R.id.full_image)).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void setItemSetsWallpaperAndToasts() throws Exception {
		// openFullImage writes b.png at 60 by 40, so the wallpaper's width is checked against 60.
		FullImageActivity activity = openFullImage("b.png");
		shadowOf(activity).clickMenuItem(R.id.action_set);
		// The wallpaper is set off the main thread, and the toast text is the only sign that it
		// has finished.
		await(() -> "Wallpaper has been set.".equals(ShadowToast.getTextOfLatestToast()));
		WallpaperManager manager = WallpaperManager.getInstance(activity);
		assertEquals(60, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
	}

	@Test
	public void chooserTaskCopiesDownloadAndStartsChooser() throws Exception {
		FullImageActivity activity = openFullImage("c.png");
		// get waits for the background part, and idle then runs the main-thread part; a 404 must
		// start no chooser.
		new WallpaperChooserTask(activity).execute(baseUrl + "missing.png").get(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivityForResult());

		new WallpaperChooserTask(activity).execute(baseUrl + "c.png").get(5, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
		// The chooser uses request code 2933, which adAfterSetting in AdsTest feeds back to
		// onActivityResult.
		assertEquals(2933, chooser.requestCode);
		assertEquals(Intent.ACTION_ATTACH_DATA,
				chooser.intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());
		// The cached temp.png must match the served file byte for byte.
		assertArrayEquals(Files.readAllBytes(new File(folder.getRoot(), "c.png").toPath()),
				Files.readAllBytes(new File(activity.getExternalCacheDir(), "temp.png").toPath()));
	}
}
