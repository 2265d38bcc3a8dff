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

/**
 * Controller for a single data path and its date layout. getFormat gives 1-based positions of day,
 * month and year, with 0 for a token not chosen.
 */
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

    private ObservableList<String> cbxItems = FXCollections.observableArrayList();

    /**
     * The three boxes share one item list.
     */
    public void initialize(URL url, ResourceBundle rb) {
        cbxItems.add("dd");
        cbxItems.add("mm");
        cbxItems.add("yyyy");

        cbx1.setItems(cbxItems);
        cbx2.setItems(cbxItems);
        cbx3.setItems(cbxItems);
    }

    /**
     * Returns the field text as typed, possibly empty, with no check.
     */
    public String getPath() {
        return this.txtPath.getText();
    }

    public TimeFormat getFormat() {
        TimeFormat tf = new TimeFormat();
        tf.setPosDay(this.getPosDay());
        tf.setPosMonth(this.getPosMonth());
        tf.setPosYear(this.getPosYear());
        return tf;
    }

    /**
     * If a token sits in several boxes, the last box wins. Every box must have a selection, or
     * equals throws on the null value.
     */
    private Integer getPosDay() {
        Integer value = 0;
        if (cbx1.getValue().equals("dd")) {
            value = 1;
        }
        if (cbx2.getValue().equals("dd")) {
            value = 2;
        }
        if (cbx3.getValue().equals("dd")) {
            value = 3;
        }
        return value;
    }

    private Integer getPosMonth() {
        Integer value = 0;
        if (cbx1.getValue().equals("mm")) {
            value = 1;
        }
        if (cbx2.getValue().equals("mm")) {
            value = 2;
        }
        if (cbx3.getValue().equals("mm")) {
            value = 3;
        }
        return value;
    }

    private Integer getPosYear() {
        Integer value = 0;
        if (cbx1.getValue().equals("yyyy")) {
            value = 1;
        }
        if (cbx2.getValue().equals("yyyy")) {
            value = 2;
        }
        if (cbx3.getValue().equals("yyyy")) {
            value = 3;
        }
        return value;
    }


}
