/*
 * Shapefile reader shared by the replacement of the Ocelet runtime's Shapefile and the
 * stand-ins for GeoTools' shapefile data store; written for this project.
 */
package fr.ocelet.datafacer.ocltypes;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.Polygon;

import fr.ocelet.runtime.geom.ocltypes.MultiPolygon;
import fr.ocelet.runtime.geom.ocltypes.Point;

/**
 * The features of an ESRI shapefile: one geometry per record of the .shp file and the text of
 * each field of the matching .dbf record. Point shapes give a Point, multipoints a JTS
 * MultiPoint, polygons always a MultiPolygon (clockwise rings are shells, the others holes of
 * the shell that contains them); Z and M values are dropped; null shapes give null.
 */
public final class ShapefileIO {

	private static final GeometryFactory FACTORY = new GeometryFactory();

	/** Names of the .dbf fields, in file order. */
	public final String[] fields;
	public final java.util.List<Geometry> geometries = new ArrayList<Geometry>();
	/** Per record, the trimmed text of each field. */
	public final java.util.List<String[]> attributes = new ArrayList<String[]>();

	private ShapefileIO(String[] fields) {
		this.fields = fields;
	}

	/** Reads shp and the .dbf file next to it. */
	public static ShapefileIO read(File shp) throws IOException {
		String base = shp.getPath().substring(0, shp.getPath().length() - 4);
		File cpg = new File(base + ".cpg");
		Charset cs = cpg.isFile() && new String(Files.readAllBytes(cpg.toPath())).toUpperCase().contains("UTF")
				? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1;

		ByteBuffer dbf = ByteBuffer.wrap(Files.readAllBytes(new File(base + ".dbf").toPath()))
				.order(ByteOrder.LITTLE_ENDIAN);
		int records = dbf.getInt(4);
		int headerLength = dbf.getShort(8) & 0xFFFF;
		int recordLength = dbf.getShort(10) & 0xFFFF;
		java.util.List<String> names = new ArrayList<String>();
		java.util.List<Integer> widths = new ArrayList<Integer>();
		for (int at = 32; dbf.get(at) != 0x0D; at += 32) {
			int end = 0;
			while (end < 11 && dbf.get(at + end) != 0)
				end++;
			names.add(new String(dbf.array(), at, end, StandardCharsets.ISO_8859_1));
			widths.add(dbf.get(at + 16) & 0xFF);
		}
		ShapefileIO io = new ShapefileIO(names.toArray(new String[0]));
		for (int r = 0; r < records; r++) {
			int at = headerLength + r * recordLength + 1; // after the deletion flag
			String[] row = new String[names.size()];
			for (int f = 0; f < row.length; f++) {
				row[f] = new String(dbf.array(), at, widths.get(f), cs).trim();
				at += widths.get(f);
			}
			io.attributes.add(row);
		}

		ByteBuffer in = ByteBuffer.wrap(Files.readAllBytes(shp.toPath()));
		int length = in.getInt(24) * 2; // file length in 16-bit words, big-endian
		for (int at = 100; at < length;) {
			int contentLength = in.getInt(at + 4) * 2;
			ByteBuffer rec = ByteBuffer.wrap(in.array(), at + 8, contentLength).slice().order(ByteOrder.LITTLE_ENDIAN);
			io.geometries.add(shape(rec));
			at += 8 + contentLength;
		}
		return io;
	}

	private static Geometry shape(ByteBuffer rec) throws IOException {
		int type = rec.getInt(0);
		switch (type) {
		case 0:
			return null;
		case 1: case 11: case 21:
			return new Point(new Coordinate(rec.getDouble(4), rec.getDouble(12)));
		case 8: case 18: case 28:
			return FACTORY.createMultiPoint(coordinates(rec, 40, 0, rec.getInt(36)));
		case 5: case 15: case 25:
			return polygons(rec);
		default:
			throw new IOException("shape type " + type + " is not read");
		}
	}

	private static Coordinate[] coordinates(ByteBuffer rec, int at, int from, int to) {
		Coordinate[] c = new Coordinate[to - from];
		for (int i = 0; i < c.length; i++)
			c[i] = new Coordinate(rec.getDouble(at + 16 * (from + i)), rec.getDouble(at + 16 * (from + i) + 8));
		return c;
	}

	private static MultiPolygon polygons(ByteBuffer rec) {
		int parts = rec.getInt(36);
		int points = rec.getInt(40);
		int pointsAt = 44 + 4 * parts;
		java.util.List<Coordinate[]> shells = new ArrayList<Coordinate[]>();
		java.util.List<Coordinate[]> holes = new ArrayList<Coordinate[]>();
		for (int p = 0; p < parts; p++) {
			int to = p + 1 < parts ? rec.getInt(44 + 4 * (p + 1)) : points;
			Coordinate[] ring = coordinates(rec, pointsAt, rec.getInt(44 + 4 * p), to);
			if (ring.length < 4)
				continue;
			(CGAlgorithms.isCCW(ring) ? holes : shells).add(ring);
		}
		java.util.List<java.util.List<LinearRing>> holesOf = new ArrayList<java.util.List<LinearRing>>();
		for (int s = 0; s < shells.size(); s++)
			holesOf.add(new ArrayList<LinearRing>());
		for (Coordinate[] hole : holes) {
			int s = 0;
			while (s < shells.size() && !CGAlgorithms.isPointInRing(hole[0], shells.get(s)))
				s++;
			if (s == shells.size()) { // no shell around it: a shell drawn the wrong way round
				shells.add(hole);
				holesOf.add(new ArrayList<LinearRing>());
			} else
				holesOf.get(s).add(FACTORY.createLinearRing(hole));
		}
		Polygon[] polygons = new Polygon[shells.size()];
		for (int s = 0; s < polygons.length; s++)
			polygons[s] = FACTORY.createPolygon(FACTORY.createLinearRing(shells.get(s)),
					holesOf.get(s).toArray(new LinearRing[0]));
		return new MultiPolygon(polygons);
	}
}
