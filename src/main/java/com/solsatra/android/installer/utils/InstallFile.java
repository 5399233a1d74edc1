package com.solsatra.android.installer.utils;

/**
 * One entry of the data server's file list: the file's name, the folder it belongs in (relative
 * to the install path) and its size in bytes.
 */
public class InstallFile {
	private final String fileName;
	private final String relativeDir;
	private final long size;

	public InstallFile(String fileName, String relativeDir, long size) {
		this.fileName = fileName;
		this.relativeDir = relativeDir;
		this.size = size;
	}

	/** Reads a line of the file list: name, folder and size separated by tabs. */
	public static InstallFile parse(String line) {
		String[] parts = line.split("\t");
		// Needs at least three tab-separated fields; fewer throws ArrayIndexOutOfBoundsException,
		// and a bad size throws NumberFormatException.
		return new InstallFile(parts[0], parts[1], Long.parseLong(parts[2].trim()));
	}

	public String getFileName() {
		return fileName;
	}

	public String getRelativeDir() {
		return relativeDir;
	}

	public long getSize() {
		return size;
	}

	/** The folder and name as a path under the install path, e.g. "data/pack.zip". */
	public String getPath() {
		// Drops ".\" and turns backslashes into slashes: ".\data\packs" with "pack.zip" gives
		// "data/packs/pack.zip".
		return relativeDir.replace(".\\", "").replace("\\", "/") + "/" + fileName;
	}

	public boolean isZip() {
		// Case-sensitive: "PACK.ZIP" is not a pack.
		return fileName.endsWith(".zip");
	}
}
