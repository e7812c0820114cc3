/*
 * Checks a user name and password and, on success, replaces the window's scene with the panel from
 * FXMLPanel.fxml; the back button returns to FXMLInicio.fxml. A login passes when both fields
 * equal the mecanica.admin and mecanica.pwd system properties, each of which has a built-in
 * default. Otherwise it passes when logIn finds a matching row in the Usuarios table.
 */
package mecanica;

import ConexionSqlite.ConexionSQLite;

import java.io.IOException;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

public class FXMLLogInController implements Initializable {
    static Connection conn;
    static Statement s;
    @FXML
    private Button btnLogReg;
    @FXML
    private Button btnEntrar;
    @FXML
    private TextField txtUser;
    @FXML
    private PasswordField txtPwd;

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
    }    
    /**
     * A failed check leaves the form as it is and shows a message dialog.
     */
    @FXML
    private void btnEntrar_clic(ActionEvent event) throws IOException {
        String pwd = txtPwd.getText();
        String usr = txtUser.getText();
        // && binds tighter than ||, so the property pair is tried first. logIn and its database
        // query run only when that pair does not match.
        if(pwd.contentEquals(System.getProperty("mecanica.pwd", "root"))&&usr.contentEquals(System.getProperty("mecanica.admin", "admin"))||logIn()){
            Parent Asist;
            Asist = FXMLLoader.load(getClass().getResource("FXMLPanel.fxml"));
            Scene AsistScene = new Scene(Asist);
            Stage AsistStage = (Stage)((Node) event.getSource()).getScene().getWindow();
            AsistStage.setScene(AsistScene);
            AsistStage.show();
        }else{
            JOptionPane.showMessageDialog(null, "Contrase\u00f1a No valida");
        }
    }

    /**
     * Returns to the start view in the same window without checking anything.
     */
    @FXML
    private void btnLogReg_clic(ActionEvent event) throws IOException {
            Parent Asist;
            Asist = FXMLLoader.load(getClass().getResource("FXMLInicio.fxml"));
            Scene AsistScene = new Scene(Asist);
            Stage AsistStage = (Stage)((Node) event.getSource()).getScene().getWindow();
            AsistStage.setScene(AsistScene);
            AsistStage.show();
    }
    /**
     * Queries Usuarios for a row whose user and passw equal the typed values, and returns true if
     * any row comes back with both columns non-null. No row, or any exception (shown in a dialog),
     * yields false.
     */
    private boolean logIn(){
        boolean letIn=false;
        try {
            conn = ConexionSQLite.Link(conn);
            String query = "select * from Usuarios where user = ? and passw = ? "; 
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setString(1, txtUser.getText());
            ps.setString(2, txtPwd.getText());
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()){
                if(rs.getString("user") != null && rs.getString("passw") != null){
                    letIn = true;
                }
            }
            rs.close();
            ps.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
        // Also echoes the result to standard output on every call.
        System.out.println(letIn);
        return letIn;
    }
}
