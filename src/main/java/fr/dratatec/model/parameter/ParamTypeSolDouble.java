/*
 * Holds the seven parameters of ParamTypeSol, with the same names, as boxed Double values. Each
 * sits behind a get/set pair that only reads or stores the field.
 */
package fr.dratatec.model.parameter;

public class ParamTypeSolDouble {

	/**
	 * No check is made here or in any setter: null, negative or NaN values are stored exactly as
	 * given.
	 */
	public void setStockIniSurf(Double stockIniSurf) {
		this.stockIniSurf = stockIniSurf;
	}

	public Double getStockIniSurf() {
		return stockIniSurf;
	}

	public void setEpaisseurSurf(Double epaisseurSurf) {
		this.epaisseurSurf = epaisseurSurf;
	}

	public Double getEpaisseurSurf() {
		return epaisseurSurf;
	}

	public void setRu(Double ru) {
		this.ru = ru;
	}

	public Double getRu() {
		return ru;
	}

	public void setStockIniProf(Double stockIniProf) {
		this.stockIniProf = stockIniProf;
	}

	public Double getStockIniProf() {
		return stockIniProf;
	}

	public void setEpaisseurProf(Double epaisseurProf) {
		this.epaisseurProf = epaisseurProf;
	}

	public Double getEpaisseurProf() {
		return epaisseurProf;
	}

	public void setSeuilRuiss(Double seuilRuiss) {
		this.seuilRuiss = seuilRuiss;
	}

	public Double getSeuilRuiss() {
		return seuilRuiss;
	}

	public void setPourcRuiss(Double pourcRuiss) {
		this.pourcRuiss = pourcRuiss;
	}

	public Double getPourcRuiss() {
		return pourcRuiss;
	}

	/**
	 * Every field starts at 0.0, so a fresh instance returns zero, not null, from each getter.
	 */
	private Double stockIniSurf = new Double("0");
	private Double epaisseurSurf = new Double("0");
	private Double ru = new Double("0");
	private Double stockIniProf = new Double("0");
	private Double epaisseurProf = new Double("0");
	private Double seuilRuiss = new Double("0");
	private Double pourcRuiss = new Double("0");
}
