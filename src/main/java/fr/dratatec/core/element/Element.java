/*
 * Declares what a simulated element must offer: a reset, a soil set-up from a soil-type map keyed
 * by Short, and per-day water, phenology and carbon balance steps, each given the variety and
 * crop-management parameter objects.
 */
package fr.dratatec.core.element;

import fr.dratatec.model.parameter.ParamITK;
import fr.dratatec.model.parameter.ParamTypeSol;
import fr.dratatec.model.parameter.ParamVariete;
import fr.ocelet.runtime.ocltypes.KeyMap;

public interface Element {

    /**
     * Initialiser.
     */
    void reset();


    /**
     * Initialise le sol de l'element.
     * 
     * @param typesol
     * @param paramVariete
     * @param paramITK
     */
    void initialisationSol( KeyMap<Short, ParamTypeSol> typesol,
            ParamVariete paramVariete,
            ParamITK paramITK);
    
    /**
     * Bilan hydrique du jour.
     * 
     * @param jour
     */
    void bilanHydro( short jour, ParamTypeSol typesol,
            ParamVariete paramVariete,
            ParamITK paramITK);
    
    /**
     * Unlike the water and carbon steps, this one receives the whole soil-type map rather than a
     * single entry, plus an extra Integer and Double.
     */
    void bilanPheno(short currentDay, Integer i, Double d,
		    KeyMap<Short, ParamTypeSol> map, ParamVariete paramVariete, ParamITK paramITK);
    
    void bilanCarbo( short jour, ParamTypeSol typesol,
            ParamVariete paramVariete,
            ParamITK paramITK);
    
}
