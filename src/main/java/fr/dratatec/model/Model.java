/*
 * Holds the settings of one simulation run and owns a SarraO instance that every constructor
 * creates. setSimulationData copies its arguments into fields by reference, so later changes to
 * the passed lists or maps show through this object. Listeners given to the one-argument
 * constructor or to addSimulationListener are passed straight on to the SarraO.
 */
package fr.dratatec.model;

import fr.dratatec.geometry.Parcelle;
import fr.dratatec.geometry.ShpAfrica;
import fr.ocelet.runtime.geom.ocltypes.MultiPolygon;
import fr.ocelet.runtime.model.SimulationListener;
import fr.ocelet.runtime.ocltypes.DateTime;
import fr.ocelet.runtime.ocltypes.KeyMap;
import fr.ocelet.runtime.ocltypes.List;

/**
 * Modele vide.
 */
public class Model {

	/**
	 * Created in both constructors, so it is never null once a Model exists, and all listener
	 * registration goes through it.
	 */
	private SarraO sarrao;
	private String decadal;
	private List<Parcelle> mps;
	private ShpAfrica shpAfrica;
	private List<String> varietes;
	private List<String> cycle;
	private List<String> fertility;

	private Double varDateSemis;
	private Boolean prevision;
	private Boolean previsionExport;

	private Integer beginYear;
	private Integer endYear;

	private KeyMap<String, String> paths;

	private List<List<String>> dailyExport;
	private List<List<String>> tenDailyExport;
	private List<List<String>> monthlyExport;
	private List<List<String>> annualExport;


	private DateTime simDateDebut;
	private DateTime simDateFin;

	private DateTime datePrevDebut;
	private DateTime datePrevFin;
	private Integer forecastBeginYear;
	private Integer forecastendYear;
	/**
	 * Starts false and is replaced by whatever setSimulationData receives, including null.
	 */
	private Boolean co2 = false;

	/**
	 * After setSimulationData this points to the same list as mps, so both names share one object.
	 */
	private List<Parcelle> pList;

	public void setSimulationData(Integer prevYearBegin, Integer prevYearEnd, DateTime datePrevDebut, DateTime datePrevFin, Boolean co2, DateTime simDateDebut, DateTime simDateFin, String decadal, List<Parcelle> mps,
			ShpAfrica shpAfrica, List<String> varietes, List<String> cycle, List<String> fertility, Double varDateSemis, Boolean prevision, Integer beginYear, Integer endYear, KeyMap<String, String> paths,
			List<List<String>> dailyExport, List<List<String>> tenDailyExport, List<List<String>> monthlyExport, List<List<String>> annualExport) {

		// The first two parameters are the forecast year bounds. They are stored under the
		// forecast fields, not in beginYear and endYear, which come later in the argument list.
		this.forecastBeginYear = prevYearBegin;
		this.forecastendYear = prevYearEnd;

		this.datePrevDebut = datePrevDebut;
		this.datePrevFin = datePrevFin;
		this.co2 = co2;

		this.simDateDebut = simDateDebut;
		this.simDateFin = simDateFin;

		this.decadal = decadal;
		this.mps = mps;
		// No copy is made, so adding to or removing from the caller's list changes both mps and
		// pList.
		pList = mps;
		this.shpAfrica = shpAfrica;
		this.varietes = varietes;
		this.cycle = cycle;
		this.fertility = fertility;
		this.varDateSemis = varDateSemis;
		this.prevision = prevision;
		this.beginYear = beginYear;
		this.endYear = endYear;
		this.paths = paths;
		this.dailyExport = dailyExport;
		this.tenDailyExport = tenDailyExport;
		this.monthlyExport = monthlyExport;
		this.annualExport = annualExport;
	}

	public void launch() {

	}

	public void launch(DateTime datePrevDebut, DateTime datePrevFin, Boolean co2,
			DateTime simDateDebut, DateTime simDateFin,
			String decadal, List<Parcelle> pList, ShpAfrica shpAfrica, List<MultiPolygon> mps,
			List<String> varietes, List<String> cycle, List<String> fertility, Double varDateSemis, Boolean prevision,
			KeyMap<String, String> paths, List<List<String>> dailyExport, List<List<String>> tenDailyExport,
			List<List<String>> monthlyExport, List<List<String>> annualExport) {

	}

	public Model() {
		sarrao = new SarraO();
	}

	/**
	 * Same as the no-argument constructor followed by addSimulationListener(sl).
	 */
	public Model(SimulationListener sl) {
		sarrao = new SarraO();
		sarrao.addSimulationListener(sl);
	}

	public void addSimulationListener(SimulationListener sl) {
		sarrao.addSimulationListener(sl);
	}
}
