/*
 * Reads the soil GeoTIFF at a fixed path into a grid and returns a one-element list whose single
 * SoilCell is bound to that grid. The three readers differ only in what createGrid gets besides
 * the property names: nothing, a shapefile or a geometry. Only the geometry form also marks the
 * cell as QUADRILATERAL.
 */
package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

public class SoilRaster extends RasterFile
{
public SoilRaster()
{ super("data/soil_africa_sarrah_tamsat.tif"); }

public List<SoilCell> readAllSoilCell()
{ 
SoilCell entity= new SoilCell(); 
// The name must match the one SoilCell lists in getProps.
addProperty("soil",0) ;
 grid= createGrid(entity.getProps(),"SoilCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<SoilCell> entityList= new List<SoilCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<SoilCell> readAllSoilCell(Shapefile shp)
{ 
SoilCell entity= new SoilCell(); 
addProperty("soil",0) ;
 // Each reader registers the property and then rebuilds grid, so the grid from the latest call is
 // the one left in the inherited field.
 grid= createGrid(entity.getProps(),shp,"SoilCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<SoilCell> entityList= new List<SoilCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<SoilCell> readAllSoilCell(Geometry geometry)
{ 
SoilCell entity= new SoilCell(); 
addProperty("soil",0) ;
 grid= createGrid(entity.getProps(),geometry,"SoilCell"); 
entity.updateCellInfo("QUADRILATERAL");
((Cell) entity.getSpatialType()).setGrid(grid); 
List<SoilCell> entityList= new List<SoilCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

}
