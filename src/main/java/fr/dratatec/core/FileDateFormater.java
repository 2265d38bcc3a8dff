/*
 * Builds, for a date range, maps from a date key to the input file names to use on that date,
 * found by scanning four climate directories and one rainfall directory. Each date is rendered in
 * the configured day/month/year order and separator, and a file is picked when its name contains
 * that text; a date with no match reuses the last name found earlier in the range. Map keys come
 * from TD.dateTimeToStringDDMMYY with the climate or rainfall separator, and DateFormat looks
 * names up with that same call.
 */
package fr.dratatec.core;

import fr.ocelet.runtime.ocltypes.DateTime;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;

import java.io.File;

public class FileDateFormater {

	/**
	 * Each first/second/third field holds a token compared with TD.DAYSTRING, TD.MONTHSTRING or
	 * TD.YEARSTRING to place that part of the date, and the sep fields join the three parts. They
	 * are public because DateFormat copies them.
	 */
	public String firstRainFall;
	public String secondRainFall;
	public String thirdRainFall;
	public String sepRainFall;
	public String firstClimate;
	public String secondClimate;
	public String thirdClimate;
	public String sepClimate;
	
	public FileDateFormater(String firstRainFall, String secondRainFall, String thirdRainFall, String sepRainFall,
							String firstClimate, String secondClimate, String thirdClimate, String sepClimate) {
		this.firstRainFall = firstRainFall;
		this.secondRainFall = secondRainFall;
		this.thirdRainFall = thirdRainFall;
		this.sepRainFall = sepRainFall;
		this.firstClimate = firstClimate;
		this.secondClimate = secondClimate;
		this.thirdClimate = thirdClimate;
		this.sepClimate = sepClimate;
	}

	/**
	 * Generates a KeyMap<String, List<String>> that gives for each date the correct climate file names
	 * (min temperature, max temperature, radiation, evapotranspiration), between the begin and end dates.
	 * When no file matches a date, the previous file name is reused.
	 */
	public KeyMap<String, List<String>> createDailyClimatePaths(String tminPath, String tmaxPath, String radPath,
			String etpPath, int dBegin, int mBegin, int yBegin, int dEnd, int mEnd, int yEnd) {

		// Each value list holds exactly four names in the order min temperature, max temperature,
		// radiation, evapotranspiration, which DateFormat reads as indexes 0 to 3.
		KeyMap<String,List<String>> climatePathDate = new KeyMap<String,List<String>>();

		File tminDir = new File(tminPath);
		// listFiles returns null when the path is not a readable directory, and the loops below
		// then throw NullPointerException. The listing order is not specified, so with several
		// matching files the one picked depends on it.
		File[] tminList = tminDir.listFiles();

		File tmaxDir = new File(tmaxPath);
		File[] tmaxList = tmaxDir.listFiles();

		File radDir = new File(radPath);
		File[] radList = radDir.listFiles();

		File etpDir = new File(etpPath);
		File[] etpList = etpDir.listFiles();

		DateTime start = DateTime.ymd(yBegin, mBegin, dBegin);
		DateTime end = DateTime.ymd(yEnd, mEnd, dEnd);
		// Moving end one day forward makes the isBefore loop include the end date: for 1 to 3
		// June, end becomes 4 June and days 1, 2 and 3 are mapped.
		end = end.addDays(1);

		// Until a first match is found, a date with no file maps to the empty string.
		String previousTmin = "";
		String previousTmax = "";
		String previousRad = "";
		String previousEtp = "";
		
		while (start.isBefore(end)) {
			String date = climateDateTimeToStringFormat(start);

			List<String> newList = new List<String>();
			
			// Find the climate file name
			boolean find = false;
			// Matching is by substring; only the first matching file is taken, so each variable
			// keeps its position in the list.
			for (File f : tminList) {
				if (!find && f.getName().contains(date)) {
					newList.add(f.getName());
					previousTmin = f.getName();
					find = true;
				}
			}
			// Adding the previous name keeps the list at four entries, so with files only for 1
			// and 3 June, 2 June reuses the 1 June file.
			if (!find) {
				newList.add(previousTmin);
			}
			find = false;
			for (File f : tmaxList) {
				if (!find && f.getName().contains(date)) {
					newList.add(f.getName());
					previousTmax = f.getName();
					find = true;
				}
			}
			if (!find) {
				newList.add(previousTmax);
			}

			find = false;
			for (File f : radList) {
				if (!find && f.getName().contains(date)) {
					newList.add(f.getName());
					previousRad = f.getName();
					find = true;
				}
			}
			if (!find) {
				newList.add(previousRad);
			}

			find = false;
			for (File f : etpList) {
				if (!find && f.getName().contains(date)) {
					newList.add(f.getName());
					previousEtp = f.getName();
					find = true;
				}
			}
			if (!find) {
				newList.add(previousEtp);
			}
			
			// The key is built by TD.dateTimeToStringDDMMYY, not by the configured order used for
			// matching, so lookups are independent of how file names lay out the date.
			climatePathDate.put(TD.dateTimeToStringDDMMYY(start, sepClimate), newList);

			start = start.addDays(1);
		}
		return climatePathDate;
	}

