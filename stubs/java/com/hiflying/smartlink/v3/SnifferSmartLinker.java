// Stands in for the HiFlying SmartLink Wi-Fi provisioning SDK (com.hiflying.smartlink).
// A plain stand-in for this project, written from the app's calls; it talks to no device. Two seconds after start it reports, on the main
// thread, one linked module with MAC ACCF23000001 and then completion; stop cancels that.
package com.hiflying.smartlink.v3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;

public class SnifferSmartLinker implements ISmartLinker {

	private static final long LINK_DELAY = 2000;
	private static final String LINKED_MAC = "ACCF23000001";

	private static SnifferSmartLinker instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnSmartLinkListener listener;

	private final Runnable linked = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onLinked(new SmartLinkedModule(LINKED_MAC));
				listener.onCompleted();
			}
		}
	};

	private SnifferSmartLinker() {
	}

	public static synchronized SnifferSmartLinker getInstance() {
		if (instance == null) {
			instance = new SnifferSmartLinker();
		}
		return instance;
	}

	@Override
	public void setOnSmartLinkListener(OnSmartLinkListener listener) {
		this.listener = listener;
	}

	@Override
	public void start(Context context, String password, String... ssid) throws Exception {
		handler.removeCallbacks(linked);
		handler.postDelayed(linked, LINK_DELAY);
	}

	@Override
	public void stop() {
		handler.removeCallbacks(linked);
	}
}
