/*
 * Starts the JavaFX program: launch hands control to start, which builds the first screen from
 * FXMLInicio.fxml, found beside this class, and shows it on the stage.
 */
package mecanica;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * Inicio del programa: muestra la primera pantalla (FXMLInicio).
 */
public class Mecanica extends Application {

    @Override
    public void start(Stage stage) throws Exception {
        Parent root = FXMLLoader.load(getClass().getResource("FXMLInicio.fxml"));
        stage.setScene(new Scene(root));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
