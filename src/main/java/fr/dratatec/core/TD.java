/*
 * Holds application-wide settings as public static, non-final fields: CSV file names and headers,
 * keys for parameter, path and Satdata entries, frequency labels and separators. It also provides
 * static date helpers that convert between Ocelet DateTime, LocalDate and day/month/year text,
 * padding day and month to two digits. Because the fields are not final, an assignment anywhere
 * changes what every reader of them sees.
 */
package fr.dratatec.core;

import fr.ocelet.runtime.ocltypes.DateTime;

import java.io.File;
import java.time.LocalDate;

/**
 * Contains all global variables.
 */
public class TD {

	//Property file
	public static String PROPERTY_FILE_NAME = "propertyFile.csv";
	public static String PROPERTY_FILE_PATH = "src/fr/dratatec/resource/";
	/**
	 * Seven column names joined with ";", the same character as SEP.
	 */
	public static String PROPERTY_FILE_HEADER = "Name;Enabled;Export;Frequency;stepFrequency;Type;FreqExport";

	//Export file
	public static String EXPORT_FILE_NAME = "exportFile.csv";
	public static String EXPORT_FILE_PATH = "src/fr/dratatec/resource/";
	public static String EXPORT_FILE_HEADER = "Name;Value";
	/**
	 * "Annual" is also the default that every column gets in the last row written by
	 * ParameterTemplate.generateTemplate.
	 */
	public static String FREQ_DAILY = "Daily";
	public static String FREQ_DECADAL = "Decadal";
	public static String FREQ_ANNUAL = "Annual";
	
	//Satdata files
	public static String DAYSTRING = "dd";
	public static String MONTHSTRING = "mm";
	public static String YEARSTRING = "yyyy";
	public static String sysSep = "/";//Separation of source file parents folder
	public static String SEP = ";";
	public static String DATE_SEP = "/";
	
	//Export dir
	public static String EXPORT_DIRECTORY = "exportFileName";
	//export prefix
	public static String EXPORT_PREFIX="exportPrefix";
	
	//Satdata file
	public static String SATDATA_FILE_NAME = "satdataFile.csv";
	public static String SATDATA_FILE_PATH = "src/fr/dratatec/resource/";
	public static String SATDATA_FILE_HEADER = "Name;Value";

	//Satdata file
	public static String RAINFALL_PREFIX = "rainfallPrefix";
	public static String RAINFALL_FIRSTDATE = "rainfallfirstDate";
	public static String RAINFALL_SECONDDATE = "rainfallsecondDate";
	public static String RAINFALL_THIRDDATE = "rainfallthirdDate";
	public static String RAINFALL_SEP = "rainsep";
	
	public static String RAINFALL_PATH = "rainfallPath";
	
	//Satdata file
	public static String CLIMATE_PREFIX = "climatePrefix";
	public static String CLIMATE_FIRSTDATE = "climatefirstDate";
	public static String CLIMATE_SECONDDATE = "climatesecondDate";
	public static String CLIMATE_THIRDDATE = "climatethirdDate";
	public static String CLIMATE_SEP = "climatesep";
	public static String TMIN_PATH = "tempMinPath";
	public static String TMAX_PATH = "tempMaxPath";
	public static String RAD_PATH = "radPath";
	public static String ETP_PATH = "etpPath";
	public static String TMIN_FREQ = "tempMinFreq";
	public static String TMAX_FREQ = "tempMaxFreq";
	public static String RAD_FREQ = "radFreq";
	public static String ETP_FREQ = "etpFreq";
	
	
	//Param file
	public static String PARAM_FILE_NAME = "paramFile.csv";
	public static String PARAM_FILE_PATH = "src/fr/dratatec/resource/";
	public static String PARAM_FILE_HEADER = "Name;Value";
	//Params field names
	public static String PARAM_FORECAST = "forecastCheckBox";
	public static String PARAM_DATEPREVF = "datePrevF";
	public static String PARAM_FORECASTBEGINYEAR = "forecastBeginYear";
	public static String PARAM_FORECASTENDYEAR = "forecastEndYear";
	public static String PARAM_MAIZE = "checkMaize";
	public static String PARAM_SORGHUM = "checkSorghum";
	public static String PARAM_MIL = "checkMil";
	public static String PARAM_I1 = "checkI1";
	public static String PARAM_I2 = "checkI2";
	public static String PARAM_I3 = "checkI3";
	public static String PARAM_I4 = "checkI4";
	public static String PARAM_BEGINDATE = "beginDate";
	public static String PARAM_ENDDATE = "endDate";
	public static String PARAM_SOWINGMODIFIER = "sowingModifier";

