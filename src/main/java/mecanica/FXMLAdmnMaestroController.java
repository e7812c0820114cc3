/*
 * Drives a JavaFX screen for listing, searching, adding, editing and deleting teacher (Maestro)
 * records kept in an SQLite table named Maestros. initialize binds the five columns to Maestro
 * properties and loads every row. fillTable and the search handler both append query results to
 * the shared datosMaestro list, which then becomes the table's item list, so each reload clears
 * the table first. The id field carries state between handlers: Editar sets it to the selected
 * row's id, Guardar reads it to choose insert or update, and Cancelar or a finished update puts it
 * back to 0. The static conn field is shared by every instance and is passed through
 * ConexionSQLite.Link before each query.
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
import javafx.scene.input.ContextMenuEvent;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

import modelo.Maestro;

/**
 * FXML Controller class
 */
public class FXMLAdmnMaestroController implements Initializable {

    /**
     * Creación de una lista que almacena los datos consultados en la BD.
     */
    ObservableList<Maestro> datosMaestro = FXCollections.observableArrayList();
    /**
     * Tabla para imprimir los datos obtenidos de las consultas.
     */
    @FXML
    private TableView<Maestro> tbvMaestros;
    @FXML
    private TableColumn<Maestro, Long> colMaId;
    @FXML
    private TableColumn<Maestro, Long> colMaEmp;
    @FXML
    private TableColumn<Maestro, String> colMaNom;
    @FXML
    private TableColumn<Maestro, String> colMaPat;
    @FXML
    private TableColumn<Maestro, String> colMaMat;

    @FXML
    private TextField txtMaBuscar;
    @FXML
    private TextField txtMaMat; //materno
    @FXML
    private TextField txtMaPat; //paterno
    @FXML
    private TextField txtMaEmp; //no empleado
    @FXML
    private TextField txtMaNom; //nombre

    @FXML
    private Button btnMaBuscar;
    @FXML
    private Button btnMaGuardar;
    @FXML
    private Button btnMaNuevo;
    @FXML
    private Button btnMaCancelar;
    @FXML
    private Button btnMaRegresar;
    @FXML
    private Button btnMaRefresh;

    @FXML
    private Label lblMaAviso;
    /**
     * Definición y Declaración de dos objetos de tipo Connection y Statement
     * para la conexión con la BD
     */
    static Connection conn;
    static Statement s;

    /**
     * Inicialización y inicio de conexión con la BD
     *
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Columns are bound first, then every row of Maestros is loaded into datosMaestro and
        // shown.
        setCol();
        fillTable();
    }

    /**
     * Función que regresa a la ventana principal (FXMLPanel)
     *
     * @param event Evento de clic
     * @throws IOException
     */
    @FXML
    void btnMaRegresar_clic(ActionEvent event) throws IOException {
        //Create FXMLLoader
        Parent Asist = FXMLLoader.load(getClass().getResource("FXMLPanel.fxml"));
        Scene AsistScene = new Scene(Asist);

        //Access the Stage
        Stage AsistStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        // The new scene replaces the current one in the window that holds the clicked button, so
        // no second stage is opened.
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }

