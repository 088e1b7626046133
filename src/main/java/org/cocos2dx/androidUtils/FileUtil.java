/*
 * Reads, writes and checks files under the external storage root, and logs debug text. Each file
 * method first asks getSdCardPath for that root and quietly gives up when storage is not mounted.
 * It then builds the full path as root + "/" + name. debugEnabled is a public switch that logDebug
 * consults.
 */
package org.cocos2dx.androidUtils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

public final class FileUtil
{
	static ArrayList<String> cachedLines = new ArrayList<String>();
	
	public static boolean debugEnabled = true;
	
	/**
	 * Returns the absolute external storage path, or null when the state is anything other than
	 * mounted, such as read-only or removed. Every caller here treats null as "no storage".
	 */
	public static String getSdCardPath()
	{
		String absolutePath;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) 
		{
			absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		else
		{
			absolutePath = null;
		}
		
		return absolutePath;
	}
	
	/**
	 * Returns null without storage. Otherwise it returns the file's lines joined with no
	 * separators, so a file holding "ab\ncd" reads as "abcd". A missing or unreadable file is
	 * caught and printed, and the method returns whatever was read so far, usually an empty string
	 * rather than null.
	 */
	public static String readFile(String fileName)
	{
		String path = getSdCardPath();
		if (path == null)
		{
			return null;
		}
		
		String filePathFull = path + "/" + fileName;  

		StringBuffer res = new StringBuffer();
		try 
		{
			BufferedReader br = new BufferedReader(new FileReader(new File(filePathFull)));
			try
			{
				String sCurrentLine;
				while ((sCurrentLine = br.readLine()) != null)
				{
					res.append(sCurrentLine);
				}
			}
			finally
			{
				// Closing in finally releases the reader even when readLine throws.
				br.close();
			}
		} 
		catch (IOException e)
		{
			System.out.println("" + e.toString());
			e.printStackTrace();
		}

		return res.toString();
	}

	/**
	 * Replaces the file's contents, because FileWriter without append truncates it. Does nothing
	 * when storage is missing, and write errors are printed, not thrown.
	 */
	public static void writeFile(String fileName, String content)
	{
		String path = getSdCardPath();
		if (path == null)
		{
			return;
		}

		String filePathFull = path + "/" + fileName;
		
		BufferedWriter bw;
		try {
			bw = new BufferedWriter(new FileWriter(new File(filePathFull)));
			try {
				bw.write(content);
			} finally {
				bw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void createDirectory(String path, String name)
	{
		String sdPath = getSdCardPath();
		if (sdPath != null)
		{
			// mkdirs creates every missing parent, e.g. path "a/b" and name "c" gives root/a/b/c;
			// its boolean result is ignored.
			new File(sdPath + "/" + path + "/" + name).mkdirs();
		}
	}

	public static boolean fileExists(String fileName)
	{
		String path = getSdCardPath();
		if (path == null)
		{
			// without external storage the file is reported as present
			return true;
		}

		String filePathFull = path + "/" + fileName;
		
		// The message glues path and result together with no separator, e.g. ".../save.datfalse".
		logDebug("" + filePathFull + new File(filePathFull).exists());
		
		return new File(filePathFull).exists();

	}
	
	/**
	 * Logs at error level under a fixed tag, and only while debugEnabled is true, which it is by
	 * default.
	 */
	public static void logDebug(String message)
	{
		if (debugEnabled)
		{
			Log.e("Fish", message);			
		}
	}
}
