/*
 * Replacement for the Ocelet runtime's InputDataRecord, written from this project's calls.
 * The Ocelet runtime is not served by any package registry.
 */
package fr.ocelet.datafacer;

/** One record read from a data file: its cells as text, read by column index. */
public class InputDataRecord {

	private final String[] cells;

	public InputDataRecord(String[] cells) {
		this.cells = cells;
	}

	/** The trimmed cell text, or null past the last column. */
	public String readString(int col) {
		return col >= 0 && col < cells.length && cells[col] != null ? cells[col].trim() : null;
	}

	/** The cell as an integer, or null if it is missing, empty or not an integer. */
	public Integer readInteger(int col) {
		try {
			return Integer.valueOf(readString(col));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The cell as a number, or null if it is missing, empty or not a number. */
	public Double readDouble(int col) {
		String s = readString(col);
		if (s == null)
			return null;
		try {
			return Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** True only for the text "true" (any case); never null. */
	public Boolean readBoolean(int col) {
		return Boolean.valueOf(readString(col));
	}
}
