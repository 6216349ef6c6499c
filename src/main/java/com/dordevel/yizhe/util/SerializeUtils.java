package com.dordevel.yizhe.util;

import android.content.Context;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;

/**
 * 序列化相关
 */
public class SerializeUtils {

	/**
	 * Deserialize a string which has been previously serialized using serialize() into its original object form
	 *
	 * @param toDeserialize string that was previously serialized by the serialize() function
	 * @return The reconstructed object, null if an error occurs
	 */
	public static Object deserialize(String toDeserialize) {
		// Any exception, including one from a null argument, and any OutOfMemoryError leave the
		// result null.
		Object result = null;

		try {
			ByteArrayInputStream rstBArrStream = new ByteArrayInputStream(toDeserialize.getBytes());
			// These decode flags match serialize(), so the line breaks its encoder adds are
			// accepted.
			Base64InputStream rstB64Stream = new Base64InputStream(rstBArrStream, Base64.DEFAULT);
			ObjectInputStream rstObjStream = new ObjectInputStream(rstB64Stream);
			result = rstObjStream.readObject();

		} catch (Exception ex) {
			ex.printStackTrace();

		} catch (OutOfMemoryError e) {
		}

		return result;
	}

	/**
	 * Read a string from contents of the specified file
	 *
	 * @param context  unused
	 * @param settings File object representing the file name to be opened
	 * @return Text from the specified file, the text read so far if an error occurs
	 */
	public static String readFileText(Context context, File settings) {
		// Lines are appended without separators, so "a\nb" reads back as "ab". A missing file
		// gives "".
		StringBuffer fileData = new StringBuffer();
		BufferedReader reader;

		try {
			FileInputStream fIn = new FileInputStream(settings);
			if (fIn != null) {
				reader = new BufferedReader(new InputStreamReader(fIn));

				String readString;
				while ((readString = reader.readLine()) != null) {
					fileData.append(readString);
				}

				fIn.close();
			}

		} catch (FileNotFoundException e) {
		} catch (IOException ie) {
			Log.e("SerializeObject", "IO Error in ReadSettings filename = " + settings);
		}
		catch (Exception e) {
			Log.e("SerializeObject", "Error in ReadSettings filename = " + settings);
		} catch (OutOfMemoryError e) {

		}

		return fileData.toString();
	}

	/**
	 * Serialize an object to a Base64 string
	 *
	 * @param toSerialize object to serialize.  must be serializable
	 * @return string representation of object, null if an error occurs
	 */
	public static String serialize(Serializable toSerialize) {
		ByteArrayOutputStream rstBArrStream = new ByteArrayOutputStream();
		String rst = null;
		try {
			// Java serialization runs first, then Base64. A non-serializable field throws and the
			// result stays null.
			ObjectOutputStream rstObjStream = new ObjectOutputStream(rstBArrStream);
			rstObjStream.writeObject(toSerialize);

			byte[] rstArr = rstBArrStream.toByteArray();
			rstBArrStream.close();

			ByteArrayOutputStream rstBArrStream64 = new ByteArrayOutputStream();
			// Base64.DEFAULT wraps output lines, and deserialize() reads them back with the same
			// flag.
			Base64OutputStream rstB64Stream = new Base64OutputStream(rstBArrStream64, Base64.DEFAULT);
			rstB64Stream.write(rstArr);
			// Closing flushes the final group and padding, so the bytes must be read only after
			// this.
			rstB64Stream.close();
			rstBArrStream64.close();
			rst = new String(rstBArrStream64.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		}
		return rst;
	}

	public static void writeFileText(Context mActivity, String textData, File settings) {
		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;
		try {
			// Opening truncates any existing file, and the text uses the platform default charset.
			fOut = new FileOutputStream(settings);
			osw = new OutputStreamWriter(fOut);

			osw.write(textData);
			osw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {

		} finally {
			// Closing osw also closes fOut, so the second close has no effect.
			try {
				if (osw != null) {
					osw.close();
				}
				if (fOut != null) {

					fOut.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

	}
}
