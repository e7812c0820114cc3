/*
 * Start view controller that switches the current window to another screen: the search button
 * opens the class search view from FXMLBuscar.fxml, and the admin button opens the login view from
 * FXMLLogIn.fxml.
 */
package mecanica;

import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.stage.Stage;

/**
 * FXML Controller class
 */
public class FXMLInicioController implements Initializable {

    @FXML
    private Button btnAdmin;
    @FXML
    private Button btnBuscar;
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
    }    

    /**
     * The new scene replaces the old one in the same Stage, which is found through the clicked
     * button's scene, so no second window opens. A failed load throws IOException.
     */
    @FXML
    void btnBuscar_clic(ActionEvent event) throws IOException {
        Parent Asist;
        Asist = FXMLLoader.load(getClass().getResource("FXMLBuscar.fxml"));
        Scene AsistScene = new Scene(Asist);
        Stage AsistStage = (Stage)((Node) event.getSource()).getScene().getWindow();
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }

    /**
     * Same scene swap as the search button, leading to the login form that comes before the admin
     * panel.
     */
    @FXML
    void btnAdmin_clic(ActionEvent event) throws IOException {
        Parent Asist;
        Asist = FXMLLoader.load(getClass().getResource("FXMLLogIn.fxml"));
        Scene AsistScene = new Scene(Asist);
        Stage AsistStage = (Stage)((Node) event.getSource()).getScene().getWindow();
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }
    
}
