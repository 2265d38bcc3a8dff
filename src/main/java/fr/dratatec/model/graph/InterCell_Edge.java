/*
 * Edge linking two Crop cells of the same grid. update moves c1 to cursor position x, y and c2 to
 * x2, y2, and updateCellType passes the edge's cell type to both.
 */
package fr.dratatec.model.graph;

import fr.dratatec.raster.Crop;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.relation.CursorEdge;
import fr.ocelet.runtime.relation.OcltRole;

public class InterCell_Edge extends CursorEdge {

	/*****************************
	 * Attributs d'association
	 */
	private Crop c1=new Crop();
	private Crop c2=new Crop();

	public InterCell_Edge(List<Crop> c1s){
		super(c1s);
		((Cell) c1.getSpatialType()).setGrid(grid);
		((Cell) c2.getSpatialType()).setGrid(grid);
	}

	/**
	 * Index 0 gives c1, index 1 gives c2, and any other index gives null.
	 */
	public OcltRole getRole(Integer i){
		if(i==0)
			return c1;
		else if(i==1)
			return c2;
		return null;
	}


	@Override 
	public void updateCellType(){
		c1.updateCellInfo(this.getCellType());
		c2.updateCellInfo(this.getCellType());
	}

	@Override
	public void update(){
		c1.setX(x);
		c1.setY(y);
		c2.setX(x2);
		c2.setY(y2);
	}

	/*****************************
	 * Attributs d'associations
	 */
	@Override
	public KeyMap<String,String> getEdgeProperties(){
		// Returns a new empty map on each call, so the edge carries no properties.
		KeyMap<String,String> properties = new KeyMap<String,String>();
		return properties;
	}

}
