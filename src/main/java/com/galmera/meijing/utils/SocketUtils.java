/*
 * Keeps one MINA socket connection for the app. init starts a background thread that builds a new
 * connector with the MyCodeFactory codec, closes any earlier connection under the lock and then
 * connects without holding it. The connector and session fields are shared by that thread, MINA's
 * threads and callers of sendData and closeSocket, and every write to them happens while
 * synchronized on the instance. A connect attempt owns the fields only while connector still
 * equals its own c, so after a newer init or a closeSocket its late session is closed instead of
 * stored.
 */
package com.galmera.meijing.utils;

import android.util.Log;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * MINA 长连接(单例). 服务器地址取系统属性 meijing.socket.host / meijing.socket.port,
 * 未设置时用 Constants.socketAddress / Constants.port
 */
public class SocketUtils {

	public static final String HOST_PROPERTY = "meijing.socket.host";
	public static final String PORT_PROPERTY = "meijing.socket.port";

	private static SocketUtils instance;

	private NioSocketConnector connector;
	private IoSession session;

	private SocketUtils() {
	}

	/**
	 * Creates the instance lazily; synchronized so that two first calls cannot create two
	 * instances.
	 */
	public static synchronized SocketUtils getIntance() {
		if (instance == null) {
			instance = new SocketUtils();
		}
		return instance;
	}

	/**
	 * 在后台线程连接服务器; 连接成功回调 connected(), 收到数据回调 success(), 失败回调 error()
	 */
	public void init(final MinaClientHandler.SocketResult result) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				connect(result);
			}
		}).start();
	}

	private void connect(MinaClientHandler.SocketResult result) {
		String host = System.getProperty(HOST_PROPERTY, Constants.socketAddress);
		// Integer.getInteger falls back to Constants.port when the property is missing or is not a
		// valid number.
		int port = Integer.getInteger(PORT_PROPERTY, Constants.port);
		final NioSocketConnector c = new NioSocketConnector();
		c.setConnectTimeoutMillis(10000);
		c.getFilterChain().addLast("codec", new ProtocolCodecFilter(new MyCodeFactory()));
		c.setHandler(new MinaClientHandler(result) {
			@Override
			public void sessionCreated(IoSession s) throws Exception {
				// 在 connected() 回调之前就能 sendData
				synchronized (SocketUtils.this) {
					// A session from a connector that has since been replaced or closed is ignored
					// here.
					if (connector == c) {
						session = s;
					}
				}
			}
		});
		synchronized (this) {
			// Closing first leaves at most one connector registered, and a connect still in flight
			// on the old connector will see connector != c and discard its session.
			closeSocket();
			connector = c;
		}
		// 等待连接时不持锁, closeSocket() 可随时取消
		try {
			ConnectFuture future = c.connect(new InetSocketAddress(host, port));
			// When the connect fails or times out, getSession throws, so control lands in the
			// catch below.
			future.awaitUninterruptibly();
			IoSession s = future.getSession();
			synchronized (this) {
				if (connector == c) {
					session = s;
				} else {
					// A closeSocket or a newer init ran while this attempt was waiting, so this
					// session is dropped.
					s.closeNow();
				}
			}
		} catch (Exception e) {
			Log.e("SocketUtils", e.toString());
			synchronized (this) {
				if (connector == c) {
					connector = null;
				}
			}
			// The failed connector is disposed whether or not it is still the current one.
			c.dispose();
			if (result != null) {
				result.error(e.toString());
			}
		}
	}

	/**
	 * 发送一条命令: JSON 加上 "type" 字段, 一行文本
	 */
	public synchronized void sendData(JSONObject obj, int type) {
		// Commands sent before a session exists or after it drops are logged and lost; they are
		// not queued.
		if (session == null || !session.isConnected()) {
			Log.e("SocketUtils", "not connected");
			return;
		}
		try {
			// put adds or overwrites "type" on the caller's own object, so the caller's JSONObject
			// is changed too.
			obj.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		session.write(obj.toString());
	}

	/**
	 * With nothing open, this does nothing, so repeated calls are harmless.
	 */
	public synchronized void closeSocket() {
		if (session != null) {
			session.closeNow();
			session = null;
		}
		if (connector != null) {
			connector.dispose();
			connector = null;
		}
	}
}
