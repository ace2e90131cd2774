package com.elbeno.elvizo.app;

/**
 * What a command handler talks through: sendText is answered by the handler's sent(), getText by
 * its gotText(), and commandComplete ends the command.
 */
public interface EMCommandDelegate {
	void sendText(String text);
	void getText();
	void commandComplete(boolean success);
}
