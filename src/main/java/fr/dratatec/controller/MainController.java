/*
 * Acts as the JavaFX shell controller: it builds seven sub-panels from FXML once, shows one of
 * them at a time inside the mainPanel VBox, and keeps the seven navigation buttons styled to
 * match. Each button click removes the panel named by paneIndex, points paneIndex at the new
 * panel, adds that panel and recolours the buttons. paneIndex is therefore the one piece of state
 * shared by navigation, hover styling and removal. Opening the simulation panel rebuilds the
 * VarManager singleton from the data, parameter, export and map controllers. save and load forward
 * to the data, export and parameter controllers.
 */
package fr.dratatec.controller;

import fr.dratatec.core.DateFormat;
import fr.dratatec.core.FileDateFormater;
import fr.dratatec.core.TD;
import fr.dratatec.geometry.ShpAfrica;
import fr.dratatec.model.VarManager;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;

/**
 * Implements ComponentLoader through save and load, which fan out to the child controllers. JavaFX
 * injects the FXML fields below before initialize runs, so the buttons and mainPanel can be used
 * there.
 */
public class MainController implements Initializable, ComponentLoader{

	@FXML
	private Button dataButton;

	@FXML
	private Button parameterButton;

	@FXML
	private Button exportButton;

	@FXML
	private Button mapButton;

	@FXML
	private Button simulationButton;

	@FXML
	private Button dataComputingButton;

	@FXML
	private Button dataAnalysisButton;

	@FXML
	private VBox mainPanel;

	/**
	 * These are the controllers returned by each panel's FXMLLoader and are assigned only in
	 * loadPaneControllers. They are this shell's only link to the panels' own logic.
	 */
	private DataController dataController;
	private ExportController exportController;
	private MapController mapController;
	private SimulationController simulationController;
	private ParameterController parameterController;
	private DataAnalysisController dataAnalysisController;
	private DataComputingController dataComputingController;

	/**
	 * These root nodes of the seven panels are created once and reused. Switching panels detaches
	 * and re-attaches the same node, so the state held by a panel's controls survives leaving the
	 * panel and coming back.
	 */
	private Pane dataPane;
	private Pane exportPane;
	private Pane mapPane;
	private Pane simulationPane;
	private Pane parameterPane;
	private Pane dataAnalysisPane;
	private Pane dataComputingPane;

	/**
	 * Index of the panels into the mainPanel vbox
	 */
	private int dataIndex = 0;
	/**
	 * These values are only identifiers compared with paneIndex. addPane appends to mainPanel
	 * without a position, so they are never used as VBox positions. They must stay distinct,
	 * because addPane and removePane test each one in a separate if statement, and a shared value
	 * would add or remove two panels at once.
	 */
	private int parameterIndex = 1;
	private int exportIndex = 2;
	private int mapIndex = 3;
	private int simulationIndex = 4;
	private int dataComputingIndex = 5;
	private int dataAnalysisIndex = 6;

	/**
	 * Identifies the panel currently in mainPanel. initialize sets it to mapIndex before the first
	 * addPane, and every click handler changes it only between removePane and addPane.
	 */
	private int paneIndex = 0;
	private Task<Void> sarraoTask;
	private Thread sarraoThread;

	private static final String IDLE_BUTTON_STYLE = "-fx-background-color: transparent;";
	private static final String HOVERED_BUTTON_STYLE = "-fx-background-color: -fx-shadow-highlight-color, -fx-outer-border, -fx-inner-border, -fx-body-color;";

	//normal
	private String STYLE_CLICKED = "-fx-border-color:  #219525;-fx-background-color:  #219525;";
	/**
	 * STYLE_NORM uses the same colour for its border and fill, so the border blends in.
	 * STYLE_LIGHT keeps that fill but draws the border in the colour STYLE_CLICKED uses for its
	 * whole background, which marks a hovered button.
	 */
	private String STYLE_LIGHT = "-fx-border-color:  #219525;-fx-background-color:  #175717;-fx-border-width:  2;";
	private String STYLE_NORM = "-fx-border-color:   #175717;-fx-background-color:  #175717;-fx-border-width:  2;";

