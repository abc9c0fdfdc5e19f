// Stand-in replacement of afinal's AjaxCallBack, written for this project (own code, not the original library).
package net.tsz.afinal.http;

/**
 * Callback of FinalHttp, called on the main thread: onStart, then onLoading (downloads), then
 * exactly one of onSuccess or onFailure.
 */
public abstract class AjaxCallBack<T> {

	private boolean progress = true;
	/** Least time in ms between two onLoading calls. */
	private int rate = 1000;

	/** Turns onLoading on or off and sets its least interval in ms. */
	public AjaxCallBack<T> progress(boolean progress, int rate) {
		this.progress = progress;
		this.rate = rate;
		return this;
	}

	public boolean isProgress() {
		return progress;
	}

	public int getRate() {
		return rate;
	}

	public void onStart() {
	}

	/** count = total length in bytes, current = bytes received so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo = the HTTP status, or 0 for an I/O error; strMsg = status text or exception message. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
