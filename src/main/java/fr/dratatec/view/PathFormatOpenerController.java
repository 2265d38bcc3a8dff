/*
 * JavaFX controller for a dialog covering one file series. The dialog has a label, a path field
 * with an open button, a separator, a prefix, daily and decadal checkboxes, and three combo boxes
 * that order the day, month and year tokens. Callers read the typed path with getPath and the
 * token order with getFormat. getFormat builds a TimeFormat of 1-based positions, with 0 for a
 * token that no box holds. FXML injects the fields, and initialize fills the boxes.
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
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class PathFormatOpenerController implements Initializable {

    @FXML
    private Label lblName;

    @FXML
    private TextField txtPath;

    @FXML
    private TextField txtSep;

    @FXML
    private Button btnOpen;

    @FXML
    private CheckBox chkDaily;

    @FXML
    private CheckBox chkDecadal;

    @FXML
    private ComboBox<String> cbx1;

    @FXML
    private ComboBox<String> cbx2;

    @FXML
    private ComboBox<String> cbx3;

    @FXML
    private TextField txtPrefix;

    /**
     * One list backs all three boxes, so they share the same items, and it is filled only in
     * initialize.
     */
    private ObservableList<String> cbxItems = FXCollections.observableArrayList();

    public void initialize(URL url, ResourceBundle rb) {
        cbxItems.add("dd");
        cbxItems.add("mm");
        cbxItems.add("yyyy");

        cbx1.setItems(cbxItems);
        cbx2.setItems(cbxItems);
        cbx3.setItems(cbxItems);
    }

    public String getPath() {
        // Returns the field text exactly as typed, with no trimming.
        return this.txtPath.getText();
    }

    public TimeFormat getFormat() {
        // Example: boxes set to dd, mm, yyyy give day 1, month 2, year 3; leaving cbx2 empty gives
        // month 0.
        TimeFormat tf = new TimeFormat();
        tf.setPosDay(this.getPosDay());
        tf.setPosMonth(this.getPosMonth());
        tf.setPosYear(this.getPosYear());
        return tf;
    }

    /**
     * If a token sits in several boxes, the last box wins. A box with no selection holds no token.
     */
    private Integer getPosDay() {
        // Starts at 0 so that a token absent from every box reports position 0.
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
     * Same rule as getPosDay, applied to "mm".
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
     * Same rule, applied to "yyyy"; positions are not checked against each other, so all three
     * boxes set to yyyy give year 3, day 0, month 0.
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