    /**
     * Función para buscar de forma específica
     *
     * @param event Evento de clic
     */
    @FXML
    private void btnMaBuscar_clic(ActionEvent event) {
        try {
            //Limpiar la tabla
            tbvMaestros.getItems().clear();
            // Once fillTable has set the items, tbvMaestros.getItems() is datosMaestro, so the
            // clear above also empties the shared list; without it the search results would be
            // appended after the old rows.
            String query;
            PreparedStatement ps;
            ResultSet rs;
            String txt = txtMaBuscar.getText();

            // An empty box is treated as a request for everything: after the notice, the full
            // table is reloaded into the list just cleared.
            if (txt.isEmpty()) {
                //Alerta que lanza mensaje
                JOptionPane.showMessageDialog(null, "Ingrese texto para buscar");
                fillTable();
            } else {
                System.out.println("text: " + txt);
                // The shared static connection is handed to ConexionSQLite.Link and replaced by
                // whatever it returns before the query is prepared.
                conn = ConexionSQLite.Link(conn);

                // One text is matched against four columns; a row is kept when at least one of
                // them contains it.
                query = "select * from Maestros where noEmp like ?\n"
                        + "or nombre like ?\n"
                        + "or paterno like ?\n"
                        + "or materno like ?";

                ps = conn.prepareStatement(query);
                // Wrapping in percent signs makes a substring match: typing 12 gives %12%, which
                // matches employee number 5123 as well as any name containing 12. The text is
                // bound as a parameter, so quotes typed by the user stay part of the pattern.
                String patron = "%" + txt + "%";
                // Placeholders are numbered from 1, so i runs 1 to 4, one per column in the WHERE
                // clause.
                for (int i = 1; i <= 4; i++) {
                    ps.setString(i, patron);
                }
                //Función que ejecuta la consulta al prepared statement
                rs = ps.executeQuery();

                //Obtención de los datos de la consulta
                while (rs.next()) {
                    // These column names must match the Maestros table; a missing column makes
                    // getLong or getString throw, which the catch below reports in a dialog.
                    long idMaestro = rs.getLong("idMaestro");
                    long noEmp = rs.getLong("noEmp");
                    String nombre = rs.getString("nombre");
                    String paterno = rs.getString("paterno");
                    String materno = rs.getString("materno");

                    Maestro m1 = new Maestro(idMaestro, noEmp, nombre, paterno, materno);
                    datosMaestro.add(m1);
                }
                // Closing the statement also closes its ResultSet under JDBC rules; the connection
                // is not closed here, so the next query can reuse it.
                ps.close();
                tbvMaestros.setItems(datosMaestro);
            }
        } catch (Exception e) {
            // Any exception from the connection, query or row reading is shown as its text in a
            // dialog instead of propagating.
            JOptionPane.showMessageDialog(null, e);
        }
    }

    /**
     * Función para refrescar la tabla mostrada
     *
     * @param event
     */
    @FXML
    void btnMaRefresh_clic(ActionEvent event) {
        //Limpiar la tabla
        tbvMaestros.getItems().clear();
        // Clearing first matters because fillTable only appends to datosMaestro.
        fillTable();
    }

    /**
     * Función que activa los campos para poder guardar nuevos maestros
     *
     * @param event Evento de clic
     */
    @FXML
    private void btnMaNuevo_clic(ActionEvent event) {
        // Unlocks the form for a new entry: the four fields, Guardar and Cancelar are enabled,
        // Nuevo is hidden, and Regresar is disabled so the screen cannot be left mid-entry.
        btnMaNuevo.setVisible(false);
        txtMaEmp.setDisable(false);
        txtMaNom.setDisable(false);
        txtMaPat.setDisable(false);
        txtMaMat.setDisable(false);
        btnMaGuardar.setDisable(false);
        btnMaCancelar.setDisable(false);
        btnMaRegresar.setDisable(true);
        lblMaAviso.setVisible(true);
    }

    /**
     * Función que cancela y limpia los campos
     *
     * @param event Evento de clic
     */
    @FXML
    void btnMaCancelar_clic(ActionEvent event) {
        // Returns the form to its locked state, the exact reverse of btnMaNuevo_clic and of the
        // Editar menu setup.
        btnMaNuevo.setVisible(true);
        txtMaEmp.setDisable(true);
        txtMaNom.setDisable(true);
        txtMaPat.setDisable(true);
        txtMaMat.setDisable(true);
        btnMaGuardar.setDisable(true);
        btnMaCancelar.setDisable(true);
        btnMaRegresar.setDisable(false);
        lblMaAviso.setVisible(false);
        txtMaEmp.setText("");
        txtMaNom.setText("");
        txtMaPat.setText("");
        txtMaMat.setText("");
        // Resetting id means the next Guardar inserts instead of updating a record that was opened
        // for editing and then abandoned.
        id = 0L;
    }

