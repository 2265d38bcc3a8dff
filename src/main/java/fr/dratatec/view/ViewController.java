/*
 * Backs the simulator's main JavaFX window. It fills the form and the export table from the
 * parameter template CSV, draws the country map through MapCanvas, and at Run turns the form state
 * plus the selected countries into one Model.setSimulationData call before running model.launch on
 * a background thread. The selected and unselected feature collections are shared by the map
 * buttons, the map layers and the parcel list built at Run. Template rows 0 to 18 hold the form
 * fields; template row i+19 matches table row i. FXML injection and initialize come first, and
 * setModel and setMainApp must both run before Run or any folder dialog is used.
 */
package fr.dratatec.view;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.CoordinateSequence;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.impl.CoordinateArraySequence;

import fr.dratatec.controller.Main;
import fr.dratatec.core.Configuration;
import fr.dratatec.core.ParameterTemplate;
import fr.dratatec.core.Property;
import fr.dratatec.geometry.Parcelle;
import fr.dratatec.geometry.ShpAfrica;
import fr.dratatec.model.Model;
import fr.dratatec.model.SarraO;
import fr.ocelet.runtime.model.SimulationListener;
import fr.ocelet.runtime.ocltypes.Date;
import fr.ocelet.runtime.ocltypes.DateTime;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;
import fr.ocelet.runtime.util.FileUtils;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.canvas.Canvas;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.Spinner;
import javafx.scene.control.SpinnerValueFactory;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.TitledPane;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.util.Callback;
import javafx.util.converter.DefaultStringConverter;

import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.map.FeatureLayer;
import org.geotools.map.MapContent;
import org.geotools.styling.SLD;
import org.geotools.styling.Style;
import org.opengis.feature.simple.SimpleFeature;

/**
 * View principale du simulateur avec tous les contrôleurs
 */
public class ViewController implements SimulationListener {

	@FXML
	private Label forecastEndDateLabel;
	@FXML
	private Label forecastBeginYearLabel;
	@FXML
	private Label forecastEndYearLabel;
	private Configuration config;
	@FXML
	private Label searchLabel;

//	partie géographique
	@FXML
	private SplitPane splitPaneMap;
	@FXML 
	private BorderPane mapBorderPane;

//	champs nécessaires pour le simulateur
	@FXML
	private TextField txtRainFall;
	@FXML
	private TextField txtTempMin;
	@FXML
	private TextField txtTempMax;	
	@FXML
	private TextField txtRad;	
	@FXML
	private TextField txtEtp;
	
// varietes
	@FXML
	private Spinner<Integer> sowingModifier;
	@FXML
	private CheckBox checkSor;
	@FXML
	private CheckBox checkMil;
	@FXML
	private CheckBox checkMaize;
// cycles
	@FXML
	private CheckBox checkPP;
	@FXML
	private CheckBox check90;
	@FXML
	private CheckBox check120;
// fertilite
	@FXML
	private CheckBox checkF1;
	@FXML
	private CheckBox checkF2;
	@FXML
	private CheckBox checkF3;
	@FXML
	private CheckBox checkF4;
	
	@FXML
	private CheckBox forecastCheck;
	
	@FXML
	private DatePicker beginDate;
	@FXML
	private DatePicker endDate;
	@FXML
	private DatePicker datePrevF;
	
	@FXML
	private Spinner<Integer> forecastBeginYear;
	@FXML
	private Spinner<Integer> forecastEndYear;
	
	@FXML
	private Canvas canvas;
	@FXML
	private Button run;
	@FXML
	private TextArea console;
	@FXML
	private TextArea console2;
	@FXML
	private Button selectButton;
	@FXML
	private Button unselectButton;
	@FXML
	private Button saveButton;
	@FXML
	private Button directoryButton;
	@FXML
	private TableView<Property> propertyTable;
	@FXML
	private TextField searchTxt;
	@FXML
	private Button open1;
	@FXML
	private Button open2;
	@FXML
	private Button open3;
	@FXML
	private Button open4;	
	@FXML
	private Button open5;
	@FXML
	private Button selectAll;
	@FXML
	private TitledPane pan1;
	@FXML
	private TitledPane pan2;
	@FXML
	private TitledPane pan3;
	@FXML
	private Button unelectAll;
	
	@FXML
	private Label labelRainFall;
	@FXML
	private Label labelMinTemp;
	@FXML
	private Label labelMaxTemp;
	@FXML
	private Label labelGlobalRad;
	@FXML
	private Label labelEtp;
	@FXML
	private Label labelBegin;
	@FXML
	private Label labelEnd;
	@FXML
	private Label labelSowing;
	@FXML
	private Button stopButton;
	
	
	private String name;

	@FXML
	private VBox dataPane;

	
	private PathFormatOpenerController pfoc; // contrôleurs FXML des chemins d'accès vers les données
	@FXML
	private CheckBox remoteDataCheck;
	@FXML
	private CheckBox groundDataCheck;

	private MapContent mapContent; // contenu de la carte 
	private MapCanvas mapCanvas; // canvas pour la carte

	/**
	 * Every country feature, filled by mapCanvas.initMap during initialize; each one is also in
	 * exactly one of selected or unselected, since the handlers below move features between the
	 * two.
	 */
	private DefaultFeatureCollection countries;
	/**
	 * Countries drawn with the red/yellow style; at Run each one is matched against the parcels in
	 * pays to build the simulated parcel list.
	 */
	private DefaultFeatureCollection selected;
	private DefaultFeatureCollection unselected;
	private FeatureLayer selectionLayer; // couche des pays selectionnés
	private FeatureLayer unSelectionLayer; // couche des pays deselectionnés

	private double[] boundaries;
	private int[] mapBoundaries;

	private ParameterTemplate template = new ParameterTemplate(); // fichier contenant la description des données

	/**
	 * Geometry (attribute 0) of each country feature, collected once in initialize.
	 */
	private ArrayList<Geometry> geometries = new ArrayList<Geometry>();

