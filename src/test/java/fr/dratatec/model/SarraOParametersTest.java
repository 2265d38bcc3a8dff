package fr.dratatec.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import fr.dratatec.model.parameter.ParamITK;
import fr.dratatec.model.parameter.ParamTypeSol;
import fr.dratatec.model.parameter.ParamVariete;
import fr.ocelet.runtime.ocltypes.KeyMap;

/**
 * SarraO.initParameters reads the sample parameter CSVs under data/ (fixed paths): each row
 * after the header row becomes one parameter set, keyed by column 0, its values keyed by the
 * names of the header row.
 */
class SarraOParametersTest {

	@Test
	void readsEachRowUnderTheNamesOfTheHeaderRow() {
		KeyMap<String, ParamITK> itks = new KeyMap<String, ParamITK>();
		KeyMap<String, ParamVariete> varieties = new KeyMap<String, ParamVariete>();
		KeyMap<Short, ParamTypeSol> soils = new KeyMap<Short, ParamTypeSol>();
		new SarraO().initParameters(itks, varieties, soils);

		assertEquals(6, varieties.size());
		assertEquals(34f, varieties.get("Mais90F4").tOpt2);
		assertEquals(1.15f, varieties.get("Mais90F4").kcMax);
		assertEquals(1.05f, varieties.get("Mil90F2").kcMax);
		assertEquals(4, soils.size());
		assertEquals(100f, soils.get((short) 2).ru);
		assertEquals(1, itks.size());
		assertEquals(40000f, itks.get("Lat12Test").densite);
	}
}
