/*
 * Relates raster crop cells to stations by extending the geometry-cell edge type, with the crop as
 * role 0 and the station as role 1. The edge keeps one Crop object and moves it to the edge's
 * current x and y at each update. It takes the station from the current geometry entity.
 * Constructors attach that Crop's cell to the inherited grid. The model methods have empty bodies,
 * their aggregator getters return null, and edge properties are an empty map.
 */
package fr.dratatec.model.graph;

import fr.dratatec.geometry.Station;
import fr.dratatec.model.parameter.ParamITKDouble;
import fr.dratatec.model.parameter.ParamTypeSolDouble;
import fr.dratatec.model.parameter.ParamVarieteDouble;
import fr.dratatec.raster.Crop;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.CellAggregOperator;
import fr.ocelet.runtime.relation.GeomCellEdge;
import fr.ocelet.runtime.relation.OcltRole;

public class StationCell_Edge extends GeomCellEdge<Crop,Station> {

	private Crop c = new Crop();
	private Station s;

	public void setC(Crop c) {
		this.c = c;
	}

	public Crop getC() {
		return c;
	}

	public void setS(Station s) {
		this.s = s;
	}

	public Station getS() {
		return s;
	}

	/**
	 * Casting the spatial type to Cell assumes Crop uses a Cell; the grid field comes from the
	 * base class once super has run.
	 */
	public StationCell_Edge(List<Crop> cs, List<Station> ss) {
		super(cs, ss);
		((Cell)c.getSpatialType()).setGrid(grid);
	}

	public StationCell_Edge(List<Crop> cs, List<Station> ss, double distance) {
		super(cs, ss, distance);
		((Cell)c.getSpatialType()).setGrid(grid);
	}

	@Override
	public OcltRole getRole(final int i) {
		if (i==0) return c;
		if (i==1) return s;
		return null;
	}

	@Override
	public void update() {
		// Only the coordinates of the shared Crop change, so a reference to c obtained earlier now
		// sees the new position.
		c.setX(this.getX());
		c.setY(this.getY());
		s = this.getGeomEntity();
	}

	public void setMeteoValues(Integer year, Integer dayOfYear) {
		// define your model here
	}

	public List<CellAggregOperator> get_agr_setMeteoValues() {
		return null;
	}

	public void paramTypeSol(KeyMap<Double,ParamTypeSolDouble> paramTypesSol, ParamVarieteDouble paramVariete, ParamITKDouble paramITK) {
		// define your model here
	}

	public List<CellAggregOperator> get_agr_paramTypeSol() {
		return null;
	}

	public void mark() {
	}
	public List<CellAggregOperator> get_agr_mark() {
		return null;
	}

	public void reset() {
	}
	public List<CellAggregOperator> get_agr_reset() {
		return null;
	}

	public void setRdt() {
	}
	public List<CellAggregOperator> get_agr_setRdt() {
		return null;
	}

	@Override
	public KeyMap<String, String> getEdgeProperties() {
		KeyMap<String, String> properties = new KeyMap<String, String>();
		return properties;
	}
}
