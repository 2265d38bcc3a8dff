/*
 * Reads a rain raster, at the same path RainCellRaster uses, into a Crop entity. Each readAllCrop
 * variant registers rain as property index 0 and builds the grid from Crop's property names: over
 * the whole file, clipped to a shapefile, or clipped to a geometry. It then attaches that grid to
 * the entity's cell and returns a one-element list.
 */
package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

public class CropRaster extends RasterFile
{
public CropRaster()
{ super("data/tamsatFull"); }

public List<Crop> readAllCrop()
{ 
Crop entity= new Crop(); 
// Index 0 matches the band index Crop passes to getValue and setValue.
addProperty("rain",0) ;
 grid= createGrid(entity.getProps(),"Crop"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<Crop> entityList= new List<Crop>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<Crop> readAllCrop(Shapefile shp)
{ 
Crop entity= new Crop(); 
addProperty("rain",0) ;
 grid= createGrid(entity.getProps(),shp,"Crop"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<Crop> entityList= new List<Crop>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<Crop> readAllCrop(Geometry geometry)
{ 
Crop entity= new Crop(); 
addProperty("rain",0) ;
 grid= createGrid(entity.getProps(),geometry,"Crop"); 
// Only the geometry variant sets the cell type explicitly before the grid is attached.
entity.updateCellInfo("QUADRILATERAL");
((Cell) entity.getSpatialType()).setGrid(grid); 
List<Crop> entityList= new List<Crop>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

}
