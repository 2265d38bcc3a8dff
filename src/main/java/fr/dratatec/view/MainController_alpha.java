/*
 * JavaFX controller for the main window, a BorderPane whose menu has three items. Each item
 * switches the application language through Main. FXML calls initialize, which registers one
 * action handler per item. setMain must be called before any item is clicked, because the handlers
 * read main only when they fire.
 */
package fr.dratatec.view;

import fr.dratatec.controller.Main;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.layout.BorderPane;

public class MainController_alpha extends BorderPane {


    /**
     * Only read inside the handlers at click time, so it may be set after initialize has run.
     */
    private Main main;

    @FXML
    private MenuBar menuBar;

    @FXML
    private MenuItem menuItemEn;

    @FXML
    private MenuItem menuItemP;

    @FXML
    private MenuItem menuItemFr;

    @FXML
    private void initialize() {
        addFrListener();
        addPortuguesListener();
        addEnglishListener();
    }

    public void addFrListener() {
        // setOnAction replaces any earlier handler, so calling this again does not stack duplicate
        // handlers.
        menuItemFr.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                main.setLanguage("French");
                // Consuming the event stops it from propagating past this handler.
                e.consume();
            }
        });
    }

    public void addPortuguesListener() {
        menuItemP.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                // The language key is passed exactly as spelled here, so Main must recognise
                // "Portugues".
                main.setLanguage("Portugues");
                e.consume();
            }
        });
    }

    public void addEnglishListener() {
        menuItemEn.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent e) {
                main.setLanguage("English");
                e.consume();
            }
        });
    }

    public void setMain(Main main) {
        // Handlers registered before this call dereference this field, so a click before it is set
        // reaches a null main.
        this.main = main;
    }


}
