/*
 * Replacement for the Ocelet runtime's List, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.ocltypes;

import java.util.ArrayList;

/** An Ocelet list: a plain ArrayList. */
public class List<T> extends ArrayList<T> {

	private static final long serialVersionUID = 1L;

	public List() {
		super();
	}

	/** Marks the list as holding a cell cursor; nothing reads the mark. */
	public void cellCut() {
	}
}