	/**
	 * Runs once after FXML injection, and the order matters. The panels must be loaded before
	 * addPane, which uses mapPane and calls dataComputingController. paneIndex must be set to
	 * mapIndex first so that the map panel is the one added.
	 */
	@Override
	public void initialize(URL url, ResourceBundle resourceBundle) {

		//load fxml components and append to the Box
		paneIndex = mapIndex;
		loadPaneControllers();
		addPane();

		//load the button listener
		addDataButtonListener();
		addExportButtonListener();
		addMapButtonListener();
		addSimulationButtonListener();
		addParameterButtonListener();
		addDataAnalysisButtonListener();
		addDataComputingButtonListener();

		//add change style on mouse hover
		addMouseOnButtons();

		//clicked button map is the general program starting
		mapButton.setStyle(STYLE_CLICKED);

		// load runs last, after every child controller exists, so the data, export and parameter
		// controllers can restore their settings. The map panel is already attached at that point.
		load();
	}

	/**
	 * Event listener
	 * Mouseover : Change button style
	 */
	private void addMouseOnButtons(){
		// Each of the seven listeners follows the same rule: entering shows STYLE_LIGHT, and
		// leaving restores STYLE_CLICKED if this button's panel is the one in paneIndex, otherwise
		// STYLE_NORM. For example, hovering export and clicking it makes colorButton set
		// STYLE_CLICKED at once; when the mouse leaves, paneIndex still equals exportIndex, so the
		// button stays STYLE_CLICKED.
		dataButton.hoverProperty().addListener((observable, oldValue, newValue) -> {
			if(newValue){
				dataButton.setStyle(STYLE_LIGHT);
			}else{
				if(paneIndex == dataIndex){
					dataButton.setStyle(STYLE_CLICKED);
				}else{
					dataButton.setStyle(STYLE_NORM);
				}
			}
		});

		parameterButton.hoverProperty().addListener((observable, oldValue, newValue) -> {
			if(newValue){
				parameterButton.setStyle(STYLE_LIGHT);
			}else{
				if(paneIndex == parameterIndex){
					parameterButton.setStyle(STYLE_CLICKED);
				}else{
					parameterButton.setStyle(STYLE_NORM);
				}
			}
		});

		exportButton.hoverProperty().addListener((observable, oldValue, newValue) -> {
			if(newValue){
				exportButton.setStyle(STYLE_LIGHT);
			}else{
				if(paneIndex == exportIndex){
					exportButton.setStyle(STYLE_CLICKED);
				}else{
					exportButton.setStyle(STYLE_NORM);
				}
			}
		});

		mapButton.hoverProperty().addListener((observable, oldValue, newValue) -> {
			if(newValue){
				mapButton.setStyle(STYLE_LIGHT);
			}else{
				if(paneIndex == mapIndex){
					mapButton.setStyle(STYLE_CLICKED);
				}else{
					mapButton.setStyle(STYLE_NORM);
				}
			}
		});

		simulationButton.hoverProperty().addListener((observable, oldValue, newValue) -> {
			if(newValue){
				simulationButton.setStyle(STYLE_LIGHT);
			}else{
				if(paneIndex == simulationIndex){
					simulationButton.setStyle(STYLE_CLICKED);
				}else{
					simulationButton.setStyle(STYLE_NORM);
				}
			}
		});

		dataComputingButton.hoverProperty().addListener((observable, oldValue, newValue) -> {
			if(newValue){
				dataComputingButton.setStyle(STYLE_LIGHT);
			}else{
				if(paneIndex == dataComputingIndex){
					dataComputingButton.setStyle(STYLE_CLICKED);
				}else{
					dataComputingButton.setStyle(STYLE_NORM);
				}
			}
		});

		dataAnalysisButton.hoverProperty().addListener((observable, oldValue, newValue) -> {
			if(newValue){
				dataAnalysisButton.setStyle(STYLE_LIGHT);
			}else{
				if(paneIndex == dataAnalysisIndex){
					dataAnalysisButton.setStyle(STYLE_CLICKED);
				}else{
					dataAnalysisButton.setStyle(STYLE_NORM);
				}
			}
		});

	}

