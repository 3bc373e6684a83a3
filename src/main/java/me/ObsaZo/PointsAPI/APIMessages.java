/*
 * Loads the API's own bundled message translations. It lists the direct entries of the
 * "resources/" folder and keeps names like api_en_US.properties. Each match is copied to a
 * temporary file, parsed into a Language, and every message is registered under the language named
 * by the captured part of the file name. getResourceFiles lists the folder both from a packaged
 * jar and from a plain directory. ObsaZo.initializeLanguage calls load right after Messages.init.
 */
package me.ObsaZo.PointsAPI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import me.ObsaZo.PointsAPI.Language.Language;
import me.ObsaZo.PointsAPI.Language.Messages;
import me.ObsaZo.PointsAPI.Logger.ExceptionLogger;

class APIMessages {
	
	public static void load() {
		String path = "resources/";
		
		// Group 1 captures the part between "api_" and ".properties", e.g. "en_US" from
		// "api_en_US.properties"; find() lets the match sit anywhere in the name.
		Pattern pattern = Pattern.compile("api_([a-zA-z]+_[a-zA-z]+)\\.properties");
		try {
			List<Path> names = getResourceFiles(path);
			for (Path entry : names) {
				String fileName = entry.getFileName().toString(); 
				
				if (fileName.equals(path)) continue;
				
				Matcher matcher = pattern.matcher(fileName);
			    if (!matcher.find()) continue;
			    
			    String key = matcher.group(1);
			    String file = "resources/api_"+key+".properties";
			    
			    // The walked Path may live in a zip filesystem, so the content is read again
			    // through the plugin's resource lookup using the rebuilt name.
			    InputStream in = ObsaZo.getPlugin().getResource(file);
			    if(in == null) continue;
			    
				// Language is built from a File, so the resource stream is first copied to a
				// temporary file, removed when the JVM exits.
				File tempFile = File.createTempFile("msg_tmp_", ".properties");
				tempFile.deleteOnExit();
				try (in; FileOutputStream out = new FileOutputStream(tempFile)) {
				    // Transfer bytes from in to out
				    byte[] buffer = new byte[1024];
				    int bytesRead;
				    while ((bytesRead = in.read(buffer)) != -1) {
				        out.write(buffer, 0, bytesRead);
				    }
				}
				
				// The temporary name looks like "msg_tmp_123.properties": substring(4) gives
				// "tmp_123.properties", and cutting 11 characters (".properties") leaves "tmp_123"
				// as the Language name.
				String lkey = tempFile.getName().substring(4);
				Language language = new Language(lkey.substring(0, lkey.length()-11), tempFile);
				HashMap<String, String> messages = language.getAllMessages();
				
				for(String messageKey : messages.keySet()) {
					// Registration uses the key from the resource name, e.g. "en_US", not the
					// temporary name.
					Messages.register(Messages.getLanguage(key), messageKey, messages.get(messageKey));
				}
			}
		}catch(Exception e) { ExceptionLogger.log(e); }
		
	}
	
	private static List<Path> getResourceFiles(String path) throws URISyntaxException, IOException {
	    List<Path> filenames = new ArrayList<>();
	    
	    URI uri = Messages.class.getClassLoader().getResource(path).toURI();
	    Path myPath;
	    // A packaged plugin yields a "jar:" URI, which Paths.get cannot list without an open zip
	    // filesystem.
	    if (uri.getScheme().equals("jar")) {
	        FileSystem fileSystem;
			try {
				// An already opened filesystem for this jar is reused, because opening a second
				// one for the same URI throws.
				fileSystem = FileSystems.getFileSystem(uri);
			} catch (FileSystemNotFoundException e) {
				fileSystem = FileSystems.newFileSystem(uri, Collections.emptyMap());
			}
	        myPath = fileSystem.getPath(path);
	    } else {
	        myPath = Paths.get(uri);
	    }
	    // Depth 1 yields the folder itself plus its direct children; the stream is closed once all
	    // paths are collected.
	    Stream<Path> walk = Files.walk(myPath, 1);
	    for (Iterator<Path> it = walk.iterator(); it.hasNext();){
	        filenames.add(it.next());
	    }
	    walk.close();
	    return filenames;
	}
}
