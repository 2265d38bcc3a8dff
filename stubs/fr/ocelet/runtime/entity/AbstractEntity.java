/*
 * Replacement for the Ocelet runtime's AbstractEntity, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.relation.OcltRole;

/**
 * Base of the model's entities: named properties, plus the cell cursor of raster entities.
 * The constructor calls nothing that subclasses override.
 */
public abstract class AbstractEntity implements OcltRole, Entity {

	private final Map<String, Hproperty> defined = new LinkedHashMap<String, Hproperty>();
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private Cell spatialType;

	public AbstractEntity() {
	}

	/** Declares a property slot. */
	public void defProperty(String name, Hproperty holder) {
		defined.put(name, holder);
	}

	public void setProperty(String name, Object value) {
		values.put(name, value);
	}

	public Object getProperty(String name) {
		return values.get(name);
	}

	/** The names given to defProperty, in declaration order. */
	public List<String> getProps() {
		List<String> names = new List<String>();
		names.addAll(defined.keySet());
		return names;
	}

	/** Raster entities pass their cell shape to their cell; the base has no cell to tell. */
	public void updateCellInfo(String cellType) {
	}

	/** Registers the cell cursor through which a raster reader attaches its grid. */
	public void setSpatialType(Cell cell) {
		spatialType = cell;
	}

	public Cell getSpatialType() {
		return spatialType;
	}
}
