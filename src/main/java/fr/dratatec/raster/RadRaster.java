/*
 * Reads the radiation raster into a RadCell entity. Each readAllRadCell variant registers rad as
 * property index 0 and builds the grid over the whole file, a shapefile or a geometry. It attaches
 * the grid to the entity's cell and returns a one-element list.
 */
package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

public class RadRaster extends RasterFile
{
public RadRaster()
{ super("data/radiationFull"); }

public List<RadCell> readAllRadCell()
{ 
RadCell entity= new RadCell(); 
// Index 0 matches the band RadCell passes to getValue and setValue.
addProperty("rad",0) ;
 grid= createGrid(entity.getProps(),"RadCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<RadCell> entityList= new List<RadCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<RadCell> readAllRadCell(Shapefile shp)
{ 
RadCell entity= new RadCell(); 
addProperty("rad",0) ;
 grid= createGrid(entity.getProps(),shp,"RadCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<RadCell> entityList= new List<RadCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<RadCell> readAllRadCell(Geometry geometry)
{ 
RadCell entity= new RadCell(); 
addProperty("rad",0) ;
 grid= createGrid(entity.getProps(),geometry,"RadCell"); 
// Only the geometry variant forces the QUADRILATERAL cell type.
entity.updateCellInfo("QUADRILATERAL");
((Cell) entity.getSpatialType()).setGrid(grid); 
List<RadCell> entityList= new List<RadCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}
}
