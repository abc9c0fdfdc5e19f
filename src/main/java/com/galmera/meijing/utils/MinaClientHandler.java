/*
 * Passes MINA session events to a SocketResult: an opened session reports connected, each decoded
 * message goes to success, and an exception reports error and then closes the session. A null
 * result is allowed, in which case the events are dropped.
 */
package com.galmera.meijing.utils;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;

/**
 * MINA 客户端回调, 转给 SocketResult (在 MINA 的线程上调用)
 */
public class MinaClientHandler extends IoHandlerAdapter {

	public interface SocketResult {
		void success(Object objData);
		void error(String error);
		void connected();
	}

	private SocketResult result;

	public MinaClientHandler(SocketResult result) {
		this.result = result;
	}

	@Override
	public void sessionOpened(IoSession session) throws Exception {
		if (result != null) {
			result.connected();
		}
	}

	@Override
	public void messageReceived(IoSession session, Object message) throws Exception {
		if (result != null) {
			result.success(message);
		}
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
		if (result != null) {
			result.error(cause.toString());
		}
		// Runs whether or not a callback exists, so a session that raised an exception is always
		// closed.
		session.closeNow();
	}
}
