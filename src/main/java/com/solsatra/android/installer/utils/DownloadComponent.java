package com.solsatra.android.installer.utils;

import com.solsatra.android.installer.GameInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file of the list into its folder under the install path. The bytes go to a
 * ".part" file beside it first: a part that a cut connection left behind is resumed with a Range
 * request, and the file gets its name once it has its full size.
 */
public class DownloadComponent {
	private final GameInstaller installer;
	private final InstallFile file;
	private final String url;
	private final File target;
	private final File part;
	/** -1 while nothing went wrong; else the HTTP code of a refused request, or 0 for a lost connection. */
	public volatile int error = -1;

	public DownloadComponent(GameInstaller installer, InstallFile file, String url, File target) {
		this.installer = installer;
		this.file = file;
		this.url = url;
		this.target = target;
		this.part = new File(target.getPath() + ".part");
	}

	public InstallFile getFile() {
		return file;
	}

	/** The bytes of this file already on the device, whole or in part. */
	public long doneBytes() {
		// Only a target of full size counts as done; otherwise only the .part bytes count,
		// whatever the target's size.
		return target.length() == file.getSize() ? file.getSize() : part.length();
	}

	/** Runs on the caller's thread until the file is whole, the installer cancels or the connection fails. */
	public void startDownload() {
		// Reset so that a retry starts without the last error.
		error = -1;
		if (target.length() == file.getSize() || installer.isCanceled())
			return;
		try {
			long have = part.length();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (have > 0)
				connection.setRequestProperty("Range", "bytes=" + have + "-");
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				error = code;
				return;
			}
			// A server that ignores the Range sends the whole file again.
			boolean append = code == HttpURLConnection.HTTP_PARTIAL;
			if (!append)
				installer.addDownloaded(-have);
			part.getParentFile().mkdirs();
			try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part, append)) {
				byte[] buffer = new byte[16 * 1024];
				int count;
				// Checked before each read of up to 16 KiB, so a cancel stops within one buffer or
				// one read timeout.
				while (!installer.isCanceled() && (count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					installer.addDownloaded(count);
				}
			}
			if (part.length() == file.getSize()) {
				// A target of another size is removed first so that the rename can take its name.
				target.delete();
				part.renameTo(target);
			} else if (!installer.isCanceled()) {
				error = 0;
			}
		} catch (IOException e) {
			error = 0;
		}
	}
}
