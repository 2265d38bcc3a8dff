/*
 * Replacement for the Ocelet runtime's Entity, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.entity;

/** Marks a model entity; the project uses it only as a parameter type. */
public interface Entity {
}