	/**
	 * Black outline with no fill, used for the unselected layer.
	 */
	private Style shpStyle = SLD.createPolygonStyle(Color.BLACK, null,
			(float) 0.0);
	/**
	 * Red outline over a brighter yellow fill at 0.05 opacity, used for the selected layer.
	 */
	private Style shpStyle2 = SLD.createPolygonStyle(Color.RED, Color.YELLOW
			.brighter(), new Float(0.05));

	/**
	 * Rows of the export table, appended by template.fillPropertyData; row i is saved to template
	 * row i+19 by save and the folder chooser.
	 */
	private ObservableList<Property> propertyData = FXCollections
			.observableArrayList();

	/**
	 * All parcels read from the shapefile at the end of initialize; the Run handler keeps those
	 * whose MultiPolygon equals a selected feature's geometry.
	 */
	private fr.ocelet.runtime.ocltypes.List<Parcelle> pays = new fr.ocelet.runtime.ocltypes.List<>();
	private ShpAfrica shpAfrica; // retourne la liste des pays incluse dans le shp 
	/**
	 * The simulation run now in progress, if any; Run and Stop test isRunning on it before
	 * cancelling.
	 */
	private Task<Void> sarraoTask;
	private Thread sarraoThread;

	@FXML
	private TableColumn<Property, String> nameColumn;
	@FXML
	private TableColumn<Property, String> pathColumn;
	@FXML
	private TableColumn<Property, Boolean> exportColumn;
	@FXML
	private TableColumn<Property, String> timeColumn;
	@FXML
	private TableColumn<Property, String> fileNameColumn;

	/**
	 * Frequencies offered in the time column; the four export builders compare against these exact
	 * strings, so renaming one here drops its rows from export.
	 */
	private ObservableList<String> options = FXCollections.observableArrayList(
			"Daily", "10-Daily", "Monthly", "Annual");

	@FXML
	private Pane mapPanel;

	/**
	 * Scene coordinates of the last map click, written by both map click handlers.
	 */
	private double baseDrageX;
	private double baseDrageY;

	/**
	 * Supplies the owner stage for every folder dialog, so setMainApp must run before any of them
	 * opens.
	 */
	private Main main;

	private Model model; // Le modèle du Simulateur SarraO

	
	// A revoir 
	public void setModel(Model model) {
		// Registering as listener routes the model's console messages into consoleEvent; the run
		// handler uses this model directly, so Run needs it set first.
		this.model = model;
		model.addSimulationListener(this);
	}
	
