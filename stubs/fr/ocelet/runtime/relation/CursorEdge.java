/*
 * Replacement for the Ocelet runtime's CursorEdge, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.relation;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.Grid;

/**
 * Edge between two cells of one grid: cell 1 at (x, y), cell 2 at (x2, y2).
 */
public abstract class CursorEdge {

	/** Grid of the cell list, set before the constructor returns. */
	protected Grid grid;
	protected int x;
	protected int y;
	protected int x2;
	protected int y2;

	public CursorEdge(List<? extends AbstractEntity> cells) {
		// The cell list holds one entity whose cell carries the shared grid.
		this.grid = ((Cell) cells.get(0).getSpatialType()).getGrid();
	}

	/** The grid's cell shape, for example "QUADRILATERAL". */
	public String getCellType() {
		return grid.getCellType();
	}

	/** Passes the cell shape on to the roles; this base edge has none. */
	public void updateCellType() {
	}

	public abstract void update();

	public abstract KeyMap<String, String> getEdgeProperties();
}
