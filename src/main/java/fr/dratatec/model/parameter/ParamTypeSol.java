/*
 * Plain holder of seven public float parameters, each starting at 0, with no behaviour.
 */
package fr.dratatec.model.parameter;

public class ParamTypeSol {
	public float stockIniSurf;
	public float epaisseurSurf;
	public float ru;
	public float stockIniProf;
	public float epaisseurProf;
	public float seuilRuiss;
	public float pourcRuiss;
}
