/*
 * Starts the JavaFX platform once and then runs each test body on the FX thread, blocking the
 * caller until the body finishes. Errors thrown there are rethrown in the test thread.
 */
package fr.dratatec.controller;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;

/** Runs test code on the JavaFX thread (started once) and loads the program's views. */
final class Fx {

	/**
	 * Unlike Runnable, this lets a body throw checked exceptions.
	 */
	interface Body {
		void run() throws Exception;
	}

	private static boolean started;

	static void run(Body body) throws Exception {
		synchronized (Fx.class) {
			if (!started) {
				try {
					// An IllegalStateException here means the platform was already running, which
					// is fine.
					Platform.startup(() -> {
					});
				} catch (IllegalStateException alreadyStarted) {
				}
				// Without this, closing a test's last window could end the platform for the tests
				// after it.
				Platform.setImplicitExit(false);
				started = true;
			}
		}
		FutureTask<Void> task = new FutureTask<Void>(() -> {
			body.run();
			return null;
		});
		Platform.runLater(task);
		try {
			// Waits at most 60 seconds; a TimeoutException then reaches the test.
			task.get(60, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			// Errors such as failed assertions are rethrown as they are, so JUnit reports them as
			// test failures.
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	/** A loader that has loaded fr/dratatec/view/name. */
	static FXMLLoader load(String name) throws Exception {
		FXMLLoader loader = new FXMLLoader(Fx.class.getClassLoader().getResource("fr/dratatec/view/" + name));
		loader.load();
		return loader;
	}
}
