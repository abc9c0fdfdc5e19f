/*
 * Downloads an update package into the public external "meijing" folder, creating the folder
 * first. downLoand fetches the package with FinalHttp, shows progress in a notification and starts
 * the package installer when the download is done. downLoandApk hands the download to the system
 * DownloadManager and saves its id under Constants.DOWNLOAD_UPDATE in shared preferences. Every
 * notification here uses id 0, so the progress, failure and finished notices replace one another.
 */
package com.galmera.meijing.utils;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.galmera.meijing.R;

import java.io.File;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class InstallApkUtil {



	public static void downLoand(final Context context, String url,String apkName) {
		String folerName = "meijing";
		File file = Environment.getExternalStoragePublicDirectory(folerName); // 获取外部缓存文件夹
		// If the folder can neither be found nor created, the user sees a toast and no download
		// starts.
		if (!file.exists() || (!file.isDirectory())){
			boolean can = file.mkdirs();
			if (!can) {
				Toast.makeText(context, R.string.cannot_use_sd, Toast.LENGTH_LONG).show();
				return;
			}
		}
		file = new File(file, apkName); // 获取保存apk的文件
		FinalHttp finalHttp = new FinalHttp();
		finalHttp.download(url, file.getAbsolutePath(),new AjaxCallBack<File>(){
			NotificationCompat.Builder b;
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			@Override
			public void onStart() {
				super.onStart();
				b = showNotifacation(context);
			}
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				sendMessage(context, "下载失败");
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				// b is set in onStart, so progress reported before that is skipped.
				if (b!=null) {
					// Percent done: count 2,000,000 and current 500,000 give 25. A count of 0
					// throws ArithmeticException from the long division.
					int pro = (int) (current * 100 / count);
					b.setProgress(100, pro, false);
					manager.notify(0, b.build());
				}
			}

			@Override
			public void onSuccess(final File file) {
				super.onSuccess(file);
				// Removes the progress notification before handing the file to the installer.
				manager.cancel(0);
				installApk(context, file);
			}

			// This override and the two after it only call the superclass.
			@Override
			public AjaxCallBack<File> progress(boolean progress, int rate) {
				return super.progress(progress, rate);
			}

			@Override
			public boolean isProgress() {
				return super.isProgress();
			}

			@Override
			public int getRate() {
				return super.getRate();
			}
		});
	}

	public static void downLoandApk(final Context context, String url,String apkName){
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.allowScanningByMediaScanner();
		request.setTitle(context.getString(R.string.update_download));
		String folerName = "meijing";
		File file = Environment.getExternalStoragePublicDirectory(folerName); // 获取外部缓存文件夹
		if (!file.exists() || (!file.isDirectory())){
			boolean can = file.mkdirs();
			if (!can) {
				Toast.makeText(context, R.string.cannot_use_sd, Toast.LENGTH_LONG).show();
				return;
			}
		}
		// DownloadManager takes the folder and file names separately and resolves them under the
		// public external storage root itself.
		request.setDestinationInExternalPublicDir(folerName, apkName);
		request.setVisibleInDownloadsUi(true);
		long downUri = dm.enqueue(request);
		// The id is saved as text, so code that reads it back must parse it to a long.
		SharedPreUtil.saveString(context, Constants.DOWNLOAD_UPDATE, downUri+"");
	}

	public static void sendMessage(Context c, String mess) {
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification mNotification = new NotificationCompat.Builder(c)
				.setSmallIcon(R.drawable.meijing_logo)
				.setContentTitle("下载提示")
				.setAutoCancel(true)
				.setContentText(mess)
				.setContentIntent(PendingIntent.getActivity(c, 0, new Intent(), 0))
				.build();
		// Replaces all notification defaults with sound only.
		mNotification.defaults = Notification.DEFAULT_SOUND;
		manager.notify(0, mNotification);
	}

	/**
	 * Posts the starting notification at 0 percent and returns its builder, so onLoading can
	 * update the same notification by rebuilding it.
	 */
	public static NotificationCompat.Builder showNotifacation(Context c){
		NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder b = new NotificationCompat.Builder(c);
		b.setSmallIcon(R.drawable.meijing_logo)
				.setProgress(100,0,false)
				.setContentTitle("下载提示")
				.setAutoCancel(true)
				.setContentText("正在下载安装包")
				.setContentIntent(PendingIntent.getActivity(c, 0, new Intent(), 0));
		Notification mNotification = b.build();
		manager.notify(0, mNotification);
		return b;
	}

	/**
	 * 安装apk
	 */
	public static void installApk(Context context, File file) {
		Intent installApk = new Intent();
		installApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installApk.setAction(Intent.ACTION_VIEW);
		installApk.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");// MIME类型中的android须为小写
		context.startActivity(installApk);

	}


	/**
	 * Builds the same install intent as the File overload, for callers that already hold a Uri.
	 */
	public static void installApk(Context context, Uri uri) {
		Intent installApk = new Intent();
		installApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installApk.setAction(Intent.ACTION_VIEW);
		installApk.setDataAndType(uri, "application/vnd.android.package-archive");// MIME类型中的android须为小写
		context.startActivity(installApk);

	}

}
