package in.ixsarel.wallpapersform;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.a.a.g_2;
import com.google.firebase.c.g;

/**
 * Full-screen ad whose image comes from the remote config key big_ad_image under "ads". Tapping it
 * opens big_ad_click_url in a viewer, and the close button finishes the activity.
 */
public class FullAdActivity extends android.support.v7.app.c {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_ad);

		final com.google.firebase.b.a_2 remoteConfig = com.google.firebase.b.a_2.a();
		String imageLocation = remoteConfig.a("big_ad_image");

		g gsReference = com.google.firebase.c.c.a().c().a("ads").a(imageLocation);

		ImageView customAd = findViewById(R.id.custom_full_ad);

		g_2.a(this)
				.a(new com.b.a.a.a.a_2())
				.a(gsReference)
				.a(customAd);

		customAd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The URL is read when the ad is tapped, not when the activity is created.
				String url = remoteConfig.a("big_ad_click_url");
				Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(browse);
			}
		});

		findViewById(R.id.close_ad).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
