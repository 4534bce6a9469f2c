// Stand-in for the support library's in-app broadcasts: each registered receiver whose filter
// matches a sent intent gets it on the main thread.
package android.support.v4.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class j {
	private static j instance;
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();

	private j(Context context) {
		this.context = context;
	}

	public static synchronized j a(Context context) {
		Context application = context.getApplicationContext();
		if (instance == null || instance.context != application) instance = new j(application);
		return instance;
	}

	public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
		// Registering a receiver again replaces its filter here, whereas LocalBroadcastManager
		// keeps every filter a receiver was registered with.
		receivers.put(receiver, filter);
	}

	public synchronized void a(BroadcastReceiver receiver) {
		receivers.remove(receiver);
	}

	public synchronized void a(final Intent intent) {
		for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
			if (entry.getValue().match(context.getContentResolver(), intent, false, "j") >= 0) {
				final BroadcastReceiver receiver = entry.getKey();
				mainHandler.post(() -> receiver.onReceive(context, intent));
			}
		}
	}
}
