/*
 * Entity for one polygon area that keeps a geometry, a name, a list of coordinate points and, per
 * point, named series of Double values. getLatLong hands out one shared LatLong per x/y pair, and
 * updateMeteoValues appends values under that object, so callers should pass the instance
 * getLatLong returned. All state sits in properties declared in the constructor.
 */
package fr.dratatec.geometry;

import com.google.common.base.Objects;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.entity.Hproperty;
import fr.ocelet.runtime.geom.ocltypes.MultiPolygon;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;

public class Parcelle extends AbstractEntity {

	
	public void setMp(MultiPolygon mp){setProperty("mp",mp);}
	public MultiPolygon getMp(){	return (MultiPolygon)getProperty("mp");}
	public void setMeteoValues(KeyMap<LatLong,KeyMap<String,List<Double> >> meteoValues){setProperty("meteoValues",meteoValues);}
	public KeyMap<LatLong,KeyMap<String,List<Double> >> getMeteoValues(){	return (KeyMap<LatLong,KeyMap<String,List<Double> >>)getProperty("meteoValues");}
	public void setLatList(List<LatLong> latList){setProperty("latList",latList);}
	public List<LatLong> getLatList(){	return (List<LatLong>)getProperty("latList");}
	public void setName(String name){setProperty("name",name);}
	public String getName(){	return (String)getProperty("name");}
	
	/**
	 * Linear search matching only x and y (null-tolerant through Objects.equal); a match is
	 * returned even if its x2/y2 differ, otherwise a new point is appended to the list and
	 * returned.
	 */
	public LatLong getLatLong(Double x, Double y, Integer x2, Integer y2){
		List<LatLong> latList = getLatList();
		for(LatLong ll : latList){ if(Objects.equal(ll.getX(), x) && Objects.equal(ll.getY(), y)){ return ll;}	}
	    
		LatLong newLl = new LatLong();
		newLl.setX(x);
		newLl.setY(y);
		newLl.setX2(x2);
		newLl.setY2(y2);
		getLatList().add(newLl);
		return newLl;
	}
	
	/**
	 * Creates the per-point map and the per-name list on first use, so the first value for a new
	 * point and name yields a one-element list; later values append in call order.
	 */
	public void updateMeteoValues(LatLong ll,String name,Double value){
		Boolean hasLl = (getMeteoValues().keySet().contains(ll)); 
		if(hasLl){
			Boolean hasName = (getMeteoValues().get(ll)).keySet().contains(name);
			if(hasName){	(getMeteoValues().get(ll)).get(name).add(value);	}	
			else{
				List<Double> newList = new List<Double>();
				newList.add(value);
				(getMeteoValues().get(ll)).put(name,newList);
			}
		}
		else{
			KeyMap<String,List<Double>> newMap = new KeyMap<String,List<Double>>();
			List<Double> newList = new List<Double>();
			newList.add(value);
			newMap.put(name,newList);
			getMeteoValues().put(ll,newMap);
		}
	}
	
	/*Constructor*/
	public Parcelle(){
		defProperty("mp",new Hproperty());
		setMp(new MultiPolygon());
		defProperty("meteoValues",new Hproperty());
		setMeteoValues(new KeyMap<LatLong,KeyMap<String,List<Double> >>());
		defProperty("latList",new Hproperty());
		setLatList(new List<LatLong>());
		defProperty("name",new Hproperty());
		setName(new String());
	}
}
