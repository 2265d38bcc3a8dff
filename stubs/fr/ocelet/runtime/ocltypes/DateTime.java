/*
 * Replacement for the Ocelet runtime's DateTime, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.ocltypes;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** An immutable date: every operation returns a new instance. */
public class DateTime {

	private final LocalDate date;

	private DateTime(LocalDate date) {
		this.date = date;
	}

	/** Month is 1-based. */
	public static DateTime ymd(int year, int month, int day) {
		return new DateTime(LocalDate.of(year, month, day));
	}

	/** Pattern in java.time style, e.g. "dd/MM/yyyy". */
	public static DateTime fromString(String pattern, String text) {
		return new DateTime(LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern)));
	}

	public int getYear() {
		return date.getYear();
	}

	public int getMonth() {
		return date.getMonthValue();
	}

	public int getDayOfMonth() {
		return date.getDayOfMonth();
	}

	/** 1-based: 1 January is 1. */
	public int getDayOfYear() {
		return date.getDayOfYear();
	}

	public DateTime addDays(int days) {
		return new DateTime(date.plusDays(days));
	}

	public DateTime addYears(int years) {
		return new DateTime(date.plusYears(years));
	}

	public boolean isBefore(DateTime other) {
		return date.isBefore(other.date);
	}

	@Override
	public String toString() {
		return date.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}
}
