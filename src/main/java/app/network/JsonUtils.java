/*
 * Wraps Gson with the app's AesCipher so that payloads travel encrypted. fromJson decrypts and
 * then parses, returning null on any error. toJson serialises a string map and then encrypts it,
 * returning an empty string on any error.
 */
package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.util.AesCipher;

import java.util.HashMap;

public class JsonUtils {
	public static Object fromJson(String jsonString, Class<?> className) {
		try {
			String response = AesCipher.decrypt(jsonString);
			return new Gson().fromJson(response, className);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String toJson(HashMap<String, String> map) {
		String result = "";
		try {
			Gson gson = new GsonBuilder().create();
			String str = gson.toJson(map);
			result = AesCipher.encrypt(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
