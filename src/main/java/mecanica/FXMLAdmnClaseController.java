/*
 * Drives the class-administration screen. The AdmnClases table is loaded into a TableView and can
 * be filtered by a text search. A form creates or edits a Clase, and a context menu on the table
 * starts an edit or a delete. Choice boxes are filled from the Materias and Maestros tables, the
 * Salones table and fixed lists, each with a "Seleccione" placeholder that marks it as unfilled.
 * The idAdmn field links the context-menu edit to the save button: zero means insert and any other
 * value is the id to update. Every query reuses the static conn.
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
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import javax.swing.JOptionPane;

import modelo.Clase;
import modelo.Maestro;
import modelo.Materia;
import modelo.Salon;

/**
 * Controller for the class-administration screen. It lists rows from the AdmnClases table, filters
 * them, and creates, edits or deletes a Clase through a form. A single static connection is shared
 * by every query here.
 */
public class FXMLAdmnClaseController implements Initializable {
    //Atributos
    ObservableList<Clase> datosClase = FXCollections.observableArrayList ();
    /**
     * Shared by all instances. Before each query it is replaced by whatever ConexionSQLite.Link
     * returns when given the current value.
     */
    static Connection conn;
    static Statement s;
    @FXML private TextField txtClBuscar;
    @FXML private Button btnClBuscar,btnClNuevo,btnClCancelar,btnClGuardar,btnClRegresar, btnRefresh;
    @FXML private ChoiceBox<String> chbMateria;
    @FXML private TextField txtGrupo;
    @FXML private ChoiceBox<String> chbHora,chbTipo,chbFrec,chbSalon,chbMaestro;
    /**
     * After the first fillTable or search, this table's item list is datosClase itself. So
     * getItems().clear() empties datosClase, which is why every reload clears the table first;
     * without that, rows would be appended twice.
     */
    @FXML private TableView<Clase> tbvClase;
    @FXML private TableColumn<Clase, Long> colClId,colClPlan,colClClave;
    @FXML private TableColumn<Clase, String> colClMateria,colClTipo,colClHora,colClSalon,colClNombre;
    @FXML private TableColumn<Clase, Integer> colClGrupo, colClFrec;
    @FXML private TableColumn<Clase, Long> colClEmp;
    @FXML private Label lblClAviso;
    @FXML private VBox vbDatos;

    //Inicialización
    @Override
    public void initialize(URL url, ResourceBundle rb){  
        // Columns must be bound before rows arrive. fillBoxes runs last, so a failure there does
        // not stop the table from loading.
        setCol();
        fillTable();
        fillBoxes();
    }
    
    //Botón regresar al panel
    @FXML
    private void btnClRegresar_clic(ActionEvent event)throws IOException 
    {
        // Replaces the scene on the window that owns the clicked button, rather than opening a new
        // window.
        Parent Asist = FXMLLoader.load(getClass().getResource("FXMLPanel.fxml"));
        Scene AsistScene = new Scene (Asist);
        Stage AsistStage =(Stage)((Node)event.getSource()).getScene().getWindow();

        AsistStage.setScene(AsistScene);
        AsistStage.show();
    }
    
