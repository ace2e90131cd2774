package com.elbeno.elvizo.app;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A connection to the other device, exchanging the protocol's text one line at a time. It is the
 * delegate of the command running on it; a lost connection ends that command unsuccessfully.
 */
public class EMConnection implements EMCommandDelegate {

	private final Socket mSocket;
	private final BufferedReader mReader;
	private final PrintWriter mWriter;
	private EMCommandHandler mHandler;
	private boolean mSuccess;

	public EMConnection(Socket socket) throws IOException {
		mSocket = socket;
		mReader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
		mWriter = new PrintWriter(socket.getOutputStream(), true);
	}

	/**
	 * Runs an initiated command until it completes and returns its result.
	 */
	public boolean runCommand(EMCommandHandler handler) {
		mHandler = handler;
		mSuccess = false;
		handler.start(this);
		return mSuccess;
	}

	/**
	 * Reads the next command from the other device and runs the first responder that handles it;
	 * false when none does or the connection is gone.
	 */
	public boolean respond(List<EMCommandHandler> responders) {
		String command = readLine();
		if (command == null) {
			return false;
		}
		for (EMCommandHandler responder : responders) {
			if (responder.handlesCommand(command)) {
				return runCommand(responder);
			}
		}
		return false;
	}

	@Override
	public void sendText(String text) {
		mWriter.println(text);
		if (mWriter.checkError()) {
			commandComplete(false);
			return;
		}
		mHandler.sent();
	}

	@Override
	public void getText() {
		String text = readLine();
		if (text == null) {
			commandComplete(false);
			return;
		}
		mHandler.gotText(text);
	}

	@Override
	public void commandComplete(boolean success) {
		mSuccess = success;
	}

	public void close() throws IOException {
		mSocket.close();
	}

	private String readLine() {
		try {
			return mReader.readLine();
		} catch (IOException e) {
			return null;
		}
	}
}
