/*
 * Writes files and directory trees into zip streams and extracts zip streams into a target
 * directory. Creation copies each file in 4096-byte chunks and stamps its entry with the file's
 * modification time. Both extractors pass each entry name through resolveEntryFile and copy only
 * when the target is absent or older, or when overwriting is forced. The try-prefixed variants
 * open and close the archive themselves and ignore any IOException.
 */
package com.lorridor.utils.zip;

import com.lorridor.utils.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {
	public static @NonNull final String ZIP_EXT = ".zip";
	
	/**
	 * Entries take only the file name, so folder paths are dropped and two files with the same
	 * name make putNextEntry fail with a ZipException.
	 */
	public static void putFilesToZipFlat(ZipOutputStream zip, File[] files) throws IOException {
		final byte data[] = new byte[4096];
		
		for (File file: files) {
			ZipEntry entry = new ZipEntry(file.getName());
			entry.setTime(file.lastModified());
			zip.putNextEntry(entry);
			
			FileInputStream fin = new FileInputStream(file);
			
			int size;
			while ((size = fin.read(data, 0, data.length)) != -1) {
				zip.write(data, 0, size);
			}
			
			zip.closeEntry();
			fin.close();
		}
	}
	
	public static void putFilesToZip(@NonNull ZipOutputStream zip, @NonNull File[] files) throws IOException {
		putFilesToZip(zip, files, "");
	}
	
	/**
	 * path is the entry prefix of the enclosing directory, e.g. a directory docs holding a.txt
	 * yields the entries "docs/" and "docs/a.txt".
	 */
	private static void putFilesToZip(@NonNull ZipOutputStream zip, @NonNull File[] files, @NonNull String path) throws IOException {
		final byte data[] = new byte[4096];
		
		for (File file: files) {
			// Entry paths always use '/' as the separator, as the zip format requires.
			String fileName = path.isEmpty() ? file.getName() : path + "/" + file.getName();

			if (fileName == null) {
				continue;
			}
			
			if (file.isFile()) {
				ZipEntry entry = new ZipEntry(fileName);
				entry.setTime(file.lastModified());
				zip.putNextEntry(entry);
				
				FileInputStream fin = new FileInputStream(file);
				
				int size;
				while ((size = fin.read(data, 0, data.length)) != -1) {
					zip.write(data, 0, size);
				}
				
				zip.closeEntry();
				fin.close();
			}
			else if (file.isDirectory()){
				// The trailing '/' marks a directory entry, so empty directories still appear in
				// the archive.
				zip.putNextEntry(new ZipEntry(fileName+ "/"));
				zip.closeEntry();
				
				File[] subFiles = file.listFiles();
				
				// listFiles gives null on an I/O error; a null or empty listing adds nothing
				// beyond the directory entry.
				if (subFiles != null && subFiles.length != 0) {
					putFilesToZip(zip, subFiles, fileName);
				}
			}
		}
	}
	
	/**
	 * Closing the stream writes the zip's central directory, so it happens in finally even after a
	 * failure.
	 */
	public static void tryCreateZip(@NonNull String zipPath, @NonNull File[] files) {
		ZipOutputStream zos = null;
		
		try {
			zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipPath)));
			putFilesToZip(zos, files);
		}
		catch (IOException e) {	
		}
		finally {
			if (zos != null) {
				try {
					zos.close();
				}
				catch (IOException e2) { }
			}
		}
	}
	
	/**
	 * Requires the canonical entry path to equal the base or start with base plus a separator,
	 * e.g. base /out with entry ../x resolves to /x and throws, and /outside does not pass as
	 * lying under /out.
	 */
	private static File resolveEntryFile(File targetDir, String entryName) throws IOException {
		File f = new File(targetDir + File.separator + entryName);
		String base = targetDir.getCanonicalPath();
		String path = f.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		
		if (!path.equals(base) && !path.startsWith(prefix)) {
			throw new IOException("Zip entry is outside of the target directory: " + entryName);
		}
		
		return f;
	}
	
	/**
	 * Creates no directories, so each entry must resolve to a file whose parent directory already
	 * exists.
	 */
	public static void extractZipFlat(ZipInputStream zip, File targetDir, boolean overwriteNewer) throws IOException {
		// Extract all files from the archive
		ZipEntry entry;
		
		while ((entry = zip.getNextEntry()) != null) {
			byte[] data = new byte[2048];
			File f = resolveEntryFile(targetDir, entry.getName());
			
			if (!f.exists() || overwriteNewer || f.lastModified() < entry.getTime()) {
				FileOutputStream fos = new FileOutputStream(f);
				BufferedOutputStream bos = new BufferedOutputStream(fos, data.length);
				
				int size;
				
				while ((size = zip.read(data, 0, data.length)) != -1) {
					bos.write(data, 0, size);
				}
				
				bos.flush();
				bos.close();
				
				// Copying the entry's timestamp means a later run with overwriteNewer false skips
				// this file while the archive is unchanged.
				f.setLastModified(entry.getTime());
			}
			
			zip.closeEntry();
		}
	}
	
	public static void extractZip(@NonNull ZipInputStream zip, @NonNull File targetDir, boolean overwriteNewer) throws IOException {
		// Extract all files from the archive
		ZipEntry entry;
		
		while ((entry = zip.getNextEntry()) != null) {
			byte[] data = new byte[2048];
			File f = resolveEntryFile(targetDir, entry.getName());
			
			// Copies when the file is missing, always when overwriteNewer is true, or when the
			// file is older, e.g. file time 100 against entry time 200.
			if (!f.exists() || overwriteNewer || f.lastModified() < entry.getTime()) {
				if (!entry.isDirectory()) {
					// A file entry can come before its directory entry or have none, so its parent
					// directories are created here.
					f.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(f);
					BufferedOutputStream bos = new BufferedOutputStream(fos, data.length);
					
					int size;
					
					while ((size = zip.read(data, 0, data.length)) != -1) {
						bos.write(data, 0, size);
					}
					
					bos.flush();
					bos.close();
				} else {
					// mkdirs also creates any missing parent directories.
					f.mkdirs();
				}
				
				f.setLastModified(entry.getTime());
			}
			
			zip.closeEntry();
		}
	}
	
	public static void tryExtractZip(@NonNull String zipPath, @NonNull String targetDir, boolean overwriteNewer) {
		ZipInputStream zis = null;
		
		try {
			zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));
			extractZip(zis, new File(targetDir), overwriteNewer);
		}
		catch (IOException e) {}
		finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e2) {}
			}
		}
	}
}
