/*
 * Checks how the raster readers map world points to cells: a named file read whole, a file clipped
 * to a zone's envelope that keeps world coordinates, and a file chosen by extension when no name
 * is set. tif() writes base + 10*row + column, so each value read names its cell.
 */
package fr.dratatec.raster;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.geotools.geometry.Envelope2D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;

import fr.dratatec.core.RasterManager;
import fr.ocelet.runtime.raster.Grid;

/** Raster cells read GeoTIFF values at world points, whole or clipped to a zone. */
class RasterCellTest {

	@TempDir
	Path dir;

	/**
	 * A 4 x 3 grid of 1-degree cells from (-2,10) to (2,13); the cell at column x, row y (row 0 on
	 * the north edge) holds base + 10*y + x.
	 */
	private File tif(String name, int base) {
		WritableRaster r = RasterManager.createRasterFloat(1, 4, 3);
		for (int y = 0; y < 3; y++)
			for (int x = 0; x < 4; x++)
				r.setSample(x, y, 0, base + 10 * y + x);
		File f = dir.resolve(name).toFile();
		RasterManager.export(r, f.getPath(), new Envelope2D("EPSG:4326", -2, 10, 4, 3), "EPSG:4326");
		return f;
	}

	private static Geometry zone(double minX, double maxX, double minY, double maxY) {
		return new GeometryFactory().toGeometry(new Envelope(minX, maxX, minY, maxY));
	}

	@Test
	void readsTheValueAtAWorldPoint() {
		tif("tmin_2020_01_01.tif", 0);
		TempMinRaster raster = new TempMinRaster();
		raster.setDirectory(dir.toString());
		raster.setFileFormat(".tif");
		raster.setFileName("tmin_2020_01_01.tif");
		TempMinCell cell = raster.readAllTempMinCell().get(0);
		// Column = floor(0.5 + 2) = 2 and row = floor(13 - 10.5) = 2, so 0 + 20 + 2 = 22; the
		// point near the north-west corner below falls in cell (0,0).
		cell.setCellTo(0.5, 10.5);
		assertEquals(22.0, cell.getTempMin());
		cell.setCellTo(-1.9, 12.9);
		assertEquals(0.0, cell.getTempMin());
	}

	@Test
	void clipsToTheZoneEnvelopeAndKeepsWorldPositions() {
		String path = tif("soil.tif", 1000).getAbsolutePath();
		SoilRaster raster = new SoilRaster();
		raster.setFileName(path);
		// The zone spans x -0.5 to 0.5 and y 11.2 to 11.8, touching columns 1-2 and row 1 only,
		// hence a 2 x 1 grid from (-1,11).
		SoilCell cell = raster.readAllSoilCell(zone(-0.5, 0.5, 11.2, 11.8)).get(0);
		Grid grid = cell.getCell().getGrid();
		assertEquals(2, grid.getWidth());
		assertEquals(1, grid.getHeight());
		assertEquals(new Envelope2D("EPSG:4326", -1, 11, 2, 1), grid.getEnv());
		cell.setCellTo(0.2, 11.5);
		// Inside the clip the point is on row 0, yet the value is that of file cell (2,1): 1000 +
		// 10 + 2 = 1012.
		assertEquals(0, (int) cell.getY());
		assertEquals(1012.0, cell.getSoil());
	}

	@Test
	void withoutFileNameReadsTheFirstFileOfTheFormat() throws IOException {
		// c.tif is written first, but files are taken in name order and a.txt lacks the format, so
		// b.tif is read: (1.5,12.5) is column 3, row 0, giving 103.
		tif("c.tif", 200);
		tif("b.tif", 100);
		Files.writeString(dir.resolve("a.txt"), "not a raster");
		CropRaster raster = new CropRaster();
		raster.setDirectory(dir.toString());
		raster.setFileFormat(".tif");
		Crop crop = raster.readAllCrop().get(0);
		crop.setCellTo(1.5, 12.5);
		assertEquals(103.0, crop.getRain());
	}
}