    /**
     * Función que nos ayuda a guardar un Objeto maestro en la tabla
     *
     * @param event Evento de clic
     */
    @FXML
    private void btnMaGuardar_clic(ActionEvent event) {
        try {
            // All four fields are required; only exactly empty strings are rejected, so a field
            // holding only spaces passes this check.
            if (txtMaEmp.getText().equals("") || txtMaNom.getText().equals("") || txtMaPat.getText().equals("") || txtMaMat.getText().equals("")) {
                //Alerta que lanza mensaje
                JOptionPane.showMessageDialog(null, "Llenar Todos los campos");
            } else {
                Long idMaestro = id;
                // A non-numeric employee number such as 12a makes parseLong throw
                // NumberFormatException, which lands in the catch below and shows Error! with
                // nothing saved.
                Long noEmp = Long.parseLong(txtMaEmp.getText());
                String nombre = txtMaNom.getText();
                String paterno = txtMaPat.getText();
                String materno = txtMaMat.getText();
                Maestro m1;
                m1 = new Maestro(idMaestro, noEmp, nombre, paterno, materno);
                // id is 0 unless Editar loaded a row, so 0 means insert through guardarMaestro and
                // any other value means update through modificarMaestro. Example: editing the row
                // with id 7 leaves id at 7, so this takes the else branch.
                if (id == 0L) {
                    m1.guardarMaestro();
                    System.out.println("***************PRUEBAS NUEVO MAESTRO*******************");
                    System.out.println(m1.getNoEmp());
                    System.out.println(m1.getNombre());
                    System.out.println(m1.getPaterno());
                    System.out.println(m1.getMaterno());
                    System.out.println("ID MAESTRO en tabla: " + m1.getIdMaestro());
                    System.out.println("VAR ID MAESTRO en tabla: " + id);
                    System.out.println("ID maestro reestablecido: " + id);
                    System.out.println("***************FIN DE PRUEBAS*******************");
                } else {
                    m1.modificarMaestro();
                    System.out.println("***************PRUEBAS MODIFICACION*******************");
                    System.out.println(m1.getNoEmp());
                    System.out.println(m1.getNombre());
                    System.out.println(m1.getPaterno());
                    System.out.println(m1.getMaterno());
                    System.out.println("ID MAESTRO en tabla: " + m1.getIdMaestro());
                    System.out.println("VAR ID MAESTRO en tabla: " + id);
                    // Cleared after the update so the following Guardar creates a new record; the
                    // insert branch needs no reset because id is already 0 there.
                    id = 0L;
                    System.out.println("ID maestro reestablecido: " + id);
                    System.out.println("***************FIN DE PRUEBAS*******************");
                }

                //Limpiar la tabla
                tbvMaestros.getItems().clear();
                // Reload from the database so the table reflects the saved or changed row.
                fillTable();

                // Fields are emptied but stay enabled, with Nuevo still hidden; only Cancelar
                // restores the locked state.
                txtMaEmp.setText("");
                txtMaNom.setText("");
                txtMaPat.setText("");
                txtMaMat.setText("");

            }
        } catch (Exception e) {
            //Alerta que lanza mensaje
            JOptionPane.showMessageDialog(null, "Error! \n" + e);
        }
    }

    /**
     * Función que nos ayuda a llenar la tabla con los datos que contiene la
     * tabla de maestros
     */
    private void fillTable() {
        // Appends every row of Maestros to datosMaestro and makes that list the table's items; it
        // never clears the list itself, so every caller except initialize, where the list starts
        // empty, clears the table first to avoid duplicate rows.
        try {
            PreparedStatement ps;
            ResultSet rs;
            conn = ConexionSQLite.Link(conn);
            String query = "select * from Maestros";
            ps = conn.prepareStatement(query);
            //Función que ejecuta la consulta al prepared statement
            rs = ps.executeQuery();

            //Obtención de los datos de la consulta
            while (rs.next()) {
                long idMaestro = rs.getLong("idMaestro");
                long noEmp = rs.getLong("noEmp");
                String nombre = rs.getString("nombre");
                String paterno = rs.getString("paterno");
                String materno = rs.getString("materno");

                Maestro m1 = new Maestro(idMaestro, noEmp, nombre, paterno, materno);
                datosMaestro.add(m1);
            }
            ps.close();
            // From here on the table and datosMaestro are the same list, which is why clearing the
            // table items elsewhere also empties it.
            tbvMaestros.setItems(datosMaestro);
        } catch (Exception e) {
            // On any failure the dialog shows the exception and the table keeps whatever rows were
            // added before it.
            JOptionPane.showMessageDialog(null, e);
        }

    }

