/*
 * Cell-to-cell graph over Crop cells laid on one grid. Each create method builds a grid of
 * hexagons, squares or triangles from a shapefile's bounds, a geometry or explicit coordinates. It
 * stores that grid in the inherited grid field, binds a prototype Crop to it and calls connect.
 * connect sets the grid from the Crop list and installs an InterCell_Edge as the complete
 * iterator.
 */
package fr.dratatec.model.graph;

import com.vividsolutions.jts.geom.Geometry;

import fr.dratatec.raster.Crop;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.relation.impl.CellGraph;

public class InterCell extends CellGraph<InterCell_Edge, Crop> {


	public InterCell(){
		super();
	}

	/**
	 * Builds a fresh one-element list whose Crop is bound to the current grid; nothing is cached,
	 * so each call returns a new list.
	 */
	public List<Crop> getAllCrop(){
		Crop crop=new Crop();
		((Cell) crop.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(crop);
		return crops;
	}

	public List<Crop> getCrops(){
		return getAllCrop();
	}

	/**
	 * The grid is taken from the Crop list before the edge is built over that same list.
	 */
	public void connect(List<Crop> c1){
		super.setGrid(c1);
		InterCell_Edge _gen_edge_ = new InterCell_Edge(c1);
		setCompleteIteratorCell(_gen_edge_);
	}

	/**
	 * Replaces any earlier grid with one covering the shapefile's bounds, using cells of the given
	 * size.
	 */
	public void createHexagons(Shapefile shp, Double size) {
		Crop c= new Crop();
		grid=createHexagon("Crop",c.getProps(), shp.getBounds(), size);
		((Cell) c.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(c);
		this.connect(crops);
	}

	public void createHexagons(Geometry g, Double size) {
		Crop c= new Crop();
		grid=createHexagon("Crop",c.getProps(), g, size);
		((Cell) c.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(c);
		this.connect(crops);
	}

	/**
	 * Unlike the shapefile and geometry variants, this one takes size first and moves it after the
	 * bounds when calling createHexagon.
	 */
	public void createHexagons(Double size, Double minX, Double minY, Double maxX, Double maxY) {
		Crop c= new Crop();
		grid=createHexagon("Crop",c.getProps(),minX, minY, maxX, maxY, size);
		((Cell) c.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(c);
		this.connect(crops);
	}

	public void createSquares(fr.ocelet.datafacer.ocltypes.Shapefile shp, Double xRes, Double yRes) {
		Crop c= new Crop();
		grid= createSquare("Crop",c.getProps(),shp.getBounds(),xRes, yRes);
		((Cell) c.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(c);
		this.connect(crops);
	}

	public void createSquares(Geometry shp, Double xRes, Double yRes) {
		Crop c= new Crop();
		grid= createSquare("Crop",c.getProps(),shp,xRes, yRes);
		((Cell) c.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(c);
		this.connect(crops);
	}

	/**
	 * Both resolutions come first and the bounds after, while createSquare receives the bounds
	 * first and then xRes and yRes.
	 */
	public void createSquares(Double xRes, Double yRes ,Double minX, Double minY, Double maxX, Double maxY) {
		Crop c= new Crop();
		grid= createSquare("Crop",c.getProps(), minX, minY, maxX, maxY, xRes, yRes);
		((Cell) c.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(c);
		this.connect(crops);
	}

	/**
	 * The triangle variants follow the same steps as the hexagon ones; only the grid builder
	 * differs.
	 */
	public void createTriangles(Geometry g, Double size) {
		Crop c= new Crop();
		grid=createTriangle("Crop",c.getProps(), g, size);
		((Cell) c.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(c);
		this.connect(crops);
	}

	public void createTriangles(Shapefile shp, Double size) {
		Crop c= new Crop();
		grid=createTriangle("Crop",c.getProps(), shp.getBounds(), size);
		((Cell) c.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(c);
		this.connect(crops);
	}

	public void createTriangles(Double size, Double minX, Double minY, Double maxX, Double maxY) {
		Crop c= new Crop();
		grid=createTriangle("Crop",c.getProps(),minX, minY, maxX, maxY, size);
		((Cell) c.getSpatialType()).setGrid(grid);
		List<Crop> crops= new List<Crop>();
		crops.cellCut();
		crops.add(c);
		this.connect(crops);
	}

}
