// Stands in for the WinnerMicro one-shot Wi-Fi configuration SDK (com.winnermicro.smartconfig).
// A plain stand-in for this project, written from the app's calls. Configured devices answer
// with their MAC in a UDP datagram to port 65534; three seconds into start the stand-in plays
// such a device and sends MAC AC:CF:23:00:00:02 to 127.0.0.1:65534 (loopback only, no device
// is contacted), then waits for stop() or the timeout.
package com.winnermicro.smartconfig;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class SmartConfigFactory {

	public IOneShotConfig createOneShotConfig(ConfigType type) {
		return new OneShotConfig();
	}

	private static class OneShotConfig implements IOneShotConfig {

		private static final long ANSWER_DELAY = 3000;
		private static final int ANSWER_PORT = 65534;
		private static final byte[] CONFIGURED_MAC = { (byte) 0xAC, (byte) 0xCF, 0x23, 0x00, 0x00, 0x02 };

		private final Object lock = new Object();
		private boolean running;

		@Override
		public void start(String ssid, String password, int timeout, Context context) throws Exception {
			synchronized (lock) {
				running = true;
				lock.wait(ANSWER_DELAY);
				if (running) {
					DatagramSocket socket = new DatagramSocket();
					try {
						socket.send(new DatagramPacket(CONFIGURED_MAC, CONFIGURED_MAC.length,
								InetAddress.getLoopbackAddress(), ANSWER_PORT));
					} finally {
						socket.close();
					}
				}
				long end = System.currentTimeMillis() + timeout * 1000L;
				long left;
				while (running && (left = end - System.currentTimeMillis()) > 0) {
					lock.wait(left);
				}
				running = false;
			}
		}

		@Override
		public void stop() {
			synchronized (lock) {
				running = false;
				lock.notifyAll();
			}
		}
	}
}
