package in.ixsarel.wallpapersform;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.g_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.c.e;
import com.google.firebase.c.g;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends android.support.v7.app.c {

	private com.google.firebase.b.a_2 remoteConfig;
	private android.support.v7.app.c activity;
	private AdView adView;
	private ImageView bannerImage;

	/**
	 * The banner shows when use_small_popcorn_ad is set. With only_one_day it is skipped if
	 * ad_date is today. A missing or unreadable date still shows it, and every showing rewrites
	 * ad_date.
	 */
	private void displayBannerAd() {
		if (remoteConfig.b("use_small_popcorn_ad")) {
			SimpleDateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy");
			if (remoteConfig.b("only_one_day")) {
				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
				String dateString = pref.getString("ad_date", "");

				if (!dateString.equals("")) {
					try {
						// A stored day parses to its midnight, which isToday still accepts.
						long previousDate = formatter.parse(dateString).getTime();
						if (DateUtils.isToday(previousDate)) {
							return;
						}

					} catch (ParseException pe) {
						Log.e("MainActivity", "displayProperAd: ", pe);
					}
				}
			}
			bannerImage.setVisibility(View.VISIBLE);
			String imageLocation = remoteConfig.a("small_ad_image");

			g gsReference = com.google.firebase.c.c.a().c().a("ads").a(imageLocation);

			g_2.a(this)
					.a(new com.b.a.a.a.a_2())
					.a(gsReference)
					.a(bannerImage);

			bannerImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = remoteConfig.a("small_ad_click_url");
					Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(browse);
				}
			});

			adView.b();

			PreferenceManager.getDefaultSharedPreferences(this)
					.edit()
					.putString("ad_date", formatter.format(new Date()))
					.apply();
		}
	}

	private boolean isOnline() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		this.activity = this;

		adView = findViewById(R.id.adView);
		c_2 adRequest = new c_2.a_2().a();
		adView.a(adRequest);

		bannerImage = findViewById(R.id.ad_image_banner);

		remoteConfig = com.google.firebase.b.a_2.a();

		remoteConfig.a(R.xml.remote_defaults);
		remoteConfig.a(3600L)
				.a(this, new com.google.android.gms.c.a_2<Void>() {
					@Override
					public void a(e<Void> task) {
						if (task.b()) {
							Log.d("MainActivity", "onComplete: Fetch successful");
							remoteConfig.b();
						}

						displayBannerAd();
					}
				});

		if (!isOnline()) Toast.makeText(this, R.string.you_are_offline, Toast.LENGTH_LONG).show();

		// Values shorter than 10 characters fall back to the bundled list. Entries are
		// comma-separated paths relative to base_url, e.g. "a.jpg,b.png" gives two cells.
		String allLinks = remoteConfig.a("links");
		if (allLinks == null || allLinks.length() < 10) allLinks = getString(R.string.links_backup);
		final String[] links = allLinks.split(",");

		String baseUrl = remoteConfig.a("base_url");
		if (baseUrl == null || baseUrl.length() < 10) baseUrl = getString(R.string.base_url_backup);

		GridView gridView = findViewById(R.id.gridview);
		gridView.setAdapter(new WallpaperGridAdapter(this, links, baseUrl));

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(activity, FullImageActivity.class);

				// Only the relative link is passed, and FullImageActivity prepends its own base
				// URL.
				intent.putExtra("IMAGE_URL", links[position]);
				startActivity(intent);
			}
		});
	}
}
