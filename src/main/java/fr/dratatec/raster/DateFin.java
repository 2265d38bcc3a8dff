/*
 * Entity for one cell of a single-band end-date grid. The wrapped Cell owns the grid and the
 * position, and the date accessors read or write band 0 at that position. A grid must be attached
 * to the cell, as DateFinRaster does, before these accessors or setCellTo are used.
 */
package fr.dratatec.raster;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.geom.ocltypes.Cell;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;

public class DateFin extends AbstractEntity
{
private  Cell cell= new  Cell();
private Integer x;
private Integer y;
private static Integer numGrid;

public void setCellTo(double x, double y)
{
// Turns map coordinates into grid indices, column first, and moves the cell to them.
int[] coord= cell.getGrid().gridCoordinate(x,y);
cell.set(coord[0],coord[1]);
}
public void setDate( Double date)
{
cell.getGrid().setValue(0, this.getX(), this.getY(),date);
}
public Double getDate()
{
return (Double) cell.getGrid().getValue(0, this.getX(), this.getY());
}

@Override
public List<String> getProps()
{
 List<String> names= new List<String>(); 
names.add("date");
return (names);
}

public KeyMap<String,String> getTypeProps()
{
KeyMap<String,String> names= new KeyMap<String,String>();
names.put("date","Double"); 
return (names);
}

@Override
public void updateCellInfo(String type)
{
cell.setType(type);
}

public DateFin()
{
super();
this.setSpatialType(cell);
}
/**
 * Position lives in the Cell, not in this class's fields, so it decides which value getDate reads.
 */
public void setX(Integer x)
{cell.setX(x);}
public void setY(Integer y)
{cell.setY(y);}
public Integer getX()
{return cell.getX();}
public Cell getCell()
{return cell;
}
public Integer getY()
{return cell.getY();}
}
