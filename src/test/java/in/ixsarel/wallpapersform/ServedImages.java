/*
 * Base class for the app tests. Each test gets a fresh temporary folder, served over HTTP on a
 * free local port. Helpers write PNGs into the folder, write a remote config that names baseUrl,
 * open the full-image screen and wait on the main looper. startServer runs before each test and
 * stopServer after it, and stopServer clears the system properties the tests set so none carries
 * over.
 */
package in.ixsarel.wallpapersform;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Date;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Serves a temporary folder from 127.0.0.1 and points the remote-config setting at a file. */
abstract class ServedImages {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private HttpServer server;
	String baseUrl;

	@Before
	public void startServer() throws IOException {
		// The host's clock starts at 1970; the app's dates and DateUtils must agree on today.
		SystemClock.setCurrentTimeMillis(new Date().getTime());
		// Port 0 lets the system pick a free port, which is read back into baseUrl.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request path is resolved under the folder root, so a request for /ads/x.png
			// serves root/ads/x.png.
			File file = new File(folder.getRoot(), exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
			// A length of -1 means no body; a missing file answers 404, and an existing empty file
			// answers 200, both with no body.
			exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
		// Cleared so that a later test which sets no config finds no source, and its fetch fails.
		System.clearProperty("remote.config");
		System.clearProperty("storage.bucket");
	}

	void image(String path, int width, int height) throws IOException {
		File file = new File(folder.getRoot(), path);
		// Creates parent folders such as bucket/ads.
		file.getParentFile().mkdirs();
		// A black image of the given size; the tests tell images apart by their width.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
	}

	/** Writes base_url and "key=value" lines as the remote config that the next fetch reads. */
	void remoteConfig(String... lines) throws IOException {
		// newFile gives a new uniquely named file on each call, so several configs in one test
		// don't clash.
		File file = folder.newFile();
		// base_url comes first, and a base_url in lines would replace it, since Properties keeps
		// the last value for a key.
		Files.write(file.toPath(), ("base_url=" + baseUrl + "\n" + String.join("\n", lines)).getBytes());
		System.setProperty("remote.config", file.getPath());
	}

	/** Opens the full image of a served link after the grid has fetched the remote config. */
	FullImageActivity openFullImage(String link, String... config) throws Exception {
		image(link, 60, 40);
		remoteConfig(config);
		Robolectric.setupActivity(MainActivity.class);
		Intent intent = new Intent().putExtra("IMAGE_URL", link);
		return Robolectric.buildActivity(FullImageActivity.class, intent).setup().get();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of a 10 ms sleep plus an idle, about five seconds, before the final
		// assert fails the test.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