	/**
	 * Change buttons style on click
	 */
	private void colorButton(){

		// Gives STYLE_CLICKED to the one button whose index equals paneIndex and STYLE_NORM to the
		// other six. If paneIndex matched no index, no style would change. A new button needs its
		// own branch here and a line in each of the other branches.
		if(paneIndex == dataIndex){
			dataButton.setStyle(STYLE_CLICKED);

			parameterButton.setStyle(STYLE_NORM);
			exportButton.setStyle(STYLE_NORM);
			mapButton.setStyle(STYLE_NORM);
			simulationButton.setStyle(STYLE_NORM);
			dataComputingButton.setStyle(STYLE_NORM);
			dataAnalysisButton.setStyle(STYLE_NORM);

		}else if(paneIndex == parameterIndex){
			parameterButton.setStyle(STYLE_CLICKED);

			dataButton.setStyle(STYLE_NORM);
			exportButton.setStyle(STYLE_NORM);
			mapButton.setStyle(STYLE_NORM);
			simulationButton.setStyle(STYLE_NORM);
			dataComputingButton.setStyle(STYLE_NORM);
			dataAnalysisButton.setStyle(STYLE_NORM);

		}else if(paneIndex == exportIndex){
			exportButton.setStyle(STYLE_CLICKED);

			dataButton.setStyle(STYLE_NORM);
			parameterButton.setStyle(STYLE_NORM);
			mapButton.setStyle(STYLE_NORM);
			simulationButton.setStyle(STYLE_NORM);
			dataComputingButton.setStyle(STYLE_NORM);
			dataAnalysisButton.setStyle(STYLE_NORM);

		}else if(paneIndex == mapIndex){
			mapButton.setStyle(STYLE_CLICKED);

			dataButton.setStyle(STYLE_NORM);
			parameterButton.setStyle(STYLE_NORM);
			exportButton.setStyle(STYLE_NORM);
			simulationButton.setStyle(STYLE_NORM);
			dataComputingButton.setStyle(STYLE_NORM);
			dataAnalysisButton.setStyle(STYLE_NORM);

		}else if(paneIndex == simulationIndex){
			simulationButton.setStyle(STYLE_CLICKED);

			dataButton.setStyle(STYLE_NORM);
			parameterButton.setStyle(STYLE_NORM);
			exportButton.setStyle(STYLE_NORM);
			mapButton.setStyle(STYLE_NORM);
			dataComputingButton.setStyle(STYLE_NORM);
			dataAnalysisButton.setStyle(STYLE_NORM);

		}else if(paneIndex == dataComputingIndex){
			dataComputingButton.setStyle(STYLE_CLICKED);

			dataButton.setStyle(STYLE_NORM);
			parameterButton.setStyle(STYLE_NORM);
			exportButton.setStyle(STYLE_NORM);
			mapButton.setStyle(STYLE_NORM);
			simulationButton.setStyle(STYLE_NORM);
			dataAnalysisButton.setStyle(STYLE_NORM);

		}else if(paneIndex == dataAnalysisIndex){
			dataAnalysisButton.setStyle(STYLE_CLICKED);

			dataButton.setStyle(STYLE_NORM);
			parameterButton.setStyle(STYLE_NORM);
			exportButton.setStyle(STYLE_NORM);
			mapButton.setStyle(STYLE_NORM);
			simulationButton.setStyle(STYLE_NORM);
			dataComputingButton.setStyle(STYLE_NORM);

		}
	}

