/*
 * Stand-in for JAI's RasterFactory, written from this project's calls.
 * Java Advanced Imaging is not served by the package registry; the JDK does the work.
 */
package javax.media.jai;

import java.awt.image.BandedSampleModel;
import java.awt.image.SampleModel;

public class RasterFactory {

	/** A banded sample model: one bank per band, of the given DataBuffer type. */
	public static SampleModel createBandedSampleModel(int dataType, int width, int height, int numBands) {
		return new BandedSampleModel(dataType, width, height, numBands);
	}
}
