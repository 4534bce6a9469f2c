// Stand-in for the image loader: reads a URL's or a storage reference's bytes off the main thread,
// decodes them with BitmapFactory and hands the result on on the main thread.
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.a.a.d.d.b.b;
import com.a.a.h.b.j;
import com.a.a.h.f;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.function.Consumer;

public class g_2 {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	private final Context context;
	private String url;
	private com.b.a.a.a.a_2 storageLoader;
	private com.google.firebase.c.g reference;
	private f<String, b> listener;

	private g_2(Context context) {
		this.context = context;
	}

	public static g_2 a(Activity activity) {
		return new g_2(activity);
	}

	public static g_2 b(Context context) {
		return new g_2(context);
	}

	public g_2 a(String url) {
		this.url = url;
		return this;
	}

	public g_2 a(com.b.a.a.a.a_2 storageLoader) {
		this.storageLoader = storageLoader;
		return this;
	}

	public g_2 a(com.google.firebase.c.g reference) {
		this.reference = reference;
		return this;
	}

	public g_2 a(f<String, b> listener) {
		this.listener = listener;
		return this;
	}

	/** Loads as a bitmap, for a target given to {@link #a(com.a.a.h.b.g)}. */
	public g_2 h() {
		return this;
	}

	/**
	 * Earlier loads into the same view are not cancelled here, unlike the real loader. A slower,
	 * older load can therefore replace a newer image.
	 */
	public void a(final ImageView view) {
		final String model = model();
		final j<b> target = (resource, transition) -> view.setImageDrawable(resource);
		load(bitmap -> {
			b resource = new b(context.getResources(), bitmap);
			// isFromMemoryCache is always false and isFirstResource always true, because this stub
			// caches nothing, whereas the real loader reports memory-cache hits.
			if (listener == null || !listener.a(resource, model, target, false, true)) {
				target.a(resource, null);
			}
		}, error -> {
			if (listener != null) listener.a(error, model, target, true);
		});
	}

	public void a(final com.a.a.h.b.g<Bitmap> target) {
		load(bitmap -> target.a(bitmap, null), null);
	}

	/** Downloads the image into the app's cache; the future's get() gives the file. */
	public Future<File> c(int width, int height) {
		return EXECUTOR.submit(() -> {
			File file = new File(context.getCacheDir(), "image-" + Integer.toHexString(model().hashCode()));
			try (InputStream in = open()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			return file;
		});
	}

	private String model() {
		return reference != null ? reference.toString() : url;
	}

	private InputStream open() throws IOException {
		return storageLoader != null ? storageLoader.a(reference) : new URL(url).openStream();
	}

	private void load(final Consumer<Bitmap> onLoaded, final Consumer<Exception> onFailed) {
		EXECUTOR.execute(() -> {
			Bitmap bitmap = null;
			Exception error = null;
			try (InputStream in = open()) {
				bitmap = BitmapFactory.decodeStream(in);
				if (bitmap == null) error = new IOException("Cannot decode " + model());
			} catch (Exception e) {
				error = e;
			}
			final Bitmap loaded = bitmap;
			final Exception failure = error;
			MAIN_HANDLER.post(() -> {
				if (loaded != null) onLoaded.accept(loaded);
				else if (onFailed != null) onFailed.accept(failure);
			});
		});
	}
}
