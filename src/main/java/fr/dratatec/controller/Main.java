package fr.dratatec.controller;

import fr.dratatec.core.Datafacer;
import fr.dratatec.core.LanguageReader;
import fr.dratatec.model.Model;
import fr.dratatec.view.ViewController;
import fr.ocelet.runtime.model.SimulationListener;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javafx.application.Application;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

/**
 * The Class Main.
 */
public class Main extends Application implements SimulationListener {

	/** The primary stage. */
	private Stage primaryStage;

	/** The root layout. */
	private BorderPane rootLayout;

	/** The main pane. */
	private Pane mainPane;

	/** The datafacer data. */
	private ObservableList<Datafacer> datafacerData = FXCollections.observableArrayList();

	/** The property data. */
	private static ObservableList<fr.dratatec.core.Property> propertyData = FXCollections.observableArrayList();

	/** The model. */
	private Model model;

	/** The view controller. */
	private ViewController viewController;

	/** The lang map. */
	private KeyMap<String, KeyMap<String, String>> langMap;

	private static String rootPath;

	/** The model names. */
	private static List<String> modelNames = new List<String>();

	/** The scenars. */
	private static List<String> scenars = new List<String>();

	/** The co2. */
	private static boolean co2 = false;

	/** The output. */
	private static String output;

	/**
	 * The main method.
	 *
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {
		// Both properties are set before launch, so they are in place before any GeoTools or JAI
		// class reads them. forceXY makes GeoTools use x/y (longitude first) axis order. The
		// second property stops JAI from trying its native mediaLib acceleration.
		System.setProperty("org.geotools.referencing.forceXY", "true");
		System.setProperty("com.sun.media.jai.disableMediaLib", "true");

		launch(args);
	}

	/**
	 * Gets the datafacer data.
	 *
	 * @return the datafacer data
	 */
	public ObservableList<Datafacer> getDatafacerData() {
		return datafacerData;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javafx.application.Application#start(javafx.stage.Stage)
	 */
	@Override
	public void start(Stage primaryStage) {
		// The application registers itself as the model's SimulationListener, so the model can
		// report console and progress events here.
		model = new Model(this);
		try {
			this.primaryStage = primaryStage;
			this.primaryStage.setTitle("SarraO");
			String dir = System.getProperty("user.dir");

			File ico = new File(dir + "\\" + "data" + "\\" + "sO4ico.PNG");
			System.out.println(ico.getAbsolutePath());
			initRootLayout();
			showView();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inits the root layout.
	 */
	public void initRootLayout() {
		try {
			FXMLLoader loader = new FXMLLoader();
			loader.setLocation(this.getClass().getClassLoader().getResource("fr/dratatec/view/gui_main.fxml"));

			mainPane = loader.load();

			MainController controller = loader.getController();

			Scene scene = new Scene(mainPane);

			// Closing the window saves every component through MainController.
			primaryStage.setOnCloseRequest(event -> {
				controller.save();
			});

			primaryStage.setFullScreen(false);

			// Caps the window size; the stage is shown only after these limits and the scene are
			// set.
			primaryStage.setMaxHeight(640);
			primaryStage.setMaxWidth(1050);

			primaryStage.setScene(scene);

			primaryStage.show();

			LanguageReader lr = new LanguageReader();
			// The language file is read relative to the working directory, after the stage is
			// already shown. langMap stays null until this line succeeds.
			langMap = lr.read("src/resource/language.csv", 3);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Show view.
	 */
	public void showView() {
	}

	/**
	 * Gets the primary stage.
	 *
	 * @return the primary stage
	 */
	public Stage getPrimaryStage() {
		return primaryStage;
	}

	/**
	 * Gets the daily export.
	 *
	 * @param path the path
	 * @return the daily export
	 */
	private static List<List<String>> getDailyExport(String path) {
		// Each entry is a three-element list of property name, target path and file name.
		// Properties are matched by the time label "Daily".
		List<List<String>> export = new List<List<String>>();
		for (fr.dratatec.core.Property p : propertyData) {
			if (p.getExport() && p.getTime().equals("Daily")) {
				List<String> exp = new List<String>();
				exp.add(p.getName());
				exp.add(path);
				exp.add(p.getFileName());

				export.add(exp);

			}
		}
		return export;
	}

	/**
	 * Gets the ten daily export.
	 *
	 * @param path the path
	 * @return the ten daily export
	 */
	private static List<List<String>> getTenDailyExport(String path) {
		List<List<String>> export = new List<List<String>>();
		for (fr.dratatec.core.Property p : propertyData) {
			// Same layout as getDailyExport, matched by the label "10-Daily".
			if (p.getExport() && p.getTime().equals("10-Daily")) {
				List<String> exp = new List<String>();
				exp.add(p.getName());
				exp.add(path);
				exp.add(p.getFileName());

				export.add(exp);

			}
		}
		return export;
	}

	/**
	 * Gets the minthly export.
	 *
	 * @param path the path
	 * @return the minthly export
	 */
	private static List<List<String>> getMinthlyExport(String path) {
		List<List<String>> export = new List<List<String>>();
		for (fr.dratatec.core.Property p : propertyData) {
			if (p.getExport() && p.getTime().equals("Monthly")) {
				List<String> exp = new List<String>();
				exp.add(p.getName());
				exp.add(path);
				exp.add(p.getFileName());

				export.add(exp);

			}
		}
		return export;
	}

	/**
	 * Gets the annual export.
	 *
	 * @param path the path
	 * @return the annual export
	 */
	private static List<List<String>> getAnnualExport(String path) {
		List<List<String>> export = new List<List<String>>();
		for (fr.dratatec.core.Property p : propertyData) {
			if (p.getExport() && p.getTime().equals("Annual")) {
				List<String> exp = new List<String>();
				exp.add(p.getName());
				exp.add(path);
				exp.add(p.getFileName());

				export.add(exp);

			}
		}
		return export;
	}

	/**
	 * Gets the first filename.
	 *
	 * @param directory the directory
	 * @return the first filename
	 */
	public static String getFirstfileName(String directory) {
		// Returns the first regular file name in sorted order, and subdirectories are skipped. The
		// order is plain String order, so "rain_10.tif" sorts before "rain_2.tif", while
		// "rain_02.tif" sorts first.
		java.io.File file = new File(FileUtils.applyOutput(directory));
		String[] names = file.list();

		File[] files = file.listFiles();
		ArrayList<String> tempNames = new ArrayList<String>();
		// listFiles returns null for a missing or unreadable directory, and this loop then throws.
		for (File f : files) {
			if (!f.isDirectory()) {
				tempNames.add(f.getName());
			}
		}
		Collections.sort(tempNames);
		names = tempNames.toArray(new String[tempNames.size()]);
		// Throws if the directory holds no regular files.
		return names[0];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * fr.ocelet.runtime.model.SimulationListener#consoleEvent(java.lang.String)
	 */
	@Override
	public void consoleEvent(String msg) {
		// Simulation console messages are echoed to standard output with a "-- " prefix.
		System.out.println("-- " + msg);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see fr.ocelet.runtime.model.SimulationListener#progressEvent(float)
	 */
	public void progressEvent(float progress) {

	}

	/**
	 * Sets the language.
	 *
	 * @param lang
	 *            the new language
	 */
	public void setLanguage(String lang) {
		KeyMap<String, String> km = langMap.get(lang);
	}
}
