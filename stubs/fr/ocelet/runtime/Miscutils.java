/*
 * Replacement for the Ocelet runtime's Miscutils, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime;

import java.io.File;

public class Miscutils {

	/** Deletes a directory and everything in it; a missing directory is left alone. */
	public static void removeDir(String path) {
		delete(new File(path));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File c : children)
				delete(c);
		f.delete();
	}
}
