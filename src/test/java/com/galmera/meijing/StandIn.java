package com.galmera.meijing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Starts the server stand-in with its sample state for one test and points the app's HTTP
 * (the JVM proxy setting) and its socket at this machine.
 */
public class StandIn extends ExternalResource {

	public StubServer server;

	@Override
	protected void before() throws Throwable {
		server = StubServer.start("stubs/server/sample-state.json");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		System.setProperty("meijing.socket.host", "127.0.0.1");
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (the requests answer on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
