/*
 * Plain holder of thirteen public float parameters with no behaviour; each starts at 0 until
 * assigned directly.
 */
package fr.dratatec.model.parameter;

public class ParamITK {
	public float seuilEauSemis;
	public float nbJTestSemis;
	public float densite;
	public float irrigAuto;
	public float irrigAutoTarget;
	public float maxIrrig;
	public float precision;
	public float humSatMc;
	public float surfMc;
	public float mulch;
	public float coefMc;
	public float biomIniMc;
	public float profRacIni;
}
