/*
 * Weather station entity that stores daily climate series as year to day-of-year to value maps and
 * derives two of them. compute walks every year and day present in the minimum-temperature map,
 * reads the matching maximum temperature, humidity, wind and insolation values, computes a
 * radiation value from latitude and insolation, then an evapotranspiration value from radiation,
 * temperatures, humidity, wind and altitude, storing both in freshly created rgMap and etpMap.
 * getRd and getEtp return computed data only after compute has run.
 */
package fr.dratatec.geometry;

import fr.ocelet.runtime.entity.AbstractEntity;
import fr.ocelet.runtime.entity.Hproperty;
import fr.ocelet.runtime.geom.ocltypes.Point;
import fr.ocelet.runtime.ocltypes.KeyMap;

import java.util.Set;

public class Station extends AbstractEntity {

	
	public void setMp(Point mp){	setProperty("mp",mp);	}
	public Point getMp(){	return (Point)getProperty("mp");	}
	public void setName(String name){	setProperty("name",name);	}
	public String getName(){	return (String)getProperty("name");	}
	public void setAlt(String alt){	setProperty("alt",alt);		}
	public String getAlt(){	return (String)getProperty("alt");	}
	public void setCode(String code){	setProperty("code",code);	}
	public String getCode(){	return (String)getProperty("code");	}
	
	/**
	 * Outer key is the year and inner key the day of year, the same shape compute reads and
	 * builds.
	 */
	public void setRainMap(KeyMap<Integer,KeyMap<Integer,Double> > rainMap){ setProperty("rainMap",rainMap);}
	@SuppressWarnings("unchecked")
	public KeyMap<Integer,KeyMap<Integer,Double> > getRainMap(){	return (KeyMap<Integer,KeyMap<Integer,Double> >) getProperty("rainMap");	}
	public void setEtpMap(KeyMap<Integer,KeyMap<Integer,Double> > etpMap){ setProperty("etpMap",etpMap);}
	@SuppressWarnings("unchecked")
	public KeyMap<Integer,KeyMap<Integer,Double> > getEtpMap(){	return (KeyMap<Integer,KeyMap<Integer,Double> >) getProperty("etpMap");	}
	public void setTempMinMap(KeyMap<Integer,KeyMap<Integer,Double> > tempMinMap){ setProperty("tempMinMap",tempMinMap);}
	@SuppressWarnings("unchecked")
	public KeyMap<Integer,KeyMap<Integer,Double> > getTempMinMap(){	return (KeyMap<Integer,KeyMap<Integer,Double> >) getProperty("tempMinMap");	}
	public void setTempMaxMap(KeyMap<Integer,KeyMap<Integer,Double> > tempMaxMap){ setProperty("tempMaxMap",tempMaxMap);}
	@SuppressWarnings("unchecked")
	public KeyMap<Integer,KeyMap<Integer,Double> > getTempMaxMap(){	return (KeyMap<Integer,KeyMap<Integer,Double> >) getProperty("tempMaxMap");	}
	public void setInsMap(KeyMap<Integer,KeyMap<Integer,Double> > insMap){ setProperty("insMap",insMap);}
	@SuppressWarnings("unchecked")
	public KeyMap<Integer,KeyMap<Integer,Double> > getInsMap(){	return (KeyMap<Integer,KeyMap<Integer,Double> >) getProperty("insMap");	}
	public void setHmoyMap(KeyMap<Integer,KeyMap<Integer,Double> > hmoyMap){ setProperty("hmoyMap",hmoyMap);}
	@SuppressWarnings("unchecked")
	public KeyMap<Integer,KeyMap<Integer,Double> > getHmoyMap(){	return (KeyMap<Integer,KeyMap<Integer,Double> >) getProperty("hmoyMap");	}
	public void setVtMap(KeyMap<Integer,KeyMap<Integer,Double> > vtMap){ setProperty("vtMap",vtMap);}
	@SuppressWarnings("unchecked")
	public KeyMap<Integer,KeyMap<Integer,Double> > getVtMap(){	return (KeyMap<Integer,KeyMap<Integer,Double> >) getProperty("vtMap");	}
	public void setRgMap(KeyMap<Integer,KeyMap<Integer,Double> > rgMap){ setProperty("rgMap",rgMap);}
	@SuppressWarnings("unchecked")
	public KeyMap<Integer,KeyMap<Integer,Double> > getRgMap(){	return (KeyMap<Integer,KeyMap<Integer,Double> >) getProperty("rgMap");	}
	public void setRdt(Double rdt){	setProperty("rdt",rdt);		}
	public Double getRdt(){	return (Double)getProperty("rdt");		}

