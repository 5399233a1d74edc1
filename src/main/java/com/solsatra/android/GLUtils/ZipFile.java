/*
 * Extracts zip archives in two ways. extract streams one archive into a folder, while unZip opens
 * an installer-listed archive, sends .so entries to GameInstaller.LIBS_PATH and the rest beside
 * the archive, then deletes the archive. Both check each entry's destination with isInside and
 * skip any entry that would land outside its target folder.
 */
package com.solsatra.android.GLUtils;

import com.solsatra.android.installer.GameInstaller;
import com.solsatra.android.installer.utils.InstallFile;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipFile
{
    /**
     * Streams every entry of the archive at zipPath into destPath; any exception ends the whole
     * extraction silently.
     */
    public static void extract(String zipPath, String destPath)
    {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            int BUFFER = 1024;
            File f = null;
            byte data[] = new byte[BUFFER];

            ZipEntry entry = zis.getNextEntry();
            while (entry != null)
            {
                String entryName = entry.getName();
                f = new File(destPath + "/" + entryName);

                // A skipped entry is not an error; for example, destPath /d with entry ../e
                // resolves to /e, which neither equals /d nor starts with /d/.
                if (!isInside(destPath + "/", destPath + "/" + entryName))
                {
                    zis.closeEntry();
                    entry = zis.getNextEntry();
                    continue;
                }

                // A folder entry becomes a folder; a file's missing parent folders are made first.
                if (entry.isDirectory())
                {
                    f.mkdirs();
                    zis.closeEntry();
                    entry = zis.getNextEntry();
                    continue;
                }
                f.getParentFile().mkdirs();

                int count;
                // read returns -1 at the end of the current entry, so each loop copies exactly one
                // entry.
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    while ((count = zis.read(data, 0, BUFFER)) >= 0) fos.write(data, 0, count);
                }

                zis.closeEntry();
                entry = zis.getNextEntry();
            }
        }
        catch (Exception e) { }
    }

    public static boolean unZip(InstallFile zipFile, String installPath)
    {
        String zipName = zipFile.getFileName();
        // Every .\ sequence is dropped and backslashes become slashes; for example, installPath /p
        // with .\data\obb gives /p/data/obb/.
        String extractPath = installPath + "/" + zipFile.getRelativeDir().replace(".\\\\", "").replace(".\\", "").replace("\\", "/") + "/";
        String destPath = "";

        try (java.util.zip.ZipFile zf = new java.util.zip.ZipFile(extractPath + zipName))
        {
            Enumeration<? extends ZipEntry> entries = zf.entries();
            while (entries.hasMoreElements())
            {
                ZipEntry ze = (ZipEntry) entries.nextElement();

                //the following will unzip .so to LIB folder
                if (ze.getName().endsWith(".so"))
                {
                    // Native libraries keep their in-archive path under LIBS_PATH and are
                    // registered with GameInstaller before being written.
                    destPath = GameInstaller.LIBS_PATH + ze.getName();
                    if (!isInside(GameInstaller.LIBS_PATH, destPath)) continue;
                    GameInstaller.addNativeLib(ze.getName());
                }
                else
                {
                    destPath = extractPath + ze.getName();
                    if (!isInside(extractPath, destPath)) continue;
                }
                // A folder entry is made as a folder, not opened as a file.
                if (ze.isDirectory()) { new File(destPath).mkdirs(); continue; }
                File destFile = new File(destPath);

                // The file exists, empty, before makeLibExecutable runs on a .so and before the
                // copy starts.
                new File(destFile.getParent()).mkdirs();
                if (destFile.exists()) {
                    destFile.delete();
                }
                destFile.createNewFile();

                if (destPath.endsWith(".so"))
                {
                    GameInstaller.makeLibExecutable(destPath);
                }

                BufferedInputStream is = new BufferedInputStream(zf.getInputStream(ze));
                int bufferSize = 1024 * 16;
                byte[] buffer = new byte[bufferSize];
                int count = 0;

                // The buffered stream is flushed and closed inside the try, so every 16 KB chunk
                // reaches the file.
                try (FileOutputStream fout = new FileOutputStream(destPath))
                {
                    BufferedOutputStream fbo = new BufferedOutputStream(fout, bufferSize);

                    while ((count = is.read(buffer, 0, bufferSize)) != -1)
                    {
                        fbo.write(buffer, 0, count);
                    }
                    fbo.flush();
                    fbo.close();
                }
                is.close();

            }
            //delete zip file
            (new File(extractPath + zipName)).delete();
            return true;
        }
        catch (Exception ex)
        {
        }

        return false;
    }

    /**
     * Canonical paths resolve .. segments and links, and the added separator stops /data/app2 from
     * counting as inside /data/app. An IOException here ends the caller's whole extraction through
     * its catch.
     */
    private static boolean isInside(String basePath, String targetPath) throws IOException
    {
        String base = new File(basePath).getCanonicalPath();
        String target = new File(targetPath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

}
