/*
 * Writes a minimal shapefile pair, a .shp of polygon records and a .dbf with one text field named
 * admin0Name, and checks that ShpAfrica.readAllParcelle gives one Parcelle per record, with its
 * name and its polygons, holes included. readAllParcelle is called twice, and the second result is
 * the one checked, so a second read must start again from the first record.
 */
package fr.dratatec.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;

import fr.ocelet.runtime.ocltypes.List;

/** ShpAfrica reads polygon features of a shapefile as parcels with their names. */
class ShpAfricaTest {

	@TempDir
	Path dir;

	/** Writes base.shp and base.dbf: one polygon record per name, rings given as x,y,x,y,... */
	private static void write(Path base, String[] names, double[][][] records) throws IOException {
		// The 100-byte main header is left blank here and filled at the end, once the file length
		// is known.
		ByteArrayOutputStream shp = new ByteArrayOutputStream();
		shp.write(new byte[100]);
		for (int r = 0; r < records.length; r++) {
			int points = 0;
			for (double[] ring : records[r])
				points += ring.length / 2;
			// Record content in bytes: shape type 4, bounding box 32, part count 4 and point count
			// 4 make 44, then 4 per part start and 16 per point (two doubles). Benin, with 2 rings
			// of 5 points: 44 + 8 + 160 = 212.
			int length = 44 + 4 * records[r].length + 16 * points;
			ByteBuffer b = ByteBuffer.allocate(8 + length);
			// Record number (from 1) and content length in 16-bit words are big-endian; the buffer
			// then turns little-endian for the content, as the shapefile format requires.
			b.putInt(r + 1).putInt(length / 2).order(ByteOrder.LITTLE_ENDIAN);
			// Shape type 5 is polygon; the 32-byte bounding box is left as zeros.
			b.putInt(5).put(new byte[32]).putInt(records[r].length).putInt(points);
			int start = 0;
			for (double[] ring : records[r]) {
				// Each part's index of its first point in the record's point array: 0, then 5 for
				// the second ring.
				b.putInt(start);
				start += ring.length / 2;
			}
			for (double[] ring : records[r])
				for (double v : ring)
					b.putDouble(v);
			shp.write(b.array());
		}
		ByteBuffer header = ByteBuffer.wrap(shp.toByteArray());
		// File code 9994 and file length in words go big-endian at 0 and 24; version 1000 and
		// shape type 5 go little-endian at 28 and 32. The header's bounding box stays zero.
		header.putInt(0, 9994).putInt(24, header.capacity() / 2).order(ByteOrder.LITTLE_ENDIAN).putInt(28, 1000)
				.putInt(32, 5);
		Files.write(Path.of(base + ".shp"), header.array());

		// One character field of width 20: the header is 32 bytes, one 32-byte field descriptor
		// and the 0x0D terminator give 65, and each record is 1 flag byte plus 20 characters, so
		// 21.
		int width = 20;
		ByteBuffer dbf = ByteBuffer.allocate(32 + 32 + 1 + names.length * (1 + width)).order(ByteOrder.LITTLE_ENDIAN);
		dbf.put((byte) 3).put(new byte[3]).putInt(names.length).putShort((short) 65).putShort((short) (1 + width))
				.put(new byte[20]);
		// 10 name bytes plus a zero fill the 11-byte name slot; then type 'C', 4 reserved bytes,
		// the width and 15 bytes complete the 32-byte descriptor.
		dbf.put("admin0Name".getBytes(StandardCharsets.ISO_8859_1)).put(new byte[1]).put((byte) 'C')
				.put(new byte[4]).put((byte) width).put(new byte[15]).put((byte) 0x0D);
		for (String name : names)
			dbf.put(String.format(" %-" + width + "s", name).getBytes(StandardCharsets.ISO_8859_1));
		Files.write(Path.of(base + ".dbf"), dbf.array());
	}

	@Test
	void readsEveryParcelWithItsPolygonsAndName() throws IOException {
		Path base = dir.resolve("africa");
		// In a shapefile an outer ring runs clockwise and a hole counter-clockwise, as these two
		// rings do.
		double[] shell = { 0, 0, 0, 4, 4, 4, 4, 0, 0, 0 }; // clockwise
		double[] hole = { 1, 1, 2, 1, 2, 2, 1, 2, 1, 1 }; // counter-clockwise
		double[] east1 = { 5, 0, 5, 1, 6, 1, 6, 0, 5, 0 };
		double[] east2 = { 7, 0, 7, 1, 8, 1, 8, 0, 7, 0 };
		write(base, new String[] { "Benin", "Côte d'Ivoire" },
				new double[][][] { { shell, hole }, { east1, east2 } });

		ShpAfrica shp = new ShpAfrica();
		shp.setFileName(base + ".shp");
		// The first read's result is discarded.
		shp.readAllParcelle();
		// A second read starts from the first feature again.
		List<Parcelle> parcels = shp.readAllParcelle();

		assertEquals(2, parcels.size());
		Parcelle benin = parcels.get(0);
		assertEquals("Benin", benin.getName());
		assertEquals(1, benin.getMp().getNumGeometries());
		// 4 by 4 shell minus the 1 by 1 hole: 16 - 1 = 15.
		assertEquals(15.0, benin.getMp().getArea(), 1e-9);
		GeometryFactory gf = new GeometryFactory();
		// A point inside the hole is not inside the parcel.
		assertFalse(benin.getMp().contains(gf.createPoint(new Coordinate(1.5, 1.5))));
		assertTrue(benin.getMp().contains(gf.createPoint(new Coordinate(3, 3))));

		Parcelle civ = parcels.get(1);
		assertEquals("Côte d'Ivoire", civ.getName());
		// Two disjoint rings in one record are two outer rings, so two polygons of area 1 each, 2
		// in all.
		assertEquals(2, civ.getMp().getNumGeometries());
		assertEquals(2.0, civ.getMp().getArea(), 1e-9);
	}
}
