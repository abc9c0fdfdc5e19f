// Stand-in replacement of afinal's FinalHttp, written for this project (own code, not the original library).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Plain HTTP through HttpURLConnection (default JVM proxy selection) on a background thread;
 * callbacks run on the main thread.
 */
public class FinalHttp {

	private static final Executor EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp");
			t.setDaemon(true);
			return t;
		}
	});

	/** Connect and read timeout in ms. */
	private int timeout = 10000;

	public FinalHttp() {
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** GET; the response body (String) goes to onSuccess. */
	public void get(String url, AjaxCallBack<? super String> callBack) {
		get(url, null, callBack);
	}

	/** GET with params appended as a query string (params may be null). */
	public void get(String url, AjaxParams params, AjaxCallBack<? super String> callBack) {
		if (params != null) {
			String query = params.getParamString();
			if (query.length() > 0) {
				url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
			}
		}
		send(url, null, null, callBack);
	}

	/** Form POST (application/x-www-form-urlencoded, UTF-8); the response body (String) goes to onSuccess. */
	public void post(String url, AjaxParams params, AjaxCallBack<? super String> callBack) {
		send(url, params == null ? "" : params.getParamString(), null, callBack);
	}

	/** GET written to target; onLoading(total, current) while loading, then onSuccess(the File). */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		send(url, null, target, callBack);
	}

	private void send(final String url, final String body, final String target,
			final AjaxCallBack<?> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		if (Looper.myLooper() == Looper.getMainLooper()) {
			callBack.onStart();
		} else {
			main.post(new Runnable() {
				@Override
				public void run() {
					callBack.onStart();
				}
			});
		}
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				execute(main, url, body, target, callBack);
			}
		});
	}

	/** Runs on the background thread; ends in exactly one onSuccess or onFailure. */
	private void execute(Handler main, String url, String body, String target, final AjaxCallBack<?> callBack) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			if (body != null) {
				byte[] bytes = body.getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();
			}
			int code = conn.getResponseCode();
			if (code >= 300) {
				String msg = conn.getResponseMessage();
				if (msg == null || msg.equals("")) {
					msg = "HTTP " + code;
				}
				fail(main, callBack, new IOException(msg), code, msg);
				return;
			}
			InputStream in = conn.getInputStream();
			Object result;
			if (target == null) {
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				copy(in, buf, -1, null, null);
				result = new String(buf.toByteArray(), charset(conn.getContentType()));
			} else {
				File file = new File(target);
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				FileOutputStream out = new FileOutputStream(file);
				try {
					copy(in, out, conn.getContentLengthLong(), main, callBack);
				} finally {
					out.close();
				}
				result = file;
			}
			in.close();
			succeed(main, callBack, result);
		} catch (Exception e) {
			// no answer from a server: no message, so the caller shows its own network error
			fail(main, callBack, e, 0, null);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** Copies in to out; with a callback and a known total it posts onLoading at most every getRate() ms, and at the end. */
	private static void copy(InputStream in, OutputStream out, final long total, Handler main,
			final AjaxCallBack<?> callBack) throws IOException {
		boolean report = callBack != null && callBack.isProgress() && total > 0;
		byte[] buf = new byte[8192];
		long current = 0;
		long sent = -1;
		long lastTime = 0;
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
			current += n;
			long now = System.nanoTime() / 1000000;
			if (report && now - lastTime >= callBack.getRate()) {
				lastTime = now;
				sent = current;
				postLoading(main, callBack, total, current);
			}
		}
		if (report && sent != current) {
			postLoading(main, callBack, total, current);
		}
	}

	private static void postLoading(Handler main, final AjaxCallBack<?> callBack, final long total,
			final long current) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static void succeed(Handler main, final AjaxCallBack<?> callBack, final Object result) {
		main.post(new Runnable() {
			@Override
			public void run() {
				((AjaxCallBack<Object>) callBack).onSuccess(result);
			}
		});
	}

	private static void fail(Handler main, final AjaxCallBack<?> callBack, final Throwable t,
			final int errorNo, final String msg) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(t, errorNo, msg);
			}
		});
	}

	/** The charset named in a Content-Type header, else UTF-8. */
	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.regionMatches(true, 0, "charset=", 0, 8)) {
					return part.substring(8).replace("\"", "").trim();
				}
			}
		}
		return "UTF-8";
	}
}
