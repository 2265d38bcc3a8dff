package fr.dratatec.core;

import fr.ocelet.runtime.ocltypes.DateTime;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;

/**
 * Gives, for a date, the rainfall and climate file names, and keeps the last name found for dates
 * with no entry.
 */
public class DateFormat {

	private String rainFallSep;
	private String rainFallFirst;
	private String rainFallSecond;
	private String rainFallThird;

	private String climateSep;
	private String climateFirst;
	private String climateSecond;
	private String climateThird;

	private String currentRainFallFilePath;
	
	private String currentTempMinFilePath;
	
	private String currentTempMaxFilePath;
	
	private String currentRadFilePath;
	
	private String currentEtpFilePath;

	private KeyMap<String, String> rainFallFiles;

	private KeyMap<String,List<String>> climateFiles;
	
	// Construction of DateFormat will initiate KeyMaps
	public DateFormat(boolean daily, FileDateFormater fdf, DateTime beginDate, DateTime endDate, String rainFallPath,
			String tempMinPath, String tempMaxPath, String radPath, String etpPath) {
		// Rainfall files are always mapped per day; climate files per day or only at ten-day
		// starts, depending on daily.
		rainFallFiles = fdf.createDailyRainFallPaths(rainFallPath, beginDate.getDayOfMonth(), beginDate.getMonth(),
				beginDate.getYear(), endDate.getDayOfMonth(), endDate.getMonth(), endDate.getYear());

		if (daily) {
			climateFiles = fdf.createDailyClimatePaths(tempMinPath, tempMaxPath, radPath, etpPath,
					beginDate.getDayOfMonth(), beginDate.getMonth(), beginDate.getYear(), endDate.getDayOfMonth(),
					endDate.getMonth(), endDate.getYear());
		} else {
			// The map starts on the first day of the ten-day period that holds beginDate.
			climateFiles = fdf.createTendailyClimatePaths(tempMinPath, tempMaxPath, radPath, etpPath,
					decadeStart(beginDate).getDayOfMonth(), beginDate.getMonth(), beginDate.getYear(), endDate.getDayOfMonth(),
					endDate.getMonth(), endDate.getYear());
		}

		// Order and separator come from the same formatter that built the maps, so keys built here
		// match keys stored there.
		rainFallSep = fdf.sepRainFall;
		rainFallFirst = fdf.firstRainFall;
		rainFallSecond = fdf.secondRainFall;
		rainFallThird = fdf.thirdRainFall;
		
		climateSep = fdf.sepClimate;
		climateFirst = fdf.firstClimate;
		climateSecond = fdf.secondClimate;
		climateThird = fdf.thirdClimate;
		
	}
	
	/**
	 * Leaves separators and orders null: setClimateData and setRainFallDate must be called before
	 * any getter, or the order checks throw NullPointerException.
	 */
	public DateFormat(KeyMap<String,String> rainFallFiles, KeyMap<String,List<String>> climateFiles) {
		this.rainFallFiles = rainFallFiles;
		this.climateFiles = climateFiles;

	}
	
	/**
	 * The climate key of dt, or, when dt has none (ten-day maps hold only days 1, 11 and 21), the
	 * key of the first day of its ten-day period.
	 */
	private String toClimateKey(DateTime dt) {
		String key = TD.dateTimeToStringDDMMYY(dt, climateSep);
		if (climateFiles.keySet().contains(key))
			return key;
		return TD.dateTimeToStringDDMMYY(decadeStart(dt), climateSep);
	}

	private static DateTime decadeStart(DateTime dt) {
		int day = dt.getDayOfMonth() < 11 ? 1 : dt.getDayOfMonth() < 21 ? 11 : 21;
		return DateTime.ymd(dt.getYear(), dt.getMonth(), day);
	}

	/**
	 * 
	 * @param dt
	 * @return the name of the rainfall file linked to the {@code dt} parameter
	 */
	public String getRainfAllPath(DateTime dt) {
		String dateString = toRainFallString(dt);
		// The lookup key uses the same separator and dateTimeToStringDDMMYY call as the keys
		// stored in createDailyRainFallPaths.
		dateString = TD.dateTimeToStringDDMMYY(dt,rainFallSep);
		// A date with no entry returns the path from an earlier call, or null if none has matched
		// yet.
		if(rainFallFiles.keySet().contains(dateString)) {
			currentRainFallFilePath = rainFallFiles.get(dateString);
		}
		return currentRainFallFilePath;
	}