	/**
	 * Each helper looks up the year, then the day of year within it, so both keys must be present
	 * to get a value.
	 */
	public Double getTempMin(Integer year,Integer dayOfYear){	return (getTempMinMap().get(year)).get(dayOfYear);	}
	public Double getTempMax(Integer year,Integer dayOfYear){	return (getTempMaxMap().get(year)).get(dayOfYear);	}
	public Double getRain(Integer year,Integer dayOfYear){	return (getRainMap().get(year)).get(dayOfYear);	}
	public Double getEtp(Integer year,Integer dayOfYear){	return (getEtpMap().get(year)).get(dayOfYear);	}
	public Double getRd(Integer year,Integer dayOfYear){	return (getRgMap().get(year)).get(dayOfYear);	}
	
	/**
	 * Replaces rgMap and etpMap with new empty maps first, so calling it twice recomputes rather
	 * than mixing old results. Every other map must hold an entry for each year and day present in
	 * tempMinMap, and altitude must parse as a decimal number, because those values are unboxed in
	 * arithmetic.
	 */
	public void compute(){
		KeyMap<Integer,KeyMap<Integer,Double> > rgMapNew = new KeyMap<Integer,KeyMap<Integer,Double> >();
		setRgMap(rgMapNew);
		KeyMap<Integer,KeyMap<Integer,Double> > etpMapNew = new KeyMap<Integer,KeyMap<Integer,Double> >();
		setEtpMap(etpMapNew);
		Set<Integer> yearKeys = getTempMinMap().keySet();
		for(Integer year : yearKeys){

			KeyMap<Integer,Double> tmindayMap = getTempMinMap().get(year);
			KeyMap<Integer,Double> tmaxdayMap = getTempMaxMap().get(year);
			KeyMap<Integer,Double> hmoydayMap = getHmoyMap().get(year);
			KeyMap<Integer,Double> vtdayMap = getVtMap().get(year);
			KeyMap<Integer,Double> insdayMap = getInsMap().get(year);

			KeyMap<Integer,Double> rgdayMap = new KeyMap<Integer,Double>();
			KeyMap<Integer,Double> etpdayMap = new KeyMap<Integer,Double>();
			getRgMap().put(year,rgdayMap);
			getEtpMap().put(year,etpdayMap);
			
			Set<Integer> dayKeys = tmindayMap.keySet();
			for(Integer day:dayKeys){

				Double tempMin = tmindayMap.get(day);
				Double tempMax = tmaxdayMap.get(day);
				Double vt = vtdayMap.get(day);
				Double hmoy = hmoydayMap.get(day);
				Double ins = insdayMap.get(day);
								
				
				double tempMoy = (tempMin+tempMax)/2.;
				// Previous-day mean temperature defaults to 24 on day 1 or below; from day 2 on it
				// comes from the preceding day, which must therefore also be present in both
				// temperature maps.
				double tmoyPrec = 24.;
				if(day>1){
					Double tminPrev = tmindayMap.get(day-1);
					Double tmaxPrev = tmaxdayMap.get(day-1);
					tmoyPrec = (tminPrev+tmaxPrev)/2.;
				}

				double rgcalc=0.;
				// Latitude is the point's Y in degrees, converted to radians next.
				double lat = getMp().getY();
				double latRad = (lat * Math.PI/180);
				double sinDecl = Math.sin(0.0172 * day - 1.39);
				double decli =0.409 * sinDecl;
				double tanLat = Math.tan(latRad);
				double negTanLat = -tanLat;
				double tanDecli = Math.tan(decli);
				double productTan = negTanLat * tanDecli;
				// Math.acos returns NaN when the product lies outside [-1, 1], and that NaN then
				// spreads through dayLength and every value derived from it.
				double sunPosi = Math.acos(productTan);
				double dayLength = (7.64 * sunPosi);
				double cosDay = Math.cos(0.017214206321039961293447401555156 * day);
				double distTerm = (0.033 * cosDay);
				double sunDistance = (1 + distTerm );
				double sinDecli = Math.sin(decli);
				double productSin = sunPosi * sinDecli;
				double sinLat = Math.sin(latRad);
				double termSinLat = productSin * sinLat;
				double cosDecli = Math.cos(decli);
				double cosLat = Math.cos(latRad);
				double productCos = cosDecli * cosLat;  
				double sinSunPosi = Math.sin(sunPosi);
				double termCos = productCos * sinSunPosi;
				double sumTerms = (termSinLat + termCos);
				double rayExtra = (37.586031360582004948818658260149 * sunDistance * sumTerms);
				double rgMax =0.75 * rayExtra;
				// Insolation over dayLength picks the branch: with ins 5 and dayLength 10 the
				// ratio is 0.5 and rgcalc is (0.25 + 0.25) × rayExtra = 0.5 × rayExtra; above 1
				// the value is held at 0.75 × rayExtra, equal to rgMax, and at exactly 1 both
				// branches agree.
				if(ins/dayLength<=1.){
					rgcalc =( 0.25 + 0.5 * ins / dayLength ) * rayExtra;
				}
				else{
					rgcalc = 0.75 * rayExtra; 
				}
				rgdayMap.put(day,rgcalc);
				
				double expMax = Math.exp(17.27*tempMax/(tempMax+237.3));
				double expMin = Math.exp(17.27*tempMin/(tempMin+237.3));
				double sumExp = (expMax+expMin);
				double eSat = (0.3054 * sumExp);
				// hmoy is used as a percentage: 80 gives eActual = 0.8 × eSat.
				double eActual =eSat * hmoy/100; 
 				double etp = 0.;
				// The ratio is clamped at 1 before it enters the net radiation term rn.
				double rgrgMax = (rgcalc/rgMax);
				if(rgrgMax>1.){
					rgrgMax=1.;
				}
				double powEActual = Math.pow(eActual,0.5);
				double powtMax = Math.pow((tempMax + 273.16),4.);
				double powtMin = Math.pow((tempMin + 273.16),4.);
				double pow109 = Math.pow(10.,-9.);
				double pow103= Math.pow(10.,-3.);
				double powtMoy = Math.pow((tempMoy+237.3),2.);
				// Altitude is parsed from the stored text on every day iteration.
				Double altitude = Double.valueOf(getAlt());
				double altTerm = (0.0065*altitude);
				double altRatio = (altTerm/293.);
				double altFactor = (1.0- altRatio);
				double bigpow = Math.pow(altFactor,5.26);
				double rn = 0.77*rgcalc-(1.35*rgrgMax-0.35)*(0.34-0.14*powEActual)*(powtMax+powtMin)*2.45015*pow109; 
				double tlat = 2.501-2.361*pow103*tempMoy;
				double expMoy = Math.exp(17.27*tempMoy/(tempMoy+237.3));
				double esMoy =  0.6108*expMoy ;
				double deltaNum = 4098*esMoy;
				double delta = deltaNum / powtMoy;
				double kpsy =  0.165119*bigpow/tlat;
				// Uses the difference between today's and the previous day's mean temperature: 28
				// and 26 give g = 0.38 × 2 = 0.76, which is subtracted from rn.
				double g = 0.38*(tempMoy-tmoyPrec); 
				// erad and eaero share the denominator delta + kpsy × (1 + 0.34 × vt), so wind
				// raises the denominator of both while also scaling the eaero numerator; their sum
				// is stored as the day's etp.
				double erad = (0.408*(rn-g)*delta)/(delta+kpsy*(1+0.34*vt));
				double eaero = (900.)/(tempMoy+273.16)*((eSat-eActual)*vt)*kpsy/(delta+kpsy*(1+0.34*vt));
				etp = erad+eaero;
 				etpdayMap.put(day,etp);
			}
		}
	}
	