    //Busqueda en la tabla
    @FXML
    private void btnClBuscar_clic(ActionEvent event) 
    {
        try{
            // Clears both the view and datosClase, so the results replace the current rows instead
            // of adding to them.
            tbvClase.getItems().clear();
            String txt = txtClBuscar.getText();
            // An empty search warns the user and then reloads the full, unfiltered table, since
            // the list was already cleared above.
            if(txt.isEmpty()){
                JOptionPane.showMessageDialog(null, "Ingresar texto para buscar");
                fillTable();
            }
            else{
                System.out.println("texto: "+txt);
                conn = ConexionSQLite.Link(conn);
                // All twelve placeholders take the same pattern, so a row matches when any one of
                // these columns contains the text. Example: "LAB" becomes "%LAB%" and matches rows
                // whose tipo or any other listed column contains LAB.
                String query = "SELECT * FROM AdmnClases where planMat like ? or claveMat like ? or tipo like ? "
                        + "or materia like ? or grupo like ? or hora like ? or frec like ? "
                        + "or salon like ? or noEmp like ? or nombre like ? or  paterno like ? or materno like ? ";
                PreparedStatement ps = conn.prepareStatement(query);
                String patron = "%"+txt+"%";
                // The count of 12 must equal the number of ? in the query. Adding a column to the
                // WHERE clause means raising this bound too.
                for(int i = 1; i <= 12; i++){
                    ps.setString(i, patron);
                }
                ResultSet rs = ps.executeQuery();
                
                while(rs.next()){
                   
                    long idClase = rs.getLong("idClase");
                    long planMat = rs.getLong("planMat");
                    long claveMat = rs.getLong("claveMat");
                    String materia = rs.getString("materia");
                    String tipo = rs.getString("tipo");
                    int grupo = rs.getInt("grupo");
                    String hora = rs.getString("hora");
                    int frec = rs.getInt("frec");
                    String salon = rs.getString("salon");
                    long noEmp = rs.getLong("noEmp");
                    String nombre = rs.getString("nombre");
                    String paterno = rs.getString("paterno");
                    String materno = rs.getString("materno");
                    // Builds the single display name shown in the nc column. A null part is
                    // printed as "null" by string concatenation.
                    String nc = nombre+" "+paterno+" "+materno;
                    
                    Clase c1 = new Clase(idClase,planMat,claveMat, materia, tipo, grupo, hora, frec, salon,noEmp ,nc);
                    datosClase.add(c1);

                }
                ps.close();
                tbvClase.setItems(datosClase);

            }
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, e);
        }
    }
    
    //Refresca la tabla actual
    @FXML
    private void btnRefresh_clic(ActionEvent event){
        // Same clear-then-reload sequence as after a save or delete.
        tbvClase.getItems().clear();
        fillTable();
    }
    
    //Activar modo crear nuevo campo
    @FXML
    private void btnClNuevo_clic(ActionEvent event){
        // Enables the form and locks navigation back to the panel until the user saves or cancels.
        // idAdmn is left as is, so a new entry is inserted only while it is still zero.
        btnClNuevo.setVisible(false);
        vbDatos.setDisable(false);
        btnClCancelar.setDisable(false);
        btnClGuardar.setDisable(false);
        btnClRegresar.setDisable(true);
        lblClAviso.setVisible(true);
    }
    
    //Cancelar modo crear/editar campo
    @FXML
    private void btnClCancelar_clic(ActionEvent event){
        btnClNuevo.setVisible(true);
        vbDatos.setDisable(true);
        btnClCancelar.setDisable(true);
        btnClGuardar.setDisable(true);
        btnClRegresar.setDisable(false);
        lblClAviso.setVisible(false);
        // Resetting idAdmn drops any pending edit, so the next save inserts instead of updating
        // the previously selected row.
        idAdmn = 0;
    }
    
    /**
     * Validates the form, fills a new Clase from it and either inserts or updates, then reloads
     * the table. Any exception from parsing or from the Clase calls is shown in a dialog, and the
     * form keeps its values.
     */
    @FXML
    public void btnClGuardar_clic(ActionEvent event)
    {
        try{
            // "Seleccione" is the placeholder each box starts on, so matching it means the user
            // never chose a value. The group field is checked for emptiness only; a non-numeric
            // group fails later in Long.parseLong and ends in the catch below.
            if( chbMateria.getValue().contentEquals("Seleccione") || 
                txtGrupo.getText().contentEquals("") ||
                chbHora.getValue().contentEquals("Seleccione")  ||
                chbTipo.getValue().contentEquals("Seleccione") || 
                chbFrec.getValue().contentEquals("Seleccione") || 
                chbSalon.getValue().contentEquals("Seleccione") ||
                chbMaestro.getValue().contentEquals("Seleccione")
            ){
                JOptionPane.showMessageDialog(null, "Complete todos los datos");
            }
            else{
                // Subject fields come from a Materias lookup, form fields come straight from the
                // controls, and teacher fields come from a Maestros lookup. Each helper fills a
                // separate part of c2.
                Clase c2 = new Clase();
                estableceMateria(c2);
                establecer(c2);
                estableceMaestro(c2);
                System.out.println("Valor de idAdmin:" + idAdmn);
                // Zero means no row was chosen through the context menu's Editar, so a new class
                // is saved.
                if(idAdmn == 0){
                    c2.guardarClase();
                    System.out.println("Valor de idAdmin guardar:" + idAdmn);
                }
                else{
                    // The id stored by the Editar action tells modificarClase which row to change.
                    // It is reset afterwards so the next save is an insert.
                    c2.setIdClase(idAdmn);
                    
                    System.out.println(c2.getNoEmp());
                    System.out.println(c2.getPaterno());
                    System.out.println(c2.getMaterno());
                    System.out.println(c2.getNombre());
                    System.out.println("grupo "+c2.getGrupo());
                    System.out.println("Hora: "+c2.getHora());
                    System.out.println("Tipo "+c2.getTipo());
                    System.out.println("Frec: "+c2.getFrec());
                    System.out.println("Salon "+c2.getSalon());
                    System.out.println(c2.getClaveMat());
                    System.out.println(c2.getPlanMat());
                    System.out.println(c2.getMateria());
                    
                    c2.modificarClase();
                    idAdmn = 0;
                    System.out.println("Nuevo valor Admin:" + idAdmn);
                }
                // Only the group text is cleared. The choice boxes keep their last values, and the
                // form stays enabled.
                txtGrupo.setText("");
                tbvClase.getItems().clear();
                fillTable();
            }
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, e);
        }
    }
    
    /**
     * Copies claveMat, planMat and materia from the Materias row whose id starts the selected box
     * text. Errors are shown in a dialog and c2 is returned as it was.
     */
    public Clase estableceMateria(Clase c2){
        try{
            String materiaBox = chbMateria.getValue();
            // Items look like "id: materia plan", so the first space follows the colon. Cutting
            // one character before it leaves just the id: for "12: Fisica 2015", indexOf(" ") is 3
            // and substring(0, 2) gives "12".
            String idMateriaClase = materiaBox.substring(0,(materiaBox.indexOf(" ")-1));
            System.out.println("test ID Materia: "+idMateriaClase);
            conn = ConexionSQLite.Link(conn);
            String query = "select * from Materias where idMateria = "+idMateriaClase;
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
           
           // With no matching row the loop body never runs, and c2 keeps its default subject
           // fields.
           while(rs.next()){
               c2.setClaveMat(rs.getLong("claveMat"));
               c2.setPlanMat(rs.getLong("planMat"));
               c2.setMateria(rs.getString("materia"));
                             
           }
           ps.close();
           
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, e);
        }
        
        return c2;
    }
    
    /**
     * Looks up the teacher by the number that begins the selected box text and copies noEmp and
     * the three name parts into c2. Any exception is caught with no message, so c2 keeps the
     * teacher values it already had.
     */
    public Clase estableceMaestro(Clase c2){
        try{
            String maestroBox = chbMaestro.getValue();
            System.out.println("Valor en CHBMaestro: "+maestroBox);
            // Maestro items look like "noEmp nombre paterno materno", and there is no colon here,
            // so the text up to the first space is the number: for "105 Ana Ruiz Paz" this gives
            // "105".
            String maestroClase = maestroBox.substring(0,maestroBox.indexOf(" "));
            System.out.println("test ID Maestro: "+maestroClase);
            conn = ConexionSQLite.Link(conn);
            String query = "select * from Maestros where noEmp = "+maestroClase;
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
           
           while(rs.next()){
               c2.setNoEmp(rs.getLong("noEmp"));
               c2.setPaterno(rs.getString("paterno"));
               c2.setMaterno(rs.getString("materno"));
               c2.setNombre(rs.getString("nombre"));
                             
           }
           ps.close();
           
        }catch(Exception e){
        }
        
        return c2;
    }
    
    /**
     * Reads the form's own fields. Both parseLong calls throw on non-numeric text, and the
     * caller's catch handles that. chbFrec only offers digit strings besides the placeholder,
     * which validation has already ruled out.
     */
    public Clase establecer(Clase c2){
        c2.setGrupo(Long.parseLong(txtGrupo.getText()));
        c2.setHora(chbHora.getValue());
        c2.setTipo(chbTipo.getValue());
        c2.setFrec(Long.parseLong(chbFrec.getValue()));
        c2.setSalon(chbSalon.getValue());
        
        return c2;
    }
    
    /**
     * Appends every AdmnClases row to datosClase and shows it in the table. Callers clear the list
     * first, so the table reflects exactly the current rows.
     */
    private void fillTable(){
        try{
            conn = ConexionSQLite.Link(conn);
            String query = "select * from AdmnClases";
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()){
                long idClase = rs.getLong("idClase");
                long planMat = rs.getLong("planMat");
                long claveMat = rs.getLong("claveMat");
                String materia = rs.getString("materia");
                String tipo = rs.getString("tipo");
                int grupo = rs.getInt("grupo");
                String hora = rs.getString("hora");
                int frec = rs.getInt("frec");
                String salon = rs.getString("salon");
                long noEmp = rs.getLong("noEmp");
                String nombre = rs.getString("nombre");
                String paterno = rs.getString("paterno");
                String materno = rs.getString("materno");
                String nc = nombre+" "+paterno+" "+materno;
                
                Clase c1 = new Clase(idClase,planMat,claveMat, materia, tipo, grupo, hora, frec, salon,noEmp ,nc);
                datosClase.add(c1);

            }
            ps.close();
            // The first call swaps in datosClase as the table's list. Later calls set the same
            // list again.
            tbvClase.setItems(datosClase);
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, e);
        }
    }
    
    /**
     * Each name is looked up as a property or getter on Clase, so a name that does not match
     * leaves that column blank rather than failing.
     */
    private void setCol(){
        colClId.setCellValueFactory(new PropertyValueFactory("idClase"));
        colClPlan.setCellValueFactory(new PropertyValueFactory("planMat"));
        colClClave.setCellValueFactory(new PropertyValueFactory("claveMat"));
        colClMateria.setCellValueFactory(new PropertyValueFactory("materia"));
        colClTipo.setCellValueFactory(new PropertyValueFactory("tipo"));
        colClGrupo.setCellValueFactory(new PropertyValueFactory("grupo"));
        colClHora.setCellValueFactory(new PropertyValueFactory("hora"));
        colClFrec.setCellValueFactory(new PropertyValueFactory("frec"));
        colClSalon.setCellValueFactory(new PropertyValueFactory("salon"));
        colClEmp.setCellValueFactory(new PropertyValueFactory("noEmp"));
        // "nc" is the joined display name built in fillTable and the search, not a stored column.
        colClNombre.setCellValueFactory(new PropertyValueFactory("nc"));
        
    }

    /**
     * Fills all six choice boxes. Each one ends with "Seleccione" added last and selected, which
     * is the value btnClGuardar_clic treats as empty.
     */
    private void fillBoxes() {
        chbMaterias();
        chbMaestro();
        chbHora();
        chbTipo();
        chbFrec();
        chbSalon();
    }

    /**
     * Kept as a field and never cleared, so calling chbMaterias a second time would add every
     * subject again.
     */
    ObservableList<String> materias = FXCollections.observableArrayList();
    private void chbMaterias(){
         try{
            conn = ConexionSQLite.Link(conn);
            String query = "select * from Materias";
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()){
                Long idMateria = rs.getLong("idMateria");
                String materia = rs.getString("materia");
                Long planMat = rs.getLong("planMat");

                Materia m1 = new Materia(idMateria,materia,planMat);
                // The "id: materia plan" format is what estableceMateria parses and what
                // setChbMateria rebuilds, so all three must stay in step.
                materias.add(m1.getIdMateria()+": "+m1.getMateria()+" "+m1.getPlanMat());

            }
            ps.close();
            chbMateria.getItems().addAll(materias);
            chbMateria.getItems().add("Seleccione");
            chbMateria.setValue("Seleccione");
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, e);
        }
        
    }
    
    /**
     * Kept as a field and never cleared, like materias.
     */
    ObservableList<String> nombres = FXCollections.observableArrayList();
    private void chbMaestro(){
        try{
            conn = ConexionSQLite.Link(conn);
            String query = "select * from Maestros";
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()){
                int noEmp = rs.getInt("noEmp");
                String nombre = rs.getString("nombre");
                String paterno = rs.getString("paterno");
                String materno = rs.getString("materno");
         
                Maestro m1 = new Maestro(noEmp,nombre,paterno,materno);
                // Starts with the employee number followed by a space, which estableceMaestro
                // relies on when it cuts the number out.
                String nc = m1.getNoEmp()+" "+m1.getNombre()+" "+m1.getPaterno()+" "+m1.getMaterno();
                nombres.add(nc);

            }
            ps.close();
            chbMaestro.getItems().addAll(nombres);
            chbMaestro.getItems().add("Seleccione");
            chbMaestro.setValue("Seleccione");
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, e);
        }
    }
    
    /**
     * Fixed slot codes stored as plain text. Edit mode selects the row's hora value directly, so
     * it must be one of these strings to appear selected.
     */
    private void chbHora(){
        chbHora.getItems().add("M1");
        chbHora.getItems().add("M2");
        chbHora.getItems().add("M3");
        chbHora.getItems().add("M4");
        chbHora.getItems().add("M5");
        chbHora.getItems().add("M6");
        chbHora.getItems().add("V1");
        chbHora.getItems().add("V2");
        chbHora.getItems().add("V3");
        chbHora.getItems().add("V4");
        chbHora.getItems().add("V5");
        chbHora.getItems().add("V6");
        chbHora.getItems().add("N1");
        chbHora.getItems().add("N2");
        chbHora.getItems().add("N3");
        chbHora.getItems().add("N4");
        chbHora.getItems().add("N5");
        chbHora.getItems().add("N6");
        chbHora.getItems().add("Seleccione");
        chbHora.setValue("Seleccione");
    }

    private void chbTipo(){
        chbTipo.getItems().add("CO");
        chbTipo.getItems().add("LAB");
        chbTipo.getItems().add("Seleccione");
        chbTipo.setValue("Seleccione");
    }
    
    /**
     * Values are digit strings because establecer parses the chosen one with Long.parseLong; "135"
     * becomes 135.
     */
    private void chbFrec(){
        chbFrec.getItems().add("135");
        chbFrec.getItems().add("1");
        chbFrec.getItems().add("2");
        chbFrec.getItems().add("3");
        chbFrec.getItems().add("4");
        chbFrec.getItems().add("5");
        chbFrec.getItems().add("6");
        chbFrec.getItems().add("Seleccione");
        chbFrec.setValue("Seleccione");
    }
    
    /**
     * Holds one entry per Salones row, copied into chbSalon, and is never cleared.
     */
    ObservableList<String> salones = FXCollections.observableArrayList();
    private void chbSalon(){
        try{
            conn = ConexionSQLite.Link(conn);
            String query = "select salon from Salones";
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()){
                String salon = rs.getString("salon");

                Salon sal = new Salon(salon);
                String opcion = sal.getSalon();
                salones.add(opcion);

            }
            ps.close();
            chbSalon.getItems().addAll(salones);
            chbSalon.getItems().add("Seleccione");
            chbSalon.setValue("Seleccione");
        }catch(Exception e){
            JOptionPane.showMessageDialog(null, e);
        }
    }
    
    //Código para MenuContext
    long idAdmn = 0;
    /**
     * Rebuilds the table's context menu with Editar and Eliminar each time it is called. Editar
     * puts the selected row into the form and records its id in idAdmn, so the next save becomes
     * an update.
     */
    @FXML 
    private void admnClase_context(){
        ContextMenu menu = new ContextMenu();
        
        MenuItem itemEdit = new MenuItem("Editar");
        itemEdit.setOnAction (new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                System.out.println("Exito");
                /*Obtenemos el elemento seleccionado*/
                Clase c1 = tbvClase.getSelectionModel().getSelectedItem();
                // With no row selected, both actions do nothing.
                if (c1 == null) return;
                //Mostrar panel
                btnClNuevo.setVisible(false);
                // Same form state as btnClNuevo_clic, but idAdmn is set below so the save path
                // updates.
                vbDatos.setDisable(false);
                btnClCancelar.setDisable(false);
                btnClGuardar.setDisable(false);
                btnClRegresar.setDisable(true);
                lblClAviso.setVisible(true);
                
                //Establecer variables de la Clase
                idAdmn = c1.getIdClase();
                System.out.println("Id Clase edit: "+idAdmn);
                
                //Actualizar datos
                setChbMateria(c1.getClaveMat(), c1.getPlanMat(), c1.getMateria());
                // Builds the same "noEmp nombre paterno materno" string that chbMaestro lists, so
                // the matching item is selected and estableceMaestro can parse the number back.
                chbMaestro.setValue(c1.getNoEmp()+" "+c1.getNc());
                txtGrupo.setText(Long.toString(c1.getGrupo()));
                chbHora.setValue(c1.getHora());
                chbTipo.setValue(c1.getTipo());
                // Converts the stored frequency back to the digit string form that chbFrec offers.
                chbFrec.setValue(Long.toString(c1.getFrec()));
                chbSalon.setValue(c1.getSalon());
                
            }
        });
        
        
        MenuItem itemEliminar = new MenuItem("Eliminar");
        itemEliminar.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                /*Obtenemos el elemento seleccionado*/
                Clase c1= tbvClase.getSelectionModel().getSelectedItem();
                // No selection skips the confirmation dialog entirely.
                if (c1== null) return;
                int op =
                JOptionPane.showConfirmDialog(
                    null, "Esta a punto de eliminar una Clase.\n¿Desea continuar?",
                        "Eliminar", JOptionPane.YES_NO_OPTION,
                                                 JOptionPane.WARNING_MESSAGE);
                // Any answer other than Yes, including closing the dialog, leaves the row
                // untouched.
                if (op == JOptionPane.YES_OPTION){
                        try{
                            c1.eliminar();
                        }catch(Exception ex){
                            JOptionPane.showMessageDialog(null, "Error!\n" + ex);
                        }
                        
                    // The table reloads even when eliminar failed, so it shows what is really
                    // stored.
                    tbvClase.getItems().clear();
                    fillTable();
                }
            }
        });
        
        menu.getItems().add(itemEdit);
        menu.getItems().add(itemEliminar);
        tbvClase.setContextMenu(menu);
    
}

    /**
     * Finds the Materias row with the given plan, name and clave, and selects it in chbMateria
     * using the list's "id: materia plan" format. If several rows match, the last one wins. If
     * none match, or the query fails, the box keeps its previous value.
     */
    public void setChbMateria(long clave, long plan, String mat) {
        try{
            conn = ConexionSQLite.Link(conn);
            String query = "SELECT * FROM materias where planMat = ? and materia = ? and claveMat = ?";
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setLong(1, plan);
            ps.setString(2, mat);
            ps.setLong(3, clave);
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                Long idMateria = rs.getLong("idMateria");
                long planMat = rs.getLong("planMat");
                long claveMat = rs.getLong("claveMat");
                String materia = rs.getString("materia");

                Materia mch = new Materia(idMateria, claveMat, materia, planMat);
                // The text must equal an item built by chbMaterias exactly, including the space
                // before the plan, or estableceMateria will parse a different id.
                chbMateria.setValue(mch.getIdMateria() + ": " + mch.getMateria() + " " + mch.getPlanMat());
            }
            ps.close();

        }catch(Exception e){
            
        }
    }
}
