package in.ixsarel.wallpapersform;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.b.j;

import com.a.a.g_2;
import com.a.a.h.b.g;

import java.io.IOException;

public class WallpaperSetter extends AsyncTask<String, Object, Void> {
	private Context context;

	public WallpaperSetter(Context context) {
		this.context = context;
	}

	/**
	 * Sets params[0] as wallpaper and sends WALL_SET_DONE locally only after setBitmap succeeds.
	 * On IOException no broadcast is sent, so receivers hear nothing.
	 */
	protected Void setWallpaper(String... params) {
		final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

		g_2.b(context)
				.a(params[0])
				.h()
				.a(new g<Bitmap>() {
					@Override
					public void a(Bitmap resource,
					              com.a.a.h.a.c<? super Bitmap> glideAnimation) {
						try {
							wallpaperManager.setBitmap(resource);

							Intent intent = new Intent("WALL_SET_DONE");
							j.a(context).a(intent);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});

		return null;
	}

	@Override
	protected Void doInBackground(final String... params) {
		// The image loader takes loads into a target on the main thread only.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				setWallpaper(params);
			}
		});
		return null;
	}
}
