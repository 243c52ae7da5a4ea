/*
 * Deletes app storage directories: the files directory, the internal cache, the external cache,
 * two directories built from the package name, and any extra paths given. Every path goes through
 * deleteRecursively, which empties a directory depth first and then removes the directory itself.
 * clearAll runs each clear step once, in a fixed order, and then handles each extra path.
 */
package app.config.loader;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import MessageStrings.StringDecoder;
import MessageStrings.StringDecoder2;

/** 
 *  缓存清理
 */
public class CacheCleaner
{
	// 清除本应用的 files 目录
	public static void clearFiles(Context context)
	{
		File file = context.getFilesDir();
		deleteRecursively(file);
	}
	
	public static void clearPath(String path)
	{
		File file = new File(path);
		deleteRecursively(file);
	}

	// 清除本应用内部缓存(/data/data/com.xxx.xxx/cache)
	public static void clearInternalCache(Context context)
	{
		File file = context.getCacheDir();
		deleteRecursively(file);
	}

	// 清除由包名拼出的目录
	public static void clearDataDir(Context context)
	{
		// The directory path is a decoded prefix, then the package name, then a decoded suffix.
		File file = new File(StringDecoder
				.decode(new byte[] {  }, 55) + context.getPackageName() + StringDecoder2.decode(new byte[] {  }, 121));
		deleteRecursively(file);
	}

	// 清除外部缓存目录
	public static void clearExternalCache(Context context)
	{
		// The external cache is only touched when the storage state equals this decoded value;
		// getExternalCacheDir can return null, which deleteRecursively ignores.
		if (Environment.getExternalStorageState().equals( StringDecoder2.decode(new byte[] {  }, 169)))
		{
			File file = context.getExternalCacheDir();
			deleteRecursively(file);
		}
	}

	// 清除由包名拼出的另一个目录
	public static void clearExternalDataDir(Context context)
	{
		File file = new File(StringDecoder2.decode(new byte[] {  }, 101) + context.getPackageName() +
				StringDecoder.decode(new byte[] {  }, 188));
		deleteRecursively(file);
	}
	
	// 递归删除目录下的文件，最后删除目录本身
	public static void deleteRecursively(File dir)
	{
		// A null, a missing path or a regular file is ignored, so clearPath on a single file
		// deletes nothing.
		if (dir == null || !dir.exists() || !dir.isDirectory())
			return;
		File[] files = dir.listFiles();
		// listFiles returns null on an I/O error, and in that case the directory is left
		// untouched.
		if (files == null)
			return;
		for (File file : files)
		{
			Log.i(StringDecoder2.decode(new byte[] {  }, 202), StringDecoder.decode(new byte[] {  }, 157) + file.getPath());
			try
			{
				// The recursive call empties the subdirectory and then deletes it.
				if (file.isDirectory())
				{
					deleteRecursively(file);
				} else
				{
					// A failed delete is only logged; the loop goes on with the next entry.
					boolean deleted = file.delete();
					Log.i(
						StringDecoder2.decode(new byte[] {  }, 217), StringDecoder2.decode(new byte[] {  }, 38) + deleted);
				}
			} catch (Exception e)
			{
				Log.i(StringDecoder.decode(new byte[] {  }, 5), StringDecoder.decode(new byte[] {  }, 66) + e.toString());
			}
		}
		// This succeeds only if every entry was removed, and the result is ignored.
		dir.delete();
	}

	/**
	 * With no paths passed, only the app's own directories are cleared.
	 */
	public static void clearAll(Context context, String... paths)
	{
		clearInternalCache(context);
		clearExternalCache(context);
		clearDataDir(context);
		clearExternalDataDir(context);
		clearFiles(context);
		for (String dir : paths)
		{
			clearPath(dir);
		}
	}
	
}
