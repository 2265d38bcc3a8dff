/*
 * Replacement for the Ocelet runtime's TextFileWriter, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

/**
 * Appends lines to text files. Every call opens the file (creating missing parent folders),
 * appends the line and closes it again, so the text is on disk as soon as the call returns.
 */
public class TextFileWriter {

	public static void printToFile(String path, String line) {
		try {
			Path p = Paths.get(path).toAbsolutePath();
			Files.createDirectories(p.getParent());
			Files.write(p, (line + System.lineSeparator()).getBytes(StandardCharsets.UTF_8),
					StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void print2file(String path, String line) {
		printToFile(path, line);
	}

	/** Nothing stays open between calls, so there is nothing to close. */
	public static void close() {
	}
}
