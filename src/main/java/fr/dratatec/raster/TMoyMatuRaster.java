/*
 * Reads the tMoyMatu GeoTIFF at a fixed path into a grid and returns a one-element list whose
 * single TMoyMatuCell is bound to that grid. The three readers differ only in what createGrid gets
 * besides the property names: nothing, a shapefile or a geometry. Only the geometry form also
 * marks the cell as QUADRILATERAL.
 */
package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

public class TMoyMatuRaster extends RasterFile
{
public TMoyMatuRaster()
{ super("data/interTMoyMatu.tif"); }

public List<TMoyMatuCell> readAllTMoyMatuCell()
{ 
TMoyMatuCell entity= new TMoyMatuCell(); 
// The name must match the one TMoyMatuCell lists in getProps.
addProperty("tMoyMatu",0) ;
 grid= createGrid(entity.getProps(),"TMoyMatuCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<TMoyMatuCell> entityList= new List<TMoyMatuCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<TMoyMatuCell> readAllTMoyMatuCell(Shapefile shp)
{ 
TMoyMatuCell entity= new TMoyMatuCell(); 
addProperty("tMoyMatu",0) ;
 // Each reader registers the property and then rebuilds grid, so the grid from the latest call is
 // the one left in the inherited field.
 grid= createGrid(entity.getProps(),shp,"TMoyMatuCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<TMoyMatuCell> entityList= new List<TMoyMatuCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<TMoyMatuCell> readAllTMoyMatuCell(Geometry geometry)
{ 
TMoyMatuCell entity= new TMoyMatuCell(); 
addProperty("tMoyMatu",0) ;
 grid= createGrid(entity.getProps(),geometry,"TMoyMatuCell"); 
entity.updateCellInfo("QUADRILATERAL");
((Cell) entity.getSpatialType()).setGrid(grid); 
List<TMoyMatuCell> entityList= new List<TMoyMatuCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

}
