/*
 * Reads the rain raster, at the same path CropRaster uses, into a RainCell entity. Each
 * readAllRainCell variant registers rain as property index 0 and builds the grid over the whole
 * file, a shapefile or a geometry. It then attaches the grid to the entity's cell and returns a
 * list holding that single entity.
 */
package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

public class RainCellRaster extends RasterFile
{
public RainCellRaster()
{ super("data/tamsatFull"); }

public List<RainCell> readAllRainCell()
{ 
RainCell entity= new RainCell(); 
// Index 0 is the band RainCell reads and writes, so the two must agree.
addProperty("rain",0) ;
 grid= createGrid(entity.getProps(),"RainCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<RainCell> entityList= new List<RainCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<RainCell> readAllRainCell(Shapefile shp)
{ 
RainCell entity= new RainCell(); 
addProperty("rain",0) ;
 grid= createGrid(entity.getProps(),shp,"RainCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<RainCell> entityList= new List<RainCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<RainCell> readAllRainCell(Geometry geometry)
{ 
RainCell entity= new RainCell(); 
addProperty("rain",0) ;
 grid= createGrid(entity.getProps(),geometry,"RainCell"); 
// The geometry variant alone sets the cell type explicitly before the grid is attached.
entity.updateCellInfo("QUADRILATERAL");
((Cell) entity.getSpatialType()).setGrid(grid); 
List<RainCell> entityList= new List<RainCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

}
