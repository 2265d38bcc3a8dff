package fr.dratatec.core.element;

import fr.dratatec.model.parameter.ParamITK;
import fr.dratatec.model.parameter.ParamTypeSol;
import fr.dratatec.model.parameter.ParamVariete;
import fr.ocelet.runtime.ocltypes.KeyMap;

/**
 * Per-cell crop and soil-water state stepped one day at a time. bilanPheno drives the day and
 * calls bilanCarbo, which ends by calling bilanHydro, so the carbon step always reads tr, trPot
 * and cstr left by the previous day's water balance.
 */
public abstract class AbstractElement {

	public float rgcalc = 0;// radiation global MJ/m2
        public float altitude = 0;
	public float rain = 0;// précipitations en mm
	public float etp=0;// évapotranspiration potentielle de la plante mm*j--1
	public float tempMax = 0;// Température maximale journalière réalisée en degés Celsius
	public float tempMin = 0;// température minimale journalière réalisée en degés Celsius
        public short soil=0;//ref du type de sol
        
        public float deltaBiomasseAerienne = 0; //variation de la biomasse aérienne par rapport au jour dernchangt	    
    	public float assim = 0; //	assim	assimilation diagnostique (kg/ha*j--1)
    	public float assimPot=0;//	assimPot	assimilation potentielle (kg/ha*j--1)
    	public float biomasseaerienne=0;//	Bf	kg/ha. Quantité de biomasse végétale fabriquées à la fin du cycle de développement.
                    // L'accumulation de matière sèche/ha, au cours du cycle jusqu'à la récolte, détermine ainsi sa production potentielle, notée rdtPot.
    	public float biomassefeuilles=0;//	Bf	kg/ha. Quantité de matière sèche de feuilles à la fin du cycle de développement.
    	public float biomasseracinaire=0;
    	public float biomassetiges=0;//kg/ha. Quantité de matière sèche de tiges à la fin du cycle de développement.
    	public float biomassetotale=0;
    	public float biomasseTotaleStadeF=0;//kg/ha. Quantité de biomasse végétale fabriquées au moment du stade F, qui marque la fin de la phase végétative
    	public float biomTotStadeIP=0;
    	public float biomassevegetative=0;
    	public float conv=0;//	convertion rayonnement en biomasse	tx conversion de rgcalc en biomasse
    	public float daybiomleaf=0;//	accumulation de biomasse foliaire	: différence au jour j et (j-1)entre biomasseFeuille
    	public float deltabiomassetotale=0;//	variation journalière de masse végétale de la plante	//variation de biomasse entre (j et j-1) :trPot-drespmaintot
    	public float drdtpot=0;//	dRdtPot	delta rendement potentiel (kg/ha*j--1)	//accumulation de grains (quantité de biomasse accumulée par jour) Ajout de grains  par jour
    	public float drespmaint=0;//	drespmaint	respiration de maintenance (kg/ha*j--1) 
    	public float lai=0;//	Indice foliaire de la parcelle après le développement de toutes les feuilles; traduit la surface d'interception de la lumière de la plante et agit sur la courbe de tr/etp. LAI est un processus positif de limitation.
    	public float manqueAssim=0;
    	public float parIntercetpe=0;//	parIntercetpe	rayonnement intercepté par le couvert
    	public float rdt=0;// rendement : récolte	kg/ha
    	public float rdtPot=0;// rendement potentiel (kg/ha)		rdtPot=kRdtPotA*(biomasseTotaleStadeF-biomTotStadeIP)+kRdtPotB + kRdtBiom*biomasseTotaleStadeF
    	public float reallocation=0;
    	public float sla=0;//	SLA spécifique aréal de feuilles (ha de feuille * ha-1 de sol)	//sla : valeur initiale slamax (v. paramVar) puis vartiable en fonction ratio (daybiomleaf/biomassefeuilles)
    	public float vrac=0;//	Vrac	vitesse d'aprofondissement des racines (mm/j)	: suivant stade reproductif et cstr
        public float biomMc=0;// biomasse de mauvaise couverture
        public float cstr=0;// coefficient de contrainte
        public float dr=0;
        public float eaudispo=0;// eau disponible
        public float evap=0;// évaporation plante
        public float evapPot=0;// évaporation potentielle de la plante
        public float feuillesUp=0;// biomasse foliaire breute (avant reallocation)
        public float fesw=0;// Fraction of extractable soil water
        public float ftsw=0;// Fraction of total extractable soil water
        public float hum=0;// humidité sol
        public float irrigTotDay=0;// quantité totale irri le jour même kg/ha
        public float kce=0;
        public float kcp=0;
        public float litfeuilles=0;
        public float littiges=0;
        public float ltr=0;
        public float lr=0;
        public float pfTranspi=0;
        public float profRu=0;
        public float ruProf=0;
        public float ruRac=0;
        public float ruSurf=0;
        public float ru=0;// : Réserve Utile en litres d'eau/M3 de sol
        public float seuilruiss=0;// seuil de d ruissellement journaliel
        public float stockMc=0;
        public float stockrac=0;// Quantité d'eau contenue dans la part de la tranche 0-profRacIni au dessous de surface du sol
        public float stocksurface=0;// Surface au sol: Quantité d'eau contenue dans la tranche 0-epaisseurSurf
        public float stockTotal=0;// Quantité d'eau disponible dans l'ensemble de la couche de sol explorée
        public float tr=0;// Transpiration réalisée (mm/j)
        public float trPot=0;
        public float tigeUp=0;
        