	public static String PARAM_PP = "checkPP";
	public static String PARAM_90 = "check90";
	public static String PARAM_120 = "check120";
	
	//initial state file 
	public static String VAR_STATE_FILE = "data/state/state.tif";

	
	//PATHS
	public static String PATH_RAINFALL = "pathRainRaster";
	public static String PATH_TEMPMIN = "pathTempMin";
	public static String PATH_TEMPMAX = "pathTempMax";
	public static String PATH_RAD = "pathRad";
	public static String PATH_ETP = "pathEtp";
	public static String PATH_BEGINDATE = "pathBeginDate";
	public static String PATH_ENDDATE = "pathEndDate";
	public static String PATH_TMOYMATU = "pathTmoyMatu";
	public static String PATH_SOIL = "pathSoil";
	
	
	
	public static String EMPTY = "empty";
	
	/**
	 * Day and month below 10 get a leading zero and the year is written as is, so 5 March 2021
	 * with "/" gives "05/03/2021"; null gives "".
	 */
	public static String dateTimeToStringDDMMYY (DateTime ld, String sep) {
		
		if (ld==null) return "";
		
		String day = ld.getDayOfMonth() + "";
		
		if (ld.getDayOfMonth() < 10)
			day = "0"+ ld.getDayOfMonth();

		String month = ld.getMonth() + "";
		
		if (ld.getMonth() < 10)
			month = "0" + ld.getMonth();
		
		return day + sep + month + sep + ld.getYear();

	}
	
	/**
	 * Uses the same padding with the year first: 5 March 2021 with "-" gives "2021-03-05"; null
	 * gives "".
	 */
	public static String dateTimeToStringYYMMDD (DateTime ld, String sep) {

		if (ld==null) return "";
		
		String day = ld.getDayOfMonth() + "";

		if (ld.getDayOfMonth() < 10)
			day = "0"+ ld.getDayOfMonth();

		String month = ld.getMonth() + "";

		if (ld.getMonth() < 10)
			month = "0" + ld.getMonth();

		return ld.getYear() + sep + month + sep + day;

	}
	
	/**
	 * Parameters come day first, but DateTime.ymd takes the year first, so they are reordered
	 * here.
	 */
	public static DateTime numToDateTime (int day, int month, int year) {
		
		return DateTime.ymd(year, month, day);

	}
	
	/**
	 * The text must follow dd/MM/yyyy, for example "05/03/2021".
	 */
	public static LocalDate stringToLocalDate (String date) {

		DateTime date1 = DateTime.fromString("dd/MM/yyyy", date);
		
		LocalDate ld = LocalDate.of(date1.getYear(), date1.getMonth(), date1.getDayOfMonth());

		return ld;
	}
	
	/**
	 * Always joins with "/" rather than DATE_SEP, padding day and month as the DateTime helpers
	 * do; null gives "".
	 */
	public static String localDateToString (LocalDate ld) {
	
		if (ld==null) return "";
		
		String day = ld.getDayOfMonth() + "";

		if (ld.getDayOfMonth() < 10)
			day = "0"+ ld.getDayOfMonth();

		String month = ld.getMonthValue() + "";

		if (ld.getMonthValue() < 10)
			month = "0" + ld.getMonthValue();

		return day + "/" + month + "/" + ld.getYear();

	}

	/**
	 * Unlike the string helpers, a null ld is not checked and throws NullPointerException.
	 */
	public static DateTime localDateToDateTime (LocalDate ld) {

		return DateTime.ymd(ld.getYear(), ld.getMonthValue(), ld.getDayOfMonth());

	}

	/**
	 * Pads to two digits only below 10: 7 gives "07", 12 gives "12", 123 gives "123".
	 */
	public static String numDateToString (int num) {

		String d = num + "";

		if (num < 10) d = "0" + num;

		return d;

	}
	
	/**
	 * java.io.File resolves a relative path against the working directory, and exists is true for
	 * directories as well as files.
	 */
	public static boolean fileExists (String filepath) {
		
		File file = new File(filepath);
		return file.exists();
	}
}
