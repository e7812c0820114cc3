/*
 * Admin panel controller that moves the current window between screens. Each button handler loads
 * another FXML layout from the same package, wraps it in a new Scene and installs it on the Stage
 * that owns the clicked button. No state is kept between clicks and initialize does nothing, so
 * the handlers can run in any order. Only the return button asks for confirmation first.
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

import javax.swing.JOptionPane;

/**
 * FXML Controller class
 *
 */
public class FXMLPanelController implements Initializable {

    /**
     * Injected by the FXMLLoader from matching fx:id entries; the handlers never read these fields
     * and use the event source instead.
     */
    @FXML
    private Button btnPAClases;
    @FXML
    private Button btnPAMaestro;
    @FXML
    private Button btnPAMaterias;
    @FXML
    private Button btnPASalones;
    @FXML
    private Button btnPARegresar;
    @FXML
    private Button btnPAUsuario;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
    }    

    @FXML
    private void btnPAClases_clic(ActionEvent event) throws IOException {
        // The layout path is resolved relative to this class's package; a load failure is not
        // caught here and leaves the handler as the declared IOException.
        Parent Asist = FXMLLoader.load(getClass().getResource("FXMLAdmnClase.fxml"));
        Scene AsistScene = new Scene(Asist);
        // The window is reached through the clicked node's scene, so the new screen replaces the
        // content of the same window instead of opening another; the cast assumes that window is a
        // Stage.
        Stage AsistStage = (Stage)((Node)event.getSource()).getScene().getWindow();
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }

    @FXML
    private void btnPAMaestro_clic(ActionEvent event) throws IOException {
        Parent Asist = FXMLLoader.load(getClass().getResource("FXMLAdmnMaestro.fxml"));
        Scene AsistScene = new Scene(Asist);
        Stage AsistStage = (Stage)((Node)event.getSource()).getScene().getWindow();
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }

    @FXML
    private void btnPAMaterias_clic(ActionEvent event) throws IOException {
        Parent Asist = FXMLLoader.load(getClass().getResource("FXMLMaterias.fxml"));
        Scene AsistScene = new Scene(Asist);
        Stage AsistStage = (Stage)((Node)event.getSource()).getScene().getWindow();
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }

    @FXML
    private void btnPASalones_clic(ActionEvent event) throws IOException {
        Parent Asist = FXMLLoader.load(getClass().getResource("FXMLAdmnSalon.fxml"));
        Scene AsistScene = new Scene(Asist);
        Stage AsistStage = (Stage)((Node)event.getSource()).getScene().getWindow();
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }

    @FXML
    private void btnPARegresar_clic(ActionEvent event) throws IOException {
        // A Swing dialog with no parent component, so it is not tied to the JavaFX window; the
        // second argument is the message and the third the title.
        int option = JOptionPane.showConfirmDialog(null, "Saliendo del modo Administrador", "Desea Continuar?", JOptionPane.YES_NO_OPTION);
       // Choosing No or closing the dialog leaves the panel as it is.
       if (option == JOptionPane.YES_OPTION){
            // Confirmed exit goes to the start screen through the same scene swap the other
            // buttons use.
            Parent Asist = FXMLLoader.load(getClass().getResource("FXMLInicio.fxml"));
            Scene AsistScene = new Scene(Asist);
            Stage AsistStage = (Stage)((Node)event.getSource()).getScene().getWindow();
            AsistStage.setScene(AsistScene);
            AsistStage.show();
       }
        
    }

    @FXML
    private void btnPAUsuario_clic(ActionEvent event) throws IOException {
        Parent Asist = FXMLLoader.load(getClass().getResource("FXMLRegistro.fxml"));
        Scene AsistScene = new Scene(Asist);
        Stage AsistStage = (Stage)((Node)event.getSource()).getScene().getWindow();
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }
    
}
