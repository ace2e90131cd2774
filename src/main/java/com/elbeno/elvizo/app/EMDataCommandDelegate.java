package com.elbeno.elvizo.app;

/**
 * Receives the progress of data commands.
 */
public interface EMDataCommandDelegate {
	void progressUpdate(EMProgressInfo progressInfo);
}