	/**
	 * 
	 * @param dt
	 * @return the name of the minimal temperature file linked to the {@code dt} parameter
	 */
	public String getTempMinPath(DateTime dt) {
		String dateString = toClimateString(dt);
		dateString = toClimateKey(dt);
		// With ten-day climate maps only days 1, 11 and 21 are keys, so other days take the file
		// of their decade start.
		if(climateFiles.keySet().contains(dateString)) {
			// Index 0 to 3 are min temperature, max temperature, radiation and evapotranspiration,
			// the order FileDateFormater adds them.
			currentTempMinFilePath = climateFiles.get(dateString).get(0);
		}
		return currentTempMinFilePath;
	}

	/**
	 *
	 * @param dt
	 * @return the name of the maximal temperature file linked to the {@code dt} parameter
	 */
	public String getTempMaxPath(DateTime dt) {
		String dateString = toClimateString(dt);
		dateString = toClimateKey(dt);
		if(climateFiles.keySet().contains(dateString)) {
			currentTempMaxFilePath = climateFiles.get(dateString).get(1);
		}
		return currentTempMaxFilePath;
	}

	/**
	 *
	 * @param dt
	 * @return the name of the radiation file linked to the {@code dt} parameter
	 */
	public String getRadPath(DateTime dt) {
		String dateString = toClimateString(dt);
		dateString = toClimateKey(dt);
		if(climateFiles.keySet().contains(dateString)) {
			currentRadFilePath = climateFiles.get(dateString).get(2);
		}
		return currentRadFilePath;
	}

	/**
	 *
	 * @param dt
	 * @return the name of evapotranspiration file linked to the {@code dt} parameter
	 */
	public String getEtpPath(DateTime dt) {
		String dateString = toClimateString(dt);
		dateString = toClimateKey(dt);
		if(climateFiles.keySet().contains(dateString)) {
			currentEtpFilePath = climateFiles.get(dateString).get(3);
		}
		return currentEtpFilePath;
	}

	/**
	 * Transform a {@code DateTime} object into a String object corresponding to the dateformat entered in the simulation interface for the rainfall files
	 * 
	 * @param dt
	 * @return a String corresponding to {@code dt}
	 */
	public String toRainFallString(DateTime dt) {
		// Day and month are padded to two digits, the year is not; a field set to neither day nor
		// month takes the year. With day, month, year order and "-", 5 March 2010 gives
		// "05-03-2010".
		String sday, smonth, syear;

		sday = dt.getDayOfMonth() + "";
		if (dt.getDayOfMonth() < 10)
			sday = "0" + dt.getDayOfMonth();

		smonth = dt.getMonth() + "";
		if (dt.getMonth() < 10)
			smonth = "0" + dt.getMonth();

		syear = dt.getYear() + "";

		String first, second, third;

		if (rainFallFirst.equals(TD.DAYSTRING))
			first = sday;
		else if (rainFallFirst.equals(TD.MONTHSTRING))
			first = smonth;
		else
			first = syear;

		if (rainFallSecond.equals(TD.DAYSTRING))
			second = sday;
		else if (rainFallSecond.equals(TD.MONTHSTRING))
			second = smonth;
		else
			second = syear;

		if (rainFallThird.equals(TD.DAYSTRING))
			third = sday;
		else if (rainFallThird.equals(TD.MONTHSTRING))
			third = smonth;
		else
			third = syear;

		return first + rainFallSep + second + rainFallSep + third;

	}

	/**
	 * Transform a {@code DateTime} object into a String object corresponding to the dateformat entered in the simulation interface for the climate files
	 *
	 * @param dt
	 * @return a String corresponding to {@code dt}
	 */
	public String toClimateString(DateTime dt) {
		String sday, smonth, syear;

		sday = dt.getDayOfMonth() + "";
		if (dt.getDayOfMonth() < 10)
			sday = "0" + dt.getDayOfMonth();

		smonth = dt.getMonth() + "";
		if (dt.getMonth() < 10)
			smonth = "0" + dt.getMonth();

		syear = dt.getYear() + "";

		String first, second, third;

		if (climateFirst.equals(TD.DAYSTRING))
			first = sday;
		else if (climateFirst.equals(TD.MONTHSTRING))
			first = smonth;
		else
			first = syear;

		if (climateSecond.equals(TD.DAYSTRING))
			second = sday;
		else if (climateSecond.equals(TD.MONTHSTRING))
			second = smonth;
		else
			second = syear;

		if (climateThird.equals(TD.DAYSTRING))
			third = sday;
		else if (climateThird.equals(TD.MONTHSTRING))
			third = smonth;
		else
			third = syear;

		return first + climateSep + second + climateSep + third;

	}

	public void setClimateData(String sep, String first, String second, String third){
		climateSep = sep;
		climateFirst = first;
		climateSecond = second;
		climateThird = third;
	}

	public void setRainFallDate(String sep, String first, String second, String third){
		rainFallSep = sep;
		rainFallFirst = first;
		rainFallSecond = second;
		rainFallThird = third;
	}
}
