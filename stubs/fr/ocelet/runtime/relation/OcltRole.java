/*
 * Replacement for the Ocelet runtime's OcltRole, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.relation;

/** Something that can play a role in a relation edge. */
public interface OcltRole {
}
