/*
 * Runs SocketUtils against a loopback ServerSocket on a free port, named through
 * SocketUtils.PORT_PROPERTY. The result callback records what mina reports into volatile fields.
 * Its connected callback sends the set_onoff command, so the server side can read the command
 * right after it accepts. close shuts the client and clears the port property after each test.
 */
package com.galmera.meijing.outside;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galmera.meijing.StandIn;
import com.galmera.meijing.utils.MinaClientHandler;
import com.galmera.meijing.utils.SocketUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device channel: a command goes as one JSON line through mina to the socket server (here one the test opens). */
@RunWith(RobolectricTestRunner.class)
public class SocketUtilsTest {

	/** Sets meijing.socket.host to this machine. */
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Volatile because the callbacks run on the client's threads while the test thread polls these
	 * fields.
	 */
	private volatile boolean connected;
	private volatile Object received;
	private volatile String error;

	private final MinaClientHandler.SocketResult result = new MinaClientHandler.SocketResult() {
		@Override
		public void success(Object objData) {
			received = objData;
		}

		@Override
		public void error(String e) {
			error = e;
		}

		/** As soon as the channel is up, the command HeatingDeviceActivity.test sends. */
		@Override
		public void connected() {
			connected = true;
			try {
				JSONObject command = new JSONObject();
				command.put("devmax", "F0FE6B477EF0");
				command.put("comkey", "set_onoff");
				command.put("comvalue", "1");
				command.put("kh_id", "14");
				command.put("sessionid", "1156");
				// The 2 passed here shows up as the "type" of the JSON line the server reads.
				SocketUtils.getIntance().sendData(command, 2);
			} catch (JSONException e) {
				throw new AssertionError(e);
			}
		}
	};

	@After
	public void close() {
		SocketUtils.getIntance().closeSocket();
		// Clearing the property keeps one test's port from reaching the next test.
		System.clearProperty(SocketUtils.PORT_PROPERTY);
	}

	@Test
	public void aCommandSentOnConnectingGoesAsOneJsonLineAndTheAnswerComesBack() throws Exception {
		// Port 0 picks a free port, with a backlog of 1, on loopback only.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// Set before init, which opens the connection.
			System.setProperty(SocketUtils.PORT_PROPERTY, String.valueOf(server.getLocalPort()));
			SocketUtils.getIntance().init(result);
			// Ten-second timeouts make accept and readLine fail with an exception instead of
			// hanging.
			server.setSoTimeout(10000);
			Socket device = server.accept();
			device.setSoTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(device.getInputStream(), StandardCharsets.UTF_8));
			JSONObject sent = new JSONObject(in.readLine());
			assertEquals(2, sent.getInt("type"));
			assertEquals("F0FE6B477EF0", sent.getString("devmax"));
			assertEquals("set_onoff", sent.getString("comkey"));
			assertEquals("1", sent.getString("comvalue"));

			// the answer in two reads, split inside a character: one message all the same
			OutputStream out = device.getOutputStream();
			byte[] answer = "{\"result\":\"好\"}\n".getBytes(StandardCharsets.UTF_8);
			// The first 12 bytes are the 11 bytes before the character plus the first of its three
			// UTF-8 bytes, so the character is split across two writes.
			out.write(answer, 0, 12);
			out.flush();
			// The pause lets the two parts arrive as separate reads.
			Thread.sleep(300);
			out.write(answer, 12, answer.length - 12);
			out.flush();
			StandIn.waitFor(() -> received != null);
			// Checked with startsWith because the received text may carry more after the JSON,
			// such as the line end.
			assertTrue(String.valueOf(received).startsWith("{\"result\":\"好\"}"));

			SocketUtils.getIntance().closeSocket();
			// -1 means the client closed its end of the connection.
			assertEquals(-1, in.read());
			device.close();
		}
	}

	@Test
	public void noServerReportsAnError() throws Exception {
		int port;
		// Once this server closes, nothing listens on the port.
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		System.setProperty(SocketUtils.PORT_PROPERTY, String.valueOf(port));
		SocketUtils.getIntance().init(result);
		StandIn.waitFor(() -> error != null);
		// The error came without the channel ever coming up.
		assertFalse(connected);
	}
}
