/*
 * Helper shared by the raster stand-ins in stubs/ (Ocelet's RasterFile and RasterExport, GeoTools'
 * coverage reader) and by the project's RasterManager. It is not a class of either library: it reads
 * and writes GeoTIFF through the JDK's own TIFF plugin, which neither library is served to do here.
 */
package fr.ocelet.runtime.raster;

import java.awt.Rectangle;
import java.awt.Transparency;
import java.awt.color.ColorSpace;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ComponentColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.plugins.tiff.GeoTIFFTagSet;
import javax.imageio.plugins.tiff.TIFFDirectory;
import javax.imageio.plugins.tiff.TIFFField;
import javax.imageio.plugins.tiff.TIFFTag;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.geotools.geometry.Envelope2D;

/** GeoTIFF read and write: pixels as stored (any sample type, any band count) plus world bounds. */
public final class GeoTiffIO {

	private GeoTiffIO() {
	}

	/** A GeoTIFF's pixels (row 0 = north edge) and world envelope. */
	public static final class Image {
		public final BufferedImage image;
		public final Raster raster;
		public final Envelope2D env;

		Image(BufferedImage image, Envelope2D env) {
			this.image = image;
			this.raster = image.getRaster();
			this.env = env;
		}
	}

	/** Tolerance, in cells, for zone edges that fall on a cell edge. */
	private static final double EPS = 1e-9;

	/** The whole GeoTIFF. */
	public static Image read(File file) throws IOException {
		return read(file, null);
	}

	/**
	 * The cells of the GeoTIFF that the clip rectangle (world coordinates) touches, with the envelope
	 * of that window; null clip reads the whole file.
	 */
	public static Image read(File file, Rectangle2D clip) throws IOException {
		try (ImageInputStream in = ImageIO.createImageInputStream(file)) {
			if (in == null)
				throw new IOException("cannot open " + file);
			ImageReader reader = tiffReader();
			try {
				reader.setInput(in);
				int w = reader.getWidth(0);
				int h = reader.getHeight(0);
				TIFFDirectory dir = TIFFDirectory.createFromMetadata(reader.getImageMetadata(0));
				Envelope2D env = envelope(dir, w, h, file);
				if (clip == null)
					return new Image(reader.read(0), env);
				double sx = env.getWidth() / w;
				double sy = env.getHeight() / h;
				int c0 = Math.max(0, (int) Math.floor((clip.getMinX() - env.getMinX()) / sx + EPS));
				int c1 = Math.min(w, (int) Math.ceil((clip.getMaxX() - env.getMinX()) / sx - EPS));
				int r0 = Math.max(0, (int) Math.floor((env.getMaxY() - clip.getMaxY()) / sy + EPS));
				int r1 = Math.min(h, (int) Math.ceil((env.getMaxY() - clip.getMinY()) / sy - EPS));
				// A zone thinner than a cell still gets the cell it lies in.
				if (c1 == c0 && c0 < w)
					c1++;
				if (r1 == r0 && r0 < h)
					r1++;
				if (c1 <= c0 || r1 <= r0)
					throw new IOException("the zone " + clip + " is outside " + file);
				ImageReadParam param = reader.getDefaultReadParam();
				param.setSourceRegion(new Rectangle(c0, r0, c1 - c0, r1 - r0));
				Envelope2D window = new Envelope2D(env.getCrs(), env.getMinX() + c0 * sx,
						env.getMaxY() - r1 * sy, (c1 - c0) * sx, (r1 - r0) * sy);
				return new Image(reader.read(0, param), window);
			} finally {
				reader.dispose();
			}
		}
	}

	private static Envelope2D envelope(TIFFDirectory dir, int w, int h, File file) throws IOException {
		double sx, sy, west, north;
		TIFFField scale = dir.getTIFFField(GeoTIFFTagSet.TAG_MODEL_PIXEL_SCALE);
		TIFFField tie = dir.getTIFFField(GeoTIFFTagSet.TAG_MODEL_TIE_POINT);
		TIFFField trans = dir.getTIFFField(GeoTIFFTagSet.TAG_MODEL_TRANSFORMATION);
		if (scale != null && tie != null) {
			sx = scale.getAsDouble(0);
			sy = scale.getAsDouble(1);
			west = tie.getAsDouble(3) - tie.getAsDouble(0) * sx;
			north = tie.getAsDouble(4) + tie.getAsDouble(1) * sy;
		} else if (trans != null) {
			sx = trans.getAsDouble(0);
			sy = -trans.getAsDouble(5);
			west = trans.getAsDouble(3);
			north = trans.getAsDouble(7);
		} else {
			throw new IOException("no georeferencing in " + file);
		}
		if (pixelIsPoint(dir)) {
			west -= sx / 2;
			north += sy / 2;
		}
		return new Envelope2D(epsg(dir), west, north - h * sy, w * sx, h * sy);
	}