	/*Constructor*/
	public Station(){

		// Each property is declared before its first setter call; the climate maps start empty and
		// rdt starts at zero.
		defProperty("mp",new Hproperty());
		setMp(new Point());
		defProperty("name",new Hproperty());
		setName(new String());
		defProperty("alt",new Hproperty());
		setAlt(new String());
		defProperty("code",new Hproperty());
		setCode(new String());
		defProperty("rainMap",new Hproperty());
		setRainMap(new KeyMap<Integer,KeyMap<Integer,Double> >());
		defProperty("etpMap",new Hproperty());
		setEtpMap(new KeyMap<Integer,KeyMap<Integer,Double> >());
		defProperty("tempMinMap",new Hproperty());
		setTempMinMap(new KeyMap<Integer,KeyMap<Integer,Double> >());
		defProperty("tempMaxMap",new Hproperty());
		setTempMaxMap(new KeyMap<Integer,KeyMap<Integer,Double> >());
		defProperty("insMap",new Hproperty());
		setInsMap(new KeyMap<Integer,KeyMap<Integer,Double> >());
		defProperty("hmoyMap",new Hproperty());
		setHmoyMap(new KeyMap<Integer,KeyMap<Integer,Double> >());
		defProperty("vtMap",new Hproperty());
		setVtMap(new KeyMap<Integer,KeyMap<Integer,Double> >());
		defProperty("rgMap",new Hproperty());
		setRgMap(new KeyMap<Integer,KeyMap<Integer,Double> >());
		defProperty("rdt",new Hproperty());
		setRdt(new Double("0"));
	}
}
