package in.ixsarel.wallpapersform;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.a.a.g_2;
import com.a.a.h.b.j;
import com.a.a.h.f;
import com.google.firebase.crash.FirebaseCrash;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Grid adapter in which each cell loads baseUrl plus its relative link.
 */
public class WallpaperGridAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private Context context;
	private String[] links;
	private String baseUrl;

	public WallpaperGridAdapter(Context context, String[] links, String baseUrl) {
		this.context = context;
		this.links = links;
		this.baseUrl = baseUrl;
		inflater = LayoutInflater.from(context);
	}

	public String getLink(int position) {
		return links[position];
	}

	@Override
	public int getCount() {
		return links.length;
	}

	@Override
	public Object getItem(int i) {
		return getLink(i);
	}

	@Override
	public long getItemId(int i) {
		// Every item reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.grid_item, parent, false);
			// Child views are kept as tags on the cell, so recycled cells skip findViewById.
			view.setTag(R.id.picture, view.findViewById(R.id.picture));
			view.setTag(R.id.item_loading, view.findViewById(R.id.item_loading));
		}

		ImageView picture = (ImageView) view.getTag(R.id.picture);
		final AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) view.getTag(R.id.item_loading);

		// Shown on every bind, including recycled cells, and hidden by both the success and the
		// failure callback.
		loadingIndicator.show();

		g_2.b(context)
				.a(baseUrl + getLink(position))
				.a(new f<String, com.a.a.d.d.b.b>() {
					@Override
					public boolean a(com.a.a.d.d.b.b resource, String model, j<com.a.a.d.d.b.b> target,
					                 boolean isFromMemoryCache, boolean isFirstResource) {
						loadingIndicator.hide();
						return false;
					}

					@Override
					public boolean a(Exception e, String model,
					                 j<com.a.a.d.d.b.b> target, boolean isFirstResource) {
						loadingIndicator.hide();
						FirebaseCrash.a(Log.ERROR, "WallpapersAdapter", "getView Glide onException");
						FirebaseCrash.a(e);
						return false;
					}
				})
				.a(picture);

		return view;
	}
}
