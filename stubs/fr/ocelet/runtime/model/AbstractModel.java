/*
 * Replacement for the Ocelet runtime's AbstractModel, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.model;

import java.util.concurrent.CopyOnWriteArrayList;

/** Base of a model: its name and its listeners. The constructor has no side effects. */
public abstract class AbstractModel {

	/** Safe to iterate while another thread adds listeners. */
	protected final java.util.List<SimulationListener> simlisteners = new CopyOnWriteArrayList<SimulationListener>();
	private final String modelName;

	public AbstractModel(String modelName) {
		this.modelName = modelName;
	}

	public void addSimulationListener(SimulationListener listener) {
		simlisteners.add(listener);
	}
}
