/*
 * Entity holding only a multipolygon geometry in its mp property, which the constructor declares
 * and sets to an empty MultiPolygon until a reader such as ShpAoi overwrites it.
 */
package fr.dratatec.geometry;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.entity.Hproperty;
import fr.ocelet.runtime.geom.ocltypes.MultiPolygon;

public class StudyArea extends AbstractEntity {

	
	public void setMp(MultiPolygon mp){setProperty("mp",mp);}
	public MultiPolygon getMp(){	return (MultiPolygon)getProperty("mp");	}
	
	/*Constructor*/
	public StudyArea(){
		defProperty("mp",new Hproperty());
		setMp(new MultiPolygon());
	}
	
}
