/*
 * Storage roots for the file browser: getInternalPath gives the absolute path of the device's
 * primary (built-in) external storage, the folder StorageInfo labels 内部存储. Never null.
 */
package util.log;

import android.os.Environment;

import java.io.File;

public class StorageUtil {

	public static String getInternalPath() {
		File root = Environment.getExternalStorageDirectory();
		if (root == null) {
			// Not expected on a device; the usual alias of the primary storage stands in.
			return "/sdcard";
		}
		return root.getAbsolutePath();
	}
}
