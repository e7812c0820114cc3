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

import modelo.Salon;

/**
 * FXML Controller class
 */
public class FXMLAdmnSalonController implements Initializable {

    /**
     * Creación de una lista que almacena los datos consultados en la BD.
     */
    ObservableList<Salon> datosSalon = FXCollections.observableArrayList();
    @FXML
    private Button btnSalNuevo;
    @FXML
    private TextField txtSalon;
    @FXML
    private Button btnSalGuardar;
    @FXML
    private Button btnSalCancelar;
    @FXML
    private TableView<Salon> tbvSalones;
    @FXML
    private TableColumn<Salon, Long> colSalId;
    @FXML
    private TableColumn<Salon, String> colSalon;
    @FXML
    private TextField txtSalBuscar;
    @FXML
    private Button btnSalBuscar;
    @FXML
    private Button btnSalRegresar;
    @FXML
    private Button btnSalRefresh;
    @FXML
    private Label lblSaAviso;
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
        // Columns are bound before the first load so the rows display their values.
        setCol();  //metodo para inicializar columnas
        // After this, tbvSalones shows datosSalon, so clearing the table's items also empties that
        // list.
        fillTable();
    }

    /**
     * Función que activa los campos para poder guardar nuevos salones
     *
     * @param event Evento de clic
     */
    @FXML
    private void btnSalNuevo_clic(ActionEvent event) {
        // Hiding New while the form is open keeps one record in progress at a time; Cancel
        // restores it.
        btnSalNuevo.setVisible(false);
        txtSalon.setDisable(false);
        btnSalGuardar.setDisable(false);
        btnSalCancelar.setDisable(false);
        lblSaAviso.setVisible(true);
    }

    /**
     * Función que nos ayuda a guardar un Objeto salón en la tabla
     *
     * @param event Evento de clic
     */
    @FXML
    private void btnSalGuardar_clic(ActionEvent event) {
        try {
            // Only an empty field is rejected; text made of spaces is accepted.
            if (txtSalon.getText().equals("")) {
                //Alerta que lanza mensaje
                JOptionPane.showMessageDialog(null, "Llenar el campo");
            } else {
                // id is 0 for a new salon and holds the chosen row's id after Edit.
                Long idSalon = id;
                String salon = txtSalon.getText();
                Salon s1;
                s1 = new Salon(idSalon, salon);
                // 0 sends the record to guardarSalon; any other value updates the existing row.
                if (id == 0L) {
                    s1.guardarSalon();
                    System.out.println("***************PRUEBAS NUEVO SALON*******************");
                    System.out.println(s1.getSalon());
                    System.out.println("ID SALON en tabla: " + s1.getIdSalon());
                    System.out.println("VAR ID SALON en tabla: " + id);
                    System.out.println("ID salon reestablecido: " + id);
                    System.out.println("***************FIN DE PRUEBAS*******************");
                } else {
                    s1.modificarSalon();
                    System.out.println("***************PRUEBAS MODIFICACION*******************");
                    System.out.println(s1.getSalon());
                    System.out.println("ID SALON en tabla: " + s1.getIdSalon());
                    System.out.println("VAR ID SALON en tabla: " + id);
                    // Resetting to 0 makes the next save an insert again.
                    id = 0L;
                    System.out.println("ID salon reestablecido: " + id);
                    System.out.println("***************FIN DE PRUEBAS*******************");
                }
                //Limpiar la tabla
                tbvSalones.getItems().clear();
                fillTable();
                // The field is cleared but stays enabled for the next entry.
                txtSalon.setText("");
            }
        } catch (Exception e) {
            //Alerta que lanza mensaje
            JOptionPane.showMessageDialog(null, "Error! \n" + e);
        }
    }

    /**
     * Función que cancela y limpia los campos
     *
     * @param event Evento de clic
     */
    @FXML
    private void btnSalCancelar_clic(ActionEvent event) {
        // Reverses btnSalNuevo_clic and the Edit setup, id included.
        btnSalNuevo.setVisible(true);
        txtSalon.setDisable(true);
        btnSalGuardar.setDisable(true);
        btnSalCancelar.setDisable(true);
        lblSaAviso.setVisible(false);
        txtSalon.setText("");
        id = 0L;
    }

    /**
     * Función para buscar de forma específica
     *
     * @param event Evento de clic
     */
    @FXML
    private void btnSalBuscar_clic(ActionEvent event) {
        try {
            //Limpiar la tabla
            tbvSalones.getItems().clear();
            String query;
            PreparedStatement ps;
            ResultSet rs;
            String txt = txtSalBuscar.getText();

            // An empty search reloads all rows instead of querying with only wildcards.
            if (txt.isEmpty()) {
                //Alerta que lanza mensaje
                JOptionPane.showMessageDialog(null, "Ingrese texto para buscar");
                fillTable();
            } else {
                System.out.println("text: " + txt);
                conn = ConexionSQLite.Link(conn);

                query = "select * from Salones where salon like ?";

                ps = conn.prepareStatement(query);
                // The text is bound as a parameter inside %...%; for example, "10" matches "A-10"
                // and "104". A % or _ typed by the user still works as a wildcard.
                ps.setString(1, "%" + txt + "%");
                //Función que ejecuta la consulta al prepared statement
                rs = ps.executeQuery();

                //Obtención de los datos de la consulta
                while (rs.next()) {
                    Long idSalon = rs.getLong("idSalon");
                    String salon = rs.getString("salon");
                    Salon s1 = new Salon(idSalon, salon);
                    datosSalon.add(s1);
                }
                ps.close();
                // The table already shows this list; the call keeps the binding in place.
                tbvSalones.setItems(datosSalon);
            }
        } catch (Exception e) {
            // On failure the table stays cleared and the error is shown in a dialog.
            JOptionPane.showMessageDialog(null, e);
        }
    }

    /**
     * Función para refrescar la tabla mostrada
     *
     * @param event
     */
    @FXML
    private void btnSalRefresh_clic(ActionEvent event) {
        //Limpiar la tabla
        tbvSalones.getItems().clear();
        fillTable();
    }

    /**
     * Función que regresa a la ventana principal (FXMLPanel)
     *
     * @param event Evento de clic
     * @throws IOException
     */
    @FXML
    private void btnSalRegresar_clic(ActionEvent event) throws IOException {
        //Create FXMLLoader
        Parent Asist = FXMLLoader.load(getClass().getResource("FXMLPanel.fxml"));
        Scene AsistScene = new Scene(Asist);

        //Access the Stage
        Stage AsistStage = (Stage) ((Node) event.getSource()).getScene().getWindow();
        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }

    /**
     * Función que nos ayuda a llenar la tabla con los datos que contiene la
     * tabla de salones
     */
    private void fillTable() {
        try {
            PreparedStatement ps;
            ResultSet rs;
            // Link takes the current static connection and returns the one to use, shared with the
            // other handlers.
            conn = ConexionSQLite.Link(conn);
            String query = "SELECT * FROM Salones";

            ps = conn.prepareStatement(query);
            //Función que ejecuta la consulta al prepared statement
            rs = ps.executeQuery();

            //Obtención de los datos de la consulta
            while (rs.next()) {
                long idSalon = rs.getLong("idSalon");
                String salon = rs.getString("salon");

                Salon s1 = new Salon(idSalon, salon);
                datosSalon.add(s1);
            }
            ps.close();
            tbvSalones.setItems(datosSalon);
        } catch (Exception e) {
            // On error, any rows already read stay in the table.
            JOptionPane.showMessageDialog(null, e);
        }

    }

    /**
     * Función que nos ayuda a setear los datos por columna obtenidos por las
     * consultas a la Base
     */
    private void setCol() {
        // The names must match getters on Salon; a wrong name leaves the column empty with no
        // error.
        colSalId.setCellValueFactory(
                new PropertyValueFactory<>("idSalon"));
        colSalon.setCellValueFactory(
                new PropertyValueFactory<>("salon"));
    }

    /**
     * Holds the id of the salon chosen for editing; 0 means the next save inserts.
     */
    long id = 0;

    /**
     * Función que nos ayuda a eliminar datos de salones de la tabla mediante
     * un menú contextual
     *
     * @param event Evento de clic
     */
    public void AdmnSal_context(ContextMenuEvent event) {
        // A new menu is built each time the event fires and replaces the table's menu.
        ContextMenu menu = new ContextMenu();
        MenuItem itemEdit = new MenuItem("Editar");
        itemEdit.setOnAction(
                new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event) {
                Salon s1 = tbvSalones.getSelectionModel().getSelectedItem();
                // With nothing selected the item does nothing.
                if (s1 == null) {
                    return;
                }
                btnSalNuevo.setVisible(false);
                txtSalon.setDisable(false);
                btnSalGuardar.setDisable(false);
                btnSalCancelar.setDisable(false);
                lblSaAviso.setVisible(true);

                System.out.println("Id Salon edit:" + s1.getIdSalon());
                // Storing the id makes the next Guardar update this salon instead of inserting.
                id = s1.getIdSalon();
                txtSalon.setText(s1.getSalon());

            }
        }
        );
        MenuItem itemEliminar = new MenuItem("Eliminar");
        itemEliminar.setOnAction(
                new EventHandler<ActionEvent>() {
            public void handle(ActionEvent event
            ) {
                int op;
                Salon s1 = tbvSalones.getSelectionModel().getSelectedItem();
                // Without a selection there is nothing to delete, so no dialog is shown.
                if (s1 == null) {
                    return;
                }

                op = JOptionPane.showConfirmDialog(null, "Esta a punto de eliminar un salón.\n¿Desea continuar?",
                        "Eliminar", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                //Opción para eliminar
                if (op == JOptionPane.YES_OPTION) {
                    try {
                        // A failed delete shows the error, and the table is still reloaded from
                        // the database.
                        s1.eliminar();
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(null, "Error!\n" + e);
                    }
                    //Limpiar la tabla
                    tbvSalones.getItems().clear();
                    fillTable();
                }
            }
        }
        );
        menu.getItems().add(itemEdit);
        menu.getItems().add(itemEliminar);
        tbvSalones.setContextMenu(menu);
    }

}
