package com.mellatro.database;

import java.util.List;

/**
 * Common methods of every table handler.
 */
public interface IdatabaseMethod {

	/**
	 * Gets the records which match the condition.
	 *
	 * @param selection     the WHERE clause, with '?' placeholders
	 * @param selectionArgs the values of the placeholders
	 * @param orderBy       the ORDER BY clause (may carry LIMIT/OFFSET)
	 * @return the records
	 */
	List<?> getAllBy(String selection, String[] selectionArgs, String orderBy);

	/**
	 * Removes every record of the handler's table.
	 */
	void DeleteAllRecords();
}
