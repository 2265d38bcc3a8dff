/*
 * Replacement for the Ocelet runtime's Hproperty, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.entity;

/** Holder declaring a property slot of an entity (see AbstractEntity.defProperty). */
public class Hproperty {

	public Hproperty() {
	}
}
