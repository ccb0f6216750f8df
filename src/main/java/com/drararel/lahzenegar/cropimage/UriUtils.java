/*
 * Turns a filesystem path into a file-scheme Uri by wrapping it in a File.
 */
package com.drararel.lahzenegar.cropimage;

import android.net.Uri;

import java.io.File;

public class UriUtils {
	public static Uri pathToUri(String path) {
		return Uri.fromFile(new File(path));
	}
}
