package com.elbeno.elvizo.app;

/**
 * One command of the EasyMigrate protocol, as initiator or responder. The delegate carries its
 * text and files and is told when the command is complete.
 */
public interface EMCommandHandler {
	boolean handlesCommand(String command);
	void start(EMCommandDelegate delegate);
	boolean gotText(String text);
	boolean gotFile(String filename);
	void sent();
}
