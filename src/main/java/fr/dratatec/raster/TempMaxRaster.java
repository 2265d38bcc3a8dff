package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

/**
 * Raster read from the fixed path "data/temperatureMaxFull". Each reader returns a one-element
 * list whose single cell is bound to the grid built here.
 */
public class TempMaxRaster extends RasterFile {

    public TempMaxRaster() {
        super("data/temperatureMaxFull");
    }

    public List<TempMaxCell> readAllTempMaxCell(){
        TempMaxCell e = new TempMaxCell();
        // The property is added before createGrid, which receives the cell's property set, so the
        // grid carries a "tempMax" band.
        this.addProperty("tempMax",0);
        grid = this.createGrid(e.getProps(),"TempMaxCell");
        ((Cell) e.getSpatialType()).setGrid(grid);
        List<TempMaxCell> eList = new List<TempMaxCell>();
        eList.cellCut();
        eList.add(e);
        return eList;
    }

    public List<TempMaxCell> readAllTempMaxCell(Shapefile shp){
        TempMaxCell e = new TempMaxCell();
        this.addProperty("tempMax",0);
        grid = this.createGrid(e.getProps(),shp,"TempMaxCell");
        ((Cell) e.getSpatialType()).setGrid(grid);
        List<TempMaxCell> eList = new List<TempMaxCell>();
        eList.cellCut();
        eList.add(e);
        return eList;
    }

    public List<TempMaxCell> readAllTempMaxCell(Geometry geom){
        TempMaxCell e = new TempMaxCell();
        this.addProperty("tempMax",0);
        grid = this.createGrid(e.getProps(),geom,"TempMaxCell");
        // Only this overload sets the cell shape, and it does so before the grid is attached.
        e.updateCellInfo("QUADRILATERAL");
        ((Cell) e.getSpatialType()).setGrid(grid);
        List<TempMaxCell> eList = new List<TempMaxCell>();
        eList.cellCut();
        eList.add(e);
        return eList;
    }
}
