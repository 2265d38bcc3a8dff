/*
 * Replacement for the Ocelet runtime's OutputDataRecord, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.datafacer;

import java.util.LinkedHashMap;
import java.util.Map;

/** A record to be written to a data file: field values by name, "" being the geometry. */
public class OutputDataRecord {

	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public void setAttribute(String field, Object value) {
		attributes.put(field, value);
	}
}
