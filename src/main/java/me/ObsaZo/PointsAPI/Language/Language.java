package me.ObsaZo.PointsAPI.Language;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Properties;

import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;

/**
 * The messages of one language, read from a UTF-8 .properties file; without a file it starts
 * empty.
 */
public class Language {

	private String name;
	private HashMap<String, String> messages = new HashMap<String, String>();

	public Language(String name, File file) {
		this.name = name;
		if (file == null) return;
		Properties properties = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			properties.load(in);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		}
		for (String key : properties.stringPropertyNames()) messages.put(key, properties.getProperty(key));
	}

	public String getName() { return name; }

	/**
	 * @return the live map of key to text, so changes to it change this language
	 */
	public HashMap<String, String> getAllMessages() { return messages; }
}
