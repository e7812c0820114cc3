/*
 * Backs a view with a search button and an admin button, but initialization and both click
 * handlers are empty, so the view loads and the buttons do nothing.
 */
package mecanica;

import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;

/**
 * FXML Controller class
 */
public class FXMLBusquedaController implements Initializable {

    @FXML
    private Button btnBuscar;
    @FXML
    private Button btnAdmin;

    /**
     * Initializes the controller class.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }    

    @FXML
    private void btnBuscar_clic(ActionEvent event) {
    }

    @FXML
    private void btnAdmin_clic(ActionEvent event) {
    }
    
}
