/*
 * Tests the subjects screen. Before each test the program logs in with emptied tables, inserts
 * subjects 1111 and 2222 directly into Materias, and opens the screen from the panel. Both the
 * table and select give rows as idMateria, claveMat, materia and planMat joined by "|".
 */
package mecanica;

import static mecanica.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javafx.scene.control.TextField;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The subjects screen, opened from the admin panel. */
class MateriasTest {

    @BeforeEach
    void open() throws Exception {
        login();
        // Because start empties the tables first, these rows get ids 1 and 2.
        sql("insert into Materias (claveMat, materia, planMat) values (1111, 'Fisica', 2020), (2222, 'Quimica', 2019)");
        click("btnPAMaterias");
    }

    /**
     * Sets the three text fields that Guardar reads.
     */
    private void fill(String clave, String materia, String plan) throws Exception {
        type("txtClave", clave);
        type("txtMateria", materia);
        type("txtPlan", plan);
    }

    @Test
    void theListFillsFromTheTableAndTheRefreshReloadsIt() throws Exception {
        assertEquals(List.of("1|1111|Fisica|2020", "2|2222|Quimica|2019"), rows("tbvMaterias"));
        sql("insert into Materias (claveMat, materia, planMat) values (3333, 'Calculo', 2021)");
        // The row inserted outside the screen appears only after the refresh.
        click("btnRefresh");
        assertEquals(3, rows("tbvMaterias").size());
    }

    @Test
    void nuevoThenGuardarSavesASubject() throws Exception {
        TextField clave = node("txtClave");
        assertTrue(clave.isDisabled());
        click("btnNuevo");
        assertFalse(clave.isDisabled());
        fill("3333", "Calculo", "2021");
        assertEquals(List.of(), click("btnGuardar"));
        assertTrue(rows("tbvMaterias").contains("3|3333|Calculo|2021"));
        // After a successful save the form is cleared.
        assertEquals("", clave.getText());
    }

    @Test
    void guardarRefusesAnEmptyFieldOrANonNumericClave() throws Exception {
        click("btnNuevo");
        // An empty materia alone is enough to refuse the save.
        fill("3333", "", "2021");
        assertEquals(List.of("Llenar Todos los campos"), click("btnGuardar"));
        fill("abc", "Calculo", "2021");
        List<String> shown = click("btnGuardar");
        // Only the "Error!" prefix and the exception name are checked.
        assertTrue(shown.get(0).startsWith("Error!") && shown.get(0).contains("NumberFormatException"), shown.toString());
        // Neither refused save added a row.
        assertEquals(List.of("2"), select("select count(*) from Materias"));
    }

    @Test
    void editarThenGuardarUpdatesTheRow() throws Exception {
        menu("tbvMaterias", 1, "Editar");
        assertEquals("2222", ((TextField) node("txtClave")).getText());
        type("txtPlan", "2024");
        click("btnGuardar");
        // Row 2 keeps its id and claveMat. Only its planMat changes, and no row is added.
        assertEquals(List.of("1|1111|Fisica|2020", "2|2222|Quimica|2024"), select("select * from Materias"));
    }

    @Test
    void cancelarClosesTheFormAndAfterEditarTheNextSubjectIsNew() throws Exception {
        menu("tbvMaterias", 0, "Editar");
        click("btnCancelar");
        TextField clave = node("txtClave");
        assertTrue(clave.isDisabled());
        assertEquals("", clave.getText());
        click("btnNuevo");
        fill("3333", "Calculo", "2021");
        click("btnGuardar");
        // The new subject was inserted as id 3, so Cancelar had dropped the edit of row 1.
        assertEquals(List.of("1|1111|Fisica|2020", "2|2222|Quimica|2019", "3|3333|Calculo|2021"), select("select * from Materias"));
    }

    @Test
    void eliminarDeletesOnYesOnly() throws Exception {
        menu("tbvMaterias", 0, "Eliminar", JOptionPane.NO_OPTION);
        assertEquals(2, rows("tbvMaterias").size());
        // Answering NO keeps both rows, while YES deletes the selected first subject.
        menu("tbvMaterias", 0, "Eliminar", JOptionPane.YES_OPTION);
        assertEquals(List.of("2|2222|Quimica|2019"), rows("tbvMaterias"));
    }

    @Test
    void buscarFiltersOnEachColumnAndAnEmptySearchShowsAll() throws Exception {
        // Each term comes from the first subject and matches nothing in the second.
        for (String term : new String[]{"1111", "Fisica", "2020"}) {
            type("txtBusqueda", term);
            click("btnBuscarMateria");
            assertEquals(List.of("1|1111|Fisica|2020"), rows("tbvMaterias"), term);
        }
        type("txtBusqueda", "");
        // An empty search shows this warning and lists every subject again.
        assertEquals(List.of("Ingrese texto para buscar"), click("btnBuscarMateria"));
        assertEquals(2, rows("tbvMaterias").size());
    }
}
