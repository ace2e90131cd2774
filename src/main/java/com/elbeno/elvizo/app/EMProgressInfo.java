package com.elbeno.elvizo.app;

/**
 * A progress report of a protocol operation.
 */
public class EMProgressInfo {

	public enum EMOperationType {
		EM_QUIT_COMMAND_SENT,
		EM_QUIT_COMMAND_RECEIVED
	}

	public EMOperationType mOperationType;
}
