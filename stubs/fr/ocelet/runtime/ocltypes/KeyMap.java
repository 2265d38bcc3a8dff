/*
 * Replacement for the Ocelet runtime's KeyMap, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.ocltypes;

import java.util.LinkedHashMap;

/** An Ocelet map; it keeps the insertion order of its keys. */
public class KeyMap<K, V> extends LinkedHashMap<K, V> {

	private static final long serialVersionUID = 1L;

	public KeyMap() {
		super();
	}
}
