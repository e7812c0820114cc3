/*
 * Manages the Materias table: it lists every subject, filters them by a search text, and creates,
 * edits or deletes entries through Materia's own persistence calls. The field id sets the form's
 * mode. When it is 0 the next save inserts a new Materia; the Edit context item sets it to the
 * selected row's id, so the save updates that row instead. After each save or delete the table is
 * cleared and reloaded from the database, reusing datosMateria as its item list. Errors are
 * reported in message dialogs, and the back button returns to the panel view.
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
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

import modelo.Materia;

public class FXMLMateriasController implements Initializable {
    /**
     * Becomes the table's item list on the first load. Clearing tbvMaterias's items empties it,
     * and both fillTable and the search append to it.
     */
    ObservableList<Materia> datosMateria = FXCollections.observableArrayList();
    @FXML
    private TableView<Materia> tbvMaterias;
    @FXML
    private TableColumn<?, ?> colId;
    @FXML
    private TableColumn<?, ?> colClave;
    @FXML
    private TableColumn<?, ?> colMateria;
    @FXML
    private TableColumn<?, ?> colPlan;
    @FXML
    private TextField txtBusqueda;
    @FXML
    private Button btnBuscarMateria;
    @FXML
    private TextField txtClave;
    @FXML
    private TextField txtMateria;
    @FXML
    private TextField txtPlan;
    @FXML
    private Button btnGuardar;
    @FXML
    private Button btnRegresar;
    @FXML
    private Button btnNuevo;
    @FXML
    private Button btnCancelar;
    @FXML
    private Button btnRefresh;
    @FXML
    private Label lblMateria;

    /**
     * Shared by every instance; each load replaces it with what ConexionSQLite.Link returns for
     * the current value.
     */
    static Connection conn;
    static Statement s;
    /**
     * Binds the columns to Materia properties, then loads every row of Materias.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        setCol();
        fillTable();
    }    
    /**
     * Shows only subjects whose claveMat, materia or planMat contains the search text. An empty
     * box shows a prompt and reloads every row instead of leaving the cleared table empty.
     */
    @FXML
    private void btnBuscarMateria_clic(ActionEvent event) {
        try {
            tbvMaterias.getItems().clear();
            String txt = txtBusqueda.getText();
            if(txt.isEmpty()){
                JOptionPane.showMessageDialog(null, "Ingrese texto para buscar");
                fillTable();
            }else{
            System.out.println("text: "+txt);
            conn=ConexionSQLite.Link(conn);
            String query = "select * from Materias where claveMat like ?\n" +
                            "or materia like ?\n" +
                            "or planMat like ?";
            PreparedStatement ps = conn.prepareStatement(query);
            // For input 12 the pattern is %12%, so a clave of 3120 or a plan containing 12 both
            // match; all three placeholders take the same pattern.
            String pattern = "%"+txt+"%";
            ps.setString(1, pattern);
            ps.setString(2, pattern);
            ps.setString(3, pattern);
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()){
                long idMateria = rs.getLong("idMateria");
                long claveMat = rs.getLong("claveMat");
                String materia = rs.getString("materia");
                long planMat = rs.getLong("planMat");
                Materia m1 = new Materia(idMateria, claveMat, materia, planMat);
                datosMateria.add(m1);
            }
            ps.close();
            // Re-setting the same list keeps the table bound to datosMateria, which now holds only
            // the matches.
            tbvMaterias.setItems(datosMateria);
            }
        } catch (Exception e) {
                JOptionPane.showMessageDialog(null, e);
        }
    }
    /**
     * Clears the shown rows and reloads all of Materias; without the clear, fillTable would append
     * duplicates.
     */
    @FXML
    private void btnRefresh_clic(ActionEvent event) {
        tbvMaterias.getItems().clear();
        fillTable();
    }
    /**
     * Saves the form. All three fields must be non-empty and clave and plan must parse as long;
     * then id decides between insert and update. With id 0 and the fields 101, Algebra and 5, a
     * new Materia(0, 101, Algebra, 5) goes to guardarMateria. With id 7 set by Edit, the same
     * fields become Materia(7, 101, Algebra, 5) and go to modificarMateria.
     */
    @FXML
    private void btnGuardar_clic(ActionEvent event) {
        try {
            if(!txtClave.getText().equals("") && !txtMateria.getText().equals("") && !txtPlan.getText().equals("")){
                Long idMateria = id;
                // A non-numeric clave or plan throws NumberFormatException here. The catch reports
                // it as Error! and leaves the fields filled so they can be corrected.
                Long clave = Long.parseLong(txtClave.getText());
                String materia=txtMateria.getText();
                long plan = Long.parseLong(txtPlan.getText());
                Materia m1 = new Materia(idMateria, clave, materia, plan);
                if(id == 0){
                    m1.guardarMateria();
                    System.out.println("***************PRUEBAS NUEVO MAESTRO*******************");
                    System.out.println(m1.getIdMateria());
                    System.out.println(m1.getClaveMat());
                    System.out.println(m1.getMateria());
                    System.out.println(m1.getPlanMat());
                    System.out.println("ID Materia en tabla: "+m1.getIdMateria());
                    System.out.println("VAR ID MATERIA en tabla: "+id);
                    System.out.println("ID MATERIA reestablecido: "+id);
                    System.out.println("***************FIN DE PRUEBAS*******************");
                }else{
                    System.out.println("***************PRUEBAS MODIFICACION*******************");
                    System.out.println(m1.getIdMateria());
                    System.out.println(m1.getMateria());
                    System.out.println(m1.getClaveMat());
                    System.out.println(m1.getPlanMat());
                    System.out.println("ID Materia en tabla: "+m1.getIdMateria());
                    System.out.println("VAR ID MATERIA en tabla: "+id);
                    // id is reset before the update call, so the form returns to insert mode even
                    // if modificarMateria throws.
                    id=0;
                    System.out.println("ID materia reestablecido: "+id);
                    System.out.println("***************FIN DE PRUEBAS*******************");
                    m1.modificarMateria();
                }
                // The reload and clearing of the fields happen only after a save that did not
                // throw.
                tbvMaterias.getItems().clear();
                fillTable();
                txtClave.setText("");
                txtMateria.setText("");
                txtPlan.setText("");
            }else{
                JOptionPane.showMessageDialog(null, "Llenar Todos los campos");
            }
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error! \n"+e);
        }
    }
    /**
     * Loads every row of Materias into datosMateria and installs it as the table's items. It
     * appends without clearing, so callers clear the table first.
     */
    private void fillTable(){
        try {
            conn = ConexionSQLite.Link(conn);
            String query = "select * from Materias"; 
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()){
                long idMateria = rs.getLong("idMateria");
                long claveMat = rs.getLong("claveMat");
                String materia = rs.getString("materia");
                long planMat = rs.getLong("planMat");
                Materia m1 = new Materia(idMateria, claveMat, materia, planMat);
                datosMateria.add(m1);
            }
            ps.close();
            tbvMaterias.setItems(datosMateria);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, e);
        }
    }
    /**
     * Binds each column by property name through PropertyValueFactory, which reads the matching
     * property or getter of each Materia row.
     */
    private void setCol(){
        colId.setCellValueFactory(new PropertyValueFactory("idMateria"));
        colClave.setCellValueFactory(new PropertyValueFactory("claveMat"));
        colMateria.setCellValueFactory(new PropertyValueFactory("materia"));
        colPlan.setCellValueFactory(new PropertyValueFactory("planMat"));
    }
    /**
     * Id of the subject being edited, or 0 when the form creates a new one. Edit sets it; the
     * update branch of save and Cancel reset it.
     */
    long id = 0;
    /**
     * Builds a fresh context menu with Edit and Delete and installs it on the table, replacing any
     * previous menu. Both items act on the current selection and do nothing when no row is
     * selected.
     */
    @FXML
    private void AdmnMa_context() {
        final ContextMenu menu = new ContextMenu();
        MenuItem itemEdit = new MenuItem("Editar");
        itemEdit.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Materia m1=tbvMaterias.getSelectionModel().getSelectedItem();
                if(m1 == null){
                    return;
                }
                // Edit switches the form to update mode: it hides the new-entry button and label,
                // enables the fields and buttons, records the row's id and copies its values into
                // the fields.
                btnNuevo.setVisible(false);
                lblMateria.setVisible(false);
                    // set enabled 
                    txtClave.setDisable(false);
                    txtMateria.setDisable(false);
                    txtPlan.setDisable(false);
                    btnGuardar.setDisable(false);
                    btnCancelar.setDisable(false);
                System.out.println("Id Materia edit:"+m1.getIdMateria());
                id=m1.getIdMateria();
                txtClave.setText(String.valueOf(m1.getClaveMat()));
                txtMateria.setText(m1.getMateria());
                txtPlan.setText(String.valueOf(m1.getPlanMat()));
            }
        });
        MenuItem itemEliminar = new MenuItem("Eliminar");
        itemEliminar.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                Materia m1=tbvMaterias.getSelectionModel().getSelectedItem();
                if(m1 == null){
                    return;
                }
                // Deletion needs a YES in the confirm dialog; any other answer, including closing
                // the dialog, keeps the row.
                int op = JOptionPane.showConfirmDialog(null, "Esta a punto de eliminar una materia.\n"+ 
                "\u00bfDesea continuar?", "Eliminar", JOptionPane.YES_NO_OPTION,JOptionPane.WARNING_MESSAGE);
                if(op==JOptionPane.YES_OPTION){
                    try {
                        m1.eliminar();
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, "Error!\n"+e);
                    }
                    // The table is reloaded even when eliminar failed, so it shows what the
                    // database now holds.
                    tbvMaterias.getItems().clear();
                    fillTable();
                }
            }
        });
        menu.getItems().add(itemEdit);
        menu.getItems().add(itemEliminar);
        tbvMaterias.setContextMenu(menu);
    }
    /**
     * Returns to the admin panel view in the same window; a failed FXML load throws IOException.
     */
    @FXML
    void btnRegresar_clic(ActionEvent event) throws IOException {
            Parent Asist;
            Asist = FXMLLoader.load(getClass().getResource("FXMLPanel.fxml"));
            Scene AsistScene = new Scene(Asist);
            Stage AsistStage = (Stage)((Node) event.getSource()).getScene().getWindow();
            AsistStage.setScene(AsistScene);
            AsistStage.show();
    }
    /**
     * Returns the form to idle: the fields are disabled and emptied, the new-entry button is
     * shown, and id is reset to 0 so a later save inserts rather than updates.
     */
    @FXML
    void btnCancelar_clic(ActionEvent event) {
        btnNuevo.setVisible(true);
        txtClave.setDisable(true);
        txtMateria.setDisable(true);
        txtPlan.setDisable(true);
        lblMateria.setVisible(false);
        txtClave.setText("");
        txtMateria.setText("");
        txtPlan.setText("");
        id=0;
    }
    /**
     * Opens the form for a new subject. id is not changed here, so the save inserts only while id
     * is still 0.
     */
    @FXML
    void btnNuevo_clic(ActionEvent event) {
        btnNuevo.setVisible(false);
        lblMateria.setVisible(true);
        txtClave.setDisable(false);
        txtMateria.setDisable(false);
        txtPlan.setDisable(false);
        btnGuardar.setDisable(false);
        btnCancelar.setDisable(false);
    }
}
