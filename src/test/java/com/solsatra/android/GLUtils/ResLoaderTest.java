package com.solsatra.android.GLUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.solsatra.android.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the host reads through GLUtils: raw resources and assets as bytes, and AES-encrypted text. */
@RunWith(RobolectricTestRunner.class)
public class ResLoaderTest {

	/**
	 * Closes the stream after reading, so each call needs a fresh stream.
	 */
	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		in.close();
		return out.toByteArray();
	}

	@Test
	public void rawResourcesAndAssetsAreReadWhole() throws Exception {
		App.start();
		// The reference bytes are read straight from the platform, to compare with what ResLoader
		// returns.
		byte[] raw = readAll(SUtils.getApplicationContext().getResources().openRawResource(android.R.raw.loaderror));
		byte[] asset = readAll(SUtils.getApplicationContext().getAssets().open("images/clock_font.png"));

		assertArrayEquals(raw, ResLoader.getBytes(android.R.raw.loaderror));
		// Leading "./" and ".//" both name the same asset as the bare path.
		assertArrayEquals(asset, ResLoader.getBytes(".//images/clock_font.png"));
		assertEquals(asset.length, ResLoader.getLength("./images/clock_font.png"));
		// A missing asset and resource id 0 both give null, not an empty array.
		assertNull(ResLoader.getBytes("images/none.png"));
		assertNull(ResLoader.getBytes(0));
	}

	@Test
	public void decryptAesReadsBase64TextEncryptedWithTheHashOfThePassword() throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest("test password".getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : hash)
			hex.append(String.format("%02x", b));
		Cipher cipher = Cipher.getInstance("AES");
		// The key is the first 16 hex characters of the password's SHA-256, taken as bytes, so 16
		// bytes and AES-128. "AES" alone uses the provider's default mode and padding.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hex.substring(0, 16).getBytes(), "AES"));
		// decryptAes takes the cipher text as standard Base64.
		String encoded = Base64.getEncoder().encodeToString(cipher.doFinal("made-up text of the test".getBytes()));

		assertEquals("made-up text of the test", DefReader.getInstance().decryptAes(encoded, "test password"));
		// A wrong password gives null.
		assertNull(DefReader.getInstance().decryptAes(encoded, "other password"));
	}

	@Test
	public void extractMakesTheZipsFoldersAndFilesAndSkipsEntriesOutsideTheDestination() throws Exception {
		File dir = Files.createTempDirectory("zip").toFile();
		File zip = new File(dir, "data.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// A file, an empty folder, a nested file, and an entry that reaches above the
			// destination.
			for (String name : new String[] {"top.txt", "empty/", "deep/er/file.txt", "../outside.txt"}) {
				out.putNextEntry(new ZipEntry(name));
				// Folder entries end in "/" and carry no data, and each file holds its own name as
				// content.
				if (!name.endsWith("/"))
					out.write(name.getBytes());
				out.closeEntry();
			}
		}
		File dest = new File(dir, "dest");
		dest.mkdirs();

		ZipFile.extract(zip.getPath(), dest.getPath());

		assertEquals("top.txt", new String(Files.readAllBytes(new File(dest, "top.txt").toPath())));
		assertTrue(new File(dest, "empty").isDirectory());
		assertEquals("deep/er/file.txt", new String(Files.readAllBytes(new File(dest, "deep/er/file.txt").toPath())));
		// "../outside.txt" would land in dir, the parent of dest, and must not be written there.
		assertTrue(!new File(dir, "outside.txt").exists());
	}
}
