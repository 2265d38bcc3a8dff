/*
 * Holds one grid cell's state for a daily crop and soil-water simulation: weather and soil values
 * read from raster cells, water reserves, phase counters and biomass pools. The update methods
 * move a raster cell to worldX/worldY and copy its value into a field. bilanPheno is the daily
 * entry point: it advances the phase, then runs bilanCarbo, which ends by calling bilanHydro, or
 * runs bilanHydro alone before the crop's start date. bilanHydro divides by ruSurf and ru and uses
 * profRu, which initialisationSol fills from the soil-type parameters. reset zeroes the growth and
 * water state, including profRu, but not ru, ruSurf, soil or the dates.
 */
package fr.dratatec.model;

import fr.dratatec.model.parameter.ParamITK;
import fr.dratatec.model.parameter.ParamTypeSol;
import fr.dratatec.model.parameter.ParamVariete;
import fr.dratatec.raster.DateDebut;
import fr.dratatec.raster.DateFin;
import fr.dratatec.raster.EtpCell;
import fr.dratatec.raster.RadCell;
import fr.dratatec.raster.RainCell;
import fr.dratatec.raster.SoilCell;
import fr.dratatec.raster.TMoyMatuCell;
import fr.dratatec.raster.TempMaxCell;
import fr.dratatec.raster.TempMinCell;
import fr.ocelet.runtime.ocltypes.KeyMap;

public class Pixel {

	public int x, y;
	/**
	 * Coordinates passed to setCellTo by every update method to pick this pixel's value in each
	 * raster.
	 */
	public double worldX, worldY;
	public float rgcalc = 0;
	public float altitude = 0;
	public float rain = 0;
	public float etp = 0;
	public float tempMax = 0;
	public float tempMin = 0;
	public short soil = 0;
	public float deltaBiomasseAerienne = 0;
	public float assim = 0;
	public float assimPot = 0;
	public float biomasseaerienne = 0;
	public float biomassefeuilles = 0;
	public float biomasseracinaire = 0;
	public float biomassetiges = 0;
	public float biomassetotale = 0;
	public float biomasseTotaleStadeF = 0;
	public float biomTotStadeIP = 0;
	public float biomassevegetative = 0;
	public float conv = 0;
	public float daybiomleaf = 0;
	public float deltabiomassetotale = 0;
	public float drdtpot = 0;
	public float drespmaint = 0;
	public float lai = 0;
	public float manqueAssim = 0;
	public float parIntercetpe = 0;
	public float rdt = 0;
	public float rdtPot = 0;
	public float reallocation = 0;
	public float sla = 0;
	public float vrac = 0;
	public float biomMc = 0;
	public float cstr = 0;
	public float dr = 0;
	public float eaudispo = 0;
	public float evap = 0;
	public float evapPot = 0;
	public float feuillesUp = 0;
	public float fesw = 0;
	public float ftsw = 0;
	public float hum = 0;
	public float irrigTotDay = 0;
	public float kce = 0;
	public float kcp = 0;
	public float litfeuilles = 0;
	public float littiges = 0;
	public float ltr = 0;
	public float lr = 0;
	public float pfTranspi = 0;
	public float profRu = 0;
	public float ruProf = 0;
	public float ru = 0;
	public float ruRac = 0;
	public float ruSurf = 0;
	public float seuilruiss = 0;
	public float stockMc = 0;
	public float stockrac = 0;
	public float stocksurface = 0;
	public float stockTotal = 0;
	public float tr = 0;
	public float trPot = 0;
	public float tigeUp = 0;
	/**
	 * Starts at 0 (not sown) and bilanPheno increments it one step per phase change up to 7
	 * (harvest); the next bilanPheno call turns 7 back into 0.
	 */
	public byte numphase = 0;
	public float sdj = 0;
	/**
	 * Set to 1 on a phase-change day; bilanCarbo and bilanHydro read it the same day to seed
	 * biomass, sla and the initial root reserve.
	 */
	public byte changePhase = 0;
	public float seuiltempphasesuivante = 0;
	public byte phasephotoper = 0;
	public float sommeDegresJourPhasePrec = 0;
	public short nbjourCompte = 0;
	public short nbjStress = 0;
	public short semis = 0;
	public float ins = 0;
	public byte nbSemis = 0;
	public short dateDebut = 0;
	public short dateFin = 0;
	public short dateSemis1 = 0;
	public short dateSemis2 = 0;
	public short dateSemis3 = 0;
	public float tMoyMatu = 0;
	public short dateRecolte = 0;
	public float ruResSurf = 0;
	public float sommeIrrig = 0;
	public float ddj = 0;

