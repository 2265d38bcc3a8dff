/*
 * JavaFX controller for a climate-data dialog. The dialog has a path field, an open button and
 * daily and ten-daily checkboxes for each of four series: minimum and maximum temperature, Rg and
 * Etp. It also has a prefix, a separator and three combo boxes that order the day, month and year
 * tokens. getFormat turns the combo selections into a TimeFormat of 1-based positions, where 0
 * means the token was not chosen. FXML loading injects the fields and then calls initialize, which
 * fills the boxes.
 */
package fr.dratatec.view;

import fr.dratatec.core.TimeFormat;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

public class ClimatePathOpenerController implements Initializable {

    @FXML
    private TextField txtPrefix;

    @FXML
    private ComboBox<String> cbx1;

    @FXML
    private ComboBox<String> cbx2;

    @FXML
    private ComboBox<String> cbx3;

    @FXML
    private TextField sep;

    @FXML
    private TextField pathTempMin;

    @FXML
    private Button openTempMin;

    @FXML
    private CheckBox dailyTempMin;

    @FXML
    private CheckBox tenDailyTempMin;

    @FXML
    private TextField pathTempMax;

    @FXML
    private Button openTempMax;

    @FXML
    private CheckBox dailyTempMax;

    @FXML
    private CheckBox tenDailyTempMax;

    @FXML
    private TextField pathRg;

    @FXML
    private Button openRg;

    @FXML
    private CheckBox dailyRg;

    @FXML
    private CheckBox tenDailyRg;

    @FXML
    private TextField pathEtp;

    @FXML
    private Button openEtp;

    @FXML
    private CheckBox dailyEtp;

    @FXML
    private CheckBox tenDailyEtp;

    /**
     * A single list backs all three boxes, so each offers the same three tokens; it is filled only
     * in initialize.
     */
    private ObservableList<String> cbxItems = FXCollections.observableArrayList();

    public void initialize(URL url, ResourceBundle rb) {
        // These strings must match the literals compared in getPosDay, getPosMonth and getPosYear;
        // renaming one here alone makes its position always 0.
        cbxItems.add("dd");
        cbxItems.add("mm");
        cbxItems.add("yyyy");

        cbx1.setItems(cbxItems);
        cbx2.setItems(cbxItems);
        cbx3.setItems(cbxItems);
    }

    public TimeFormat getFormat() {
        // Example: boxes set to yyyy, mm, dd give day 3, month 2, year 1.
        TimeFormat tf = new TimeFormat();
        tf.setPosDay(this.getPosDay());
        tf.setPosMonth(this.getPosMonth());
        tf.setPosYear(this.getPosYear());
        return tf;
    }

    /**
     * Returns the 1-based index of the box holding "dd", or 0 if none does. If several boxes hold
     * it, the last one wins: "dd" in cbx1 and cbx3 gives 3. A box with no selection holds no token.
     */
    private Integer getPosDay() {
        Integer value = 0;
        if ("dd".equals(cbx1.getValue())) {
            value = 1;
        }
        if ("dd".equals(cbx2.getValue())) {
            value = 2;
        }
        if ("dd".equals(cbx3.getValue())) {
            value = 3;
        }
        return value;
    }

    /**
     * Same rule as getPosDay, applied to "mm": last matching box wins, 0 when no box holds it.
     */
    private Integer getPosMonth() {
        Integer value = 0;
        if ("mm".equals(cbx1.getValue())) {
            value = 1;
        }
        if ("mm".equals(cbx2.getValue())) {
            value = 2;
        }
        if ("mm".equals(cbx3.getValue())) {
            value = 3;
        }
        return value;
    }

    /**
     * No check ties the three positions together, so "yyyy" in all three boxes gives year 3, day 0
     * and month 0.
     */
    private Integer getPosYear() {
        Integer value = 0;
        if ("yyyy".equals(cbx1.getValue())) {
            value = 1;
        }
        if ("yyyy".equals(cbx2.getValue())) {
            value = 2;
        }
        if ("yyyy".equals(cbx3.getValue())) {
            value = 3;
        }
        return value;
    }


}