	public KeyMap<String,List<String>> createTendailyClimatePaths(String tminPath, String tmaxPath, String radPath,
			String etpPath, int dBegin, int mBegin, int yBegin, int dEnd, int mEnd, int yEnd) {

		KeyMap<String,List<String>> climatePathDate = new KeyMap<String,List<String>>();

		File tminDir = new File(tminPath);
		File[] tminList = tminDir.listFiles();

		File tmaxDir = new File(tmaxPath);
		File[] tmaxList = tmaxDir.listFiles();

		File radDir = new File(radPath);
		File[] radList = radDir.listFiles();

		File etpDir = new File(etpPath);
		File[] etpList = etpDir.listFiles();

		DateTime start = DateTime.ymd(yBegin, mBegin, dBegin);
		DateTime end = DateTime.ymd(yEnd, mEnd, dEnd);
		end = end.addDays(1);

		String previousTmin = "";
		String previousTmax = "";
		String previousRad = "";
		String previousEtp = "";
		
		while (start.isBefore(end)) {
			
			// Only the first day of each ten-day period is mapped
			if(start.getDayOfMonth() == 1 || start.getDayOfMonth() == 11 ||
					start.getDayOfMonth() == 21) {
				// The previous names carry across decades, so a decade with no file reuses the one
				// from the decade before; days between decade starts get no key here.
				String date = climateDateTimeToStringFormat(start);
				List<String> newList = new List<String>();
			
				// Find the climate file name
				boolean find = false;
				for (File f : tminList) {
					if (!find && f.getName().contains(date)) {
						newList.add(f.getName());
						previousTmin = f.getName();
						find = true;
					}
				}
				if (!find) {
					newList.add(previousTmin);
				}
				find = false;
				for (File f : tmaxList) {
					if (!find && f.getName().contains(date)) {
						newList.add(f.getName());
						previousTmax = f.getName();
						find = true;
					}
				}
				if (!find) {
					newList.add(previousTmax);
				}

				find = false;
				for (File f : radList) {
					if (!find && f.getName().contains(date)) {
						newList.add(f.getName());
						previousRad = f.getName();
						find = true;
					}
				}
				if (!find) {
					newList.add(previousRad);
				}

				find = false;
				for (File f : etpList) {
					if (!find && f.getName().contains(date)) {
						newList.add(f.getName());
						previousEtp = f.getName();
						find = true;
					}
				}

				if (!find) {
					newList.add(previousEtp);
				}
			
				climatePathDate.put(TD.dateTimeToStringDDMMYY(start, sepClimate), newList);
			}

			start = start.addDays(1);
		}
		return climatePathDate;
	}

