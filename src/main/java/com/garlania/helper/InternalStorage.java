package com.garlania.helper;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Caches serialized objects in the app's private files, one file per key. The key is the file
 * name, so it must not hold a path separator.
 */
public class InternalStorage {

	// Cache keys, built by the callers (e.g. city and category) before each read or write.
	public static String MAIN_AD;
	public static String SUB_AD;
	public static String SUB_CAT;
	public static String DOC_LIST;
	public static String MEDICAL_NEWS;
	public static String JOB_CAT;

	public static void writeObject(Context context, String key, Object object) throws IOException {
		FileOutputStream fos = context.openFileOutput(key, Context.MODE_PRIVATE);
		ObjectOutputStream oos = new ObjectOutputStream(fos);
		oos.writeObject(object);
		oos.close();
		fos.close();
	}

	/**
	 * Throws FileNotFoundException (an IOException) when nothing was cached under the key.
	 */
	public static Object readObject(Context context, String key) throws IOException,
			ClassNotFoundException {
		FileInputStream fis = context.openFileInput(key);
		ObjectInputStream ois = new ObjectInputStream(fis);
		Object object = ois.readObject();
		ois.close();
		fis.close();
		return object;
	}

}