	/**
	 * Load fxml file of each panels
	 */
	private void loadPaneControllers(){
		//load data panel
		FXMLLoader loader = new FXMLLoader();
		// The resource path is joined with TD.sysSep and resolved through the class loader. If
		// load throws IOException, the stack trace is printed, the pane field stays null and
		// initialize carries on.
		loader.setLocation(getClass().getClassLoader().getResource("fr" +TD.sysSep+"dratatec"+TD.sysSep+"view"+TD.sysSep+"gui_data.fxml"));
		try {
			dataPane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// getController is read after load because the loader creates the controller named in the
		// FXML while loading. Each panel gets a fresh FXMLLoader so that its controller is not
		// mixed up with another panel's.
		dataController = loader.getController();

		//load export panel
		loader = new FXMLLoader();
		loader.setLocation(getClass().getClassLoader().getResource("fr" +TD.sysSep+"dratatec"+TD.sysSep+"view"+TD.sysSep+"gui_export.fxml"));
		try {
			exportPane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}

		exportController = loader.getController();

		//load map panel
		loader = new FXMLLoader();
		loader.setLocation(getClass().getClassLoader().getResource("fr" +TD.sysSep+"dratatec"+TD.sysSep+"view"+TD.sysSep+"gui_map_select.fxml"));
		try {
			mapPane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}

		mapController = loader.getController();

		//load simulation panel
		loader = new FXMLLoader();
		loader.setLocation(getClass().getClassLoader().getResource("fr" +TD.sysSep+"dratatec"+TD.sysSep+"view"+TD.sysSep+"gui_simulation.fxml"));
		try {
			simulationPane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		simulationController = loader.getController();

		// load parameter panel
		loader = new FXMLLoader();
		loader.setLocation(getClass().getClassLoader().getResource("fr" +TD.sysSep+"dratatec"+TD.sysSep+"view"+TD.sysSep+"gui_parameter.fxml"));
		try {
			parameterPane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		parameterController = loader.getController();

		//load analyse panel
		loader = new FXMLLoader();
		loader.setLocation(getClass().getClassLoader().getResource("fr" +TD.sysSep+"dratatec"+TD.sysSep+"view"+TD.sysSep+"gui_analysis.fxml"));
		try {
			dataAnalysisPane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dataAnalysisController = loader.getController();

		//load datacomputing panel
		loader = new FXMLLoader();
		loader.setLocation(getClass().getClassLoader().getResource("fr" +TD.sysSep+"dratatec"+TD.sysSep+"view"+TD.sysSep+"gui_datacomputing.fxml"));
		try {
			dataComputingPane = loader.load();
		} catch (IOException e) {
			e.printStackTrace();
		}
		dataComputingController = loader.getController();

	}

	/**
	 * Add listening on data button
	 * Change panels on action
	 */
	private void addDataButtonListener(){
		// Unlike the other six handlers, this one calls addPane before colorButton. The order has
		// no visible effect, because both methods only read paneIndex, which has already been
		// updated.
		dataButton.setOnAction(new EventHandler<ActionEvent>(){
			@Override
			public void handle(ActionEvent e){
				// removePane must run while paneIndex still names the shown panel, because it
				// picks the node to detach from paneIndex. Swapping these two lines would try to
				// remove the new panel and leave the old one on screen. Clicking the button of the
				// panel already shown removes and re-adds the same node.
				removePane();
				paneIndex = dataIndex;
				addPane();
				colorButton();
			}
		});
	}

	/**
	 * Add listening on simulation button
	 */
	private void addSimulationButtonListener(){
		simulationButton.setOnAction(new EventHandler<ActionEvent>(){
			@Override
			public void handle(ActionEvent e){
				// Every click here, including a repeat click while the simulation panel is already
				// shown, goes through addPane's simulation branch and rebuilds the VarManager from
				// the current panel inputs.
				removePane();
				paneIndex = simulationIndex;
				colorButton();
				addPane();
			}
		});
	}

	/**
	 * Add listening on map button
	 */
	private void addMapButtonListener(){
		mapButton.setOnAction(new EventHandler<ActionEvent>(){
			@Override
			public void handle(ActionEvent e){
				removePane();
				paneIndex = mapIndex;
				colorButton();
				addPane();
			}
		});
	}

	/**
	 * Add listening on export button
	 */
	private void addExportButtonListener(){
		exportButton.setOnAction(new EventHandler<ActionEvent>(){
			@Override
			public void handle(ActionEvent e){
				removePane();
				paneIndex = exportIndex;
				colorButton();
				addPane();
			}
		});
	}

	/**
	 * Add listening on parameter button
	 */
	private void addParameterButtonListener(){
		parameterButton.setOnAction(new EventHandler<ActionEvent>(){
			@Override
			public void handle(ActionEvent e){
				removePane();
				paneIndex = parameterIndex;
				colorButton();
				addPane();
			}
		});
	}

	/**
	 * Add listening on analyse button
	 */
	private void addDataAnalysisButtonListener(){
		dataAnalysisButton.setOnAction(new EventHandler<ActionEvent>(){
			@Override
			public void handle(ActionEvent e){
				removePane();
				paneIndex = dataAnalysisIndex;
				colorButton();
				addPane();
			}
		});
	}

	/**
	 * Add listening on dataComputing button
	 */
	private void addDataComputingButtonListener(){
		dataComputingButton.setOnAction(new EventHandler<ActionEvent>(){
			@Override
			public void handle(ActionEvent e){
				removePane();
				paneIndex = dataComputingIndex;
				colorButton();
				addPane();
			}
		});
	}

	/**
	 * Add panel in VBOX mainPanel depending on paneIndex
	 */
	private void addPane(){

		// Every pane first refreshes the frequency property from dataComputingController, so the
		// ticks of the Data computing tab are kept when it is left.
		if(paneIndex == dataIndex){

			//get freq properties and update the simulation properties in dataComputingController
			dataComputingController.updateFrequencyProperty();
			mainPanel.getChildren().add(dataPane);
		}

		// The simulation panel is attached first and its inputs are gathered afterwards.
		// Frequencies are refreshed, then the VarManager is reset and refilled, and only then are
		// the export and data computing controllers called, so their calls come after the rebuild.
		if(paneIndex == simulationIndex){
			mainPanel.getChildren().add(simulationPane);
			dataComputingController.updateFrequencyProperty();

			// create varManager depending on other inputs (map, data, freq,...)
			createVarManager();
			exportController.updatePropFreqVarManger();

			//get freq properties and update the simulation properties in dataComputingController
			dataComputingController.addFrequencyProperties();

			//Set possible pipe (stack operations ) into the simulation controller in order to launch stacked scenarios
			dataComputingController.setStackcomputation();
		}
		if(paneIndex == exportIndex){
			mainPanel.getChildren().add(exportPane);
			dataComputingController.updateFrequencyProperty();
		}

		if(paneIndex == mapIndex){

			//get freq properties and update the simulation properties in dataComputingController
			dataComputingController.updateFrequencyProperty();

			mainPanel.getChildren().add(mapPane);
		}

		if(paneIndex == parameterIndex){

			//get freq properties and update the simulation properties in dataComputingController
			dataComputingController.updateFrequencyProperty();
			mainPanel.getChildren().add(parameterPane);
		}

		if(paneIndex == dataAnalysisIndex){

			//get freq properties and update the simulation properties in dataComputingController
			dataComputingController.updateFrequencyProperty();
			mainPanel.getChildren().add(dataAnalysisPane);
		}

		// Runs the same frequency and export steps as the simulation branch, but without
		// createVarManager or setStackcomputation, and attaches its pane last.
		if(paneIndex == dataComputingIndex){

			//get freq properties and update the simulation properties in dataComputingController
			dataComputingController.updateFrequencyProperty();
			exportController.updatePropFreqVarManger();
			dataComputingController.addFrequencyProperties();

			mainPanel.getChildren().add(dataComputingPane);
		}
	}

	/**
	 * Check input data and create the varManager object
	 */
	private void createVarManager(){
		// Called only from addPane's simulation branch. vm is taken after reset, so every setting
		// below goes to the instance getInstance returns after the reset rather than to one
		// fetched before it.
		VarManager.getInstance();
		VarManager.reset();
		VarManager vm = VarManager.getInstance();

		// compute VarManager setting requiring info from other controllers
		parameterController.updateVarManager();
		// The parameter and export controllers fill their part before the date formats are built.
		// DateFormat below reads vm.simDateDebut and vm.simDateFin, and when vm.prevision is set,
		// also vm.datePrevDebut and vm.datePrevFin; none of these is assigned in this method.
		exportController.updateVarManager();

		// The same FileDateFormater from the data panel is passed to both DateFormat objects built
		// below.
		FileDateFormater fdf = dataController.getFileDateFormater();

		//Load growing season data from data panels
		vm.addDirectoryPath(TD.PATH_RAINFALL, dataController.getRainFallPath());
		// The five climate directories come straight from the data panel, each under its own TD
		// key, and are stored as given without checks in this method.
		vm.addDirectoryPath(TD.PATH_TEMPMAX, dataController.getTempMaxPath());
		vm.addDirectoryPath(TD.PATH_TEMPMIN, dataController.getTempMinPath());
		vm.addDirectoryPath(TD.PATH_ETP, dataController.getEtpPath());
		vm.addDirectoryPath(TD.PATH_RAD, dataController.getRadPath());

		// load fix data from data folder
		String soilFile = "data"+TD.sysSep+"soil_africa_sarrah_tamsat.tif";
		// The four fixed raster paths sit under a data folder, are joined with TD.sysSep and are
		// stored like the climate paths, independent of the data panel.
		String beginDateFile = "data"+TD.sysSep+"dateDebut2.tif";
		String endDateFile = "data"+TD.sysSep+"datesFin2.tif";
		String tmoymatuFile = "data"+TD.sysSep+"interTMoyMatu.tif";

		vm.addDirectoryPath(TD.PATH_SOIL, soilFile);
		vm.addDirectoryPath(TD.PATH_BEGINDATE, beginDateFile);
		vm.addDirectoryPath(TD.PATH_ENDDATE, endDateFile);
		vm.addDirectoryPath(TD.PATH_TMOYMATU, tmoymatuFile);

		// create dfPrev and df date format objects
		vm.daily = dataController.getDailyClimate();
		// vm.daily is set first because DateFormat takes it as its first argument. The main format
		// spans vm.simDateDebut to vm.simDateFin. The climate paths are passed in the order
		// rainfall, min, max, radiation, ETP, which differs from the order in which they were
		// registered above.
		DateFormat df = new DateFormat(vm.daily, fdf, vm.simDateDebut, vm.simDateFin,
				dataController.getRainFallPath(),
				dataController.getTempMinPath(),
				dataController.getTempMaxPath(),
				dataController.getRadPath(),
				dataController.getEtpPath());
		vm.df = df;

		// create the forecast date format when prevision is enabled
		if(vm.prevision){
			// The forecast format takes the same inputs with the forecast date range. When
			// vm.prevision is false, dfPrev is not assigned here.
			DateFormat dfPrev = new DateFormat(vm.daily, fdf, vm.datePrevDebut, vm.datePrevFin,
					dataController.getRainFallPath(),
					dataController.getTempMinPath(),
					dataController.getTempMaxPath(),
					dataController.getRadPath(),
					dataController.getEtpPath());
			vm.dfPrev = dfPrev;
		}
		// co2 is forced to false on every rebuild, whatever the controller updates earlier in this
		// method set.
		vm.co2 = false;
		// A new ShpAfrica is created on every rebuild. All parcels are read from it, and
		// mapController keeps only the selected ones, which become vm.pList.
		vm.shpAfrica = new ShpAfrica();
		vm.pList = mapController.getSelectedParcelle(vm.shpAfrica.readAllParcelle());
	}

	/**
	 * Remove showed panel depending on paneIndex
	 */
	private void removePane(){
		// Removes only the panel named by paneIndex. Removing a node that is not in the children
		// list leaves the list unchanged, so a second call has no further effect.
		if(paneIndex == dataIndex) mainPanel.getChildren().remove(dataPane);
		if(paneIndex == simulationIndex) mainPanel.getChildren().remove(simulationPane);
		if(paneIndex == exportIndex) mainPanel.getChildren().remove(exportPane);
		if(paneIndex == mapIndex) mainPanel.getChildren().remove(mapPane);
		if(paneIndex == parameterIndex) mainPanel.getChildren().remove(parameterPane);
		if(paneIndex == dataAnalysisIndex) mainPanel.getChildren().remove(dataAnalysisPane);
		if(paneIndex == dataComputingIndex) mainPanel.getChildren().remove(dataComputingPane);
	}

	@Override
	public void save() {

		// updateFrequencyProperty runs before the three saves, as it does before each panel is
		// shown. The map, simulation, analysis and data computing controllers have no save call
		// here.
		dataComputingController.updateFrequencyProperty();

		dataController.save();
		exportController.save();
		parameterController.save();
	}

	@Override
	public void load() {
		// Restores only the data, export and parameter controllers, in the same order save writes
		// them. Unlike save, it does not refresh the frequency property first.
		dataController.load();
		exportController.load();
		parameterController.load();
	}

	/**
	 * Calls generate on the same three controllers, in the same order as save and load.
	 */
	private void generate() {
		dataController.generate();
		exportController.generate();
		parameterController.generate();
	}
}
