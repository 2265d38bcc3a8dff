/*
 * Graph relation between Crop cells and Station geometries. Each public operation follows the same
 * sequence: switch to mode 2, clear operators, and install whatever aggregation operators the edge
 * returns for that operation. It then calls the edge's method of the same name on every edge
 * between beginTransaction/initInteraction and endTransaction/endInteraction. Arguments are passed
 * unchanged to each edge, so all edges see the same year, day or parameter objects.
 */
package fr.dratatec.model.graph;

import fr.dratatec.geometry.Station;
import fr.dratatec.model.parameter.ParamITKDouble;
import fr.dratatec.model.parameter.ParamTypeSolDouble;
import fr.dratatec.model.parameter.ParamVarieteDouble;
import fr.dratatec.raster.Crop;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.raster.CellAggregOperator;
import fr.ocelet.runtime.relation.impl.GeometryCellGraph;

public class StationCell extends GeometryCellGraph<StationCell_Edge, Crop, Station> {

	public StationCell(){
	}

	/**
	 * Builds one StationCell_Edge over both lists and makes it the complete iterator used by the
	 * for loops below.
	 */
	public void connect(List<Crop> cs, List<Station> ss) {
		StationCell_Edge _gen_edge = new StationCell_Edge(cs,ss);
		super.setCompleteIteratorGeomCell(_gen_edge);
	}

	/**
	 * Variant that also hands a distance to the edge constructor.
	 */
	public void connect(List<Crop> cs, List<Station> ss, double distance) {
		StationCell_Edge _gen_edge = new StationCell_Edge(cs,ss,distance);
		super.setCompleteIteratorGeomCell(_gen_edge);
	}
	
	/*****************************
	 * Méthodes personnalisées
	 */
	public void setMeteoValues(java.lang.Integer year, java.lang.Integer dayOfYear) {

		// Prepare to apply Cell Operator
		setMode(2);
		cleanOperator();

		// Set Cell Operator
		List<CellAggregOperator> cvtList = getEdge().get_agr_setMeteoValues();
		// A null list means no operator is installed; the edges are still visited.
		if( cvtList != null) {
			for(CellAggregOperator cvt : cvtList) {
				setCellOperator(cvt);
			}
		}
		
		// Apply operator on cells
		beginTransaction();
		initInteraction();
		for( final StationCell_Edge _edg_ : this ) {
			_edg_.setMeteoValues(year,dayOfYear);
		}
		// The transaction is closed before the interaction ends, the reverse of the order they
		// were opened in.
		endTransaction();
		endInteraction();
	}
		
	/**
	 * Every edge receives the same paramTypesSol, paramVariete and paramITK references.
	 */
	public void paramTypeSol(KeyMap<java.lang.Double,ParamTypeSolDouble> paramTypesSol
			,ParamVarieteDouble paramVariete
			,ParamITKDouble paramITK) {

		// Prepare to apply Cell Operator
		setMode(2);
		cleanOperator();

		// Set Cell Operator
		List<CellAggregOperator> cvtList = getEdge().get_agr_paramTypeSol();
		if( cvtList != null) {
			for(CellAggregOperator cvt : cvtList) {
				setCellOperator(cvt);
			}
		}
		
		// Apply operator on cells
		beginTransaction();
		initInteraction();
		for( final StationCell_Edge _edg_ : this ) {
			_edg_.paramTypeSol(paramTypesSol,paramVariete,paramITK);
		}
		endTransaction();
		endInteraction();
	}
		
	/**
	 * Same sequence as setMeteoValues, with no arguments passed to the edges.
	 */
	public void mark() {

		// Prepare to apply Cell Operator
		setMode(2);
		cleanOperator();

		// Set Cell Operator
		List<CellAggregOperator> cvtList = getEdge().get_agr_mark();
		if( cvtList != null) {
			for(CellAggregOperator cvt : cvtList) {
				setCellOperator(cvt);
			}
		}
		
		// Apply operator on cells
		beginTransaction();
		initInteraction();
		for( final StationCell_Edge _edg_ : this ) {
			_edg_.mark();
		}
		endTransaction();
		endInteraction();
	}
		
	/**
	 * Operators come from get_agr_reset, and each edge's reset runs inside the same transaction.
	 */
	public void reset() {

		// Prepare to apply Cell Operator
		setMode(2);
		cleanOperator();

		// Set Cell Operator
		List<CellAggregOperator> cvtList = getEdge().get_agr_reset();
		if( cvtList != null) {
			for(CellAggregOperator cvt : cvtList) {
				setCellOperator(cvt);
			}
		}
		
		// Apply operator on cells
		beginTransaction();
		initInteraction();
		for( final StationCell_Edge _edg_ : this ) {
			_edg_.reset();
		}
		endTransaction();
		endInteraction();
	}
		
	/**
	 * Same sequence again, driven by get_agr_setRdt and each edge's setRdt.
	 */
	public void setRdt() {

		// Prepare to apply Cell Operator
		setMode(2);
		cleanOperator();

		// Set Cell Operator
		List<CellAggregOperator> cvtList = getEdge().get_agr_setRdt();
		if( cvtList != null) {
			for(CellAggregOperator cvt : cvtList) {
				setCellOperator(cvt);
			}
		}
		
		// Apply operator on cells
		beginTransaction();
		initInteraction();
		for( final StationCell_Edge _edg_ : this ) {
			_edg_.setRdt();
		}
		endTransaction();
		endInteraction();
	}
		


}
