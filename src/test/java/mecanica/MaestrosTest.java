/*
 * Tests the teachers screen. Before each test the program logs in with emptied tables, inserts
 * teachers 101 and 202 directly into Maestros, and opens the screen from the panel. Both the table
 * and select give rows as idMaestro, noEmp, nombre, paterno and materno joined by "|". The screen
 * therefore shows the stored columns in the same order.
 */
package mecanica;

import static mecanica.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The teachers screen, opened from the admin panel. */
class MaestrosTest {

    @BeforeEach
    void open() throws Exception {
        login();
        // Because start empties the tables first, these two rows get ids 1 and 2.
        sql("insert into Maestros (noEmp, nombre, paterno, materno) values (101, 'Ana', 'Ruiz', 'Paz'), (202, 'Luis', 'Soto', 'Vega')");
        click("btnPAMaestro");
    }

    /**
     * Sets the four text fields that Guardar reads.
     */
    private void fill(String emp, String nom, String pat, String mat) throws Exception {
        type("txtMaEmp", emp);
        type("txtMaNom", nom);
        type("txtMaPat", pat);
        type("txtMaMat", mat);
    }

    @Test
    void theListFillsFromTheTableAndTheRefreshReloadsIt() throws Exception {
        assertEquals(List.of("1|101|Ana|Ruiz|Paz", "2|202|Luis|Soto|Vega"), rows("tbvMaestros"));
        sql("insert into Maestros (noEmp, nombre, paterno, materno) values (303, 'Eva', 'Mora', 'Gil')");
        // The row inserted outside the screen appears only after the refresh.
        click("btnMaRefresh");
        assertEquals(3, rows("tbvMaestros").size());
    }

    @Test
    void nuevoThenGuardarSavesATeacher() throws Exception {
        TextField emp = node("txtMaEmp");
        assertTrue(emp.isDisabled());
        click("btnMaNuevo");
        assertFalse(emp.isDisabled());
        // Nuevo both enables the fields and shows the notice label.
        assertTrue(((Label) node("lblMaAviso")).isVisible());
        fill("303", "Eva", "Mora", "Gil");
        assertEquals(List.of(), click("btnMaGuardar"));
        assertTrue(rows("tbvMaestros").contains("3|303|Eva|Mora|Gil"));
        // After a successful save the form is cleared for the next entry.
        assertEquals("", emp.getText());
    }

    @Test
    void guardarRefusesAnEmptyFieldOrANonNumericEmployeeNumber() throws Exception {
        click("btnMaNuevo");
        // A single empty field, here materno, is enough to refuse the save.
        fill("303", "Eva", "Mora", "");
        assertEquals(List.of("Llenar Todos los campos"), click("btnMaGuardar"));
        fill("abc", "Eva", "Mora", "Gil");
        List<String> shown = click("btnMaGuardar");
        // Only the "Error!" prefix and the exception name are checked, so the rest of the dialog
        // text can change.
        assertTrue(shown.get(0).startsWith("Error!") && shown.get(0).contains("NumberFormatException"), shown.toString());
        // Neither refused save added a row.
        assertEquals(List.of("2"), select("select count(*) from Maestros"));
    }

    @Test
    void editarThenGuardarUpdatesTheRow() throws Exception {
        menu("tbvMaestros", 1, "Editar");
        assertEquals("202", ((TextField) node("txtMaEmp")).getText());
        type("txtMaNom", "Luisa");
        click("btnMaGuardar");
        // Reading Maestros directly shows the edit changed row 2 in place without adding a row.
        assertEquals(List.of("1|101|Ana|Ruiz|Paz", "2|202|Luisa|Soto|Vega"), select("select * from Maestros"));
    }

    @Test
    void cancelarClosesTheFormAndAfterEditarTheNextTeacherIsNew() throws Exception {
        menu("tbvMaestros", 0, "Editar");
        click("btnMaCancelar");
        TextField emp = node("txtMaEmp");
        assertTrue(emp.isDisabled());
        assertEquals("", emp.getText());
        click("btnMaNuevo");
        fill("303", "Eva", "Mora", "Gil");
        click("btnMaGuardar");
        // The new teacher was inserted as id 3, so Cancelar had cleared the edit of row 1.
        assertEquals(List.of("1|101|Ana|Ruiz|Paz", "2|202|Luis|Soto|Vega", "3|303|Eva|Mora|Gil"), select("select * from Maestros"));
    }

    @Test
    void eliminarDeletesOnYesOnly() throws Exception {
        menu("tbvMaestros", 0, "Eliminar", JOptionPane.NO_OPTION);
        assertEquals(2, rows("tbvMaestros").size());
        // Answering NO left both rows. YES removes the teacher both from the table and from
        // Maestros.
        menu("tbvMaestros", 0, "Eliminar", JOptionPane.YES_OPTION);
        assertEquals(List.of("2|202|Luis|Soto|Vega"), rows("tbvMaestros"));
        assertEquals(List.of("1"), select("select count(*) from Maestros"));
    }

    @Test
    void buscarFiltersOnEachColumnAndAnEmptySearchShowsAll() throws Exception {
        // Every term comes from teacher 101 and matches nothing in teacher 202, so each search has
        // to leave that row alone.
        for (String term : new String[]{"101", "Ana", "Ruiz", "Paz"}) {
            type("txtMaBuscar", term);
            click("btnMaBuscar");
            assertEquals(List.of("1|101|Ana|Ruiz|Paz"), rows("tbvMaestros"), term);
        }
        type("txtMaBuscar", "");
        // An empty search shows this warning and brings back every row. The wording here differs
        // from the class screens, which use "Ingresar".
        assertEquals(List.of("Ingrese texto para buscar"), click("btnMaBuscar"));
        assertEquals(2, rows("tbvMaestros").size());
    }
}
