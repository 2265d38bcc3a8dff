/*
 * Reads the etp raster into an EtpCell entity. Each readAllEtpCell variant registers etp as
 * property index 0 and builds the grid over the whole file, a shapefile or a geometry. It then
 * attaches that grid to the entity's cell and returns a list containing only that entity.
 */
package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

public class EtpRaster extends RasterFile
{
public EtpRaster()
{ super("data/etpFull"); }

public List<EtpCell> readAllEtpCell()
{ 
EtpCell entity= new EtpCell(); 
// Index 0 is the band EtpCell reads and writes.
addProperty("etp",0) ;
 grid= createGrid(entity.getProps(),"EtpCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<EtpCell> entityList= new List<EtpCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<EtpCell> readAllEtpCell(Shapefile shp)
{ 
EtpCell entity= new EtpCell(); 
addProperty("etp",0) ;
 grid= createGrid(entity.getProps(),shp,"EtpCell"); 
((Cell) entity.getSpatialType()).setGrid(grid); 
List<EtpCell> entityList= new List<EtpCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}

public List<EtpCell> readAllEtpCell(Geometry geometry)
{ 
EtpCell entity= new EtpCell(); 
addProperty("etp",0) ;
 grid= createGrid(entity.getProps(),geometry,"EtpCell"); 
// The geometry variant alone sets the cell type explicitly before the grid is attached.
entity.updateCellInfo("QUADRILATERAL");
((Cell) entity.getSpatialType()).setGrid(grid); 
List<EtpCell> entityList= new List<EtpCell>(); 
entityList.cellCut();
 entityList.add(entity); 
return entityList;
}
}
