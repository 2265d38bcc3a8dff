/*
 * Replacement for the Ocelet runtime's FileUtils, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.util;

import java.io.File;

public class FileUtils {

	/** A relative path is taken inside the model's "output" folder; an absolute one is kept. */
	public static String applyOutput(String path) {
		if (new File(path).isAbsolute())
			return path;
		return "output" + File.separator + path;
	}
}
