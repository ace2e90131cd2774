/*
 * Answers a QUIT from the other device with OK. Once that send finishes, sent completes the
 * command and posts a quit-received progress update to the data delegate, which must be set
 * beforehand.
 */
package com.elbeno.elvizo.app;

public class EMQuitCommandResponder implements EMCommandHandler {

	@Override
	public boolean handlesCommand(String command) {
		// Matching ignores case, so "quit" or "Quit" also selects this responder.
		return command.equalsIgnoreCase("QUIT");
	}

	@Override
	public void start(EMCommandDelegate delegate) {
		mCommandDelegate = delegate;
		
		// No reply is read back, so the command ends in sent rather than in gotText.
		mCommandDelegate.sendText("OK");
	}

	@Override
	public boolean gotText(String text) {
		// Should never be called.
		// We have sent our response and aren't expecting any further
		// input.
		return true;
	}

	@Override
	public boolean gotFile(String filename) {
		// Should never be called.  A file should not come in, since
		// we only answer the quit command from the other side.
		return true;
	}

	@Override
	public void sent() {
		mCommandDelegate.commandComplete(true);
		
		EMProgressInfo  progressInfo = new EMProgressInfo();
		progressInfo.mOperationType = EMProgressInfo.EMOperationType.EM_QUIT_COMMAND_RECEIVED;

		mDataCommandDelegate.progressUpdate(progressInfo);
	}

	public void setDataCommandDelegate(EMDataCommandDelegate mDataCommandDelegate) {
		this.mDataCommandDelegate = mDataCommandDelegate;
	}
	
	private EMCommandDelegate mCommandDelegate;
	private EMDataCommandDelegate mDataCommandDelegate;
}
