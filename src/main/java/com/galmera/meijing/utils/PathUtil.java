/*
 * Turns a Uri into a file path. A file Uri, or one with no scheme, gives its path part directly. A
 * content Uri is looked up through the content resolver. Any other scheme returns null.
 */
package com.galmera.meijing.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathUtil {

	/**
	 * Uri -> 文件路径: file:// 直接取路径, content:// 查询 _data 列; 取不到时返回 null
	 */
	public static String getRealFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		String scheme = uri.getScheme();
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
			return uri.getPath();
		}
		String path = null;
		if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.MediaColumns.DATA }, null, null, null);
			// query can return null, and an empty cursor or a missing column also leaves path
			// null; any cursor that was returned is closed in each case.
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
					if (index > -1) {
						path = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return path;
	}
}
