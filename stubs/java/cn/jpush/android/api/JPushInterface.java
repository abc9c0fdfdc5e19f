// Stands in for the JPush push-service SDK (cn.jpush.android.api.JPushInterface).
// A plain stand-in for this project, written from the app's calls: there is no push server,
// so it only keeps in memory the state the calls imply.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	/** Stand-in state: the alias last given to setAlias (null until then). */
	public static String alias;

	/** Stand-in state: true between stopPush and resumePush. */
	public static boolean stopped;

	public static void init(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	/** The sequence number only tags the (here absent) server reply. */
	public static void setAlias(Context context, int sequence, String newAlias) {
		alias = newAlias;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}
}
