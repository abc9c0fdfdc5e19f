/*
 * Installs an APK when the system reports a finished download whose id matches the one saved under
 * "download_update" in shared preferences; any other finished download is ignored.
 */
package com.galmera.meijing.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.galmera.meijing.utils.InstallApkUtil;
import com.galmera.meijing.utils.PathUtil;
import com.galmera.meijing.utils.SharedPreUtil;

import java.io.File;

public class DownLoadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent!=null){
			try {
				// A missing extra yields -1; the id is then compared as text, so id 42 matches
				// only a saved value of exactly "42".
				long reference = intent.getLongExtra(
						DownloadManager.EXTRA_DOWNLOAD_ID, -1);
				String downId = SharedPreUtil.getStringData(context,
						"download_update");
				if(downId!=null&&!downId.equals("")&&(reference+"").equals(downId)){
			         
				//通过下载的id查找
					DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
			        // The download's content URI is resolved to a file path so the installer
			        // receives a file URI.
			        Uri downloadFileUri = dManager.getUriForDownloadedFile(reference);
			        String apkFile = PathUtil.getRealFilePath(context, downloadFileUri);
			        InstallApkUtil.installApk(context, Uri.fromFile(new File(apkFile)));
				}
			} catch (Exception e) {
				// Any failure while resolving or installing is only logged, and no install
				// happens.
				Log.e("jj", e.toString());
			}
		}
	}
	
}
