/*
 * Replacement for the Ocelet runtime's Date, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.runtime.ocltypes;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** A mutable date: addDays moves this date in place. */
public class Date {

	private LocalDate date;

	private Date(LocalDate date) {
		this.date = date;
	}

	/** Pattern in java.time style, e.g. "dd/MM/yyyy". */
	public static Date fromString(String pattern, String text) {
		return new Date(LocalDate.parse(text, DateTimeFormatter.ofPattern(pattern)));
	}

	public void addDays(int days) {
		date = date.plusDays(days);
	}

	public int getDayOfMonth() {
		return date.getDayOfMonth();
	}

	public int getMonth() {
		return date.getMonthValue();
	}

	public int getYear() {
		return date.getYear();
	}

	public String toString(String pattern) {
		return date.format(DateTimeFormatter.ofPattern(pattern));
	}

	@Override
	public String toString() {
		return toString("dd/MM/yyyy");
	}
}