    /**
     * Función que nos ayuda a setear los datos por columna obtenidos por las
     * consultas a la Base
     */
    private void setCol() {
        // PropertyValueFactory looks each value up by the name given, through a matching property
        // method or getter on Maestro such as getIdMaestro; a name that matches neither leaves the
        // column's cells empty.
        colMaId.setCellValueFactory(
                new PropertyValueFactory<>("idMaestro"));
        colMaEmp.setCellValueFactory(
                new PropertyValueFactory<>("noEmp"));
        colMaNom.setCellValueFactory(
                new PropertyValueFactory<>("nombre"));
        colMaPat.setCellValueFactory(
                new PropertyValueFactory<>("paterno"));
        colMaMat.setCellValueFactory(
                new PropertyValueFactory<>("materno"));
    }

    /**
     * Id of the record being edited, or 0 when the form holds a new record; shared by the Editar
     * handler, Guardar and Cancelar.
     */
    long id = 0;

    /**
     * Función que nos ayuda a eliminar o modificar datos de maestros de la
     * tabla mediante un menú contextual
     *
     * @param event Evento de clic
     */
    @FXML
    private void AdmnMa_context(ContextMenuEvent event) {
        // A fresh menu is built and attached to the table on every context-menu request, replacing
        // the previous one.
        ContextMenu menu = new ContextMenu();
        MenuItem itemEdit = new MenuItem("Editar");
        itemEdit.setOnAction(
                new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event
            ) {
                // With no row selected this is null and the item does nothing.
                Maestro m1 = tbvMaestros.getSelectionModel().getSelectedItem();
                if (m1 == null) {
                    return;
                }
                btnMaNuevo.setVisible(false);
                txtMaEmp.setDisable(false);
                txtMaNom.setDisable(false);
                txtMaPat.setDisable(false);
                txtMaMat.setDisable(false);
                btnMaGuardar.setDisable(false);
                btnMaCancelar.setDisable(false);
                btnMaRegresar.setDisable(true);
                lblMaAviso.setVisible(true);

                System.out.println("Id Maestro edit:" + m1.getIdMaestro());
                // Storing the id here is what makes the next Guardar call modificarMaestro for
                // this row instead of inserting a new one.
                id = m1.getIdMaestro();

                // The employee number is shown as text so Guardar can parse it back with
                // Long.parseLong.
                txtMaEmp.setText(String.valueOf(m1.getNoEmp()));
                txtMaNom.setText(m1.getNombre());
                txtMaPat.setText(m1.getPaterno());
                txtMaMat.setText(m1.getMaterno());
            }
        }
        );
        MenuItem itemEliminar = new MenuItem("Eliminar");
        itemEliminar.setOnAction(
                new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event
            ) {
                int op;
                Maestro m1 = tbvMaestros.getSelectionModel().getSelectedItem();
                if (m1 == null) {
                    return;
                }
                // Nothing is deleted unless the user picks Yes; No or closing the dialog leaves
                // the table untouched.
                op = JOptionPane.showConfirmDialog(null, "Esta a punto de eliminar un maestro.\n¿Desea continuar?", "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                if (op == JOptionPane.YES_OPTION) {
                    try {
                        m1.eliminar();
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, "Error!\n" + e);
                    }
                    //Limpiar la tabla
                    tbvMaestros.getItems().clear();
                    // The reload sits outside the try, so after a Yes the table is re-read from
                    // the database whether or not eliminar succeeded.
                    fillTable();
                }
            }
        }
        );
        menu.getItems().add(itemEdit);
        menu.getItems().add(itemEliminar);
        tbvMaestros.setContextMenu(menu);
    }

}
