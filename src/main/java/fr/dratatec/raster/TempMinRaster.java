/*
 * Exposes the raster at data/temperatureMinFull as a list of TempMinCell agents. Each read method
 * registers a tempMin property and builds a grid from a fresh cell's props. Where given, a
 * shapefile or geometry is passed to grid creation as well. The method then attaches that grid to
 * the cell and returns it in a list.
 */
package fr.dratatec.raster;

import com.vividsolutions.jts.geom.Geometry;

import fr.ocelet.datafacer.ocltypes.RasterFile;
import fr.ocelet.datafacer.ocltypes.Shapefile;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.List;

public class TempMinRaster extends RasterFile {

    public TempMinRaster() {
        super("data/temperatureMinFull");
    }

    public List<TempMinCell> readAllTempMinCell(){
        TempMinCell e = new TempMinCell();
        // Runs on every call, so repeated reads register tempMin again on this same raster
        // instance.
        this.addProperty("tempMin",0);
        // Assigns the inherited grid field, replacing whatever grid an earlier read left there.
        grid = this.createGrid(e.getProps(),"TempMinCell");
        ((Cell) e.getSpatialType()).setGrid(grid);
        List<TempMinCell> eList = new List<TempMinCell>();
        eList.cellCut();
        // Only one element is ever added: a single cell that carries the whole grid, not one entry
        // per raster cell.
        eList.add(e);
        return eList;
    }

    public List<TempMinCell> readAllTempMinCell(Shapefile shp){
        TempMinCell e = new TempMinCell();
        this.addProperty("tempMin",0);
        grid = this.createGrid(e.getProps(),shp,"TempMinCell");
        ((Cell) e.getSpatialType()).setGrid(grid);
        List<TempMinCell> eList = new List<TempMinCell>();
        eList.cellCut();
        eList.add(e);
        return eList;
    }

    public List<TempMinCell> readAllTempMinCell(Geometry geom){
        TempMinCell e = new TempMinCell();
        this.addProperty("tempMin",0);
        grid = this.createGrid(e.getProps(),geom,"TempMinCell");
        // Only the geometry variant calls updateCellInfo, and it does so before the grid is
        // attached to the cell.
        e.updateCellInfo("QUADRILATERAL");
        ((Cell) e.getSpatialType()).setGrid(grid);
        List<TempMinCell> eList = new List<TempMinCell>();
        eList.cellCut();
        eList.add(e);
        return eList;
    }
}
