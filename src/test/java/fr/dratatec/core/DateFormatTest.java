package fr.dratatec.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import fr.ocelet.runtime.ocltypes.DateTime;

/** The rules that pick the input file of each simulated day. */
class DateFormatTest {

	@TempDir
	Path dir;

	private String folder(String name, String... files) throws IOException {
		File d = dir.resolve(name).toFile();
		d.mkdirs();
		for (String f : files)
			new File(d, f).createNewFile();
		return d.getPath();
	}

	@Test
	void picksDailyRainByDateOrderAndSeparatorAndKeepsThePreviousFile() throws IOException {
		String rain = folder("rain", "rfe2015_05_01.tif", "rfe2015_05_03.tif");
		String c = folder("c", "t20150501.tif");
		FileDateFormater fdf = new FileDateFormater("yyyy", "mm", "dd", "_", "yyyy", "mm", "dd", "");
		DateFormat df = new DateFormat(true, fdf, DateTime.ymd(2015, 5, 1), DateTime.ymd(2015, 5, 3), rain, c, c, c, c);

		assertEquals("rfe2015_05_01.tif", df.getRainfAllPath(DateTime.ymd(2015, 5, 1)));
		// no file on 2 May: the file of 1 May is kept
		assertEquals("rfe2015_05_01.tif", df.getRainfAllPath(DateTime.ymd(2015, 5, 2)));
		assertEquals("rfe2015_05_03.tif", df.getRainfAllPath(DateTime.ymd(2015, 5, 3)));
		assertEquals("t20150501.tif", df.getTempMinPath(DateTime.ymd(2015, 5, 2)));
	}

	@Test
	void dayFirstOrderMatchesOtherNames() throws IOException {
		String rain = folder("rain", "r_01-05-2015.tif", "r_2015-05-01.tif");
		String c = folder("c");
		FileDateFormater fdf = new FileDateFormater("dd", "mm", "yyyy", "-", "dd", "mm", "yyyy", "-");
		assertEquals("01-05-2015", fdf.rainFallDateTimeToStringFormat(DateTime.ymd(2015, 5, 1)));
		DateFormat df = new DateFormat(true, fdf, DateTime.ymd(2015, 5, 1), DateTime.ymd(2015, 5, 1), rain, c, c, c, c);
		assertEquals("r_01-05-2015.tif", df.getRainfAllPath(DateTime.ymd(2015, 5, 1)));
		// the climate folder is empty: no file before any match
		assertEquals("", df.getEtpPath(DateTime.ymd(2015, 5, 1)));
	}

	@Test
	void tenDailyClimateIsReadOnDays1_11_21Only() throws IOException {
		String rain = folder("rain");
		String tmin = folder("tmin", "n20150501.tif", "n20150511.tif", "n20150512.tif");
		String tmax = folder("tmax", "x20150501.tif", "x20150511.tif");
		String rad = folder("rad", "r20150501.tif");
		String etp = folder("etp", "e20150511.tif");
		FileDateFormater fdf = new FileDateFormater("yyyy", "mm", "dd", "_", "yyyy", "mm", "dd", "");
		DateFormat df = new DateFormat(false, fdf, DateTime.ymd(2015, 5, 1), DateTime.ymd(2015, 5, 20), rain, tmin, tmax,
				rad, etp);

		assertEquals("n20150501.tif", df.getTempMinPath(DateTime.ymd(2015, 5, 1)));
		assertEquals("", df.getEtpPath(DateTime.ymd(2015, 5, 1)));
		assertEquals("n20150511.tif", df.getTempMinPath(DateTime.ymd(2015, 5, 11)));
		// 12 May is not a decade start: its own file is ignored, the decade's one is kept
		assertEquals("n20150511.tif", df.getTempMinPath(DateTime.ymd(2015, 5, 12)));
		assertEquals("x20150501.tif", df.getTempMaxPath(DateTime.ymd(2015, 5, 1)));
		assertEquals("x20150511.tif", df.getTempMaxPath(DateTime.ymd(2015, 5, 11)));
		assertEquals("x20150511.tif", df.getTempMaxPath(DateTime.ymd(2015, 5, 15)));
		// no radiation file on the 11th: the file of the 1st is kept
		assertEquals("r20150501.tif", df.getRadPath(DateTime.ymd(2015, 5, 11)));
		assertEquals("e20150511.tif", df.getEtpPath(DateTime.ymd(2015, 5, 11)));
		// no rain files at all: nothing found yet
		assertEquals("", df.getRainfAllPath(DateTime.ymd(2015, 5, 3)));

		// a start inside a ten-day period takes the files of that period's first day, and a second
		// tmin file holding the same date leaves the other variables their own files
		new File(tmin, "n20150511.tif.aux.xml").createNewFile();
		df = new DateFormat(false, fdf, DateTime.ymd(2015, 5, 15), DateTime.ymd(2015, 5, 20), rain, tmin, tmax, rad, etp);
		assertEquals("x20150511.tif", df.getTempMaxPath(DateTime.ymd(2015, 5, 15)));
		assertEquals("e20150511.tif", df.getEtpPath(DateTime.ymd(2015, 5, 16)));
	}

	@Test
	void dateHelpersPadDayAndMonth() {
		DateTime d = DateTime.ymd(2015, 3, 5);
		assertEquals("05/03/2015", TD.dateTimeToStringDDMMYY(d, "/"));
		assertEquals("2015_03_05", TD.dateTimeToStringYYMMDD(d, "_"));
		assertEquals("", TD.dateTimeToStringDDMMYY(null, "/"));
		assertEquals("07", TD.numDateToString(7));
		assertEquals("12", TD.numDateToString(12));
		assertEquals(2015, TD.numToDateTime(5, 3, 2015).getYear());
		assertEquals(3, TD.numToDateTime(5, 3, 2015).getMonth());
		assertEquals("05/03/2015", TD.localDateToString(TD.stringToLocalDate("05/03/2015")));
		assertEquals(64, TD.localDateToDateTime(TD.stringToLocalDate("05/03/2015")).getDayOfYear());
	}
}
