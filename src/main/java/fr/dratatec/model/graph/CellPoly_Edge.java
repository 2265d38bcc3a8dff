/*
 * Edge pairing one Crop cell with one Parcelle while the graph iterates. update copies the
 * cursor's grid position into the Crop and fetches the current Parcelle, so the role fields
 * describe the edge being visited. setMark records that cell as a Pixel, and export passes the
 * cell's centroid and grid indexes to the matching Parcelle.
 */
package fr.dratatec.model.graph;

import com.vividsolutions.jts.geom.Coordinate;

import fr.dratatec.geometry.Parcelle;
import fr.dratatec.model.Pixel;
import fr.dratatec.raster.Crop;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.geom.ocltypes.Point;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.CellAggregOperator;
import fr.ocelet.runtime.relation.GeomCellEdge;
import fr.ocelet.runtime.relation.OcltRole;

import java.util.ArrayList;

public class CellPoly_Edge extends GeomCellEdge<Crop,Parcelle> {

	/*****************************
	 * Attributs d'association
	 */
	private Crop c = new Crop();
	private Parcelle p;

	public void setC(Crop c) {
		this.c = c;
	}

	public Crop getC() {
		return c;
	}

	public void setP(Parcelle p) {
		this.p = p;
	}

	public Parcelle getP() {
		return p;
	}

	/**
	 * After super has set up the edge, the Crop's cell is attached to the inherited grid so that
	 * its coordinates refer to that grid.
	 */
	public CellPoly_Edge(List<Crop> cs, List<Parcelle> ps){
		super(cs,ps);
		((Cell) c.getSpatialType()).setGrid(grid);

	}

	public CellPoly_Edge(List<Crop> cs, List<Parcelle> ps, double distance){
		super(cs,ps, distance);
		((Cell) c.getSpatialType()).setGrid(grid);
	}

	@Override
	public OcltRole getRole(int i){
		// Role 0 is the Crop and role 1 the Parcelle; any other index gives null.
		switch(i){
		case 0 : return c;
		case 1 : return p;
		}
		return null;
	}

	@Override
	public void update(){
		c.setX(getX());
		c.setY(getY());
		p = getGeomEntity();
	}

	
	
	
	// Aggregate Cell Operators
	public List<CellAggregOperator> get_agr_bilan(){
		return null;
	}

	// Aggregate Cell Operators
	public List<CellAggregOperator> get_agr_paramTypeSol(){
		return null;
	}

	// Aggregate Cell Operators
	public List<CellAggregOperator> get_agr_reset(){
		return null;
	}

	
	
	/*****************************
	 * Méthodes personnalisées
	 */
	public void setMark(ArrayList<Pixel> pixels) {
		// A new Pixel is appended on each call, so the list grows by one entry for each edge
		// visited.
		Pixel pixel = new Pixel();
		pixel.x = c.getCell().getX();
		pixel.y = c.getCell().getY();
		
		// World coordinates of the cell, taken from the grid
		Coordinate coord = c.getCell().getGrid().gridCoordinate(pixel.x, pixel.y);
		pixel.worldX = coord.x;
		pixel.worldY = coord.y;
		
		pixels.add(pixel);
	}
	
	// Aggregate Cell Operators
	public List<CellAggregOperator> get_agr_setMark(){
		return null;
	}

	public void export(Parcelle parcelle) {
		// Only the edge whose current Parcelle equals the given one acts; all other edges are
		// skipped.
		if( p.equals(parcelle) ) {
			Point point = c.getCell().getCentroid();
			p.getLatLong(point.getX(),point.getY(),c.getCell().getX(),c.getCell().getY());
		}
	}
	
	// Aggregate Cell Operators
	public List<CellAggregOperator> get_agr_export(){
		return null;
	}

	
	/*****************************
	 * Attributs d'associations
	 */
	@Override
	public KeyMap<String,String> getEdgeProperties(){
		KeyMap<String,String> properties = new KeyMap<String,String>();
		return properties;
	}

}
