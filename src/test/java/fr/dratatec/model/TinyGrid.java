package fr.dratatec.model;

import java.awt.image.WritableRaster;
import java.io.File;
import java.nio.file.Path;

import org.geotools.geometry.Envelope2D;

import com.vividsolutions.jts.geom.Envelope;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.Polygon;

import fr.dratatec.core.RasterManager;
import fr.dratatec.core.TD;
import fr.dratatec.geometry.Parcelle;
import fr.ocelet.runtime.geom.ocltypes.MultiPolygon;
import fr.ocelet.runtime.ocltypes.List;

/**
 * A fresh VarManager set up as MainController.createVarManager and SarraO do before a run, over a
 * 3 x 2 raster of 1-degree cells; init() gives one pixel per cell.
 */
public class TinyGrid {

	public static final Envelope2D ENV = new Envelope2D("EPSG:4326", -2, 10, 3, 2);

	/**
	 * Writes dir/in/grid.tif with base + 10*y + x at cell (x,y), read as rainfall, start date, end
	 * date and tMoyMatu; outputs go to dir/out with prefix "run_" and sowing date 20.
	 */
	public static VarManager init(Path dir, int base, String... dailyExports) {
		File in = dir.resolve("in").toFile();
		in.mkdirs();
		WritableRaster r = RasterManager.createRasterFloat(1, 3, 2);
		for (int y = 0; y < 2; y++)
			for (int x = 0; x < 3; x++)
				r.setSample(x, y, 0, base + 10 * y + x);
		String grid = new File(in, "grid.tif").getPath();
		RasterManager.export(r, grid, ENV, "EPSG:4326");

		VarManager.reset();
		VarManager vm = VarManager.getInstance();
		vm.addDirectoryPath(TD.PATH_RAINFALL, in.getPath());
		vm.addDirectoryPath(TD.PATH_BEGINDATE, grid);
		vm.addDirectoryPath(TD.PATH_ENDDATE, grid);
		vm.addDirectoryPath(TD.PATH_TMOYMATU, grid);
		Parcelle p = new Parcelle();
		p.setMp(new MultiPolygon(new Polygon[] { (Polygon) new GeometryFactory().toGeometry(new Envelope(-2, 1, 10, 12)) }));
		vm.pList = new List<Parcelle>();
		vm.pList.add(p);
		vm.outputDirectory = dir.resolve("out").toString();
		vm.outputPrefix = "run_";
		vm.varDateSemis = 20;
		for (String var : dailyExports)
			vm.addDailyExport(var);
		vm.init();
		return vm;
	}
}
