package in.ixsarel.wallpapersform;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;

import com.a.a.g_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Downloads the image, copies it into the external cache and opens a "set as" chooser. Request
 * code 2933 is what FullImageActivity.onActivityResult checks for.
 */
public class WallpaperChooserTask extends AsyncTask<String, Void, File> {
	private final android.support.v7.app.c activity;
	private String extension;

	public WallpaperChooserTask(android.support.v7.app.c activity) {
		this.activity = activity;
	}

	private void openSetAsChooser(Uri fileUri) {
		Intent intent = new Intent(Intent.ACTION_ATTACH_DATA)
				.setDataAndType(fileUri, "image/*")
				.putExtra("mimeType", "image/*")
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.set_as)), 2933);
	}

	private Uri copyToCache(File file) {
		Uri fileUri = null;
		File cacheDirectory = activity.getExternalCacheDir();

		if (cacheDirectory != null) {
			cacheDirectory.mkdirs();

			// The fixed name means each run overwrites the previous copy of the same extension.
			File out = new File(cacheDirectory, "temp." + extension);
			InputStream in = null;
			FileOutputStream outputStream = null;

			try {
				in = new FileInputStream(file);
				outputStream = new FileOutputStream(out);

				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) > 0) {
					outputStream.write(buffer, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				try {
					if (outputStream != null) {
						outputStream.close();
					}
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The scan registers the copy with the media store, and its completion callback does
			// nothing.
			MediaScannerConnection.scanFile(activity,
					new String[]{out.getAbsolutePath()},
					null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			fileUri = Uri.fromFile(out);
		}
		return fileUri;
	}

	protected File downloadImage(String... params) {
		String url = params[0];
		// The check ignores case and anything else counts as jpg. For example, "x.PNG" gives png
		// and "x.webp" gives jpg.
		extension = url.toLowerCase(Locale.getDefault()).endsWith(".png") ? "png" : "jpg";

		File file = null;
		try {
			file = g_2.a(activity)
					.a(url)
					.c(Integer.MIN_VALUE, Integer.MIN_VALUE)
					.get();
		} catch (Exception e) {
			// a failed download leaves file null
		}

		return file;
	}

	protected void handleDownloadedFile(File file) {
		// A failed download opens no chooser, so onActivityResult is never called for it.
		if (file != null) {
			Uri fileUri = copyToCache(file);
			openSetAsChooser(fileUri);
		}
	}

	@Override
	protected File doInBackground(String... params) {
		return downloadImage(params);
	}

	@Override
	protected void onPostExecute(File result) {
		handleDownloadedFile(result);
	}
}
