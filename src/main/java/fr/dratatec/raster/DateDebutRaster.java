/*
 * Reads the start-date raster into a DateDebut entity. Each readAllDateDebut variant registers
 * date as property index 0 and builds the grid over the whole file, a shapefile or a geometry. It
 * attaches the grid to the entity's cell and returns a list holding that single entity.
 */
package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

public class DateDebutRaster extends RasterFile
{
public DateDebutRaster()
{ super("data/dateDebut2.tif"); }

public List<DateDebut> readAllDateDebut()
{ 
DateDebut entity= new DateDebut(); 
// Index 0 is the band DateDebut reads and writes, so the two must stay equal.
addProperty("date",0) ;
 grid= createGrid(entity.getProps(),"DateDebut"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<DateDebut> entityList= new List<DateDebut>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<DateDebut> readAllDateDebut(Shapefile shp)
{ 
DateDebut entity= new DateDebut(); 
addProperty("date",0) ;
 grid= createGrid(entity.getProps(),shp,"DateDebut"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<DateDebut> entityList= new List<DateDebut>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<DateDebut> readAllDateDebut(Geometry geometry)
{ 
DateDebut entity= new DateDebut(); 
addProperty("date",0) ;
 grid= createGrid(entity.getProps(),geometry,"DateDebut"); 
// The geometry variant alone forces the QUADRILATERAL cell type before attaching the grid.
entity.updateCellInfo("QUADRILATERAL");
((Cell) entity.getSpatialType()).setGrid(grid); 
List<DateDebut> entityList= new List<DateDebut>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

}