        public byte numphase=0;// Stade de la plante (cf. cropCycle Devt la plante ProfilPheno)
        // une phase peut être caractérisée par son profil normalisé  du passage d'un stade à un autre en température
        // ou par sa durée en nombre de jour avec sa distribution temporelle
        public float sdj=0;// somme des degrés jours
        public byte changePhase=0;// flag changement de stade
        public float seuiltempphasesuivante=0;
        public byte phasephotoper=0;
        public float sommeDegresJourPhasePrec=0;// cumul des degrés jours au stade précèdent
        public short nbjourCompte=0;// Nombre de jour ôu la plante est dans une période particulière
        public short nbjStress=0;// nombre de jours de stress
        public short semis=0;//  décallage en jours entre début de solution et semi effectif
        public float ins=0;
        public byte nbSemis=0;// nb de date de semis possible pour une plante : 1,2 ou 3
        public short dateDebut=0;// pour déclancger le semis à une date donnée
        public short dateFin=0;// date limite ou il peut y avoir une récolte (recolte forcé à cette date)
        public short dateSemis1=0; // 1er date possible pour faire le semis
        public short dateSemis2=0;
        public short dateSemis3=0;
        public float tMoyMatu=0;// temperatures moyennes durant la maturation
        public short dateRecolte=0;// la date à laquelle la récolte à été efectuée
        public float ruResSurf=0;
	public float sommeIrrig=0;//cumul des irrigation réalisée dans l'espace et le temps en mm
        public float ddj=0;