	public void updateRain(RainCell rainCell) {
		try {
			rainCell.setCellTo(worldX, worldY);
			// If the cell lookup or the conversion throws, the message is printed and rain keeps
			// its previous day's value; the other update methods behave the same way.
			rain = rainCell.getRain().floatValue();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void updateTempMin(TempMinCell tminCell) {
		try {
			tminCell.setCellTo(worldX, worldY);
			tempMin = tminCell.getTempMin().floatValue();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void updateTempMax(TempMaxCell tmaxCell) {
		try {
			tmaxCell.setCellTo(worldX, worldY);
			tempMax = tmaxCell.getTempMax().floatValue();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void updateRad(RadCell radCell, boolean daily) {
		try {
			radCell.setCellTo(worldX, worldY);
			// Daily data is divided by 1000 and other data by 10000, so a raw value of 20000 gives
			// 20 or 2.
			if (daily)
				rgcalc = radCell.getRad().floatValue() / 1000; // Rg(j) en MJ.m-2
			else
				rgcalc = (float) (radCell.getRad() / 10000); // Rg(MJ.m-2)
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void updateEtp(EtpCell etpCell, boolean daily, boolean co2, float sensCO2, float varCO2) {
		try {
			etpCell.setCellTo(worldX, worldY);
			if (daily) {
				// The CO2 factor is 1 + sensCO2·1e-4·(360 − varCO2), which is 1 at varCO2 = 360;
				// with sensCO2 = 10 and varCO2 = 560 it is 1 − 0.2 = 0.8, lowering etp by 20 %.
				if (co2)
					etp = (1 + sensCO2 * (float) Math.pow(10, -4) * 360 - sensCO2 * (float) Math.pow(10, -4) * varCO2) * etpCell.getEtp().floatValue();
				else
					etp = etpCell.getEtp().floatValue();
			} else {
				if (co2)
					etp = (1 + sensCO2 * (float) Math.pow(10, -4) * 360 - sensCO2 * (float) Math.pow(10, -4) * varCO2) * (etpCell.getEtp().floatValue() / 10);
				else
					etp = etpCell.getEtp().floatValue() / 10; // Evapo(j) en mm.j-1 transformé en cm pour divisé
																													 // ru en cm
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void updateDateDebut(DateDebut dateDebut) {
		try {
			dateDebut.setCellTo(worldX, worldY);
			this.dateDebut = dateDebut.getDate().shortValue(); // Récuperation de la date de début pour le
																																 // pixel
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void updateDateFin(DateFin dateFin) {
		try {
			dateFin.setCellTo(worldX, worldY);
			this.dateFin = dateFin.getDate().shortValue();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void updateSoil(SoilCell soil) {
		try {
			soil.setCellTo(worldX, worldY);
			double val = soil.getSoil();
			// The raster value packs three numbers: 2045120 gives soil type 2, a surface reserve
			// of 45 and a deep reserve of 120.
			short soilType = (short) (val / 1000000);
			int ruPart = (int) (val % 1000000);
			short surfRu = (short) (ruPart / 1000);
			short deepRu = (short) (ruPart % 1000);
			// Type 0 is mapped to 1, so any successfully read cell passes the soil != 0 checks in
			// bilanPheno and initialisationSol.
			if (soilType==0)
				soilType=1;
			this.soil = soilType;
			ruSurf = surfRu;
			ruProf = deepRu;
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void updateTmoymatu(TMoyMatuCell tmoy) {
		try {
			tmoy.setCellTo(worldX, worldY);
			tMoyMatu = tmoy.getTMoyMatu().floatValue();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void bilanPheno(short j, Integer cycle, Double varDateSemis, KeyMap<Short, ParamTypeSol> paramTypesSol,
			ParamVariete paramVariete, ParamITK paramITK) {

		// With soil 0 nothing runs for the day, not even the water balance.
		if (soil != 0) { // Initialise la simulation sur le pixel voulu

			ParamTypeSol paramTypeSol = paramTypesSol.get(soil);
			float tpMoy = tempMoy();

			// Harvest on the previous day left numphase at 7; returning to 0 lets sowing be tested
			// again with no roots.
			if (numphase == 7) {
				numphase = 0;
				ruRac = 0;
				nbjourCompte = 0;
			}

			// Quand le jour de la simulation atteint la date de début de la culture et que le nombre de jours
			// de stress n'a pas atteint le seuil de mortalité
			if ((j >= (dateDebut + varDateSemis)) && (nbjStress < paramVariete.seuilCstrMortality)) {

				// ddj = degrés-jours de la journée
				if (tpMoy <= paramVariete.tOpt2) {
					// Below tOpt2, thermal time is the mean temperature clamped to [tBase, tOpt1]
					// minus tBase: with tBase 11 and tOpt1 30, a mean of 25 gives 14, a mean of 8
					// gives 0, and any mean between tOpt1 and tOpt2 gives the plateau 19.
					ddj = FMax(FMin(paramVariete.tOpt1, tpMoy), paramVariete.tBase)
							- paramVariete.tBase;
				} else {
					// Above tOpt2, the plateau falls linearly to 0 at tLim: with plateau 19, tOpt2
					// 34 and tLim 44, a mean of 39 gives 9.5, and any mean at or above tLim gives
					// 0.
					ddj = (paramVariete.tOpt1 - paramVariete.tBase)
							* (1 - (FMin(paramVariete.tLim, tpMoy) - paramVariete.tOpt2)
									/ (paramVariete.tLim - paramVariete.tOpt2));
				}

				// sdj = Cumul des degres jours pour une phase
				if (numphase >= 1)
					sdj = sdj + ddj;
				else
					sdj = 0;

				if (numphase == 0) { // Si la culture n'est pas encore semée
					// ruSurf/10 is the tenth of the surface reserve held back (see bilanHydro), so
					// sowing needs seuilEauSemis of water above that reserve.
					if (stocksurface - ruSurf / 10 >= paramITK.seuilEauSemis) { // Quand le stock d'eau de la surface -
																																			// sa RU soit suffisant pour
						changePhase = 1; // passer au stade suivant
						// Only the first three sowings have their day recorded; later ones only
						// move semis.
						nbSemis = (byte) (nbSemis + 1); // on compte le nombre de semis et on note sa date
						if (nbSemis == 1) {
							semis = j;
							this.dateSemis1 = j;
						}
						if (nbSemis == 2) {
							semis = j;
							this.dateSemis2 = j;
						}
						if (nbSemis == 3) {
							semis = j;
							this.dateSemis3 = j;
						}
						seuiltempphasesuivante = paramVariete.sDJLevee;
					}
				} else
				if ((numphase == 2) && (sdj >= seuiltempphasesuivante)) { // Si la culture est en SucTallage
					changePhase = 1; // PASSER A LA PHASE SUIVANTE
				} else if (numphase != 3) {
					if (sdj >= seuiltempphasesuivante) {
						changePhase = 1;
					} else {
						changePhase = 0;
					}
				} else if (phasephotoper == 0) {
					changePhase = 1;
				} else {
					changePhase = 0;
				}

				if (changePhase == 1) {
					// Storing the old threshold lets bilanCarbo interpolate KAssim across phases 5
					// and 6. Thresholds add up because sdj is never cleared after emergence: with
					// sDJLevee 50 and sDJBVP 400, phase 2 ends at sdj 450.
					sommeDegresJourPhasePrec = seuiltempphasesuivante;
					numphase = (byte) (numphase + 1);
					if (numphase == 1) // PHASE LEVEE
						seuiltempphasesuivante = paramVariete.sDJLevee;
					else if (numphase == 2) // PHASE SUCTALLAGE
						seuiltempphasesuivante = seuiltempphasesuivante + paramVariete.sDJBVP;
					else if (numphase == 3)
						phasephotoper = 1;
					else if (numphase == 4) // PHASE INITIATION PANICULE
						seuiltempphasesuivante = sdj + paramVariete.sDJRPR;
					else if (numphase == 5) // PHASE MATURATION
						seuiltempphasesuivante = seuiltempphasesuivante + paramVariete.sDJMatu1;
					else if (numphase == 6)
						seuiltempphasesuivante = seuiltempphasesuivante + paramVariete.sDJMatu2;
					else if (numphase == 7) { // PHASE RECOLTE (seuiltempphasesuivante impossible a calculer donc
																		// geree a part)
						nbjStress = (short) (paramVariete.seuilCstrMortality + 1);
						// nbjStress above the mortality threshold keeps the test at the top of
						// bilanPheno false from now on, so only bilanHydro runs for this pixel
						// until reset clears nbjStress.
						this.dateRecolte = j;
					}
				}

				if (phasephotoper == 1) {
					// Days needed for the remaining thermal time at mean temperature tMoyMatu:
					// with 500 + 400 + 200 degree-days, tMoyMatu 27 and tBase 11, this is 68.75
					// days, so dateFin 300 gives day 231 and dateFin 50 wraps to 347.
					float DJourFinPP = ((paramVariete.sDJMatu1 + paramVariete.sDJMatu2 + paramVariete.sDJRPR)
							/ (tMoyMatu - paramVariete.tBase));
					int djourFinPP = (int) (dateFin - DJourFinPP);

					if (djourFinPP < 0)
						djourFinPP += 365;

					// When pPSens > 1 the photoperiod phase ends on the day it is entered;
					// otherwise it ends after day djourFinPP. numphase moves to 4 on the next
					// call.
					if (paramVariete.pPSens <= 1) {
						if (j > djourFinPP) {
							phasephotoper = 0;
							changePhase = 1;
						}
					} else {
						phasephotoper = 0;
						changePhase = 1;
					}
				}

				if (numphase == 2) {
					nbjourCompte = (short) (nbjourCompte + 1);
					// deltaBiomasseAerienne here is still the value from the previous bilanCarbo,
					// so each early day of falling above-ground biomass counts as stress; reaching
					// the threshold sends the crop back to phase 0 for resowing.
					if ((nbjourCompte < paramITK.nbJTestSemis) && (deltaBiomasseAerienne < 0)) {
						nbjStress = (short) (nbjStress + 1);
					}
					if (nbjStress == paramVariete.seuilCstrMortality) {
						nbjourCompte = 0;
						numphase = 0;
						ruRac = 0;
						nbjStress = 0;
					}
				}
				// bilanCarbo ends by calling bilanHydro, so the water balance runs once per call
				// on either branch.
				this.bilanCarbo(j, paramTypeSol, paramVariete, paramITK);
			} else { // Si le jour de la simulation est inferieur a cette date
				this.bilanHydro(j, paramTypeSol, paramVariete, paramITK);
			}
		}
	}

	public void bilanCarbo(short j, ParamTypeSol paramTypeSol, ParamVariete paramVariete, ParamITK paramITK) {

		double tMoy = tempMoy();

		// Répartition Carbone //
		vrac = 0;
		// Stays 0 in phases 0, 1 and 7, so no assimilation happens before phase 2 or after
		// harvest.
		float KAssim = 0;

		if (numphase == 1) { // LEVEE
			vrac = paramVariete.vRacLevee;
		} else if (numphase == 2) { // SUC TALLAGE
			vrac = paramVariete.vRacBVP;
			KAssim = 1f;
		} else if (numphase == 3) { // PHASE SENSIBLE
			vrac = paramVariete.vRacPSP;
			KAssim = paramVariete.txAssimBVP;
		} else if (numphase == 4) { // INIT PANI
			vrac = paramVariete.vRacRPR;
			KAssim = paramVariete.txAssimBVP;

		} else if (numphase == 5) { // MATURATION
			vrac = paramVariete.vRacMatu1;
			// Linear in sdj across the phase: halfway between the previous and next thresholds,
			// with txAssimBVP 1 and txAssimMatu1 0.8, KAssim is 0.9.
			KAssim = paramVariete.txAssimBVP
					+ ((sdj - sommeDegresJourPhasePrec) * (paramVariete.txAssimMatu1 - paramVariete.txAssimBVP))
							/ (seuiltempphasesuivante - sommeDegresJourPhasePrec);
		} else if (numphase == 6) {
			vrac = paramVariete.vRacMatu2;
			KAssim = paramVariete.txAssimMatu1
					+ ((sdj - sommeDegresJourPhasePrec) * (paramVariete.txAssimMatu2 - paramVariete.txAssimMatu1))
							/ (seuiltempphasesuivante - sommeDegresJourPhasePrec);
		}

		conv = KAssim * paramVariete.txConversion;

		// Bilan Carbone //
		ltr = (float) Math.exp(-paramVariete.kdf * lai);

		// Intercepted radiation is half of rgcalc times the fraction not transmitted; with lai 0,
		// ltr is 1 and nothing is intercepted.
		parIntercetpe = 0.5f * (1 - ltr) * rgcalc;
		assimPot = parIntercetpe * conv * 10;

		// Variation de Assim en fonction de ETR
		if (trPot > 0)
			assim = (assimPot * tr) / trPot;
		else
			assim = 0;

		// Calcul de la respiration
		drespmaint = paramVariete.txRespMaint * biomassetotale * (float) Math.pow(2, ((tMoy - paramVariete.tempMaint) / 10))
				+ paramVariete.txRespMaint * biomassefeuilles * (float) Math.pow(2, ((tMoy - paramVariete.tempMaint) / 10));
		if (numphase > 4 && biomassefeuilles == 0)
			drespmaint = 0;

		// On the day phase 2 starts, total biomass is replaced by the seed reserve, dropping any
		// earlier amount.
		if (numphase == 2 && changePhase == 1) // Suctallage
			biomassetotale = paramITK.densite * paramVariete.txResGrain * paramVariete.poidsSecGrain / 1000;

		else
			biomassetotale = biomassetotale + assim - drespmaint;

		deltabiomassetotale = assim - drespmaint;

		// Keeps yesterday's above-ground biomass so the following lines can turn it into the day's
		// change.
		deltaBiomasseAerienne = biomasseaerienne;

		if ((numphase >= 2) && (numphase <= 4)) {
			// Above-ground share grows with total biomass and is capped at 0.9: base 0.5, slope
			// 0.0001 and total 1000 give 600.
			biomasseaerienne = (biomassetotale * FMin(0.9f,
					paramVariete.aeroTotBase + paramVariete.aeroTotPente * biomassetotale));

		} else {
			biomasseaerienne = biomasseaerienne + deltabiomassetotale;
		}

		deltaBiomasseAerienne = biomasseaerienne - deltaBiomasseAerienne;
		biomasseracinaire = biomassetotale - biomasseaerienne;
		// le changement de phase a modifié les biomassetiges - il faut les réatribuer.
		if (numphase > 1) {
			daybiomleaf = biomassefeuilles;
			// Losses and the previous day's reallocation are taken from leaves and stems in the
			// pcReallocFeuille ratio, each floored at 0.
			if (deltaBiomasseAerienne < 0) {
				biomassefeuilles = FMax(0, (biomassefeuilles
						- (-deltaBiomasseAerienne + reallocation) * paramVariete.pcReallocFeuille));
				biomassetiges = FMax(0, (biomassetiges
						- (-deltaBiomasseAerienne + reallocation) * (1 - paramVariete.pcReallocFeuille)));
			} else {
				if (numphase <= 4) { // Suctallage
					float bM = paramVariete.feuilAeroBase - 0.1f;
					float cM = (((paramVariete.feuilAeroPente * 1000) / bM) + 0.78f) / 0.75f;
					// The leaf fraction is 0.1 + bM·cM^(aerial/1000); at 0 above-ground biomass
					// the power is 1 and the fraction equals feuilAeroBase.
					biomassefeuilles = (0.1f + bM * (float) (Math.pow(cM, (biomasseaerienne / 1000)))) * biomasseaerienne;
					biomassetiges = biomasseaerienne - biomassefeuilles;
				} else {
					// In phases 5 and 6 yesterday's reallocation leaves the vegetative pools, and
					// above-ground biomass is rebuilt to include the grain yield rdt.
					biomassefeuilles = biomassefeuilles - reallocation * paramVariete.pcReallocFeuille;
					biomassetiges = biomassetiges - reallocation * (1 - paramVariete.pcReallocFeuille);
					biomasseaerienne = biomassetiges + biomassefeuilles + rdt;
				}
			}
			// Turns the saved leaf biomass into the day's leaf change, used below to weight the
			// sla of new leaves.
			daybiomleaf = biomassefeuilles - daybiomleaf;
		}

		// STADE PHENOLOGIQUES
		biomassevegetative = biomassetiges + biomassefeuilles;

		if (numphase == 4 && changePhase == 1) // INIT PANI
			biomTotStadeIP = biomassetotale;

		if (numphase == 5) {
			if (changePhase == 1) {
				biomasseTotaleStadeF = biomassetotale;
				// Potential yield from growth between panicle initiation and phase 5 entry, capped
				// at total biomass: coefficients 0.5, 0 and 0.1 with 2000 and 5000 give 1500 + 500
				// = 2000.
				rdtPot = paramVariete.kRdtPotA * (biomasseTotaleStadeF - biomTotStadeIP)
						+ paramVariete.kRdtPotB + paramVariete.kRdtBiom * biomasseTotaleStadeF;
				if (rdtPot > biomassetotale)
					rdtPot = biomassetotale;
			}
			if (trPot > 0) {
				// The daily grain demand takes rdtPot in proportion to ddj/sDJMatu1, scaled by the
				// water ratio tr/trPot and floored at 15 % of respiration.
				drdtpot = rdtPot * (ddj / paramVariete.sDJMatu1) * (tr / trPot);
				drdtpot = FMax(drdtpot, drespmaint * 0.15f);
			} else
				drdtpot = 0;
		}

		if (numphase == 5) {
			// Shortfall is demand not met by positive above-ground growth; reallocation covers
			// txRealloc of it but never takes leaf biomass below 30, and it is removed from the
			// pools on the next day.
			manqueAssim = FMax(0, (drdtpot - FMax(0, deltaBiomasseAerienne)));

			reallocation = FMin((manqueAssim * paramVariete.txRealloc),
					FMax(0, (biomassefeuilles - 30)));
		} else {
			manqueAssim = 0f;
			reallocation = 0f;
		}

		if (numphase == 5)
			rdt = rdt + FMin(drdtpot, (FMax(0, deltaBiomasseAerienne) + reallocation));

		// Calcul du LAI
		if (biomassefeuilles > 0) {

			if (numphase == 2 && changePhase == 1) // Suctallage
				sla = paramVariete.slaMax;

			// Old leaves' sla moves toward slaMin by the fraction slaPente (0.02 → 0.019 with
			// slaMin 0.01, slaPente 0.1); new leaves take the mean of slaMax and the current sla,
			// weighted by their share of leaf biomass, then the result is clamped.
			sla = (sla - paramVariete.slaPente * (sla - paramVariete.slaMin)) * (biomassefeuilles - daybiomleaf)
					/ biomassefeuilles
					+ ((paramVariete.slaMax + sla) / 2) * (daybiomleaf / biomassefeuilles);
			sla = FMin(paramVariete.slaMax, FMax(paramVariete.slaMin, sla));
		}
		if (numphase <= 1)
			lai = 0;
		else if (numphase <= 6)
			lai = (sla * biomassefeuilles);
		else
			lai = 0;

		bilanHydro(j, paramTypeSol, paramVariete, paramITK);
	}

	public void bilanHydro(short j, ParamTypeSol paramTypeSol, ParamVariete paramVariete, ParamITK paramITK) {
		float StockIrr = 0;
		float RuIrr = 0;
		float CorrectedIrrigation = 0;
		float DayVrac;
		float DeltaRur;
		float EauCaptee;
		float stRUMax;
		float StRuSurfPrec;
		float EauTranspi;
		irrigTotDay = 0;

		// Automatic irrigation applies only in phases 1 to 5. It checks the surface layer while
		// roots are shallower than it, and the root zone after.
		if (paramITK.irrigAuto == 1 && (numphase > 0 && numphase < 6)) {
		if (ruRac < ruSurf) {
			StockIrr = stocksurface;
			RuIrr = ruSurf;
		} else {
			StockIrr = stockrac;
			RuIrr = ruRac;
		}

		if ((StockIrr / RuIrr) < paramITK.irrigAutoTarget) {
			// 90 % of the deficit, capped and rounded to the precision step: RuIrr 30 and stock 6
			// (ratio 0.2 under a target of 0.5) give 21.6, maxIrrig 20 caps it to 20, and
			// precision 5 keeps 20. CorrectedIrrigation is 0 here, so the FMax only floors at 0.
			irrigTotDay = (RuIrr - StockIrr) * 0.9f;
			irrigTotDay = FMax(0, (irrigTotDay - CorrectedIrrigation));
			irrigTotDay = FMin(irrigTotDay, paramITK.maxIrrig);
			irrigTotDay = Math.round(irrigTotDay / paramITK.precision) * paramITK.precision;	// On arrondit la valeur au pas de précision
		}
	}

		irrigTotDay = CorrectedIrrigation + irrigTotDay;


		eaudispo = rain + irrigTotDay; // Calcul de l'eau disponibles (pluie + irrigation)
		sommeIrrig += irrigTotDay;

		// The mulch takes water up to its free capacity and at most the cover fraction 1 −
		// exp(−surfMc·biomMc/1000); with biomMc and stockMc at 0, nothing is captured.
		EauCaptee = paramITK.humSatMc * biomMc / 10000 - stockMc;
		EauCaptee = FMin(eaudispo * (1 - (float) Math.exp(-paramITK.surfMc * biomMc / 1000)), EauCaptee);
		eaudispo = FMax(eaudispo - EauCaptee, 0);
		stockMc = stockMc + EauCaptee;

		// Calcul du ruissellement
		lr = 0;
		if (rain > paramTypeSol.seuilRuiss) { // Lorsque le ruissellement de la pluie est supérieur au seuil
			// Triggered by rain above the threshold but applied to the water left after irrigation
			// and mulch: eaudispo 40, threshold 20 and 20 % give lr = 4.
			lr = (eaudispo - paramTypeSol.seuilRuiss) * paramTypeSol.pourcRuiss / 100;
		}
		eaudispo = eaudispo - lr; // Calcul de l'eau disponible (tj.j-1)

		// CALCUL RACINE
		DayVrac = 0;
		DeltaRur = 0;
		if (numphase > 0) {
			if (changePhase == 1 && numphase == 1) {
				// On the emergence day the root reserve restarts at the initial rooting depth
				// share of ru.
				ruRac = (paramITK.profRacIni / 1000) * ru;
			} else {
				if (ruRac > ruSurf) {
					// Below the surface layer, root growth slows with water stress and cannot pass
					// hum, the deepest stock reached; inside the surface layer it grows at the
					// full vrac rate.
					DayVrac = (vrac * FMin((cstr + 0.3f), 1)) / 1000 * ru; // Vitesse maximale d'enracinement (cm.j-1)
					if (hum - ruRac < DayVrac) {
						DeltaRur = hum - ruRac;
					} else {
						DeltaRur = DayVrac;
					}
				} else {
					DeltaRur = vrac / 1000 * ru;
				}
				ruRac = ruRac + DeltaRur;

				if (ruRac > ruSurf) {
					// Roots below the surface layer add the newly reached reserve to their stock;
					// shallower roots get a share of the surface stock above its reserve.
					stockrac = stockrac + DeltaRur;
				} else {
					stockrac = FMax((stockrac - ruSurf / 10) * (ruRac / ruSurf), 0);
				}
			}
		}

		EauTranspi = 0;
		stRUMax = ru;
		// Total capacity over both layers, in the same ru-per-thousand units as ruSurf and ruRac.
		stRUMax = stRUMax * profRu / 1000;
		StRuSurfPrec = stocksurface;
		stocksurface = FMin(stocksurface + eaudispo, (ruSurf + (ruSurf / 10)));// 10% de ruSurface en réserve, le
																																						// surplus (et le 10% du jour av)
																																						// part en eau transpirable
		if (StRuSurfPrec < (ruSurf / 10))
			EauTranspi = FMax(0, eaudispo - ((ruSurf / 10) - StRuSurfPrec));
		else
			EauTranspi = eaudispo;
		stockTotal = stockTotal + EauTranspi;
		if (stockTotal > stRUMax) {
			// Anything above the total capacity drains and is reported in dr.
			dr = stockTotal - stRUMax;
			stockTotal = stRUMax;
		} else {
			dr = 0;
		}

		// hum never decreases here, so it records the deepest wetting reached and bounds root
		// growth.
		hum = FMax(hum, stockTotal);
		stockrac = FMin(stockrac + EauTranspi, ruRac);
		stockrac = FMin(stockrac, stockTotal);
		fesw = stocksurface / (ruSurf + (ruSurf / 10));// définir fesw avec croissance des racines - définir la RU de
																										// la rosée et du jour d'avant

		// Calcul ETM
		kce = (paramITK.mulch / 100) * ltr * (float) Math.exp(-paramITK.coefMc * paramITK.surfMc * biomMc / 1000);
		evapPot = etp * kce;

		if (stockMc > 0) { // Si le mulch est initialisé, on considère que l'eau disponible va vers
			// l'évap du micro-climat
			float FEMcW = stockMc / (paramITK.humSatMc * biomMc / 10000);
			// Mulch water evaporates in proportion to etp, transmitted light and its squared fill
			// fraction.
			stockMc = FMax(0, stockMc - ltr * etp * FEMcW * FEMcW);
		}

		// Squaring fesw makes evaporation drop quickly as the surface dries: half full gives a
		// quarter of evapPot.
		evap = evapPot * fesw * fesw; // Calcul de l'évaporation en fonction de la FESW
		evap = FMin(evap, stocksurface); // L'évaporation journalière ne peut pas excéder le stock d'eau de surface
		if (ruRac > 0) {
			ftsw = stockrac / ruRac; // Calcul de la fraction de RU utilisée
		} else {
			ftsw = 0;
		}

		// Calcul de la transpiration potentielle (journalière)
		kcp = FMax(0.3f, paramVariete.kcMax * (1 - ltr));
		trPot = kcp * etp;
		// Calcul pFactor
		float pFact = (paramVariete.pFactor + 0.04f * (5 - FMax(kcp, 1) * etp));
		pFact = FMax(0.1f, pFact);
		pFact = FMin(0.8f, pFact);
		cstr = FMin((ftsw / (1 - pFact)), 1); // Facteur de réduction de la tranpi pour se rapprocher d'une transpi
																					// réelle à partir des aptitudes
																					// naturelles
		cstr = FMax(0, cstr);
		tr = trPot * cstr;

		float ConsoRur = 0;
		// Evaporation taken from the surface above its reserve also leaves the total stock; while
		// roots are shallower than the surface layer, the root stock loses evap in the ratio
		// stockrac/ruSurf.
		float TrSurf = FMax(0, stocksurface - (ruSurf / 10));
		stocksurface = FMax(stocksurface - evap, 0);
		if (evap > TrSurf) {
			ConsoRur = TrSurf;
		} else {
			ConsoRur = evap;
		}
		stockTotal = FMax(0, (stockTotal - ConsoRur));

		if (ruRac < ruSurf) {
			ConsoRur = evap * stockrac / ruSurf;
		}
		stockrac = FMax(0, (stockrac - ConsoRur));

		if (tr > stockrac)
			tr = stockrac;
		if (stockrac > 0) {
			// Transpiration is capped at the root stock and drawn from the surface in the ratio
			// TrSurf/stockrac, at most all of it.
			stocksurface = FMax(stocksurface - tr * FMin((TrSurf / stockrac), 1), 0);
		}
		stockrac = FMax(0, stockrac - tr);
		stockTotal = FMax(0, stockTotal - tr);
	}

	/**
	 * Ties return b2; any comparison with NaN is false, so a NaN in b1 returns b2, while a NaN in
	 * b2 is returned.
	 */
	public float FMax(float b1, float b2) {
		if (b1 > b2) {
			return b1;
		} else {
			return b2;
		}
	}

	/**
	 * Both arguments are unboxed for the comparison, so a null throws NullPointerException; Min
	 * behaves the same way.
	 */
	public Double Max(Double b1, Double b2) {
		if (b1 > b2) {
			return b1;
		} else {
			return b2;
		}
	}

	public Double Min(Double b1, Double b2) {
		if (b1 < b2) {
			return b1;
		} else {
			return b2;
		}
	}

	public float FMin(float b1, float b2) {
		if (b1 < b2) {
			return b1;
		} else {
			return b2;
		}
	}

	public void initialisationSol(KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete,
			ParamITK paramITK) {
		if (soil != 0) {

			ParamTypeSol paramTypeSol = paramTypesSol.get(soil); // Récupère le typesol correspondant à cette cellule
			biomMc = paramITK.biomIniMc; // Initialisation biométrie MC à la biomasse de départ du MC
			littiges = paramITK.biomIniMc;
			stocksurface = paramTypeSol.stockIniSurf;
			ltr = 1;
			// Overwrites the ruSurf read by updateSoil: epaisseurSurf 200 and ru 120 give 24.
			ruSurf = paramTypeSol.epaisseurSurf / 1000 * paramTypeSol.ru;
			ru = paramTypeSol.ru;
			ruRac = paramTypeSol.ru * paramITK.profRacIni / 1000;
			stockTotal = paramTypeSol.stockIniSurf + paramTypeSol.stockIniProf;
			profRu = paramTypeSol.epaisseurSurf + paramTypeSol.epaisseurProf;
			// hum starts at the largest of the surface reserve, the initial root reserve and the
			// initial total stock.
			hum = FMax(ruSurf, ruRac); // Humidette sénerale est en accord avec le stock total
			hum = FMax(stockTotal, hum);
		}
	}

	public void reset() {
		rgcalc = 0;
		ins = 0;
		etp = 0;
		deltaBiomasseAerienne = 0;
		assim = 0;
		assimPot = 0;
		rain = 0;
		biomasseaerienne = 0;
		biomassefeuilles = 0;
		biomasseracinaire = 0;
		biomassetiges = 0;
		biomassetotale = 0;
		biomasseTotaleStadeF = 0;
		biomTotStadeIP = 0;
		biomassevegetative = 0;

		conv = 0;
		daybiomleaf = 0;
		deltabiomassetotale = 0;
		drdtpot = 0;
		drespmaint = 0;

		lai = 0;
		manqueAssim = 0;
		parIntercetpe = 0;
		rdt = 0;
		rdtPot = 0;
		reallocation = 0;
		sla = 0;
		vrac = 0;

		biomMc = 0;
		cstr = 0;
		dr = 0;
		eaudispo = 0;
		evap = 0;
		evapPot = 0;
		feuillesUp = 0;
		fesw = 0;

		ftsw = 0;
		hum = 0;
		irrigTotDay = 0;

		kce = 0;
		kcp = 0;

		litfeuilles = 0;
		littiges = 0;
		ltr = 0;
		lr = 0;

		pfTranspi = 0;
		// Clearing profRu makes stRUMax 0 in bilanHydro until initialisationSol sets it again.
		profRu = 0;

		ruRac = 0;
		seuilruiss = 0;
		stockMc = 0;
		stockrac = 0;
		stocksurface = 0;
		stockTotal = 0;
		tr = 0;
		trPot = 0;

		tigeUp = 0;
		numphase = 0;
		sdj = 0;
		changePhase = 0;
		seuiltempphasesuivante = 0;
		phasephotoper = 0;

		sommeDegresJourPhasePrec = 0;
		nbjourCompte = 0;
		nbjStress = 0;
		semis = 0;
		dateRecolte = 0;

		dateSemis1 = 0;
		dateSemis2 = 0;
		dateSemis3 = 0;
		nbSemis = 0;
		sommeIrrig = 0;

	}

	public float tempMoy() {
		// Mean of the day's extremes: 20 and 30 give 25.
		return (tempMin + tempMax) / 2;
	}
}
