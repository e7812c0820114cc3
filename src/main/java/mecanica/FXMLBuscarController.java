/*
 * Lists class-schedule rows from the AdmnClases table in a table view and filters them by a
 * free-text search, with a button back to the start view. initialize binds each column to a
 * property of Clase, then fillTable loads every row. Search and refresh clear the shown rows and
 * reload them into the same datosClase list, which is the table's item list after the first load.
 * Both loaders build one Clase per row, joining the three name columns into one display name.
 * Database errors are shown in a message dialog instead of being thrown.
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
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.fxml.Initializable;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

import modelo.Clase;

public class FXMLBuscarController implements Initializable {
    /**
     * Shared by every instance of this controller; each load replaces it with whatever
     * ConexionSQLite.Link returns when given the current value.
     */
    static Connection conn;
    static Statement s;
    /**
     * Backing list for the table. Once setItems has installed it, tbvBuscar.getItems() returns
     * this same list, so clearing the table's items empties it and the next load does not
     * duplicate rows.
     */
    ObservableList<Clase> datosClase = FXCollections.observableArrayList();
    @FXML
    private Button btnBuRefresh;
    @FXML
    private Button btnSalReg;
    @FXML
    private TableView<Clase> tbvBuscar;
    @FXML
    private TableColumn<Clase, Long> colID;
    @FXML
    private TableColumn<Clase, String> colPlan;
    @FXML
    private TableColumn<Clase, Long> colCl;
    @FXML
    private TableColumn<Clase, String> colTipo;
    @FXML
    private TableColumn<Clase, String> colMat;
    @FXML
    private TableColumn<Clase, Integer> colGpo;
    @FXML
    private TableColumn<Clase, String> colHora;
    @FXML
    private TableColumn<Clase, Integer> colFr;
    @FXML
    private TableColumn<Clase, String> colSal;
    @FXML
    private TableColumn<Clase, Long> colEmp;
    @FXML
    private TableColumn<Clase, String> colNom;
    @FXML
    private TextField txtSBuscar;
    @FXML
    private Button btnSBuscar;

    @FXML
    void Emp(ActionEvent event) {

    }
    /**
     * Runs once after the FXML fields are injected: binds the columns, then loads every row of
     * AdmnClases.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        setCol();
        fillTable();
    }    

    /**
     * Replaces the scene of the window holding the clicked button with the start view from
     * FXMLInicio.fxml, resolved next to this class. A missing or broken file throws IOException to
     * the caller.
     */
    @FXML
    void btnSalReg_clic(ActionEvent event) throws IOException {
            Parent Asist;
            Asist = FXMLLoader.load(getClass().getResource("FXMLInicio.fxml"));
            Scene AsistScene = new Scene(Asist);
            Stage AsistStage = (Stage)((Node) event.getSource()).getScene().getWindow();
            AsistStage.setScene(AsistScene);
            AsistStage.show();
    }
    /**
     * Filters the table by the text in txtSBuscar. An empty box shows a prompt and reloads all
     * rows; otherwise only rows where any of the twelve listed columns contains the text are
     * shown.
     */
    @FXML
    private void btnSBuscar_clic(ActionEvent event) {
        try {
            // Clearing first matters because both branches append to datosClase, which is already
            // the table's item list.
            tbvBuscar.getItems().clear();
            String txt= txtSBuscar.getText();
            if(txt.isEmpty()){
            JOptionPane.showMessageDialog(null,"Ingresar texto para buscar");
            // The table was just cleared, so the full list is reloaded rather than leaving it
            // empty.
            fillTable();
            }else{
            conn = ConexionSQLite.Link(conn);
            // idClase is not among the filtered columns, so typing an id matches only through
            // other columns that happen to contain the same characters.
            String query = "SELECT * FROM AdmnClases "
                    + "where planMat like ? or claveMat like ? or tipo like ? or materia like ? or grupo like ? "
                    + "or hora like ? or frec like ? or salon like ? or noEmp like ? or nombre like ? "
                    + "or  paterno like ? or materno like ? ";
            PreparedStatement ps = conn.prepareStatement(query);
            // the same search pattern is bound to each of the 12 columns
            String pattern = "%"+txt+"%";
            // Wrapping the text in % makes LIKE match it anywhere in a value; input 10 becomes
            // %10%, which matches a grupo of 10 or an hora containing 10.
            for(int i = 1; i <= 12; i++){
                ps.setString(i, pattern);
            }
            // Each matching row becomes a Clase exactly as in fillTable, so both loads show the
            // same fields.
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                long idClase=rs.getLong("idClase");
                long planMat =rs.getLong("planMat");
                long claveMat = rs.getLong("claveMat");
                String materia = rs.getString("materia");
                String tipo = rs.getString("tipo");
                int grupo = rs.getInt("grupo");
                int frec= rs.getInt("frec");
                String hora = rs.getString("hora");
                String salon = rs.getString("salon");
                long noEmp =  rs.getLong("noEmp");
                String nombre = rs.getString("nombre");
                String paterno = rs.getString("paterno");
                String materno = rs.getString("materno");
                // For nombre A, paterno B and materno C this gives A B C; a null part appears as
                // the text null, because Java string concatenation renders null that way.
                String nc = nombre+" "+paterno+" "+materno;
                Clase c1 = new Clase(idClase, planMat, claveMat, materia, tipo, grupo, hora, frec, salon, noEmp, nc);
                datosClase.add(c1);
            }
            ps.close();
                // Setting the same list again keeps the table bound to datosClase, which now holds
                // only the matches.
                tbvBuscar.setItems(datosClase);
            }
        } catch (Exception e) {
            // Any failure, including SQL errors, is shown as the exception text in a dialog; rows
            // added before the failure stay in the list.
            JOptionPane.showMessageDialog(null,e);
        }
    }

    /**
     * Clears the shown rows and reloads all of AdmnClases; without the clear, fillTable would
     * append a second copy of every row.
     */
    @FXML
    void btnBuRefresh(ActionEvent event) {
        tbvBuscar.getItems().clear();
        fillTable();
    }
    /**
     * Loads every row of AdmnClases into datosClase and installs that list as the table's items.
     * It appends without clearing, so callers clear the table first.
     */
    private void fillTable(){
        try {
            // The returned connection is kept in the static field, so the next load passes it back
            // to ConexionSQLite.Link.
            conn = ConexionSQLite.Link(conn);
            String query = "select * from AdmnClases";
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()){
                long idClase=rs.getLong("idClase");
                long planMat =rs.getLong("planMat");
                long claveMat = rs.getLong("claveMat");
                String materia = rs.getString("materia");
                String tipo = rs.getString("tipo");
                int grupo = rs.getInt("grupo");
                int frec= rs.getInt("frec");
                String hora = rs.getString("hora");
                String salon = rs.getString("salon");
                long noEmp =  rs.getLong("noEmp");
                String nombre = rs.getString("nombre");
                String paterno = rs.getString("paterno");
                String materno = rs.getString("materno");
                String nc = nombre+" "+paterno+" "+materno;
                Clase c1 = new Clase(idClase, planMat, claveMat, materia, tipo, grupo, hora, frec, salon, noEmp, nc);
                datosClase.add(c1);
            }
            ps.close();
                tbvBuscar.setItems(datosClase);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,e);
        }
    }
    /**
     * PropertyValueFactory binds each column to a Clase property by name, reading a matching
     * property or getter on each row; colNom shows the joined name that was passed to the
     * constructor as nc.
     */
    private void setCol(){
        colID.setCellValueFactory(new PropertyValueFactory("idClase"));
        colPlan.setCellValueFactory(new PropertyValueFactory("planMat"));
        colCl.setCellValueFactory(new PropertyValueFactory("claveMat"));
        colMat.setCellValueFactory(new PropertyValueFactory("materia"));
        colTipo.setCellValueFactory(new PropertyValueFactory("tipo"));
        colGpo.setCellValueFactory(new PropertyValueFactory("grupo"));
        colHora.setCellValueFactory(new PropertyValueFactory("hora"));
        colFr.setCellValueFactory(new PropertyValueFactory("frec"));
        colSal.setCellValueFactory(new PropertyValueFactory("salon"));
        colEmp.setCellValueFactory(new PropertyValueFactory("noEmp"));
        colNom.setCellValueFactory(new PropertyValueFactory("nc"));
    }
}
