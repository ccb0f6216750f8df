/*
 * Logs a throwable at error level under the "ImageZoomCrop" tag, with its message and stack trace.
 */
package com.drararel.lahzenegar.cropimage;

import android.util.Log;

public class CropLog {
	public static void logError(Throwable error) {
		Log.e("ImageZoomCrop", error.getMessage(), error);
	}
}
