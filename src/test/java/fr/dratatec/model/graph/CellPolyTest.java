/*
 * Checks that CellPoly, connected to the cells read by CropRaster and to a list of parcels, marks
 * a pixel for each cell centre inside each parcel, keeping the grid column and row and the world
 * centre. A cell shared by two parcels gives two pixels, and a parcel holding no centre gives
 * none.
 */
package fr.dratatec.model.graph;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.WritableRaster;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.TreeSet;

import org.geotools.geometry.Envelope2D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;

import fr.dratatec.core.RasterManager;
import fr.dratatec.geometry.Parcelle;
import fr.dratatec.model.Pixel;
import fr.dratatec.raster.Crop;
import fr.dratatec.raster.CropRaster;
import fr.ocelet.runtime.geom.ocltypes.MultiPolygon;
import fr.ocelet.runtime.ocltypes.List;

/** CellPoly.setMark gives one pixel per (cell, parcel) pair whose cell centre is in the parcel. */
class CellPolyTest {

	@TempDir
	Path dir;

	private static Parcelle parcel(double minX, double maxX, double minY, double maxY) {
		Parcelle p = new Parcelle();
		Polygon box = (Polygon) new GeometryFactory().toGeometry(new Envelope(minX, maxX, minY, maxY));
		p.setMp(new MultiPolygon(new Polygon[] { box }));
		return p;
	}

	@Test
	void marksOnePixelPerCellInsideEachParcel() {
		// A 4 x 3 grid of 1-degree cells from (-2,10) to (2,13); row 0 is the north edge.
		WritableRaster r = RasterManager.createRasterFloat(1, 4, 3);
		RasterManager.export(r, dir.resolve("rain.tif").toString(), new Envelope2D("EPSG:4326", -2, 10, 4, 3),
				"EPSG:4326");
		CropRaster raster = new CropRaster();
		raster.setDirectory(dir.toString());
		raster.setFileName("rain.tif");
		List<Crop> crops = raster.readAllCrop();

		List<Parcelle> parcels = new List<Parcelle>();
		parcels.add(parcel(-2, 0, 11, 13)); // columns 0-1, rows 0-1
		parcels.add(parcel(-1, 1, 10, 12)); // columns 1-2, rows 1-2: shares cell (1,1)
		// Centres sit at half-degree offsets, so x from 1.6 to 1.9 misses the 1.5 column centre.
		parcels.add(parcel(1.6, 1.9, 10, 13)); // holds no cell centre

		CellPoly graph = new CellPoly();
		graph.connect(crops, parcels);
		ArrayList<Pixel> pixels = new ArrayList<Pixel>();
		graph.setMark(pixels);

		// A sorted set makes the check independent of the order in which setMark adds pixels, and
		// merges the two identical entries for cell (1,1).
		TreeSet<String> marked = new TreeSet<String>();
		for (Pixel p : pixels)
			marked.add(p.x + "," + p.y + " " + p.worldX + "," + p.worldY);
		// Four cells for each of the first two parcels give 8 pixels, and the shared cell leaves 7
		// strings; column 1, row 1 is centred at -2 + 1 + 0.5 = -0.5, 13 - 1 - 0.5 = 11.5.
		assertEquals(8, pixels.size());
		assertEquals(7, marked.size());
		assertEquals("[0,0 -1.5,12.5, 0,1 -1.5,11.5, 1,0 -0.5,12.5, 1,1 -0.5,11.5, 1,2 -0.5,10.5, "
				+ "2,1 0.5,11.5, 2,2 0.5,10.5]", marked.toString());
	}
}
