/*
 * Reads the end-date raster into a DateFin entity. Each readAllDateFin variant registers date as
 * property index 0 and builds the grid over the whole file, a shapefile or a geometry. It binds
 * the grid to the entity's cell and returns a one-element list.
 */
package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

public class DateFinRaster extends RasterFile
{
public DateFinRaster()
{ super("data/datesFin2.tif"); }

public List<DateFin> readAllDateFin()
{ 
DateFin entity= new DateFin(); 
// Index 0 matches the band DateFin passes to getValue and setValue.
addProperty("date",0) ;
 grid= createGrid(entity.getProps(),"DateFin"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<DateFin> entityList= new List<DateFin>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<DateFin> readAllDateFin(Shapefile shp)
{ 
DateFin entity= new DateFin(); 
addProperty("date",0) ;
 grid= createGrid(entity.getProps(),shp,"DateFin"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<DateFin> entityList= new List<DateFin>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<DateFin> readAllDateFin(Geometry geometry)
{ 
DateFin entity= new DateFin(); 
addProperty("date",0) ;
 grid= createGrid(entity.getProps(),geometry,"DateFin"); 
// Only the geometry variant sets the cell type to QUADRILATERAL explicitly.
entity.updateCellInfo("QUADRILATERAL");
((Cell) entity.getSpatialType()).setGrid(grid); 
List<DateFin> entityList= new List<DateFin>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

}
