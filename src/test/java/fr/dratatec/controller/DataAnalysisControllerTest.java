package fr.dratatec.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.WritableRaster;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.geotools.geometry.Envelope2D;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.dratatec.core.RasterManager;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;

/** The Data analysis tab samples each sub-directory's rasters, file after file, at the shapefile's points. */
class DataAnalysisControllerTest {

	@TempDir
	Path dir;

	/** A point shapefile (.shp and .dbf, one text field Nom) of the given x, y pairs; NaN gives a null shape. */
	private static void writePoints(Path base, double... xy) throws Exception {
		int n = xy.length / 2;
		ByteBuffer shp = ByteBuffer.allocate(100 + 28 * n);
		shp.putInt(0, 9994).putInt(24, shp.capacity() / 2);
		shp.order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000).putInt(32, 1);
		for (int i = 0; i < n; i++) {
			int at = 100 + 28 * i;
			shp.order(ByteOrder.BIG_ENDIAN).putInt(at, i + 1).putInt(at + 4, 10);
			shp.order(ByteOrder.LITTLE_ENDIAN).putInt(at + 8, Double.isNaN(xy[2 * i]) ? 0 : 1).putDouble(at + 12, xy[2 * i])
					.putDouble(at + 20, xy[2 * i + 1]);
		}
		Files.write(Path.of(base + ".shp"), shp.array());
		ByteBuffer dbf = ByteBuffer.allocate(65 + 9 * n).order(ByteOrder.LITTLE_ENDIAN);
		dbf.put(0, (byte) 3).putInt(4, n).putShort(8, (short) 65).putShort(10, (short) 9);
		dbf.put(32, "Nom".getBytes(StandardCharsets.US_ASCII)).put(43, (byte) 'C').put(48, (byte) 8).put(64, (byte) 0x0D);
		for (int i = 0; i < n; i++)
			dbf.put(65 + 9 * i, String.format(" P%-7d", i).getBytes(StandardCharsets.US_ASCII));
		Files.write(Path.of(base + ".dbf"), dbf.array());
	}

	/** Files k = 0..count-1 of root/sub, cell (x,y) holding offset + 10k + x + 100y, on 1-degree cells from (-2,10). */
	private void writeRasters(String sub, int count, int offset) {
		File d = dir.resolve("root").resolve(sub).toFile();
		d.mkdirs();
		for (int k = count - 1; k >= 0; k--) {
			WritableRaster r = RasterManager.createRasterFloat(1, 3, 2);
			for (int y = 0; y < 2; y++)
				for (int x = 0; x < 3; x++)
					r.setSample(x, y, 0, offset + 10 * k + x + 100 * y);
			RasterManager.export(r, new File(d, sub + "_2015_07_0" + (k + 1) + ".tif").getPath(),
					new Envelope2D("EPSG:4326", -2, 10, 3, 2), "EPSG:4326");
		}
	}

	/**
	 * Only the rasters of sub-directories are sampled: a plain file, an empty sub-directory and a
	 * side file listed before the rasters add nothing.
	 */
	@Test
	void samplesEveryFileOfEachSubDirectoryAtEachPoint() throws Exception {
		// a feature with no shape, then cells (0,0) and (2,1)
		writePoints(dir.resolve("stations"), Double.NaN, Double.NaN, -1.5, 11.5, 0.7, 10.2);
		writeRasters("lai", 4, 0);
		writeRasters("rdt", 2, 1000);
		Files.createDirectories(dir.resolve("root/empty"));
		Files.write(dir.resolve("root/notes.txt"), new byte[0]);
		Files.write(dir.resolve("root/lai/a_readme.txt"), new byte[0]);
		Fx.run(() -> {
			FXMLLoader tab = Fx.load("gui_analysis.fxml");
			DataAnalysisController c = tab.getController();
			c.readShapefile(dir.resolve("stations.shp").toString());
			c.makeStat(dir.resolve("root").toString());

			// labels keep the features' numbers; the last one is graphed
			@SuppressWarnings("unchecked")
			ComboBox<String> labels = (ComboBox<String>) tab.getNamespace().get("pointsBox");
			assertEquals(Arrays.asList("Point 1", "Point 2"), labels.getItems());
			labels.setValue("Point 2");
			((Button) tab.getNamespace().get("graphButton")).fire();
			Field f = DataAnalysisController.class.getDeclaredField("pStats");
			f.setAccessible(true);
			List<?> points = (List<?>) f.get(c);
			DataAnalysisController.PointStat p0 = (DataAnalysisController.PointStat) points.get(0);
			DataAnalysisController.PointStat p1 = (DataAnalysisController.PointStat) points.get(1);
			assertEquals(Arrays.asList(0.0, 10.0, 20.0, 30.0), p0.values.get("lai"));
			assertEquals(Arrays.asList(102.0, 112.0, 122.0, 132.0), p1.values.get("lai"));
			assertEquals(Arrays.asList(1102.0, 1112.0), p1.values.get("rdt"));
		});
	}
}
