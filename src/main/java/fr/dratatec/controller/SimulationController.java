/*
 * Runs a SarraO simulation from a JavaFX view: the run button starts spatializedSimulation on a
 * new background thread, and the stop button cancels it. The controller is the simulation's
 * listener, so console text from the worker is routed into one of two text areas on the FX thread.
 */
package fr.dratatec.controller;

import fr.dratatec.model.SarraO;
import fr.ocelet.runtime.model.SimulationListener;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;

public class SimulationController implements Initializable, SimulationListener{
	
	@FXML
	private Button run;
	
	@FXML
	private Button stopButton;
	
	@FXML
	private TextArea console1;
	
	@FXML
	private TextArea console2;
	
	private Task<Void> sarraoTask;
	private Thread sarraoThread;
	
	private SarraO sarrao;
	
	@Override
	public void initialize(URL location, ResourceBundle resources) {
		addRunListener();
		addStopButtonListener();
		sarrao = new SarraO();
		sarrao.addSimulationListener(this);
	}
	
	public void addStopButtonListener(){
		this.stopButton.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if(sarraoTask!=null && sarraoTask.isRunning())
					cancelThread();
				e.consume();
			}
		});
	}
	
	public void addRunListener(){
		this.run.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				runSimulation();
			}
		});
	}
	
	/**
	 * A Task runs only once, so each run builds a new one; a run still in progress is cancelled
	 * before the shared SarraO goes to a new thread.
	 */
	public void runSimulation(){
		if(sarraoTask!=null && sarraoTask.isRunning())
			cancelThread();
		try{
			 sarraoTask = new Task<Void>() {
				@Override
	            public Void call() {
					sarrao.spatializedSimulation();
					return null;
	            }
	        };
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
		sarraoThread = new Thread(sarraoTask);
		sarraoThread.start();
	}

	private void cancelThread(){
     	// An exception from interrupting or stopping the thread is thrown on, so no second run
     	// starts beside one still running.
     	sarraoTask.cancel();
     	try
     	{
     		sarraoThread.interrupt();
			sarraoThread.stop();
		}catch(Exception e){
			throw new IllegalStateException("the running simulation could not be stopped", e);
		}
	}


	@Override
	public void consoleEvent(String msg) {
		// Off the FX thread, appends are queued with runLater because JavaFX controls must be
		// changed on that thread. Text starting with the cccc marker goes to console2 minus its
		// first occurrence, so "ccccdone" appends "done".
		if(Platform.isFxApplicationThread()){
			if(msg.startsWith("cccc")){
				String msg2 = msg.replaceFirst("cccc", "");
				console2.appendText(msg2);
			}else{
				console1.appendText(msg);
			}
		}else{
			if(msg.startsWith("cccc")){
				String msg2 = msg.replaceFirst("cccc", "");
				Platform.runLater(()->{ console2.appendText(msg2); });
			}else{
				Platform.runLater(()->{ console1.appendText(msg); });
			}
		}
	}

	@Override
	public void progressEvent(float arg0) {
	}
}
