/*
 * Holds the forty parameters of ParamVariete, with the same names, as boxed Double values behind
 * getters and setters that only read or store the field. Double is immutable, so a getter that
 * hands out its stored reference gives callers no way to alter the field; only the setter can. A
 * float widened into one of these keeps float precision: 0.1f arrives as 0.10000000149011612, not
 * 0.1.
 */
package fr.dratatec.model.parameter;

public class ParamVarieteDouble {

	/**
	 * Setters apply no range or null check, so whatever is passed, including null, is returned
	 * unchanged by the matching getter.
	 */
	public void setSeuilCstrMortality(Double seuilCstrMortality) {
		this.seuilCstrMortality = seuilCstrMortality;
	}

	public Double getSeuilCstrMortality() {
		return seuilCstrMortality;
	}

	/**
	 * Under the JavaBeans naming rule, a name whose first two letters are capitals is kept as is,
	 * so getTOpt2 and setTOpt2 form the property "TOpt2", not "tOpt2". Tools that match properties
	 * to field names by introspection therefore see a different name here.
	 */
	public void setTOpt2(Double tOpt2) {
		this.tOpt2 = tOpt2;
	}

	public Double getTOpt2() {
		return tOpt2;
	}

	public void setTOpt1(Double tOpt1) {
		this.tOpt1 = tOpt1;
	}

	public Double getTOpt1() {
		return tOpt1;
	}

	/**
	 * The same rule makes these accessors the property "TBase", and the next pair "TLim".
	 */
	public void setTBase(Double tBase) {
		this.tBase = tBase;
	}

	public Double getTBase() {
		return tBase;
	}

	public void setTLim(Double tLim) {
		this.tLim = tLim;
	}

	public Double getTLim() {
		return tLim;
	}

	/**
	 * The sDJ accessors likewise map to "SDJLevee", "SDJBVP", "SDJRPR", "SDJMatu1" and "SDJMatu2".
	 */
	public void setSDJLevee(Double sDJLevee) {
		this.sDJLevee = sDJLevee;
	}

	public Double getSDJLevee() {
		return sDJLevee;
	}

	public void setSDJBVP(Double sDJBVP) {
		this.sDJBVP = sDJBVP;
	}

	public Double getSDJBVP() {
		return sDJBVP;
	}

	public void setSDJRPR(Double sDJRPR) {
		this.sDJRPR = sDJRPR;
	}

	public Double getSDJRPR() {
		return sDJRPR;
	}

	public void setSDJMatu1(Double sDJMatu1) {
		this.sDJMatu1 = sDJMatu1;
	}

	public Double getSDJMatu1() {
		return sDJMatu1;
	}

	public void setSDJMatu2(Double sDJMatu2) {
		this.sDJMatu2 = sDJMatu2;
	}

	public Double getSDJMatu2() {
		return sDJMatu2;
	}

	/**
	 * Maps to the property "PPSens" for the same reason.
	 */
	public void setPPSens(Double pPSens) {
		this.pPSens = pPSens;
	}

	public Double getPPSens() {
		return pPSens;
	}

	/**
	 * The six vRac pairs map to property names starting "VRac".
	 */
	public void setVRacLevee(Double vRacLevee) {
		this.vRacLevee = vRacLevee;
	}

	public Double getVRacLevee() {
		return vRacLevee;
	}

	public void setVRacBVP(Double vRacBVP) {
		this.vRacBVP = vRacBVP;
	}

	public Double getVRacBVP() {
		return vRacBVP;
	}

	public void setVRacPSP(Double vRacPSP) {
		this.vRacPSP = vRacPSP;
	}

	public Double getVRacPSP() {
		return vRacPSP;
	}

	public void setVRacRPR(Double vRacRPR) {
		this.vRacRPR = vRacRPR;
	}

	public Double getVRacRPR() {
		return vRacRPR;
	}

	public void setVRacMatu1(Double vRacMatu1) {
		this.vRacMatu1 = vRacMatu1;
	}

	public Double getVRacMatu1() {
		return vRacMatu1;
	}

	public void setVRacMatu2(Double vRacMatu2) {
		this.vRacMatu2 = vRacMatu2;
	}

	public Double getVRacMatu2() {
		return vRacMatu2;
	}

	/**
	 * Here the second letter is lowercase, so the property is "txAssimBVP", which matches the
	 * field name.
	 */
	public void setTxAssimBVP(Double txAssimBVP) {
		this.txAssimBVP = txAssimBVP;
	}

	public Double getTxAssimBVP() {
		return txAssimBVP;
	}

	public void setTxAssimMatu1(Double txAssimMatu1) {
		this.txAssimMatu1 = txAssimMatu1;
	}

	public Double getTxAssimMatu1() {
		return txAssimMatu1;
	}

	public void setTxAssimMatu2(Double txAssimMatu2) {
		this.txAssimMatu2 = txAssimMatu2;
	}

	public Double getTxAssimMatu2() {
		return txAssimMatu2;
	}

	public void setTxConversion(Double txConversion) {
		this.txConversion = txConversion;
	}

	public Double getTxConversion() {
		return txConversion;
	}

	/**
	 * "Kdf" decapitalizes to "kdf", so this pair matches its field, unlike the
	 * single-letter-prefix names above.
	 */
	public void setKdf(Double kdf) {
		this.kdf = kdf;
	}

	public Double getKdf() {
		return kdf;
	}

	public void setTempMaint(Double tempMaint) {
		this.tempMaint = tempMaint;
	}