        /**
         * Daily phenology step. Nothing happens while soil is 0. numphase runs from 0 (waiting or
         * sowing) to 7 (harvest). varDateSemis is unboxed in the date test, so it must not be
         * null.
         */
        public void bilanPheno(short j, Integer cycle, Double varDateSemis, KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete, ParamITK paramITK) {
            if(soil!=0.0){  
                ParamTypeSol paramTypeSol = paramTypesSol.get(soil);
                float tpMoy = tempMoy();
                // Harvest is undone at the start of the next call, so numphase stays 7 for the
                // whole harvest day.
                if (numphase == 7) { // si la récolte est effectué, on rafraichi les variables.
                   numphase = 0 ;
                   ruRac = 0;
                   nbjourCompte = 0;
                }
                // - phase d'attente
                //  si Y a pas assez eau pour semer ou c'est trop tot on attend
                if (j < dateDebut + varDateSemis) {
                   // avant la date de semis : seul le bilan hydrique est calculé
                   bilanHydro(j, paramTypeSol, paramVariete, paramITK);
                } else if (nbjStress < paramVariete.seuilCstrMortality) { 
                   // la date est atteinte et le nombre de jours de stress est inférieur au seuil de mort de la graine
                   if (tpMoy <= paramVariete.tOpt2) {
                      // Below tOpt2 the daily degree-days rise linearly from tBase and hold flat
                      // between tOpt1 and tOpt2. With tBase 10 and tOpt1 30, a mean of 25 gives
                      // 15, a mean of 5 gives 0, and a mean of 33 gives 20.
                      ddj = FMax(FMin(paramVariete.tOpt1, tpMoy), paramVariete.tBase) - paramVariete.tBase;
                   } else {
                      // Above tOpt2 the degree-days fall linearly to 0 at tLim and stay at 0
                      // beyond it, because tpMoy is capped at tLim. With tBase 10, tOpt1 30, tOpt2
                      // 35, tLim 45 and a mean of 40: 20*(1-5/10) = 10.
                      ddj = (paramVariete.tOpt1 - paramVariete.tBase) * (1.0f - (FMin(paramVariete.tLim, tpMoy) - paramVariete.tOpt2) / (paramVariete.tLim - paramVariete.tOpt2));
                   }
                   // - phase vegetative
                   if (numphase >= 1) {
                       sdj += ddj; // si le stade de dvt est supérieur ou égal à la levée alors le nb de dgr jours s'incrémente
                   } else {
                     // While numphase is 0, sdj stays 0. On the day phase 1 is entered sdj is not
                     // yet incremented, so degree-days count from the first full day after sowing.
                     sdj = 0f; // après avoir récoté et réinitialiser les pas de temps la somme de degré jours passe à 0
                   }
                   if (numphase == 0) { // si le stade de devt est  à 0.0 (semi ou plus tard récolte)
                       // Sowing needs the surface stock, minus the 10% film of ruSurf, to reach
                       // seuilEauSemis. With ruSurf 20 and stocksurface 8 the test value is 6.
                       if (stocksurface - ruSurf / 10 >= paramITK.seuilEauSemis) {
                         changePhase = 1;
                         // Every successful sowing is counted, but only the first three dates are
                         // kept. A fourth sowing only raises nbSemis.
                         nbSemis = (byte) (nbSemis + 1);
                         // quantité d'eau supérieur au seuil donc semi possible et passage à la levée du couvert
                         // alors on enregistre la date de rotation de semi du jour et le nb de rotation de semi
                         if (nbSemis == 1) {
                            semis = j;
                            dateSemis1 = j;
                         }
                         if (nbSemis == 2) {
                            semis = j;
                            dateSemis2 = j;
                         }
                         if (nbSemis == 3) {
                            semis = j;
                            dateSemis3 = j;
                         }
                         seuiltempphasesuivante = paramVariete.sDJLevee; // pour passer à la levée
                       }
                   } else if(numphase == 2 && sdj >= seuiltempphasesuivante) { 
                         // Phase 2 ends on degree-days alone.
                         changePhase = 1;
                   } else if (numphase != 3){
                          // Every phase except 3 ends on degree-days. Phase 3 has no degree-day
                          // threshold and ends only when the photoperiod flag is cleared.
                          if (sdj >= seuiltempphasesuivante) {
                                 changePhase = 1;
                          } else changePhase = 0;
                   } else if (phasephotoper == 0){
                                 changePhase = 1;
                          } else changePhase = 0;
                   // Changement de phase :
                   if (changePhase == 1) {
                       // The threshold just crossed becomes the start of the new phase. The phase
                       // 5 and 6 interpolations in bilanCarbo rely on it.
                       sommeDegresJourPhasePrec = seuiltempphasesuivante;
                       numphase++;
                            if(numphase==1) {
                               seuiltempphasesuivante = paramVariete.sDJLevee;
                            } else if(numphase==2) {
                               // Thresholds are cumulative: after this, phase 2 ends at sDJLevee +
                               // sDJBVP.
                               seuiltempphasesuivante += paramVariete.sDJBVP;
                            } else if(numphase==3) {
                               phasephotoper = 1; // flag on est en post floraison
                            } else if(numphase==4){
                               // Phase 3 ended on a date rather than on a threshold, so phase 4's
                               // threshold is measured from the current sdj.
                               seuiltempphasesuivante = sdj+paramVariete.sDJRPR;
                            } else if(numphase==5) {
                               seuiltempphasesuivante += paramVariete.sDJMatu1;                                
                            } else if(numphase==6) {
                               seuiltempphasesuivante += paramVariete.sDJMatu2;
                            } else if(numphase==7) {   
                               // Pushing nbjStress past the mortality threshold sends every later
                               // day to the water-only branch.
                               nbjStress = (short) (paramVariete.seuilCstrMortality+1);
                               dateRecolte = j;   
                            }
                   }
                      // This runs every day while in photoperiod mode, including the day phase 3
                      // starts. The changePhase set here is only seen by today's bilanCarbo. The
                      // step out of phase 3 happens the next day through the phasephotoper == 0
                      // test.
                      if(phasephotoper==1.0){
                         // Estimated number of days needed for RPR plus both maturation phases at
                         // the mean temperature tMoyMatu. With a total of 900 degree-days,
                         // tMoyMatu 25 and tBase 10, that is 60 days. With dateFin 300 the
                         // photoperiod phase may end after day 240.
                         float djourFinPP = (paramVariete.sDJMatu1+paramVariete.sDJMatu2+paramVariete.sDJRPR)/(tMoyMatu - paramVariete.tBase);
                         int jourFinPP = (int)(dateFin-(djourFinPP));
                         // Wraps into the previous year. dateFin 30 minus 60 days gives -30, which
                         // becomes 335. This assumes j is a day of the year.
                         if(jourFinPP<0) {
                            jourFinPP+=365;
                         }
                         // A sensitivity above 1 ends the photoperiod phase on its first day.
                         if(paramVariete.pPSens<=1.0f) { // si la sensibilité à la photopériode est <= 1
                             if(j>jourFinPP){ // si j dépasse le jour de fin de photopériode
                                 phasephotoper = 0;
                                 changePhase = 1;
                             }
                         } else {
                             phasephotoper=0;
                             changePhase=1;
                         } 
                      }
                    if (numphase == 2) { // si on est dans la phase 2
                       nbjourCompte++; // on incrémente le nb de jours passant dans cette phase
                       // deltaBiomasseAerienne still holds the previous call's value here, because
                       // bilanCarbo runs after this block. A stress day is counted only during the
                       // first nbJTestSemis days of phase 2.
                       if (nbjourCompte < paramITK.nbJTestSemis && deltaBiomasseAerienne < 0.0f) { 
                           nbjStress++; // si le nb de jour est inférieur au seuil de test de la levée et que la biom aér diminue 
                                        // -> on incrémente le nb de jour de stress
                       } 
                       // Reaching the threshold exactly resets the plant to phase 0, so it can be
                       // sown again. nbSemis is not cleared, so the next sowing is recorded as the
                       // following rank.
                       if (nbjStress == paramVariete.seuilCstrMortality) { // si après passage dans ces 2 conditions le nb de stress == seuil -> mort de la graine -> réinit phyto
                          nbjourCompte = 0;
                          numphase = 0;
                          ruRac = 0;
                          nbjStress = 0;
                       }
                    }
                   // Runs after the phase update, so bilanCarbo sees today's numphase and
                   // changePhase.
                   bilanCarbo(j, paramTypeSol, paramVariete, paramITK);
                } else {
                    // After harvest nbjStress is above seuilCstrMortality, so from then on only
                    // the water balance runs, even though numphase went back to 0. Growth only
                    // resumes after reset clears nbjStress.
                    bilanHydro(j, paramTypeSol, paramVariete, paramITK);
                }
            }
        }
    
    
	public void bilanCarbo(short j, ParamTypeSol paramTypeSol, ParamVariete paramVariete, ParamITK paramITK) {
            double tMoy = tempMoy(); // temperature moyenne du jour
            // pour calculer les variables avec variations journalières

            // --- calcul de la croissance de la plante ->
            // dépend de la valeur physique de entrant (rayonnement, eau,co2,engrais...)et de la dynamique de la plante (lois de dvt)
            //  calcul de la biomasse: la biom totale varie en fonction du rdt
            // + la respiration de maintenance (dvt de la plante) - la physiologie est différente à chaque phase...
            // - asismilation (différente en fui veg etc...)
            vrac = 0.0f;
            // KAssim stays 0 in phases 0, 1 and 7, so those phases have no assimilation.
            float KAssim = 0.0f;
            // calcul vitesse de descente racinaire et assimilation
            if (numphase == 1) {
                   // levée
                   vrac = paramVariete.vRacLevee;
                   //KAssim changera car la plante ne fait que descendre ces rac
            } else if (numphase == 2) {
                   // pdt bvp
                   // l'assimilation dépend du stade de développement de la plante
                   vrac = paramVariete.vRacBVP;
                   KAssim = 1.0f;
           } else if (numphase == 3) {
                  vrac = paramVariete.vRacPSP;
                  KAssim = paramVariete.txAssimBVP; 
            } else if (numphase == 4) {
                  vrac = paramVariete.vRacRPR;
                  KAssim = paramVariete.txAssimBVP; 
            } else if (numphase == 5) {
                  vrac = paramVariete.vRacMatu1;
                  // Linear move from txAssimBVP to txAssimMatu1 across phase 5. With a phase
                  // starting at 1500, a threshold of 1800 and sdj 1650, KAssim lies halfway
                  // between the two.
                  KAssim = (paramVariete.txAssimBVP) + (((sdj-sommeDegresJourPhasePrec) * (paramVariete.txAssimMatu1 - paramVariete.txAssimBVP)) / (seuiltempphasesuivante-sommeDegresJourPhasePrec));
            } else if (numphase == 6) {
                  vrac = paramVariete.vRacMatu2;
                  KAssim = (paramVariete.txAssimMatu1) + (((sdj-sommeDegresJourPhasePrec) * (paramVariete.txAssimMatu2 - paramVariete.txAssimMatu1)) / (seuiltempphasesuivante-sommeDegresJourPhasePrec));
            } 
    	      
            // --- calcul de la biomass:(rg*conv*ltr)-asis : qui dépend du rg journalier, du nombre de dgr j et des conditions d'eau (tr/trpot) 
            // + température: si tpMoy<Tmini vaut 0
            // assim calcul assim (en kg/ha)
            // assimPot = (rgcalc*conv*(1-ltr)) // convertion + rdt lumineux => mais on corrige de ltr (transmission)

    	      conv = KAssim * paramVariete.txConversion; // conversion rayonnement en biomasse
    	      // With lai 0, ltr is 1 and nothing is intercepted.
    	      ltr = (float)Math.exp(-paramVariete.kdf*lai); //transmitted light fraction
    	      // Half of the global radiation is taken as photosynthetic radiation.
    	      parIntercetpe = 0.5f*(1.0f-ltr)*rgcalc; // PAR = emergy in photosynetic bandwidth => [0.5 MJ/m2]
    	      assimPot = parIntercetpe*conv*10; // assim Pot	assimilation potentielle (kg/ha*j--1) avec potentielRDM idem mais sans RG, maintenue à sa valeur max
              // Assimilation is scaled by yesterday's tr/trPot. trPot 0 gives no assimilation
              // instead of a division by zero.
              if(trPot>0) {  // tester avec la cstr en eau
                  assim = assimPot*tr/trPot; // tr réalisée/ trPot ; 
              }else{
                  assim = 0;
              }
              
              
    	      //drespmaint	respiration de maintenance (kg/ha*j--1) 
    	      drespmaint = (paramVariete.txRespMaint*biomassetotale*(float)Math.pow(2,(tMoy-paramVariete.tempMaint)/10)) + (paramVariete.txRespMaint*biomassefeuilles*(float)Math.pow(2,(tMoy-paramVariete.tempMaint)/10));

    	      // The respiration above doubles for every 10 °C above tempMaint, and leaf biomass
    	      // adds a second term on top of the total. After phase 4, bare leaves mean no
    	      // respiration at all.
    	      if(numphase > 4 && biomassefeuilles == 0) {
    	      	drespmaint = 0; // en cas de récolte forcé on repart à 0 dc la rspiration de maintient est à 0
    	      }
    	      // On the day phase 2 starts, total biomass is set from the seed reserve rather than
    	      // accumulated. The /1000 turns the product into kg/ha.
    	      if(numphase == 2  && changePhase == 1) { // phase vegetative : on initalise la biomass totale qui correspond à une partie de la biomasse de survie de la semnece, 
    	      biomassetotale = (paramITK.densite * paramVariete.txResGrain * paramVariete.poidsSecGrain / 1000); 	    		
    	      // plus ou moin equivalent à la densité des graines (nb/m2) que l'on multiplie par la taux de respiration des grains  
    	      // et par le poids sec des graines et que l'on divise par 1000 pour passé en kg/ha
    	      } else { // dans les autres stades : cela correspond à la versiation de la biomasse d'un jour sur l'autre
    	      biomassetotale += assim -drespmaint; // optimal
    	      }
    	      deltabiomassetotale = assim -drespmaint;	
    		
    	      // Holds yesterday's aerial biomass so that the line below can turn it into a daily
    	      // delta.
    	      deltaBiomasseAerienne = biomasseaerienne;
    	      float precBiomValue = biomassefeuilles;
    	      //une partie de la biom est alloué à la partie aérienne, le reste dans les rac (si yen a) au sol
    	      if (numphase >= 2 && numphase <= 4) {
    	      // In phases 2 to 4 the aerial share grows linearly with total biomass, up to 90%.
    	      // With slope 0.0001, base 0.5 and total 2000, the share is 0.7, giving 1400.
    	      biomasseaerienne = (FMin(0.9f,paramVariete.aeroTotPente*biomassetotale+paramVariete.aeroTotBase))*biomassetotale;
    	      } else {
    	      // In the other phases the whole daily change goes to the aerial part, so the root
    	      // biomass below stays unchanged.
    	      biomasseaerienne += deltabiomassetotale;
    	      }
    	      deltaBiomasseAerienne = biomasseaerienne - deltaBiomasseAerienne; //delta Biom aér du jour
     
    		// biomassefeuilles + parts de la biomassetotale allouée aux feuilles
    	      biomasseracinaire = (biomassetotale - biomasseaerienne);
    	  
    	      if(numphase > 1) {	
    	          daybiomleaf = biomassefeuilles ;
    	          if (deltaBiomasseAerienne<0) { // il perd des feuilles 
                      // The tiny floor keeps leaf biomass positive, so the sla update divides by a
                      // non-zero value.
                      biomassefeuilles = FMax(0.0000001f,biomassefeuilles-(-deltaBiomasseAerienne +reallocation)*paramVariete.pcReallocFeuille);
		      biomassetiges = FMax(0.0000001f,biomassetiges-(-deltaBiomasseAerienne + reallocation)*(1-paramVariete.pcReallocFeuille));
                      // va participer à la production des  grains
                  } else if(numphase<=4) {
                      float bM = (paramVariete.feuilAeroBase-0.1f);
	    	      float cM = (((paramVariete.feuilAeroPente*1000)/bM)+0.78f)/0.75f;
	    	      // The leaf fraction is 0.1 plus bM times cM raised to the aerial biomass in t/ha
	    	      // (biomasseaerienne/1000).
	    	      biomassefeuilles = (0.1f+bM*(float)Math.pow(cM, (biomasseaerienne/1000)))*biomasseaerienne; // bf = 0.1 + a fc * b fc * (bf/Bm ) * Bm
                      biomassetiges = (biomasseaerienne - biomassefeuilles);
                  } else {
                      // In phases 5 and 6 without aerial loss, the reallocation computed the
                      // previous day moves out of leaves and stems. The aerial total then includes
                      // the grain yield rdt.
                      biomassefeuilles -= reallocation*paramVariete.pcReallocFeuille; 
                      biomassetiges -= (reallocation*(1-paramVariete.pcReallocFeuille));
                      biomasseaerienne = (biomassetiges+biomassefeuilles+rdt);
                    }
                  daybiomleaf = biomassefeuilles - daybiomleaf; // on calcul la biomasse quotidienne
                  
    	}

    	    biomassevegetative = biomassetiges + biomassefeuilles;
    	    // Total biomass on entry to phase 4 is the base for the rdtPot computation.
    	    if (numphase == 4 && changePhase == 1) { // Bm Stade de floraison : stade floraison : 
                      biomTotStadeIP = biomassetotale;
                  }
              if (numphase == 5) { // phase matu 1
                  if (changePhase == 1) { // rendement cumulé
                        biomasseTotaleStadeF = biomassetotale;
                        // Fixed once, on entry to phase 5, and never larger than the total
                        // biomass. With kRdtPotA 0.5, a difference of 1000, kRdtPotB 200, kRdtBiom
                        // 0.1 and a total of 5000, rdtPot is 500+200+500 = 1200.
                        rdtPot = (paramVariete.kRdtPotA * (biomasseTotaleStadeF-biomTotStadeIP)) + paramVariete.kRdtPotB + (paramVariete.kRdtBiom*biomasseTotaleStadeF);
                        if(rdtPot>biomassetotale) {
                            rdtPot=biomassetotale;
    		        }
                  }
                         if(trPot>0) {
    	                 // Daily grain demand spreads rdtPot over sDJMatu1 and is reduced by
    	                 // yesterday's water stress. It never goes below 15% of maintenance
    	                 // respiration.
    	                 drdtpot = rdtPot*(ddj/paramVariete.sDJMatu1)*(tr/trPot); // accumulation de grains (quantité de biomasse accumulée par jour) Ajout de grains par jour : dérendement potentiel=rendement potentielle*la température/durée de la matu1
                         drdtpot = FMax(drdtpot,(drespmaint*0.15f));
                        } else {
                           drdtpot = 0;
                        }
                   }
    		
    	      if (numphase == 5) {
                  manqueAssim = FMax(0.0f, drdtpot - FMax(0.0f, deltaBiomasseAerienne));
    	          // Only leaf mass above 30 kg/ha can be reallocated. With a shortfall of 40,
    	          // txRealloc 0.5 and 45 kg/ha of leaves, reallocation is min(20, 15) = 15. It is
    	          // used by the next day's leaf and stem update.
    	          reallocation = FMin(manqueAssim * paramVariete.txRealloc, FMax(0.0000001f, biomassefeuilles - 30));
                  // reallocation se fait quand deltaBiomAer negatif...
    	      } else {
    	          manqueAssim = 0;
    	          reallocation = 0;
    	      }

    	      if(numphase==5) {
                  // Daily yield gain is the smaller of the demand and the positive aerial growth
                  // plus reallocation.
                  rdt += (FMin(drdtpot, FMax(0.0f, deltaBiomasseAerienne) + reallocation)); // cumul du rendement
              }
    		
    	      if(biomassefeuilles>0) {
    	          if (numphase == 2 && changePhase == 1) {
                      sla = paramVariete.slaMax;
    	          }
    	          // Old leaves drift toward slaMin at rate slaPente. The day's new leaves take the
    	          // mean of slaMax and the current sla, weighted by their share of the leaf mass.
    	          // The result is then clamped to [slaMin, slaMax].
    	          sla = (sla - paramVariete.slaPente*(sla - paramVariete.slaMin))*(biomassefeuilles - daybiomleaf)/biomassefeuilles+((paramVariete.slaMax+sla)/2)*(daybiomleaf/biomassefeuilles);

    	          sla = FMin(paramVariete.slaMax,FMax(paramVariete.slaMin,sla));
    	      }
    	      
    	      //lai = f(sla,biomasseFeuilles)
    	      if(numphase <= 1) {
    	          // lai is 0 before phase 2 and at harvest.
    	          lai = 0;
    	      } else if(numphase <= 6) {
    	    	  lai=biomassefeuilles *sla;
    	      } else {
    	          lai=0;
   	      }
                      
    	      bilanHydro(j,paramTypeSol, paramVariete, paramITK);  
                           
	}
	

	
        /*********************************************************************************************************/
        // rappel varial
        // ftsw fraction de l'eau disponible accessible dans l'ensemble du sol
        // stockrac Stock eau dans zone racinaire
        // profRacIni prof racinaine maxi
        // vrac Vitesse d'apofondissement des racines
        // profRu prof extractible  ica vaudrais pas mieu profRacMax
        // eaudispo irrig+pluvio-eau captée par la mauvaise herbe
        // stockTotal Stock eau dans l'ensemble du sol
        // ruRac reserve accessible dans la zone racinaire
        // DayVrac profondeur racinaire
        // dr Drainage
        // cstr Coefficient de contrainte hydrique
        // tr Transpiration réalisée de la plante
        // trPot Transpiration potentielle de la plante
        // etp évapotranspiration de référence (TheoricPtgChamp)
                        /*******************************************************************************************************************/
	public void bilanHydro(short j, ParamTypeSol paramTypeSol, ParamVariete paramVariete, ParamITK paramITK) {
            /** BILAN HYDRIQUE, CALCUL de la part d'eau consommée **/
            float StockIrr=0,RuIrr=0,CorrectedIrrigation=0; 

            // Irrigation is recomputed from zero each day. Automatic irrigation runs only in
            // phases 1 to 5 with irrigAuto equal to 1.
            irrigTotDay = 0.0f;
            if(paramITK.irrigAuto==1.0 && numphase > 0 && numphase < 6) {
                // While the roots are shallower than the surface layer, the surface reservoir
                // decides whether to irrigate.
                if(ruRac<ruSurf) {
                    StockIrr = stocksurface;
                    RuIrr = ruSurf;
                } else {
                    StockIrr = stockrac;
                    RuIrr = ruRac;
                }
                if((StockIrr/RuIrr)<(paramITK.irrigAutoTarget)) {
                    // Below the target fill rate, 90% of the deficit is applied, capped at
                    // maxIrrig and rounded to a multiple of precision. With RuIrr 50, stock 20 and
                    // target 0.7: 27 is wanted, which rounds to 25 with precision 5.
                    irrigTotDay = (RuIrr-StockIrr)*0.9f; 
                    irrigTotDay = FMax(0,irrigTotDay-CorrectedIrrigation);
                    irrigTotDay = FMin(irrigTotDay,paramITK.maxIrrig); // pluvio journalier + (que/sur) irrigation <= maxirrig
                    irrigTotDay = Math.round(irrigTotDay/paramITK.precision)*paramITK.precision;
                }
            }
            irrigTotDay+=CorrectedIrrigation;
	    eaudispo = rain + irrigTotDay;
	    sommeIrrig+=irrigTotDay;
            /** Mauvaises Herbes **/
            float EauCaptee = 0.0f;
            // Weeds take at most their remaining holding capacity and at most the share
            // 1-exp(-surfMc*biomMc/1000) of the incoming water. When stockMc exceeds the capacity
            // the result is negative, and the surplus is returned to eaudispo.
            EauCaptee = ((paramITK.humSatMc*biomMc)/10000.0f) - stockMc;
            EauCaptee = FMin(eaudispo * (1-(float)Math.exp(-(paramITK.surfMc*biomMc)/1000.0f)),EauCaptee);
            eaudispo = FMax(eaudispo-EauCaptee, 0.0f);
            stockMc += EauCaptee;

            /** RUISSELLEMENT **/
	    lr = 0;
	    // Runoff is triggered by rain alone but taken from all the available water. With threshold
	    // 10, eaudispo 30 and 20%, 4 mm runs off.
	    if(rain>paramTypeSol.seuilRuiss) {  //lr==> "Eau de ruissellement redistribué "
                lr = (eaudispo-paramTypeSol.seuilRuiss)*paramTypeSol.pourcRuiss/100.0f;                
            }
	    eaudispo -= lr;
            
	    /** ROOT through layers + storage of water after percolation and/or plant consumption (ET)**/
            float DayVrac = 0;
	    float DeltaRur = 0;
	    if(numphase>0) {
                if(changePhase==1 && numphase==1) {
                   // On the day of emergence the root reserve is set from the initial rooting
                   // depth.
                   ruRac = (paramITK.profRacIni/1000.0f)*ru;
	    	} else {
                      // Profondeur maximale des racines = profils //cstr==> "Coefficient de contrainte (rapport tr/trpot)"
                      // profeur racinaire en fonction du état hydrique du sol : la pente est plus forte lorsque le sol est hydraté
                      // exemple : si le sol hydraté (cstr = 1) la vitesse d'apro est égale à 1,3 * la vitesse d'apro normal
                      // et qu'au contraire si le sol est sec la vitesse d'apro tend vers sa valeur normale
                      // idée : exploration des horizons plus profonds en cas d'insufisance d'eau
	    	
	    	    if(ruRac>ruSurf) {
	    	    // Wetter soil speeds rooting by up to 30%. With vrac 20, cstr 0.5 and ru 100, the
	    	    // root reserve gains 20*0.8/1000*100 = 1.6.
	    	    DayVrac = vrac * FMin(cstr+0.3f,1)/1000.0f*ru; // res util racinaire * coef de contrainte hydrique 
                    // Roots never pass hum, the deepest reserve reached by water.
                    if(hum-ruRac<DayVrac){ // caracteristique sol
                    DeltaRur = hum-ruRac;
                    } else {
                    DeltaRur = DayVrac;
                    }
                    } else { // si reserve utile racinaire inf stock surf
                       DeltaRur = vrac/1000.0f*ru; // approfondissement des rac en fonction de l'humidité sol
                    }
	    	ruRac += DeltaRur;

	    		if (ruRac>ruSurf) { // si réserve racinaire sup stock surf
                           stockrac += DeltaRur;
		           } else{
                              // While roots stay inside the surface layer, the root stock is
                              // rescaled to the surface stock above the film.
                              stockrac = FMax((stockrac-(ruSurf/10f))*(ruRac/ruSurf),0f);
                            }
	    		}
                    }
	    
            /** STOCKAGE EAU RESTANTE apres consommation par les plantes 
            après soustractions TRANSPI et avant RACINE **/
            float EauTranspi = 0;
            float stRUMax=ru;    // RU max du sol
            // profRu is in mm. With ru 100 and profRu 1200, the profile holds at most 120.
            stRUMax = stRUMax * profRu/1000f; // stRUMax = RU max du sol * profondeur du sol 
            // The surface holds up to 110% of ruSurf. Incoming water first tops up the ruSurf/10
            // film, and only the rest reaches stockTotal. With ruSurf 20, a previous stock of 0.5
            // and 5 mm incoming, 3.5 mm goes on.
            float StRuSurfPrec = stocksurface;
                /** on stock les lames d'eau dans la zone stock surf **/
            stocksurface = FMin(stocksurface+eaudispo,ruSurf+ruSurf/10);  // mise à jour du stock en surface ruSurf = e-surf * RU 
                // on prend seulement une part de l'affluent pour le stock total physique dispo on soustrait la lame d'eau (10% de surf) de l'eau free ?
            if(StRuSurfPrec<ruSurf/10f){
                EauTranspi = FMax(0f,eaudispo-(ruSurf/10f-StRuSurfPrec));
            } else{
      	      EauTranspi = eaudispo; 
        	}
            stockTotal += EauTranspi;
                // drainage de l'eau
            if(stockTotal>stRUMax){
                // Water above the profile capacity drains away the same day.
                dr = stockTotal-stRUMax;
                stockTotal = stRUMax;
                }else{
                    dr=0f;
            	}
            // hum only grows here, so it records the deepest wetting since initialisation.
            hum = FMax(hum,stockTotal);
            stockrac = FMin(stockrac + EauTranspi, ruRac); //Eau stocké en profondeur
            stockrac = FMin(stockrac, stockTotal);
            
                        /*** END FLUX : transport EAU***/
       ////******************************************************************************************************////
                        /****transpiration et ETP ******/
        fesw = stocksurface/(ruSurf+ruSurf/10);
        //Evaporation calcul physique
        //la part de sol nu et d'evaporation liée à l'ETP
        //réduit par la part de matière orga du sol (fesw)
        //plus les valeurs des constantes du sol sont grandes et plus elle sera grande (mulch, coefMc surfMc)
        // 3 conditions   ( fesw)  effets fonctionnels
        kce= ((paramITK.mulch/100f)*ltr)*(float)Math.exp(-paramITK.coefMc*(paramITK.surfMc*biomMc)/1000f);  
        // Soil evaporation scales with the mulch percentage and the light reaching the ground.
        // Weed cover lowers it exponentially.
        evapPot = etp*kce;
                if(stockMc>0f){    
    	     float FEMcW = stockMc/(paramITK.humSatMc*biomMc/10000f);
    	      stockMc = FMax(0f,stockMc-ltr*etp*FEMcW*FEMcW);
                }
        // Evaporation falls with the square of surface fullness and never exceeds the surface
        // stock.
        evap = evapPot*fesw*fesw; // l'évaporation dépend du stock en surface car il ne dépend que quelques jours du niveau de l'eau sur le sol
        evap = FMin(evap,stocksurface);
        ftsw = ruRac>0 ? stockrac/ruRac : 0; // fraction de la RU racinaire disponible

        // The 0.3 floor keeps trPot above 0 whenever etp is positive, even without canopy.
        kcp = FMax(0.3f,paramVariete.kcMax*(1-ltr)) ;

        trPot = kcp*etp; //etp = etp mais plus une variable => valeur à déterminer par l'évolution du climat
        // Higher demand lowers the depletion fraction. With pFactor 0.5, kcp 1.2 and etp 6:
        // 0.5+0.04*(5-7.2) = 0.412, then clamped to [0.1, 0.8].
        float pFact = paramVariete.pFactor + 0.04f*(5-FMax(kcp,1)*etp);
            pFact = FMax(0.1f,pFact);//le rapport cstr=min(ftsw/1-pFact,1) < à 1
            pFact = FMin(0.8f,pFact);
        // cstr reaches 1 once ftsw is at least 1-pFact. With pFact 0.4 and ftsw 0.3, cstr is 0.5.
        cstr = FMin(ftsw/(1-pFact),1); // contrainte hydrique régissant la photosynthèse : le coef de cstr hydrique
        cstr = FMax(0,cstr); // coef de cstr entre 0 et 1 strict
        tr = trPot*cstr;

         float ConsoRur = 0;
         float TrSurf = FMax(0,stocksurface-ruSurf/10f); // part de stock au dessus d'une lame dans la zone racinaire accessible par la plante
         //stock au sol évaporé en surface elle est consommé par la plante(si la surface est sèche + qu'elle dépasse la lame)
	    stocksurface = FMax(stocksurface-evap,0f);
         // stock global évaporé consommé par la plante; mais en premier disponible en surface
         if(evap>TrSurf){
            // Evaporation leaves the total stock only up to the surface water above the film.
            ConsoRur= TrSurf;
            } else {
                ConsoRur=evap;
            } 
            stockTotal = FMax(0f, stockTotal - ConsoRur);
         
         // part d'eau évaporée EnProf (retranche) avec un rapport de l'eau en surf et l'eau evaporé
            if(ruRac<ruSurf){ 
                // With shallow roots, the root stock loses evaporation in proportion to its share
                // of ruSurf.
                ConsoRur = evap*stockrac/ruSurf; // réparti sur la prof??
            }
            stockrac = FMax(0f, stockrac - ConsoRur);
            // somme  eau transpirée en surface et en profondeur consommée
            if(tr>stockrac){ // si la plante consomme plus qu'il y a de réserve dans le sol
                tr = stockrac;
            }
            if (stockrac>0){
                // The surface loses the part of transpiration drawn from above the film. The
                // stockrac > 0 test avoids dividing by zero.
                stocksurface = FMax(stocksurface-(tr*FMin(TrSurf/stockrac,1)),0);
            }

            stockrac = FMax(0f,stockrac-tr);
            stockTotal = FMax(0f,stockTotal-tr);
 	}
    /************** fin bilan hydrique **********/
        private float FMax(float b1, float b2) {
		if(b1 > b2)
			return b1;
		else
			return b2;			
	}
        
