package fr.dratatec.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import fr.dratatec.model.parameter.ParamITK;
import fr.dratatec.model.parameter.ParamTypeSol;
import fr.dratatec.model.parameter.ParamVariete;
import fr.dratatec.raster.SoilCell;

/** The soil values and the daily water balance of one pixel. */
class PixelTest {

	@Test
	void soilValueGivesTypeSurfaceAndDeepReserves() {
		Pixel pixel = new Pixel();
		pixel.updateSoil(new SoilCell() {
			@Override
			public void setCellTo(double x, double y) {
			}

			@Override
			public Double getSoil() {
				return 2040120.0;
			}
		});
		assertEquals(2, pixel.soil);
		assertEquals(40, pixel.ruSurf);
		assertEquals(120, pixel.ruProf);
	}

	/**
	 * A dry day: the root zone holds its own stock, not the whole profile's, transpiration takes at
	 * most that stock, and the weed cover loses water in proportion to how full it is.
	 */
	@Test
	void dryDayTranspiresAtMostTheRootStockAndDriesTheWeedCoverByItsFill() {
		Pixel pixel = new Pixel();
		pixel.ru = 100;
		pixel.profRu = 2000;
		pixel.ruSurf = 10;
		pixel.ruRac = 0.2f;
		pixel.stockrac = 0.1f;
		pixel.stockTotal = 50;
		pixel.etp = 0.5f;
		pixel.ltr = 1;
		pixel.biomMc = 1000;
		pixel.stockMc = 0.2f;
		ParamITK itk = new ParamITK();
		itk.humSatMc = 4;
		ParamVariete variety = new ParamVariete();
		variety.kcMax = 1.2f;
		variety.pFactor = 0.5f;
		pixel.bilanHydro((short) 200, new ParamTypeSol(), variety, itk);

		// 0.3 * 0.5 mm are wanted, the 0.1 mm of the root zone are taken
		assertEquals(0.1f, pixel.tr, 1e-6);
		assertEquals(0, pixel.stockrac, 1e-6);
		assertEquals(49.9f, pixel.stockTotal, 1e-5);
		// half full (0.2 of 0.4 mm): 0.2 - 0.5 * 0.5² mm
		assertEquals(0.075f, pixel.stockMc, 1e-6);
	}
}