	/** GeoKey 1025 (GTRasterTypeGeoKey) = 2: the tie point is a cell centre, not its corner. */
	private static boolean pixelIsPoint(TIFFDirectory dir) {
		return geoKey(dir, 1025) == 2;
	}

	private static String epsg(TIFFDirectory dir) {
		int code = geoKey(dir, 3072);
		if (code <= 0)
			code = geoKey(dir, 2048);
		return code > 0 ? "EPSG:" + code : null;
	}

	/** Value of a short GeoKey stored in the directory itself, or -1. */
	private static int geoKey(TIFFDirectory dir, int key) {
		TIFFField keys = dir.getTIFFField(GeoTIFFTagSet.TAG_GEO_KEY_DIRECTORY);
		if (keys == null)
			return -1;
		for (int i = 4; i + 3 < keys.getCount(); i += 4)
			if (keys.getAsInt(i) == key && keys.getAsInt(i + 1) == 0)
				return keys.getAsInt(i + 3);
		return -1;
	}

	/**
	 * Writes all bands of the raster in their sample type, the grid spanning env exactly, with row 0
	 * on the north edge.
	 */
	public static void write(Raster raster, Envelope2D env, String epsg, File file) throws IOException {
		int bands = raster.getNumBands();
		ColorSpace cs = bands == 1 ? ColorSpace.getInstance(ColorSpace.CS_GRAY) : new BandSpace(bands);
		ComponentColorModel cm = new ComponentColorModel(cs, false, false, Transparency.OPAQUE,
				raster.getDataBuffer().getDataType());
		WritableRaster wr = raster instanceof WritableRaster && raster.getMinX() == 0 && raster.getMinY() == 0
				? (WritableRaster) raster
				: Raster.createWritableRaster(raster.getSampleModel(), raster.getDataBuffer(), null);
		BufferedImage image = new BufferedImage(cm, wr, false, null);

		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("tiff");
		ImageWriter writer = writers.next();
		try {
			IIOMetadata meta = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), writer.getDefaultWriteParam());
			TIFFDirectory dir = TIFFDirectory.createFromMetadata(meta);
			GeoTIFFTagSet geo = GeoTIFFTagSet.getInstance();
			double sx = env.getWidth() / raster.getWidth();
			double sy = env.getHeight() / raster.getHeight();
			dir.addTIFFField(new TIFFField(geo.getTag(GeoTIFFTagSet.TAG_MODEL_PIXEL_SCALE), TIFFTag.TIFF_DOUBLE, 3,
					new double[] { sx, sy, 0 }));
			dir.addTIFFField(new TIFFField(geo.getTag(GeoTIFFTagSet.TAG_MODEL_TIE_POINT), TIFFTag.TIFF_DOUBLE, 6,
					new double[] { 0, 0, 0, env.getMinX(), env.getMaxY(), 0 }));
			dir.addTIFFField(new TIFFField(geo.getTag(GeoTIFFTagSet.TAG_GEO_KEY_DIRECTORY), TIFFTag.TIFF_SHORT, 16,
					geoKeys(epsg)));
			file.delete();
			try (ImageOutputStream out = ImageIO.createImageOutputStream(file)) {
				if (out == null)
					throw new IOException("cannot write " + file);
				writer.setOutput(out);
				writer.write(null, new IIOImage(image, null, dir.getAsMetadata()), null);
			}
		} finally {
			writer.dispose();
		}
	}

	/** GeoKey directory: model type, raster type PixelIsArea, and the EPSG code (geographic if 4000-4999). */
	private static char[] geoKeys(String epsg) {
		int code = Integer.parseInt(epsg.substring(epsg.indexOf(':') + 1).trim());
		boolean geographic = code >= 4000 && code < 5000;
		return new char[] { 1, 1, 0, 3,
				1024, 0, 1, (char) (geographic ? 2 : 1),
				1025, 0, 1, 1,
				(char) (geographic ? 2048 : 3072), 0, 1, (char) code };
	}

	private static ImageReader tiffReader() throws IOException {
		Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("tiff");
		if (!readers.hasNext())
			throw new IOException("no TIFF reader");
		return readers.next();
	}

	/** A colour space of n plain components, so that an n-band raster can be written as an image. */
	private static final class BandSpace extends ColorSpace {
		private static final long serialVersionUID = 1L;

		BandSpace(int n) {
			super(ColorSpace.TYPE_GRAY, n);
		}

		@Override
		public float[] toRGB(float[] v) {
			return new float[] { v[0], v[0], v[0] };
		}

		@Override
		public float[] fromRGB(float[] rgb) {
			return new float[getNumComponents()];
		}

		@Override
		public float[] toCIEXYZ(float[] v) {
			return new float[] { v[0], v[0], v[0] };
		}

		@Override
		public float[] fromCIEXYZ(float[] xyz) {
			return new float[getNumComponents()];
		}

		@Override
		public float getMinValue(int component) {
			return -Float.MAX_VALUE;
		}

		@Override
		public float getMaxValue(int component) {
			return Float.MAX_VALUE;
		}
	}
}
