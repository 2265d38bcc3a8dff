/*
 * Replacement for the Ocelet runtime's Csvfile, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.datafacer.ocltypes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import fr.ocelet.datafacer.InputDataRecord;

/**
 * A text file of separated values (";" unless told otherwise). Nothing is opened until the file
 * is iterated. Each for-each reads the file from the top and yields every line as a record, in
 * order, except lines starting with '#'; so a header row is record 0. A missing file gives no
 * records.
 */
public class Csvfile implements Iterable<InputDataRecord> {

	protected String separator;
	private String fileName;
	private BufferedReader reader;
	private InputDataRecord current;

	public Csvfile(String path) {
		this(path, ";");
	}

	public Csvfile(String path, String separator) {
		this.fileName = path;
		this.separator = separator;
	}

	public void setFileName(String path) {
		close();
		fileName = path;
	}

	@Override
	public Iterator<InputDataRecord> iterator() {
		close();
		if (!Files.isRegularFile(Paths.get(fileName))) {
			System.err.println("Csvfile: no file " + fileName);
			return Collections.emptyIterator();
		}
		try {
			reader = Files.newBufferedReader(Paths.get(fileName), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		final BufferedReader in = reader;
		final Pattern split = Pattern.compile(Pattern.quote(separator));
		return new Iterator<InputDataRecord>() {
			private String line;
			private boolean done;

			@Override
			public boolean hasNext() {
				try {
					while (line == null && !done) {
						line = in.readLine();
						if (line == null) {
							done = true;
							in.close();
						} else if (line.startsWith("#"))
							line = null;
					}
					return line != null;
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}

			@Override
			public InputDataRecord next() {
				if (!hasNext())
					throw new NoSuchElementException();
				current = new InputDataRecord(split.split(line, -1));
				line = null;
				return current;
			}
		};
	}

	/** Reads column col of the current record as an integer. */
	public Integer readInteger(int col) {
		return current.readInteger(col);
	}

	/** Reads column col of the current record as a number. */
	public Double readDouble(int col) {
		return current.readDouble(col);
	}

	public void close() {
		if (reader != null) {
			try {
				reader.close();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			reader = null;
		}
	}
}
