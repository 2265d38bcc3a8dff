/*
 * Plain holder of forty public float parameters with no methods; all start at 0 and are read and
 * written directly. ParamVarieteDouble carries the same forty names as Double values, so keeping
 * the two in step means adding or renaming a field in both.
 */
package fr.dratatec.model.parameter;

public class ParamVariete {
	public float seuilCstrMortality;
	public float tOpt2;
	public float tOpt1;
	public float tBase;
	public float tLim;
	public float sDJLevee;
	public float sDJBVP;
	public float sDJRPR;
	public float sDJMatu1;
	public float sDJMatu2;
	public float pPSens;
	public float vRacLevee;
	public float vRacBVP;
	public float vRacPSP;
	public float vRacRPR;
	public float vRacMatu1;
	public float vRacMatu2;
	public float txAssimBVP;
	public float txAssimMatu1;
	public float txAssimMatu2;
	public float txConversion;
	public float kdf;
	public float tempMaint;
	public float txResGrain;
	public float txRespMaint;
	public float poidsSecGrain;
	public float aeroTotPente;
	public float aeroTotBase;
	public float pcReallocFeuille;
	public float feuilAeroBase;
	public float feuilAeroPente;
	public float kRdtPotA;
	public float kRdtPotB;
	public float kRdtBiom;
	public float txRealloc;
	public float slaMax;
	public float slaPente;
	public float slaMin;
	public float pFactor;
	public float kcMax;
}
