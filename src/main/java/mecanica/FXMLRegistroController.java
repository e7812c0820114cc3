/*
 * User registration screen backed by the Usuarios table. A table view lists every stored user, a
 * form takes a user name and the password twice, and a context menu on the table loads a row into
 * the form for editing or deletes it. The id field ties these together: zero means the next save
 * inserts a new Usuario, any other value means Editar picked that user and the next save updates
 * it. After every save attempt or confirmed delete, the table is cleared and reread from the
 * database.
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

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

import modelo.Usuario;

/**
 * FXML Controller class
 *
 */
public class FXMLRegistroController implements Initializable {

    /**
     * Shared by all instances of this controller; fillTable passes it to ConexionSQLite.Link and
     * keeps the connection that comes back.
     */
    static Connection conn;
    static Statement s;
    @FXML
    private Button btnRegRegistro;
    @FXML
    private TextField txtRegUsr;
    @FXML
    private PasswordField txtRegPwd;
    @FXML
    private PasswordField txtRegPwd2;
    @FXML
    private Button btnRegRegresar;
    @FXML
    private Button btnRegCan;
    @FXML
    private VBox vBox1;
    @FXML
    private TableView<Usuario> tbvUsuarios;
    @FXML
    private TableColumn<Usuario, Long> colUId;
    @FXML
    private TableColumn<Usuario, String> colUUsr;
    
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Binds the columns to Usuario values first, then loads every stored user into the table.
        setCol(); 
        fillTable();
    }    

    @FXML
    private void btnRegRegresar_clic(ActionEvent event) throws IOException {
        Parent Asist = FXMLLoader.load(getClass().getResource("FXMLPanel.fxml"));
        Scene AsistScene = new Scene(Asist);
        Stage AsistStage = (Stage)((Node)event.getSource()).getScene().getWindow();
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }

    @FXML
    private void btnRegRegistro_clic(ActionEvent event) {
        // Only exact empty strings are rejected, so a field holding spaces counts as filled.
        if(!txtRegUsr.getText().equals("") && !txtRegPwd.getText().equals("") && !txtRegPwd2.getText().equals("")){
        try{
            // The current edit id is autoboxed here; with id 0 the Usuario is built as a new
            // record.
            Long idUser = id;
            String usr = txtRegUsr.getText();
            String pwd = txtRegPwd.getText();
            String pwd2 = txtRegPwd2.getText();
            
            if (pwd.contentEquals(pwd2)){
                Usuario u1 = new Usuario(idUser,usr,pwd);                
                // Zero means no row was picked through Editar, so the user is inserted; otherwise
                // the row with that id is updated and the form drops back to insert mode.
                if (id == 0) {
                    u1.guardarUsuario();
                } else {
                    u1.modificar();
                    id = 0;
                }
                
                txtRegUsr.setText("");
            txtRegPwd.setText("");
            txtRegPwd2.setText("");
            }else{
            // On a mismatch the fields and id are kept, so an edit in progress can be corrected
            // and saved again.
            JOptionPane.showMessageDialog(null, "Contraseñas no concuerdan");
            
            }
            // After the first fillTable the table's items list is datosUsuario itself, so clearing
            // it here empties that list and the reload does not duplicate rows.
            tbvUsuarios.getItems().clear();
            
            fillTable();
          
        } catch(Exception e){
            // Any failure from the save or the reload is shown to the user as the exception text.
            JOptionPane.showMessageDialog(null, e);
            
        }
        } else{
        JOptionPane.showMessageDialog(null, "Llenar Todos los campos");
        
        }
    }

    @FXML
    private void btnRegCan_clic(ActionEvent event) {
        txtRegUsr.setText("");
            txtRegPwd.setText("");
            txtRegPwd2.setText("");
            // Resetting id cancels an edit started from the context menu, so the next save
            // inserts.
            id = 0;
    }
    /**
     * Id of the user being edited, or 0 when the form creates a new user; set by Editar and reset
     * after an update or on cancel.
     */
    long id = 0;

    @FXML
    private void user_context(ContextMenuEvent event) {
        // A new menu is built and attached on each context-menu request; its actions read the
        // table selection when chosen, and do nothing if no row is selected.
        ContextMenu menu = new ContextMenu();
        MenuItem itemEdit = new MenuItem("Editar");
        itemEdit.setOnAction(new EventHandler<ActionEvent>(){
            @Override
            public void handle(ActionEvent event){
                Usuario u1 = tbvUsuarios.getSelectionModel().getSelectedItem();
                if (u1 == null) {
                    return;
                }
                id = u1.getUsrId();
                txtRegUsr.setText(u1.getUsr());
                // The stored password goes into both fields so the match check in the save handler
                // passes unless one of them is changed.
                txtRegPwd.setText(u1.getPwd());
                txtRegPwd2.setText(u1.getPwd());
            }
        });
        MenuItem itemEliminar = new MenuItem("Eliminar");
        itemEliminar.setOnAction(new EventHandler<ActionEvent>(){
            @Override
            public void handle(ActionEvent event){
                Usuario u1 = tbvUsuarios.getSelectionModel().getSelectedItem();
                if (u1 == null){
                    return;
                }else{
                int op = JOptionPane.showConfirmDialog(null, "Esta a punto de eliminar un usuario.\n¿Desea continuar?", "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);                    
                    if (op == JOptionPane.YES_OPTION){
                        try{
                            u1.eliminar();
                        }catch(Exception e){
                                JOptionPane.showMessageDialog(null, "Error!\n" + e);
                            }
                            // The table is reread whether or not the delete succeeded, after any
                            // error has been shown.
                            tbvUsuarios.getItems().clear();
                            fillTable();
                    }        
                }
            }
        });
        menu.getItems().add(itemEdit);
        menu.getItems().add(itemEliminar);
        tbvUsuarios.setContextMenu(menu);
    }
    /**
     * Backing list for the table, filled by fillTable and emptied when callers clear the table's
     * items before a reload.
     */
    ObservableList<Usuario> datosUsuario = FXCollections.observableArrayList();
    private void fillTable(){
PreparedStatement ps;
        ResultSet rs;
        try{
        // Link receives the current shared connection and its result replaces it for later calls.
        conn = ConexionSQLite.Link(conn);
        String query = "select * from Usuarios";
        ps = conn.prepareStatement(query);
        rs = ps.executeQuery();
        Usuario u1;
        while(rs.next()){
        long usrId = rs.getLong("userId");
        String usr = rs.getString("user");
        String pwd = rs.getString("passw");
        u1 = new Usuario(usrId, usr, pwd);
        // Each row of Usuarios becomes a Usuario built from its userId, user and passw columns.
        datosUsuario.add(u1);
        }
        ps.close();
        tbvUsuarios.setItems(datosUsuario);
        
        }catch(Exception e)
                {
        JOptionPane.showMessageDialog(null, e);     
        }
    
    }
    private void setCol(){
    // PropertyValueFactory reads the usrId and usr properties of each Usuario by name, falling
    // back to getUsrId and getUsr.
    colUId.setCellValueFactory(new PropertyValueFactory<>("usrId"));
        colUUsr.setCellValueFactory(new PropertyValueFactory<>("usr"));
        
    }
}
