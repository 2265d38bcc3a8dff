/*
 * Replacement for the Ocelet runtime's SimulationListener, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.model;

/** Receives a model's messages; may be called from the simulation thread. */
public interface SimulationListener {

	void consoleEvent(String msg);

	void progressEvent(float progress);
}
