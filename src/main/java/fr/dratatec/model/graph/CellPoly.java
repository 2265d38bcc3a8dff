/*
 * Graph relation between Crop cells and Parcelle geometries. connect builds one CellPoly_Edge over
 * both lists and installs it as the complete iterator. setMark and export then switch to mode 2,
 * clear operators, install any aggregation operators the edge supplies, and call the matching edge
 * method for every edge inside a transaction and an interaction.
 */
package fr.dratatec.model.graph;

import fr.dratatec.geometry.Parcelle;
import fr.dratatec.model.Pixel;
import fr.dratatec.raster.Crop;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.CellAggregOperator;
import fr.ocelet.runtime.relation.impl.GeometryCellGraph;

import java.util.ArrayList;

public class CellPoly extends GeometryCellGraph<CellPoly_Edge, Crop, Parcelle> {

	public CellPoly(){
	}

	public void connect(List<Crop> cs, List<Parcelle> ps) {
		CellPoly_Edge _gen_edge = new CellPoly_Edge(cs,ps);
		super.setCompleteIteratorGeomCell(_gen_edge);
	}

	/**
	 * Same as the two-argument connect, but it also passes a distance to the edge.
	 */
	public void connect(List<Crop> cs, List<Parcelle> ps, double distance) {
		CellPoly_Edge _gen_edge = new CellPoly_Edge(cs,ps,distance);
		super.setCompleteIteratorGeomCell(_gen_edge);
	}
	
	/*****************************
	 * Méthodes personnalisées
	 */
	public void setMark(
			ArrayList<Pixel> pixels) {
		
		// Prepare to apply Cell Operator
		setMode(2);
		cleanOperator();

		// Set Cell Operator
		List<CellAggregOperator> cvtList = getEdge().get_agr_setMark();
		// The edge may return null, in which case no operator is set and the edge loop below still
		// runs.
		if( cvtList != null) {
			for(CellAggregOperator cvt : cvtList) {
				setCellOperator(cvt);
			}
		}
		
		// Apply operator on cells
		beginTransaction();
		initInteraction();
		for( final CellPoly_Edge _edg_ : this ) {
			_edg_.setMark(pixels);
		}
		endTransaction();
		endInteraction();
	}
		
	public void export(Parcelle parcelle) {

		// Prepare to apply Cell Operator
		setMode(2);
		cleanOperator();

		// Set Cell Operator
		List<CellAggregOperator> cvtList = getEdge().get_agr_export();
		if( cvtList != null) {
			for(CellAggregOperator cvt : cvtList) {
				setCellOperator(cvt);
			}
		}
		
		// Apply operator on cells
		beginTransaction();
		initInteraction();
		for( final CellPoly_Edge _edg_ : this ) {
			_edg_.export(parcelle);
		}
		endTransaction();
		endInteraction();
	}


}
