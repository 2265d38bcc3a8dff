/*
 * Mutable holder for a pair of Double coordinates and a pair of Integer values, all starting at
 * zero; it defines no equals or hashCode, so instances compare by identity.
 */
package fr.dratatec.geometry;

public class LatLong {

	
	//setters
	public void setX(Double x){this.x = x;}
	public void setY(Double y){this.y = y;}
	public void setX2(Integer x2){this.x2 = x2;}
	public void setY2(Integer y2){this.y2 = y2;}
	//getters
	public Double getX(){	return x;	}
	public Double getY(){	return y;	}
	public Integer getX2(){	return x2;	}
	public Integer getY2(){	return y2;	}
		
	/* Internal variables */
	private Double x = new Double("0");
	private Double y = new Double("0");
	private Integer x2 = new Integer("0");
	private Integer y2 = new Integer("0");
	
}
