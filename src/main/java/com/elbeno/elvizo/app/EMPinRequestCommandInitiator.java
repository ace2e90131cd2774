/*
 * Drives the initiating side of a PIN pairing exchange. start shows a random four-digit PIN on
 * this device and sends PIN_REQUEST. Each sent callback moves from a sending state to a waiting
 * state and asks for text, and gotText checks the reply. A matching PIN is answered with PIN_OK,
 * and a final OK then completes the command and notifies the PIN delegate. setPinRequestDelegate
 * must be called before start.
 */
package com.elbeno.elvizo.app;

import java.security.SecureRandom;

public class EMPinRequestCommandInitiator implements EMCommandHandler {

	EMPinRequestState mState = EMPinRequestState.EM_STATE_NONE;
	
	void setPinRequestDelegate(EMPinRequestDelegate delegate) {
		mPinRequestDelegate = delegate;
	}
	
	EMCommandDelegate mCommandDelegate;
	EMPinRequestDelegate mPinRequestDelegate = null;
	
	@Override
	public boolean handlesCommand(String command) {
		// This method should never get called.	
		
		// This class initiates a pin request.
		// The start method will be called first.  
		return false;
	}
	
	String mPin;

	EMPinRequestCommandInitiator() {
		SecureRandom    secureRandom = new SecureRandom();
		float           floatPin = secureRandom.nextFloat();
			
		// nextFloat lies in [0,1), so the PIN ranges from 0 to 9998; for example 0.0012 becomes
		// 11.988, which is truncated to 11 and padded to "0011".
		floatPin *= 9999.0f;
		
		int             intPin = (int)floatPin;
		
		mPin = String.format("%04d", intPin);			
	}
	
	@Override
	public void start(EMCommandDelegate delegate) {
		mPinRequestDelegate.pinRequestFromThisDevice(mPin);
		
		mCommandDelegate = delegate;
		
		mState = EMPinRequestState.EM_STATE_SENDING_PIN_REQUEST;
		mCommandDelegate.sendText("PIN_REQUEST");		
	}

	@Override
	public boolean gotText(String text) {
		if(mState == EMPinRequestState.EM_STATE_WAITING_FOR_PIN) {
			if(mPin.equals(text)) {
				mState = EMPinRequestState.EM_STATE_SENDING_PIN_OK;
				mCommandDelegate.sendText("PIN_OK");
			}
			else {
				// A wrong PIN sends PIN_REQUEST again, so the request and wait cycle repeats until
				// the remote side returns a match.
				mState = EMPinRequestState.EM_STATE_SENDING_PIN_REQUEST;
				mCommandDelegate.sendText("PIN_REQUEST");
			}
		}
		else if(mState == EMPinRequestState.EM_STATE_WAITING_FOR_FINAL_OK) {
			if (text.equals("OK")) {
				mCommandDelegate.commandComplete(true);
				mPinRequestDelegate.pinOk();
			}
			else {
				mCommandDelegate.commandComplete(false);
			}
		}

		return true;
	}

	@Override
	public boolean gotFile(String filename) {
		return true;
	}

	@Override
	public void sent() {
		if(mState == EMPinRequestState.EM_STATE_SENDING_PIN_REQUEST) {
			mState = EMPinRequestState.EM_STATE_WAITING_FOR_PIN;
			mCommandDelegate.getText();
		}
		else if(mState == EMPinRequestState.EM_STATE_SENDING_PIN_OK) {
			mState = EMPinRequestState.EM_STATE_WAITING_FOR_FINAL_OK;
			mCommandDelegate.getText();				
		}
	}
		
	enum EMPinRequestState {
		EM_STATE_NONE,
		EM_STATE_SENDING_PIN_REQUEST,
		EM_STATE_SENDING_PIN_OK,
		EM_STATE_WAITING_FOR_PIN,
		EM_STATE_WAITING_FOR_FINAL_OK
	};

}