        	/**
        	 * Arguments are unboxed, so a null throws.
        	 */
        	private Double Max(Double b1, Double b2) {
		if (b1 > b2)
			return b1;
		else
			return b2;			
	}
        
        private Double Min(Double b1, Double b2) {
		if (b1 < b2)
			return b1;
		else
			return b2;			
	}
        
        private float FMin(float b1, float b2) {
		if (b1 < b2)
			return b1;
		else
			return b2;			
	}
 
        /**
         * Sets the reservoirs from the soil type. With epaisseurSurf 200 mm and ru 100, ruSurf is
         * 20. hum starts at the largest of the initial stock and both reserves. Nothing changes
         * when soil is 0.
         */
        public void initialisationSol(KeyMap<Short, ParamTypeSol> paramTypesSol, ParamVariete paramVariete, ParamITK paramITK) {
           if(soil!=0.0){
               ParamTypeSol paramTypeSol = paramTypesSol.get(soil);
               biomMc = paramITK.biomIniMc;
               littiges =  paramITK.biomIniMc;
               stocksurface = paramTypeSol.stockIniSurf;

               // A bare canopy, so the first day's evaporation sees full light.
               ltr = 1;
               float truSurf = (paramTypeSol.epaisseurSurf/1000.0f)*paramTypeSol.ru;
                   ruSurf = truSurf;
                   ru = paramTypeSol.ru;
               float rRac = paramTypeSol.ru*paramITK.profRacIni/1000.0f;
                   ruRac = rRac;
               float sT = paramTypeSol.stockIniSurf + paramTypeSol.stockIniProf;
                   stockTotal = sT;
                   profRu = (paramTypeSol.epaisseurSurf + paramTypeSol.epaisseurProf) ;
               float tHum = FMax(truSurf,rRac);
                   hum=FMax(sT,tHum);
           }
        }
    /**
     * Clears the crop and water state for a new run. profRu and ruRac go to 0 while ru and ruSurf
     * are kept, so initialisationSol must run again before the next daily step.
     */
    public void reset(){
        rgcalc = 0;// radiation global MJ/m2
        ins = 0;
        etp=0;// évapotranspiration potentielle de la plante mm*j--1

        deltaBiomasseAerienne = 0; //variation de la biomasse aérienne par rapport au jour dernchangt	    
    	assim = 0; //	assim	assimilation diagnostique (kg/ha*j--1)
    	assimPot=0;//	assimPot	assimilation potentielle (kg/ha*j--1)
        rain = 0;
    	biomasseaerienne=0;//	Bf	kg/ha. Quantité de biomasse végétale fabriquées à la fin du cycle de développement.
                    // L'accumulation de matière sèche/ha, au cours du cycle jusqu'à la récolte, détermine ainsi sa production potentielle, notée rdtPot.
    	biomassefeuilles=0;//	Bf	kg/ha. Quantité de matière sèche de feuilles à la fin du cycle de développement.
    	biomasseracinaire=0;
    	biomassetiges=0;//kg/ha. Quantité de matière sèche de tiges à la fin du cycle de développement.
    	biomassetotale=0;
    	biomasseTotaleStadeF=0;//kg/ha. Quantité de biomasse végétale fabriquées au moment du stade F, qui marque la fin de la phase végétative
    	biomTotStadeIP=0;
    	biomassevegetative=0;
    	conv=0;//	convertion rayonnement en biomasse	tx conversion de rgcalc en biomasse
    	daybiomleaf=0;//	accumulation de biomasse foliaire	: différence au jour j et (j-1)entre biomasseFeuille
    	deltabiomassetotale=0;//	variation journalière de masse végétale de la plante	//variation de biomasse entre (j et j-1) :trPot-drespmaintot
    	drdtpot=0;//	dRdtPot	delta rendement potentiel (kg/ha*j--1)	//accumulation de grains (quantité de biomasse accumulée par jour) Ajout de grains  par jour
    	drespmaint=0;//	drespmaint	respiration de maintenance (kg/ha*j--1) 
    	lai=0;//	Indice foliaire de la parcelle après le développement de toutes les feuilles; traduit la surface d'interception de la lumière de la plante et agit sur la courbe de tr/etp. LAI est un processus positif de limitation.
    	manqueAssim=0;
    	parIntercetpe=0;//	parIntercetpe	rayonnement intercepté par le couvert
    	rdt=0;// rendement : récolte	kg/ha
    	rdtPot=0;// rendement potentiel (kg/ha)		rdtPot=kRdtPotA*(biomasseTotaleStadeF-biomTotStadeIP)+kRdtPotB + kRdtBiom*biomasseTotaleStadeF
    	reallocation=0;
    	sla=0;//	SLA spécifique aréal de feuilles (ha de feuille * ha-1 de sol)	//sla : valeur initiale slamax (v. paramVar) puis vartiable en fonction ratio (daybiomleaf/biomassefeuilles)
    	vrac=0;//	Vrac	vitesse d'aprofondissement des racines (mm/j)	: suivant stade reproductif et cstr
        biomMc=0;// biomasse de mauvaise couverture
        cstr=0;// coefficient de cstr
        dr=0;
        eaudispo=0;// eau disponible
        evap=0;// évaporation plante
        evapPot=0;// évaporation potentielle de la plante
        feuillesUp=0;// biomasse foliaire breute (avant reallocation)
        fesw=0;// Fraction of extractable soil water
        ftsw=0;// Fraction of total extractable soil water
        hum=0;// humidité sol
        irrigTotDay=0;// quantité totale irri le jour même kg/ha
        kce=0;
        kcp=0;
        litfeuilles=0;
        littiges=0;
        ltr=0;
        lr=0;
        pfTranspi=0;
        profRu=0;
        ruRac=0;
        seuilruiss=0;// seuil de d ruissellement journaliel
        stockMc=0;
        stockrac=0;// Quantité d'eau contenue dans la part de la tranche 0-profRacIni au dessous de surface du sol
        stocksurface=0;// Surface au sol: Quantité d'eau contenue dans la tranche 0-epaisseurSurf
        stockTotal=0;// Quantité d'eau disponible dans l'ensemble de la couche de sol explorée
        tr=0;// Transpiration réalisée (mm/j)
        trPot=0;
        tigeUp=0;
        
        numphase=0;// Stade de la plante
        sdj=0;// somme des degrés jours
        changePhase=0;// flag changement de stade
        seuiltempphasesuivante=0;
        phasephotoper=0;
        sommeDegresJourPhasePrec=0;// cumul des degrés jours au stade précèdent
        nbjourCompte=0;// Nombre de jour ôu la plante est dans une période particulière
        nbjStress=0;// nombre de jour de stress
        semis=0;//  décallage en jours entre début de solution et semi effectif
        dateRecolte = 0;
        dateSemis1=0; // 1er date possible pour faire le semis
        dateSemis2=0;
        dateSemis3=0;
        nbSemis=0;
        
        sommeIrrig=0;
}
        /**
         * Plain mean of the daily minimum and maximum.
         */
        public float tempMoy() {
            return (tempMin + tempMax) / 2;
        }   
}
