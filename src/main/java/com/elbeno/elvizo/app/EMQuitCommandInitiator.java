/*
 * Sends QUIT to the other device and reads a reply once the send finishes. That reply completes
 * the command and posts a quit-sent progress update. setDataCommandDelegate must be called before
 * the reply arrives.
 */
package com.elbeno.elvizo.app;

public class EMQuitCommandInitiator implements EMCommandHandler {

	EMCommandDelegate mCommandDelegate;
	
	@Override
	public boolean handlesCommand(String command) {
		// This method should never get called.
		// Since we initiate the quit command, we should only be getting the
		// OK back at this point.
		
		return false;
	}

	@Override
	public void start(EMCommandDelegate delegate) {
		mCommandDelegate = delegate;
		
		mCommandDelegate.sendText("QUIT");
	}

	@Override
	public boolean gotText(String text) {
		// Any reply completes the command as a success and still posts the progress update; only
		// the return value shows whether the reply was OK.
		mCommandDelegate.commandComplete(true);	
		
		EMProgressInfo  progressInfo = new EMProgressInfo();
		
		progressInfo.mOperationType = EMProgressInfo.EMOperationType.EM_QUIT_COMMAND_SENT;
		
		mDataCommandDelegate.progressUpdate(progressInfo);
		
		return "OK".equals(text);
	}

	@Override
	public boolean gotFile(String filename) {
		// Should never be called.
		// We don't send files, so what we get back shouldn't be a
		// file.  Only an OK signal.
		return false;
	}

	@Override
	public void sent() {
		// When our command is sent, get the response.
		mCommandDelegate.getText();		
	}

	public void setDataCommandDelegate(EMDataCommandDelegate mDataCommandDelegate) {
		this.mDataCommandDelegate = mDataCommandDelegate;
	}

	EMDataCommandDelegate mDataCommandDelegate;
}
