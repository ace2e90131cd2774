/*
 * Declares the callback through which an asynchronous stream reports events, each identified by
 * one of five integer codes.
 */
package com.elbeno.elvizo.app;

public interface EMAsyncStreamDelegate {
	
	/**
	 * Interface fields are implicitly final, so these codes are fixed constants numbered 0 to 4.
	 */
	static int EventHasSpaceAvailable = 0;
	static int EventOpenCompleted = 1;
	static int EventHasBytesAvailable = 2;
	static int EventErrorOccurred = 3;
	static int EventEndEncountered = 4;
	
	/**
	 * theEvent is expected to be one of the Event constants above.
	 */
	public void handleEvent(int theEvent);

};
