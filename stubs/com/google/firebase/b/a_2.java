// Stand-in for remote config: defaults come from the app's XML resource; a fetch reads the
// properties file or URL that the system property remote.config names on this machine.
package com.google.firebase.b;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.c.e;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class a_2 {
	private static a_2 instance;
	private final Application application;
	private final Properties defaults = new Properties();
	private Properties fetched;
	private Properties active = new Properties();

	private a_2(Application application) {
		this.application = application;
	}

	public static synchronized a_2 a() {
		Application application = ActivityThread.currentApplication();
		if (instance == null || instance.application != application) instance = new a_2(application);
		return instance;
	}

	/** Reads the entry/key/value pairs of an XML resource as defaults. */
	public void a(int xmlRes) {
		try (XmlResourceParser parser = application.getResources().getXml(xmlRes)) {
			String text = "";
			String key = null;
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) text = "";
				else if (event == XmlPullParser.TEXT) text = parser.getText();
				else if (event == XmlPullParser.END_TAG && parser.getName().equals("key")) key = text;
				else if (event == XmlPullParser.END_TAG && parser.getName().equals("value")) defaults.setProperty(key, text);
			}
		} catch (XmlPullParserException | IOException e) {
			throw new IllegalArgumentException("Unreadable defaults resource " + xmlRes, e);
		}
	}

	/** Fetches at once; the cache time is not kept. Unset or unreadable, the task fails. */
	public e<Void> a(long cacheSeconds) {
		// Unlike Firebase, whose fetch finishes later over the network, the task returned here is
		// already complete when the caller gets it.
		String source = System.getProperty("remote.config");
		if (source == null) return new e<>(false);
		try (InputStream in = (source.contains("://") ? new URL(source) : new File(source).toURI().toURL()).openStream()) {
			Properties values = new Properties();
			values.load(in);
			fetched = values;
			return new e<>(true);
		} catch (IOException e) {
			return new e<>(false);
		}
	}

	/** Activates the fetched values. */
	public void b() {
		if (fetched != null) active = fetched;
		fetched = null;
	}

	public String a(String key) {
		return active.getProperty(key, defaults.getProperty(key, ""));
	}

	public boolean b(String key) {
		return Boolean.parseBoolean(a(key).trim());
	}
}