	/**
	 * Chargement des panneaux des chemins d'accès vers les données
	 */
	public void initDataPane() throws MalformedURLException{

		// Panneau des chemins d'accès des données
		FXMLLoader loader = new FXMLLoader();
		// Relative path, resolved against the working directory, so the window only finds its
		// panes when started from the project root.
		File file = new File("src/view/PathFormatOpener2.fxml");
		URL url = file.toURI().toURL();
		loader.setLocation(url);
		Pane paneRainfall = null;
		try {
			paneRainfall = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dataPane.getChildren().add(paneRainfall);
		// The controller comes from the same loader after load, so it is the one bound to the pane
		// just added.
		PathFormatOpenerController pfocRainFall = loader.getController();
		
		// Panneau du climat
		file = new File("src/view/ClimatePathOpener.fxml");
		url = file.toURI().toURL();
		// A fresh loader is used for the second file so its root and controller stay separate from
		// the first pane's.
		loader = new FXMLLoader();
		loader.setLocation(url);
		Pane paneClimate = null;
		try {
			paneClimate = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dataPane.getChildren().add(paneClimate);
		ClimatePathOpenerController pfocTempMin = loader.getController();

	}
	
	
	
	
	
  // initialisation de toutes les parties du simulateur

	/**
	 * Initialisation de la view principale
	 * Parties simulation et geographique
	 */
	@FXML
	private void initialize() {
		// Any failure during setup, checked or not, is rethrown unchanged through sneakyThrow, so
		// window loading stops with the original exception.
		try {
			// One empty country-name list is given both to the SarraO instance and to
			// mapCanvas.initMap below.
			List<String> countryName = new List<>();
			SarraO s = new SarraO();
			s.setCountry(countryName);
			// Both properties are set before any map data loads: GeoTools then keeps
			// longitude/latitude in x/y order, and JAI skips its native mediaLib acceleration.
			System.setProperty("org.geotools.referencing.forceXY", "true");
			System.setProperty("com.sun.media.jai.disableMediaLib", "true");
			
			/* chargement de la description des données */
			template.read("src/resource/template.csv");
			ArrayList<String> header = new ArrayList<String>();
			header.add("#separateur|");
			header.add(";date_format.dd/MM/yyyy;heure_format|hh:mm:ss;float_separateur|.;");
			
			
			// partie previsions
			LocalDate d2prev = LocalDate.of(2014, 12, 31);
			datePrevF.setValue(d2prev);
			SpinnerValueFactory<Integer> valueprevBeginFactory = new SpinnerValueFactory.IntegerSpinnerValueFactory(
					1989,2018, 2007);
			forecastBeginYear.setValueFactory(valueprevBeginFactory);

			SpinnerValueFactory<Integer> valueprevEndFactory = new SpinnerValueFactory.IntegerSpinnerValueFactory(
					1989, 2018, 2015);
			forecastEndYear.setValueFactory(valueprevEndFactory);
			
			
			/** Chargement des données d'initlalisation*/
			int mode = Integer.valueOf(template.getValue("Mode"));
			// Default sowing offset of 20 days, replaced below by the template's DateModif value.
			int dateVar = 20;
			
			//Gestion des dates
			String dateD = template.getValue("DateDebut").replaceAll("-", "/");
			Date date1 = Date.fromString("yyyy/MM/dd", dateD);
			
			System.out.println(template.getValue("DateDebut"));
			System.out.println(date1);
			
			String dateF = template.getValue("DateFin").replaceAll("-", "/");
			Date date2 = Date.fromString("yyyy/MM/dd", dateF);
			mode = 0;
			dateVar = Integer.valueOf(template.getValue("DateModif"));
			
			// Boolean.valueOf gives true only for "true" in any letter case; any other text, or a
			// missing value, leaves the box unchecked.
			checkSor.setSelected(Boolean.valueOf(template.getValue("Sorghum")));
			checkMil.setSelected(Boolean.valueOf(template.getValue("Millet")));
			checkMaize.setSelected(Boolean.valueOf(template.getValue("Maize")));
			checkF1.setSelected(Boolean.valueOf(template.getValue("F1")));
			checkF2.setSelected(Boolean.valueOf(template.getValue("F2")));
			checkF3.setSelected(Boolean.valueOf(template.getValue("F3")));
			checkF4.setSelected(Boolean.valueOf(template.getValue("F4")));
			checkPP.setSelected(Boolean.valueOf(template.getValue("PP")));
			check90.setSelected(Boolean.valueOf(template.getValue("90")));
			check120.setSelected(Boolean.valueOf(template.getValue("120")));
			
			LocalDate d1 = LocalDate.of(date1.getYear(), date1.getMonth(), date1.getDayOfMonth());
			beginDate.setValue(d1);
			LocalDate d2 = LocalDate.of(date2.getYear(), date2.getMonth(), date2.getDayOfMonth());
			endDate.setValue(d2);
			// Sowing offset in days, from -365 to 365, starting at the template's DateModif.
			SpinnerValueFactory<Integer> valueFactory = new SpinnerValueFactory.IntegerSpinnerValueFactory(
					-365, 365, dateVar);
			sowingModifier.setValueFactory(valueFactory);

			// initialisation de la carte
			mapCanvas = new MapCanvas();
			countries = new DefaultFeatureCollection();
			mapCanvas.setCanvas(canvas, countries);
			mapCanvas.initMap(countries, countryName);
			selectionLayer = this.mapCanvas.getSelectionLayer();
			selected = new DefaultFeatureCollection();
			unselected = new DefaultFeatureCollection();

			// Every country starts selected and the unselected collection starts empty.
			for (SimpleFeature f : countries) {
				selected.add(f);
			}
			// Each layer reads its collection directly, so later moves between the collections
			// show once the layers are rebuilt.
			selectionLayer = new FeatureLayer(selected, shpStyle2);
			unSelectionLayer = new FeatureLayer(unselected, shpStyle);
			mapCanvas.addLayers(selectionLayer, unSelectionLayer);
			mapCanvas.setViewport();
			mapCanvas.drawMap();
			mapCanvas.initPaintThread();

			// Recupere les Geometries des pays
			mapContent = mapCanvas.getMapContent();
			// try-with-resources closes the feature iterator; attribute 0 is cast to Geometry, so
			// a feature whose first attribute is something else throws ClassCastException here.
			try (SimpleFeatureIterator iterator = countries.features()) {

				while (iterator.hasNext()) {
					SimpleFeature feature = iterator.next();
					Geometry geom = (Geometry) feature.getAttribute(0);
					geometries.add(geom);
				}

			}

			// tableColumn pour les chemins et fichiers d'accès
			nameColumn.setCellValueFactory(cellData -> cellData.getValue().name());
			pathColumn.setCellValueFactory(cellData -> cellData.getValue().path());
			timeColumn.setCellValueFactory(cellData -> cellData.getValue().time());
			fileNameColumn.setCellValueFactory(cellData -> cellData.getValue()
					.fileName());
			exportColumn
					.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<Property, Boolean>, ObservableValue<Boolean>>() {
						@Override
						public ObservableValue<Boolean> call(
								TableColumn.CellDataFeatures<Property, Boolean> param) {
							return param.getValue().export();
						}
					});
			// Check box cells bound to the export property, so ticking a cell changes what the
			// export builders select at Run.
			exportColumn.setCellFactory(CheckBoxTableCell.forTableColumn(exportColumn));

			pathColumn.setCellFactory(TextFieldTableCell.forTableColumn()); // champ
																			// texte
																			// modifiable
			fileNameColumn.setCellFactory(TextFieldTableCell.forTableColumn()); // champ texte modifiable
			timeColumn.setCellFactory(ComboBoxTableCell.<Property, String> forTableColumn( // Combo box
																										// pour
																										// les
																										// fréquences
							new DefaultStringConverter(), options));

			// The table shows propertyData itself, so rows appended by fillPropertyData below
			// appear without a refresh.
			propertyTable.setItems(propertyData); // les données sont de type
													// ObservableList<Property> pour
													// changer en direct
			pathColumn.setEditable(true);
			fileNameColumn.setEditable(true);
			propertyTable.setEditable(true);

			this.template.fillPropertyData(propertyData);
			
			
			//Listener qui affiche ou masque les champs de prévision selon la case à cocher
			addForecastCheckListener();
			forecastEndDateLabel.setVisible(false);
			forecastBeginYearLabel.setVisible(false);
			forecastEndYearLabel.setVisible(false);
			datePrevF.setVisible(false);
			forecastBeginYear.setVisible(false);
			forecastEndYear.setVisible(false);
			// Every button handler is installed once here; the select/unselect buttons later swap
			// the canvas click handler.
			addSelectAllListener();
			addUnSelectAllListener();
			addSelectListener();
			addUnSelectListener();
			addRunAction();
			addSaveListener();
			addDirectoryChooserListener();
			addSearchListener();
			addStopButtonListener();
			// Parcels are read last; the Run handler matches them against the selected features.
			shpAfrica = new ShpAfrica();
			pays = shpAfrica.readAllParcelle();
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
		
	}

	
	public void setMainApp(Main main) {
		this.main = main;
	}


	private void clearConsoles(){
		//le nettoyage des consoles ici
		console.clear();
		console2.clear();
	}
	
	@FXML
	private void addRunAction() {

		// Reads all form state on the FX thread, hands it to the model in one setSimulationData
		// call, then starts model.launch on a new thread.
		run.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent event) {
			
				// The sowing offset spinner holds an Integer, which is widened to double for the
				// model.
				Double varDateSemis = (double)sowingModifier.getValueFactory().getValue();				
				Boolean prevision = forecastCheck.isSelected();
				String fDay = "01";
				String fMonth ="01";
				Integer dom = beginDate.getValue().getDayOfMonth();
				// Day and month are padded to two digits, e.g. day 5 gives "05" and month 12 stays
				// "12".
				fDay = new StringBuilder().append(dom).toString();
				if (dom<10){
					fDay =new StringBuilder().append("0").append(dom).toString();
				}
				Integer month = beginDate.getValue().getMonthValue();
				fMonth = new StringBuilder().append(month).toString();
				if (month<10){
					fMonth =new StringBuilder().append("0").append(month).toString();
				}
				String sDay = fDay;
				String sMonth = fMonth;		
				Integer bYear = beginDate.getValue().getYear();
				Integer eYear = endDate.getValue().getYear();
				// Each of these lists holds the codes of the checked boxes in a fixed order.
				List<String> varietes = getVariety();
				List<String> cycle = getCycle();
				List<String> fertility = getFertility();
				List<Parcelle> pList = new List<Parcelle>();
				// Each selected feature is compared with every parcel, so the cost is selected
				// count times parcel count, and the parcels come in the order of the selected
				// collection.
				for (SimpleFeature feature : selected){
					for (Parcelle p : pays){
							if (p.getMp().equals((MultiPolygon) feature.getAttribute(0)))
							pList.add(p);
					}	
				}
				// Fixed forecast window, used when the forecast box is unchecked.
				DateTime datePrevDebut = DateTime.ymd(2010, 10, 1);
				DateTime datePrevFin = DateTime.ymd(2010, 12, 31);
				// The forecast runs from the simulation end date to the forecast picker's month
				// and day, kept in the end date's year; e.g. end 2014-06-30 with picker 2015-12-31
				// gives 2014-06-30 to 2014-12-31.
				if (prevision){			
					datePrevDebut = DateTime.ymd(endDate.getValue().getYear(), endDate.getValue().getMonth().getValue(), endDate.getValue().getDayOfMonth());
					datePrevFin = DateTime.ymd(endDate.getValue().getYear(), datePrevF.getValue().getMonth().getValue(), datePrevF.getValue().getDayOfMonth());
				}
				Boolean co2=false;
				
				// getMonth().getValue() gives months 1 to 12, so June becomes 6 in the DateTime.
				DateTime simDateDebut = DateTime.ymd(beginDate.getValue().getYear(), beginDate.getValue().getMonth().getValue(), beginDate.getValue().getDayOfMonth());
				DateTime simDateFin = DateTime.ymd(endDate.getValue().getYear(), endDate.getValue().getMonth().getValue(), endDate.getValue().getDayOfMonth());
				
				KeyMap<String,String> paths = getPaths();
				Integer forecastBYear = forecastBeginYear.getValueFactory().getValue();
				Integer forecastEYear = forecastEndYear.getValueFactory().getValue();
				System.out.println(forecastBYear);
				// The time step is the fixed string "decadal"; exported variables are passed as
				// four lists split by frequency.
				model.setSimulationData(forecastBYear, forecastEYear, datePrevDebut, datePrevFin,co2, simDateDebut, simDateFin, "decadal", pList, 
						shpAfrica, varietes, cycle, fertility, varDateSemis, prevision, bYear, eYear, paths, getDailyExport(), getTenDailyExport(), 
						getMinthlyExport(), getAnnualExport());
				
				// A run that is still going is cancelled before the new task replaces the fields
				// that refer to it.
				clearConsoles();
				if (sarraoTask != null && sarraoTask.isRunning()){
					cancelThread();
				}
				try {
					// The Task only wraps model.launch; running it on its own thread keeps the FX
					// thread free, and console output comes back through consoleEvent.
					sarraoTask = new Task<Void>() {
				         @Override public Void call() { 
				        	 model.launch();
				        	 return null;
				         }
				       };				
				} catch (Exception e){
					e.printStackTrace();
				}					
				sarraoThread = new Thread(sarraoTask);
				sarraoThread.start();
			}

		});
	}
	
	public void addDirectoryChooserListener() {

		directoryButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {

				// Cancelling the dialog returns null and leaves every path unchanged.
				DirectoryChooser dc = new DirectoryChooser();
				File file = dc.showDialog(main.getPrimaryStage());
				if (file != null) {
					// Every table row gets the chosen folder, both in the table and in its
					// template row; table row 0 matches template row 19.
					for (int i = 0; i < propertyData.size(); i++) {
						template.setValue(i + 19, file.getPath());
						propertyData.get(i).setPath(file.getPath());

					}

				}
				e.consume();
			}
		});
	}

	public void addSaveListener() {

		saveButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				System.out.println("save");
				// The file is deleted and created empty, then save writes the full template into
				// it.
				File file = new File("src/resource/template.csv");
				file.delete();
				try {
					file.createNewFile();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				save(file);
				e.consume();
			}
		});
	}

	public void addSearchListener() {

		searchTxt.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent ke) {
				String txt = searchTxt.getText();
				// indexOf returns a template row, and subtracting 19 gives the table row, e.g.
				// template row 23 selects table row 4.
				int i = template.indexOf(txt);
				propertyTable.requestFocus();
				propertyTable.getSelectionModel().clearAndSelect(i - 19);
				propertyTable.getFocusModel().focus(i - 19);
				propertyTable.scrollTo(i - 19);
				ke.consume();

			}
		});

	}

	private void cancelThread(){
		// Marks the task cancelled, interrupts its thread, then stops it; any exception from these
		// calls is caught and ignored.
		sarraoTask.cancel();
		try{
			sarraoThread.interrupt();
			//force terminating the thread 
			sarraoThread.stop();
		} catch (Exception e){
			
		}
	}
	
	public void addStopButtonListener() {
		stopButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				// Does nothing when no run was started or the last one has already finished.
				if (sarraoTask != null && sarraoTask.isRunning()){
					cancelThread();
				}
				e.consume();
			}
		});
	}
	
	public void addSelectAllListener() {

		selectAll.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {

				// The contains checks keep each feature in one collection only, and a feature is
				// never added twice to selected.
				for (SimpleFeature feature : countries) {
					if (unselected.contains(feature)) {
						unselected.remove(feature);
					}

					if (!selected.contains(feature)) {
						selected.add(feature);
					}

				}

				// The old layers are removed and new ones built over the same collections; the
				// display area is then reset to the full extent of the map content.
				mapCanvas.removeLayer(selectionLayer, unSelectionLayer);

				selectionLayer = new FeatureLayer(selected, shpStyle2);
				unSelectionLayer = new FeatureLayer(unselected, shpStyle);
				mapCanvas.addLayers(selectionLayer, unSelectionLayer);
				mapCanvas.doSetDisplayArea(mapContent.getMaxBounds());
				e.consume();
			}
		});
	}

	public void addUnSelectAllListener() {
		unelectAll.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {

				// Mirrors select all: every feature ends up in unselected and selected is left
				// empty.
				for (SimpleFeature feature : countries) {
					if (selected.contains(feature)) {
						selected.remove(feature);
					}

					if (!unselected.contains(feature)) {
						unselected.add(feature);
					}

				}
				mapCanvas.removeLayer(selectionLayer, unSelectionLayer);

				selectionLayer = new FeatureLayer(selected, shpStyle2);
				unSelectionLayer = new FeatureLayer(unselected, shpStyle);
				mapCanvas.addLayers(selectionLayer, unSelectionLayer);
				mapCanvas.doSetDisplayArea(mapContent.getMaxBounds());
				e.consume();
			}
		});

	}

	/**
	 * This mirrors addSelectListener. Each button press sets the click handler, and a click moves
	 * every country containing the point into the unselected set.
	 */
	public void addUnSelectListener() {
		unselectButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {
				canvas.setOnMouseClicked(
						new EventHandler<MouseEvent>() {
							@Override
							public void handle(MouseEvent e) {
								baseDrageX = e.getSceneX();
								baseDrageY = e.getSceneY();
								// Canvas pixel coordinates are cut to ints and turned into a map
								// point by scale, using the current viewport.
								int mouseX = (int) e.getX();
								int mouseY = (int) e.getY();
								Point point = scale(mouseX, mouseY);
								for (SimpleFeature feature : countries) {
									Geometry geom = (Geometry) feature
											.getAttribute(0);

									// JTS contains is false for a point exactly on the boundary,
									// so a click on a border line changes neither country.
									if (geom.contains(point)) {
										if (selected.contains(feature)) {
											selected.remove(feature);
										}

										if (!unselected.contains(feature)) {
											unselected.add(feature);
										}
									}

								}
								// The layers are rebuilt after every click, even when the point
								// falls in no country.
								mapCanvas.removeLayer(selectionLayer,
										unSelectionLayer);

								selectionLayer = new FeatureLayer(selected,
										shpStyle2);
								unSelectionLayer = new FeatureLayer(unselected,
										shpStyle);
								mapCanvas.addLayers(selectionLayer,
										unSelectionLayer);
								mapCanvas.doSetDisplayArea(mapContent
										.getMaxBounds());
								e.consume();
							}
						});
			}
		});
	}

	/**
	 * Each press of the button sets the canvas's click handler, in place of the one set before. A
	 * click moves every country containing the clicked point into the selected set.
	 */
	public void addSelectListener() {
		selectButton.setOnAction(new EventHandler<ActionEvent>() {

			@Override
			public void handle(ActionEvent e) {

				canvas.setOnMouseClicked(
						new EventHandler<MouseEvent>() {
							@Override
							public void handle(MouseEvent e) {

								baseDrageX = e.getSceneX();
								baseDrageY = e.getSceneY();
								// Same pixel-to-map conversion as the unselect handler, based on
								// the viewport at click time.
								int mouseX = (int) e.getX();
								int mouseY = (int) e.getY();
								Point point = scale(mouseX, mouseY);
								for (SimpleFeature feature : countries) {
									Geometry geom = (Geometry) feature
											.getAttribute(0);

									// Every country whose polygon holds the point is moved, so
									// overlapping polygons are selected together.
									if (geom.contains(point)) {
										if (!selected.contains(feature)) {
											selected.add(feature);
										}

										if (unselected.contains(feature)) {
											unselected.remove(feature);
										}
									}

								}
								mapCanvas.removeLayer(selectionLayer,
										unSelectionLayer);

								selectionLayer = new FeatureLayer(selected,
										shpStyle2);
								unSelectionLayer = new FeatureLayer(unselected,
										shpStyle);
								mapCanvas.addLayers(selectionLayer,
										unSelectionLayer);
								mapCanvas.doSetDisplayArea(mapContent
										.getMaxBounds());
								e.consume();
							}
						});
			}
		});
	}

	/**
	 * Each entry is [name, path, file name] for rows checked for export with frequency exactly
	 * "Daily"; in the path each backslash becomes a slash, e.g. "C:\out" gives "C:/out".
	 */
	private List<List<String>> getDailyExport() {

		List<List<String>> export = new List<List<String>>();
		for (Property p : propertyData) {
			if (p.getExport()) {
				if (p.getTime().equals("Daily")) {
					List<String> exp = new List<String>();
					String path = p.getPath().replaceAll("\\\\", "/");
					exp.add(p.getName());
					exp.add(path);
					exp.add(p.getFileName());
					export.add(exp);
				}
			}
		}

		return export;
	}

	/**
	 * Same as the daily list, but for rows whose frequency is "10-Daily".
	 */
	private List<List<String>> getTenDailyExport() {

		List<List<String>> export = new List<List<String>>();
		for (Property p : propertyData) {
			if (p.getExport()) {
				if (p.getTime().equals("10-Daily")) {
					List<String> exp = new List<String>();
					String path = p.getPath().replaceAll("\\\\", "/");
					exp.add(p.getName());
					exp.add(path);
					exp.add(p.getFileName());
					export.add(exp);
				}
			}
		}

		return export;
	}

	/**
	 * Same as the daily list, but for rows whose frequency is "Monthly".
	 */
	private List<List<String>> getMinthlyExport() {

		List<List<String>> export = new List<List<String>>();
		for (Property p : propertyData) {
			if (p.getExport()) {
				if (p.getTime().equals("Monthly")) {
					List<String> exp = new List<String>();
					String path = p.getPath().replaceAll("\\\\", "/");
					exp.add(p.getName());
					exp.add(path);
					exp.add(p.getFileName());
					export.add(exp);
				}
			}
		}

		return export;
	}

	/**
	 * Same as the daily list, but for rows whose frequency is "Annual".
	 */
	private List<List<String>> getAnnualExport() {
		List<List<String>> export = new List<List<String>>();
		for (Property p : propertyData) {
			if (p.getExport()) {
				if (p.getTime().equals("Annual")) {
					List<String> exp = new List<String>();
					String path = p.getPath().replaceAll("\\\\", "/");
					exp.add(p.getName());
					exp.add(path);
					exp.add(p.getFileName());
					export.add(exp);
				}
			}
		}

		return export;
	}

	
	/**
	 * Each climate series maps to its folder plus the first file name found there; e.g. folder
	 * "/d/rain" with first file "r1.tif" gives "/d/rain/r1.tif", and an empty folder gives
	 * "/d/rain/".
	 */
	private KeyMap<String,String> getPaths(){
		KeyMap<String,String> paths = new  KeyMap<>();
		String pathRainSerie=txtRainFall.getText();
		String fileRain=getFirstfileName(pathRainSerie);
		String pathTempMaxSerie=txtTempMax.getText();
		String fileTempMax=getFirstfileName(pathTempMaxSerie);
		String pathTempMinSerie=txtTempMin.getText();
		String fileTempMin=getFirstfileName(pathTempMinSerie);
		String pathEtpSerie=txtEtp.getText();
		String fileEtp=getFirstfileName(pathEtpSerie);
		String pathRadSerie=txtRad.getText();
		String fileRad=getFirstfileName(pathRadSerie);
		
		paths.put("pathRain", pathRainSerie+"/"+fileRain);
		paths.put("pathTempMax", pathTempMaxSerie+"/"+fileTempMax);
		paths.put("pathTempMin", pathTempMinSerie+"/"+fileTempMin);
		paths.put("pathEtp", pathEtpSerie+"/"+fileEtp);
		paths.put("pathRad", pathRadSerie+"/"+fileRad);
		// The raster keys take the bare folder; note that several of these keys start with a
		// lowercase letter after "path".
		paths.put("pathRainRaster", pathRainSerie);
		paths.put("pathtempMaxRaster", pathTempMaxSerie);
		paths.put("pathtempMinRaster", pathTempMinSerie);
		paths.put("pathEtpRaster", pathEtpSerie);
		paths.put("pathradRaster", pathRadSerie);
		// Soil, begin, end and temperature rasters use fixed paths relative to the working
		// directory.
		paths.put("pathSoil", "data/soil_africa_sarrah_tamsat.tif");
		paths.put("pathBegin", "data/dateDebut2.tif");
		paths.put("pathEnd", "data/datesFin2.tif");
		paths.put("pathTMoy", "data/interTMoyMatu.tif");
		return paths;
	}
	
		
	
	/**
	 * Affiche les champs de la prévision uniquement lorsque la case de prévision est cochée
	 */	
	public void addForecastCheckListener() {
		forecastCheck.selectedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable,
					Boolean oldValue, Boolean newValue) {
				// Each forecast field's visibility follows the box's new value.
				forecastEndDateLabel.setVisible(newValue);
				forecastBeginYearLabel.setVisible(newValue);
				forecastEndYearLabel.setVisible(newValue);
				datePrevF.setVisible(newValue);	
				forecastBeginYear.setVisible(newValue);
				forecastEndYear.setVisible(newValue);
			}
		});
	}
	

	@FXML
	public void openFileChooserRainFall() {
		// Cancelling the dialog leaves the rain field as it was; main must already be set for the
		// owner stage.
		DirectoryChooser dc = new DirectoryChooser();
		File file = dc.showDialog(main.getPrimaryStage());
		if (file != null) {
			txtRainFall.setText(file.getPath());
		}

	}
	
	@FXML
	public void openFileChooserTempMin() {
		// Cancelling leaves the minimum temperature field as it was.
		DirectoryChooser dc = new DirectoryChooser();
		File file = dc.showDialog(main.getPrimaryStage());
		if (file != null) {
			txtTempMin.setText(file.getPath());
		}

	}
	
	@FXML
	public void openFileChooserTempMax() {
		// Cancelling leaves the maximum temperature field as it was.
		DirectoryChooser dc = new DirectoryChooser();
		File file = dc.showDialog(main.getPrimaryStage());
		if (file != null) {
			txtTempMax.setText(file.getPath());
		}

	}
	
	@FXML
	public void openFileChooserRad() {
		// Cancelling leaves the radiation field as it was.
		DirectoryChooser dc = new DirectoryChooser();
		File file = dc.showDialog(main.getPrimaryStage());
		if (file != null) {
			txtRad.setText(file.getPath());
		}

	}
	
	@FXML
	public void openFileChooserEtp() {
		// Cancelling leaves the evapotranspiration field as it was.
		DirectoryChooser dc = new DirectoryChooser();
		File file = dc.showDialog(main.getPrimaryStage());
		if (file != null) {
			txtEtp.setText(file.getPath());
		}

	}


	/**
	 * Codes come in F1 to F4 order whatever order the boxes were ticked in; no ticked box gives an
	 * empty list.
	 */
	private List<String> getFertility() {
		List<String> fertility = new List<String>();
		if (checkF1.isSelected()) {
			fertility.add("F1");
		}
		if (checkF2.isSelected()) {
			fertility.add("F2");
		}
		if (checkF3.isSelected()) {
			fertility.add("F3");
		}
		if (checkF4.isSelected()) {
			fertility.add("F4");
		}
		return fertility;
	}

	/**
	 * Cycle codes in PP, 90, 120 order.
	 */
	private List<String> getCycle() {

		List<String> cycles = new List<String>();
		if (checkPP.isSelected()) {
			cycles.add("PP");
		}
		if (check90.isSelected()) {
			cycles.add("90");
		}
		if (check120.isSelected()) {
			cycles.add("120");
		}
		return cycles;
	}

	/**
	 * Crop codes in the order Mil, Sor, Mais, which differs from the Sorghum, Millet, Maize order
	 * used by initialize and save.
	 */
	private List<String> getVariety() {

		List<String> varietes = new List<String>();
		if (checkMil.isSelected()) {
			varietes.add("Mil");
		}
		if (checkSor.isSelected()) {
			varietes.add("Sor");
		}
		if (checkMaize.isSelected()) {
			varietes.add("Mais");
		}

		return varietes;
	}

	/**
	 * Viewport extent in map coordinates, as {minX, minY, maxX, maxY}.
	 */
	private double[] boundaries() {
		double[] bounds = new double[] {
				mapContent.getViewport().getBounds().getMinX(),
				mapContent.getViewport().getBounds().getMinY(),
				mapContent.getViewport().getBounds().getMaxX(),
				mapContent.getViewport().getBounds().getMaxY() };

		return bounds;

	}

	/**
	 * The min entries stay 0 from array creation, so the display runs from (0,0) to the canvas
	 * width and height.
	 */
	private int[] displayBoundaries() {
		int[] displayBounds = new int[4];

		displayBounds[2] = (int) this.canvas.getWidth();
		displayBounds[3] = (int) this.canvas.getHeight();

		return displayBounds;
	}

	/**
	 * Maps a canvas pixel into map coordinates by linear scaling, flipping y because screen y
	 * grows downward. Example: viewport x 0..100 and y 0..50 on a 200x100 canvas; click (50,20)
	 * gives dx=dy=0.5, reverse=80, so the point is (25, 40).
	 */
	public Point scale(int x, int y) {

		double[] bounds = boundaries();
		int[] displayBounds = displayBoundaries();

		double minX = bounds[0];
		double minY = bounds[1];
		double maxX = bounds[2];
		double maxY = bounds[3];

		int miX = displayBounds[0];
		int miY = displayBounds[1];
		int maX = displayBounds[2];
		int maY = displayBounds[3];

		double width = maxX - minX;
		double height = maxY - minY;

		double wdth = maX - miX;
		double hght = maY - miY;

		double dx = width / wdth;
		double dy = height / hght;

		int reverse = Math.abs(y - maY);

		double newX = (x - miX) * Math.abs(dx) + minX;

		double newY = (reverse - miY) * Math.abs(dy) + minY;

		Coordinate[] coords = new Coordinate[] { new Coordinate(newX, newY) };
		CoordinateSequence cs = new CoordinateArraySequence(coords);

		// The point is built with a default GeometryFactory, so it has no SRID and only the raw
		// map coordinates.
		Point point = new Point(cs, new GeometryFactory());

		return point;
	}
	
	/**
	 * Returns the lexicographically first regular file name in the directory, with subdirectories
	 * skipped. Sorting is by String order, so it is case-sensitive; "rain_2001.tif" and
	 * "rain_1999.tif" give "rain_1999.tif". An empty field, a path that is not a directory or a
	 * directory with no regular files gives an empty name.
	 */
	public String getFirstfileName(String directory){
    	File file = new File(FileUtils.applyOutput(directory));
    	String names[] = file.list();
    	File[] files = file.listFiles();
		if (files == null)
			files = new File[0];
		ArrayList<String> tempNames = new ArrayList<String>(); 
		for(File f : files) {
			if(!f.isDirectory()) {
				tempNames.add(f.getName());
			}
		}
		Collections.sort(tempNames);	
		names = tempNames.toArray(new String[tempNames.size()]);
    	return names.length > 0 ? names[0] : "";
    }
		
	
	private void save(File file) {

		// Template rows 0 to 4 hold the five climate folders in the order rain, min temp, max
		// temp, radiation, ETP, each with info and export set to "0".
		template.setValue(0, txtRainFall.getText());
		template.setInfo(0, "0");
		template.setExport(0, "0");
		template.setValue(1, txtTempMin.getText());
		template.setInfo(1, "0");
		template.setExport(1, "0");
		template.setValue(2, txtTempMax.getText());
		template.setInfo(2, "0");
		template.setExport(2, "0");
		template.setValue(3, txtRad.getText());
		template.setInfo(3, "0");
		template.setExport(3, "0");
		template.setValue(4, txtEtp.getText());
		template.setInfo(4, "0");
		template.setExport(4, "0");
		// LocalDate.toString gives ISO yyyy-MM-dd; initialize accepts this by turning the dashes
		// into slashes when it reads the file back.
		String dString = beginDate.getValue().toString();
		dString.replaceAll("-", "/");
		template.setValue(5, dString);
		template.setInfo(5, "0");
		template.setExport(5, "0");
		dString = endDate.getValue().toString();
		dString.replaceAll("-", "/");
		template.setValue(6, dString);
		template.setInfo(6, "0");
		template.setExport(6, "0");
		// Row 7 is the sowing offset and row 8 the constant "0"; rows 9 to 18 follow the check
		// boxes. initialize reads these by key, so row order and keys must stay aligned in the
		// CSV.
		template.setValue(7, sowingModifier.getValue().toString());
		template.setInfo(7, "0");
		template.setExport(7, "0");
		template.setValue(8, "0");
		template.setInfo(8, "0");
		template.setExport(8, "0");
		template.setValue(9, String.valueOf(checkSor.isSelected()));
		template.setInfo(9, "0");
		template.setExport(9, "0");
		template.setValue(10, String.valueOf(checkMil.isSelected()));
		template.setInfo(10, "0");
		template.setExport(10, "0");
		template.setValue(11, String.valueOf(checkMaize.isSelected()));
		template.setInfo(11, "0");
		template.setExport(11, "0");
		template.setValue(12, String.valueOf(checkF1.isSelected()));
		template.setInfo(12, "0");
		template.setExport(12, "0");
		template.setValue(13, String.valueOf(checkF2.isSelected()));
		template.setInfo(13, "0");
		template.setExport(13, "0");
		template.setValue(14, String.valueOf(checkF3.isSelected()));
		template.setInfo(14, "0");
		template.setExport(14, "0");
		template.setValue(15, String.valueOf(checkF4.isSelected()));
		template.setInfo(15, "0");
		template.setExport(15, "0");
		template.setValue(16, String.valueOf(checkPP.isSelected()));
		template.setInfo(16, "0");
		template.setExport(16, "0");
		template.setValue(17, String.valueOf(check90.isSelected()));
		template.setInfo(17, "0");
		template.setExport(17, "0");
		template.setValue(18, String.valueOf(check120.isSelected()));
		template.setInfo(18, "0");
		template.setExport(18, "0");

		// Rows from 19 on come from the table by index, which needs exactly one table row per
		// template row beyond 19; export is written as "true" or "false".
		for (int i = 0; i < template.size() - 19; i++) {
			template.setValue(i + 19, pathColumn.getCellData(i));
			template.setInfo(i + 19, timeColumn.getCellData(i));
			template.setFileName(i + 19, fileNameColumn.getCellData(i));
			template.setExport(i + 19, exportColumn.getCellData(i).toString());
		}
		template.save(file);
	}
	
	/**
	 * Attribute 0 of each selected feature is cast to the Ocelet MultiPolygon type, in
	 * selected-collection order.
	 */
	public fr.ocelet.runtime.ocltypes.List<fr.ocelet.runtime.geom.ocltypes.MultiPolygon> getSelectedGeometries(){
		List<fr.ocelet.runtime.geom.ocltypes.MultiPolygon> mps = new List<>();
		for(SimpleFeature feature : selected){
			mps.add((fr.ocelet.runtime.geom.ocltypes.MultiPolygon)feature.getAttribute(0));
		}
		return mps;
	}
	
	// Progression 
	public void progressEvent(float arg0) {
		
	}

	/**
	 * Fixe les labels dans la bonne langue
	 */
	public void updateLang(KeyMap<String, String> kmLang) {
		
		// Each visible text is looked up by a fixed key; the five open buttons and the directory
		// button share "txtButtonOpen".
		pan1.setText(kmLang.get("txtDataParameter"));
		pan2.setText(kmLang.get("txtDataExport"));
		pan3.setText(kmLang.get("txtSpatialSimulation"));

		labelRainFall.setText(kmLang.get("txtRainFall"));
		labelMinTemp.setText(kmLang.get("txtMinTemperature"));
		labelMaxTemp.setText(kmLang.get("txtMaxTemperature"));
		labelGlobalRad.setText(kmLang.get("txtGlobalRadiation"));
		labelEtp.setText(kmLang.get("txtEvapotranspiration"));
		labelBegin.setText(kmLang.get("txtBeginDate"));
		labelEnd.setText(kmLang.get("txtEndDate"));
		labelSowing.setText(kmLang.get("txtSowingDate"));
		
		checkSor.setText(kmLang.get("txtSorghum"));
		checkMil.setText(kmLang.get("txtMillet"));
		checkMaize.setText(kmLang.get("txtMaize"));
		
		open1.setText(kmLang.get("txtButtonOpen"));
		open2.setText(kmLang.get("txtButtonOpen"));
		open3.setText(kmLang.get("txtButtonOpen"));
		open4.setText(kmLang.get("txtButtonOpen"));
		open5.setText(kmLang.get("txtButtonOpen"));
		
		nameColumn.setText(kmLang.get("txtProperty"));
		pathColumn.setText(kmLang.get("txtPath"));
		exportColumn.setText(kmLang.get("txtExport"));
		timeColumn.setText(kmLang.get("txtFrequency"));
		fileNameColumn.setText(kmLang.get("txtFileName"));
		
		directoryButton.setText(kmLang.get("txtButtonOpen"));
		selectButton.setText(kmLang.get("txtSelect"));
		unselectButton.setText(kmLang.get("txtUnselect"));
		saveButton.setText(kmLang.get("txtSave"));
		selectAll.setText(kmLang.get("txtSelectAll"));
		unelectAll.setText(kmLang.get("txtUnselectAll"));
		
		searchLabel.setText(kmLang.get("txtSearch"));
		run.setText(kmLang.get("txtRun"));
		
	}

	@Override
	public void consoleEvent(final String msg) {
		// Messages starting with "cccc" go to the second console with that prefix removed; all
		// others go to the first console unchanged.
		if (Platform.isFxApplicationThread()){
			if(msg.startsWith("cccc")){
				String msg2 = msg.replaceFirst("cccc", "");
				console2.appendText(msg2);
			} else {
				console.appendText(msg);
			}
		} else {
			// Model runs call this from the worker thread, and JavaFX controls may only change on
			// the FX thread, so the append is queued with runLater.
			if(msg.startsWith("cccc")){
				String msg2 = msg.replaceFirst("cccc", "");
				Platform.runLater(() -> console2.appendText(msg2));
			} else {		
				Platform.runLater(() -> console.appendText(msg));
			}
		}
	}

	// relance une exception sans avoir à la déclarer
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the throwable is thrown unchanged without a
		// checked throws clause; the RuntimeException return type only lets callers write "throw
		// sneakyThrow(t)".
		throw (T) thrown;
	}
}
