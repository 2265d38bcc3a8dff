/*
 * Holds the thirteen parameters of ParamITK, with the same names, as boxed Double values. Each
 * sits behind a get/set pair that only reads or stores the field. The fields are declared after
 * the accessors, which changes nothing, since their initializers still run whenever an instance is
 * created.
 */
package fr.dratatec.model.parameter;

public class ParamITKDouble {

	/**
	 * Setters store the given reference unchecked, so a later get returns exactly that value: null
	 * is accepted and read back as null, and negative or NaN values pass through.
	 */
	public void setSeuilEauSemis(Double seuilEauSemis) {
		this.seuilEauSemis = seuilEauSemis;
	}

	public Double getSeuilEauSemis() {
		return seuilEauSemis;
	}

	public void setNbJTestSemis(Double nbJTestSemis) {
		this.nbJTestSemis = nbJTestSemis;
	}

	public Double getNbJTestSemis() {
		return nbJTestSemis;
	}

	public void setDensite(Double densite) {
		this.densite = densite;
	}

	public Double getDensite() {
		return densite;
	}

	public void setIrrigAuto(Double irrigAuto) {
		this.irrigAuto = irrigAuto;
	}

	public Double getIrrigAuto() {
		return irrigAuto;
	}

	public void setIrrigAutoTarget(Double irrigAutoTarget) {
		this.irrigAutoTarget = irrigAutoTarget;
	}

	public Double getIrrigAutoTarget() {
		return irrigAutoTarget;
	}

	public void setMaxIrrig(Double maxIrrig) {
		this.maxIrrig = maxIrrig;
	}

	public Double getMaxIrrig() {
		return maxIrrig;
	}

	public void setPrecision(Double precision) {
		this.precision = precision;
	}

	public Double getPrecision() {
		return precision;
	}

	public void setHumSatMc(Double humSatMc) {
		this.humSatMc = humSatMc;
	}

	public Double getHumSatMc() {
		return humSatMc;
	}

	public void setSurfMc(Double surfMc) {
		this.surfMc = surfMc;
	}

	public Double getSurfMc() {
		return surfMc;
	}

	public void setMulch(Double mulch) {
		this.mulch = mulch;
	}

	public Double getMulch() {
		return mulch;
	}

	public void setCoefMc(Double coefMc) {
		this.coefMc = coefMc;
	}

	public Double getCoefMc() {
		return coefMc;
	}

	public void setBiomIniMc(Double biomIniMc) {
		this.biomIniMc = biomIniMc;
	}

	public Double getBiomIniMc() {
		return biomIniMc;
	}

	public void setProfRacIni(Double profRacIni) {
		this.profRacIni = profRacIni;
	}

	public Double getProfRacIni() {
		return profRacIni;
	}

	/**
	 * Each field starts as its own Double 0.0 parsed from "0", so an unset value reads as zero
	 * rather than null. Compare values with equals or after unboxing, since == on two of these
	 * Doubles compares identity and is false even when both hold 0.0.
	 */
	private Double seuilEauSemis = new Double("0");
	private Double nbJTestSemis = new Double("0");
	private Double densite = new Double("0");
	private Double irrigAuto = new Double("0");
	private Double irrigAutoTarget = new Double("0");
	private Double maxIrrig = new Double("0");
	private Double precision = new Double("0");
	private Double humSatMc = new Double("0");
	private Double surfMc = new Double("0");
	private Double mulch = new Double("0");
	private Double coefMc = new Double("0");
	private Double biomIniMc = new Double("0");
	private Double profRacIni = new Double("0");
}
