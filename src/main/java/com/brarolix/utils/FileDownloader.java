package com.brarolix.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

	/**
	 * Fetches url over HTTP into the file at path. True only when the whole file was written;
	 * otherwise no partial file is left behind.
	 */
	public static boolean downloadUrl(String url, String path) {
		File f = new File(path);
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;
			long expected = con.getContentLengthLong();
			long written = 0;
			InputStream in = con.getInputStream();
			OutputStream out = new FileOutputStream(f);
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
				written += length;
			}
			out.close();
			in.close();
			if (expected < 0 || written == expected)
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		f.delete();
		return false;
	}
}