	public KeyMap<String, String> createDailyRainFallPaths(String rainfallPath, int dBegin, int mBegin, int yBegin,
			int dEnd, int mEnd, int yEnd) {
		KeyMap<String,String> rainFallPathDate = new KeyMap<String,String>();

		File raindir = new File(rainfallPath);
		File[] rainList = raindir.listFiles();

		DateTime start = DateTime.ymd(yBegin, mBegin, dBegin);
		DateTime end = DateTime.ymd(yEnd, mEnd, dEnd);
		end = end.addDays(1);

		String previousRain = "";

		while (start.isBefore(end)) {
			String date = rainFallDateTimeToStringFormat(start);
			String path;
			
			// Find the rainfall file name
			boolean find = false;
			path = "";
			for (File f : rainList) {
				// Unlike the climate scans, this loop has no find guard, so when several files
				// contain the date the last one in the listing wins.
				if (f.getName().contains(date)) {
					path = f.getName();
					previousRain = f.getName();
					find = true;
				}
			}
			if (!find) {
				path = previousRain;
			}
			// The key uses the rainfall separator, matching what DateFormat builds from
			// sepRainFall.
			rainFallPathDate.put(TD.dateTimeToStringDDMMYY(start, sepRainFall), path);

			start = start.addDays(1);
		}
		return rainFallPathDate;
	}

	/**
	 * Transform a dateTime object into a String object corresponding to the dateformat of rainfall files
	 * 
	 * @param dt
	 * @return a String corresponding to dt
	 */
	public String rainFallDateTimeToStringFormat(DateTime dt){
		// A token matching none of the three TD constants adds nothing, but both separators are
		// still appended. For example, order year, month, day with sep "_" for 5 June 2020 gives
		// "2020_", then the numDateToString forms of 6 and 5 joined by "_".
		int dtiDay = dt.getDayOfMonth();
		int dtiMonth = dt.getMonth();
		int dtiYear = dt.getYear();

		String day = TD.numDateToString(dtiDay);
		String month = TD.numDateToString(dtiMonth);
		String year  = dtiYear + "";
					
		String str = "";
		if(firstRainFall.equals(TD.DAYSTRING)){
			str = day;
		}
		if(firstRainFall.equals(TD.MONTHSTRING)){
			str = month;
		}
		if(firstRainFall.equals(TD.YEARSTRING)){
			str = year;
		}
		str += sepRainFall;
		if(secondRainFall.equals(TD.DAYSTRING)){
			str += day;
		}
		if(secondRainFall.equals(TD.MONTHSTRING)){
			str += month;
		}
		if(secondRainFall.equals(TD.YEARSTRING)){
			str += year;
		}
		str += sepRainFall;
		if(thirdRainFall.equals(TD.DAYSTRING)){
			str += day;
		}
		if(thirdRainFall.equals(TD.MONTHSTRING)){
			str += month;
		}
		if(thirdRainFall.equals(TD.YEARSTRING)){
			str += year;
		}
		
		return str;
	}
	
	/**
	 * Transform a DateTime object into a String object corresponding to the dateformat of climate files
	 * 
	 * @param dt
	 * @return a String corresponding to dt
	 */
	public String climateDateTimeToStringFormat(DateTime dt){
		// Same assembly as the rainfall form but with the climate tokens and separator; its output
		// is the substring searched for in climate file names.
		int dtiDay = dt.getDayOfMonth();
		int dtiMonth = dt.getMonth();
		int dtiYear = dt.getYear();

		String day = TD.numDateToString(dtiDay);
		String month = TD.numDateToString(dtiMonth);
		String year  = dtiYear + "";
	 					
		String str = "";
		if(firstClimate.equals(TD.DAYSTRING)){
			str = day;
		}
		if(firstClimate.equals(TD.MONTHSTRING)){
			str = month;
		}
		if(firstClimate.equals(TD.YEARSTRING)){
			str = year;
		}
		str += sepClimate;
		if(secondClimate.equals(TD.DAYSTRING)){
			str += day;
		}
		if(secondClimate.equals(TD.MONTHSTRING)){
			str += month;
		}
		if(secondClimate.equals(TD.YEARSTRING)){
			str += year;
		}
		str += sepClimate;
		if(thirdClimate.equals(TD.DAYSTRING)){
			str += day;
		}
		if(thirdClimate.equals(TD.MONTHSTRING)){
			str += month;
		}
		if(thirdClimate.equals(TD.YEARSTRING)){
			str += year;
		}
		return str;
	}
	
}