	public Double getTempMaint() {
		return tempMaint;
	}

	public void setTxResGrain(Double txResGrain) {
		this.txResGrain = txResGrain;
	}

	public Double getTxResGrain() {
		return txResGrain;
	}

	public void setTxRespMaint(Double txRespMaint) {
		this.txRespMaint = txRespMaint;
	}

	public Double getTxRespMaint() {
		return txRespMaint;
	}

	public void setPoidsSecGrain(Double poidsSecGrain) {
		this.poidsSecGrain = poidsSecGrain;
	}

	public Double getPoidsSecGrain() {
		return poidsSecGrain;
	}

	public void setAeroTotPente(Double aeroTotPente) {
		this.aeroTotPente = aeroTotPente;
	}

	public Double getAeroTotPente() {
		return aeroTotPente;
	}

	public void setAeroTotBase(Double aeroTotBase) {
		this.aeroTotBase = aeroTotBase;
	}

	public Double getAeroTotBase() {
		return aeroTotBase;
	}

	public void setPcReallocFeuille(Double pcReallocFeuille) {
		this.pcReallocFeuille = pcReallocFeuille;
	}

	public Double getPcReallocFeuille() {
		return pcReallocFeuille;
	}

	public void setFeuilAeroBase(Double feuilAeroBase) {
		this.feuilAeroBase = feuilAeroBase;
	}

	public Double getFeuilAeroBase() {
		return feuilAeroBase;
	}

	public void setFeuilAeroPente(Double feuilAeroPente) {
		this.feuilAeroPente = feuilAeroPente;
	}

	public Double getFeuilAeroPente() {
		return feuilAeroPente;
	}

	/**
	 * The three kRdt pairs map to "KRdtPotA", "KRdtPotB" and "KRdtBiom".
	 */
	public void setKRdtPotA(Double kRdtPotA) {
		this.kRdtPotA = kRdtPotA;
	}

	public Double getKRdtPotA() {
		return kRdtPotA;
	}

	public void setKRdtPotB(Double kRdtPotB) {
		this.kRdtPotB = kRdtPotB;
	}

	public Double getKRdtPotB() {
		return kRdtPotB;
	}

	public void setKRdtBiom(Double kRdtBiom) {
		this.kRdtBiom = kRdtBiom;
	}

	public Double getKRdtBiom() {
		return kRdtBiom;
	}

	public void setTxRealloc(Double txRealloc) {
		this.txRealloc = txRealloc;
	}

	public Double getTxRealloc() {
		return txRealloc;
	}

	public void setSlaMax(Double slaMax) {
		this.slaMax = slaMax;
	}

	public Double getSlaMax() {
		return slaMax;
	}

	public void setSlaPente(Double slaPente) {
		this.slaPente = slaPente;
	}

	public Double getSlaPente() {
		return slaPente;
	}

	public void setSlaMin(Double slaMin) {
		this.slaMin = slaMin;
	}

	public Double getSlaMin() {
		return slaMin;
	}

	/**
	 * Maps to "PFactor", not the field name pFactor.
	 */
	public void setPFactor(Double pFactor) {
		this.pFactor = pFactor;
	}

	public Double getPFactor() {
		return pFactor;
	}

	/**
	 * Maps to "kcMax", which matches its field.
	 */
	public void setKcMax(Double kcMax) {
		this.kcMax = kcMax;
	}

	public Double getKcMax() {
		return kcMax;
	}

	/**
	 * Each field starts as its own Double 0.0 parsed from "0", so an unset value reads as zero
	 * rather than null. Two getters both returning 0.0 still give distinct objects, so compare
	 * them with equals or after unboxing, never with ==.
	 */
	private Double seuilCstrMortality = new Double("0");
	private Double tOpt2 = new Double("0");
	private Double tOpt1 = new Double("0");
	private Double tBase = new Double("0");
	private Double tLim = new Double("0");
	private Double sDJLevee = new Double("0");
	private Double sDJBVP = new Double("0");
	private Double sDJRPR = new Double("0");
	private Double sDJMatu1 = new Double("0");
	private Double sDJMatu2 = new Double("0");
	private Double pPSens = new Double("0");
	private Double vRacLevee = new Double("0");
	private Double vRacBVP = new Double("0");
	private Double vRacPSP = new Double("0");
	private Double vRacRPR = new Double("0");
	private Double vRacMatu1 = new Double("0");
	private Double vRacMatu2 = new Double("0");
	private Double txAssimBVP = new Double("0");
	private Double txAssimMatu1 = new Double("0");
	private Double txAssimMatu2 = new Double("0");
	private Double txConversion = new Double("0");
	private Double kdf = new Double("0");
	private Double tempMaint = new Double("0");
	private Double txResGrain = new Double("0");
	private Double txRespMaint = new Double("0");
	private Double poidsSecGrain = new Double("0");
	private Double aeroTotPente = new Double("0");
	private Double aeroTotBase = new Double("0");
	private Double pcReallocFeuille = new Double("0");
	private Double feuilAeroBase = new Double("0");
	private Double feuilAeroPente = new Double("0");
	private Double kRdtPotA = new Double("0");
	private Double kRdtPotB = new Double("0");
	private Double kRdtBiom = new Double("0");
	private Double txRealloc = new Double("0");
	private Double slaMax = new Double("0");
	private Double slaPente = new Double("0");
	private Double slaMin = new Double("0");
	private Double pFactor = new Double("0");
	private Double kcMax = new Double("0");

}
