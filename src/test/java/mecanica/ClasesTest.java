/*
 * Tests the classes screen. Before each test the program logs in with emptied tables, seeds two
 * subjects, two teachers, two rooms and two classes through Ui.twoClasses, and then opens the
 * screen from the admin panel. The tests cover the list and the choice boxes, saving new and
 * edited classes, refusing incomplete forms, cancelling, deleting after a confirmation, and
 * searching. ROW1 and ROW2 are the two seeded classes as the table shows them, and BuscarTest
 * compares against them too.
 */
package mecanica;

import static mecanica.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javafx.scene.control.ChoiceBox;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The classes screen, opened from the admin panel. */
class ClasesTest {

    /**
     * Cells in table order: idClase, planMat, claveMat, materia, tipo, grupo, hora, frec, salon
     * and noEmp, then the teacher's nombre, paterno and materno joined by spaces into one cell.
     */
    static final String ROW1 = "1|2020|1111|Fisica|CO|7|M1|135|A-10|101|Ana Ruiz Paz";
    static final String ROW2 = "2|2019|2222|Quimica|LAB|8|V2|2|B-20|202|Luis Soto Vega";

    @BeforeEach
    void open() throws Exception {
        login();
        twoClasses();
        click("btnPAClases");
    }

    /**
     * Sets the seven inputs the save reads. Each choice is given as the entry text its box shows,
     * such as "1: Fisica 2020" or "101 Ana Ruiz Paz".
     */
    private void fill(String materia, String maestro, String grupo, String hora, String tipo, String frec, String salon)
            throws Exception {
        choose("chbMateria", materia);
        choose("chbMaestro", maestro);
        type("txtGrupo", grupo);
        choose("chbHora", hora);
        choose("chbTipo", tipo);
        choose("chbFrec", frec);
        choose("chbSalon", salon);
    }

    @Test
    void theListAndTheBoxesFillAndTheRefreshReloads() throws Exception {
        assertEquals(List.of(ROW1, ROW2), rows("tbvClase"));
        ChoiceBox<String> materia = node("chbMateria");
        ChoiceBox<String> maestro = node("chbMaestro");
        ChoiceBox<String> salon = node("chbSalon");
        ChoiceBox<String> hora = node("chbHora");
        // A subject entry reads as its id, a colon, its name and its planMat. A teacher entry
        // reads as the noEmp followed by the full name. Every box lists "Seleccione" last.
        assertEquals(List.of("1: Fisica 2020", "2: Quimica 2019", "Seleccione"), materia.getItems());
        assertEquals(List.of("101 Ana Ruiz Paz", "202 Luis Soto Vega", "Seleccione"), maestro.getItems());
        assertEquals(List.of("A-10", "B-20", "Seleccione"), salon.getItems());
        // Only the number of hour entries is checked here, not their text.
        assertEquals(19, hora.getItems().size());
        assertEquals(List.of("CO", "LAB", "Seleccione"), ((ChoiceBox<?>) node("chbTipo")).getItems());
        assertEquals(List.of("135", "1", "2", "3", "4", "5", "6", "Seleccione"), ((ChoiceBox<?>) node("chbFrec")).getItems());
        // The four boxes filled from the tables start on "Seleccione", so nothing counts as chosen
        // until the user picks an entry.
        for (ChoiceBox<String> box : List.of(materia, maestro, salon, hora)) {
            assertEquals("Seleccione", box.getValue());
        }
        sql("delete from AdmnClases where idClase = 2");
        click("btnRefresh");
        assertEquals(List.of(ROW1), rows("tbvClase"));
    }

    @Test
    void nuevoThenGuardarSavesTheChosenSubjectAndTeacher() throws Exception {
        // The form is disabled until Nuevo or Editar opens it.
        VBox datos = node("vbDatos");
        assertTrue(datos.isDisabled());
        click("btnClNuevo");
        assertFalse(datos.isDisabled());
        // The subject picked is the second one (Quimica), while the teacher picked belongs to the
        // first seeded class. The expected row below can only result if each value comes from the
        // box that was actually chosen.
        fill("2: Quimica 2019", "101 Ana Ruiz Paz", "9", "N3", "LAB", "4", "A-10");
        assertEquals(List.of(), click("btnClGuardar"));
        // In the stored row the chosen subject supplies planMat 2019 and claveMat 2222, and the
        // teacher's names sit in three columns. The table joins those same names into one cell.
        // The id is 3 because it follows the largest existing id, 2.
        assertEquals("3|2019|2222|Quimica|LAB|9|N3|4|A-10|101|Ana|Ruiz|Paz",
                select("select * from AdmnClases where idClase = 3").get(0));
        assertTrue(rows("tbvClase").contains("3|2019|2222|Quimica|LAB|9|N3|4|A-10|101|Ana Ruiz Paz"));
    }

    @Test
    void guardarRefusesABoxLeftOnSeleccioneOrAnEmptyOrNonNumericGroup() throws Exception {
        click("btnClNuevo");
        String[] boxes = {"chbMateria", "chbMaestro", "chbHora", "chbTipo", "chbFrec", "chbSalon"};
        for (String box : boxes) {
            fill("1: Fisica 2020", "202 Luis Soto Vega", "9", "N3", "LAB", "4", "B-20");
            // Each pass refills a valid form and then resets a single box. The refusal is
            // therefore caused by that box alone, and the box id is passed as the assertion
            // message so a failure names it.
            choose(box, "Seleccione");
            assertEquals(List.of("Complete todos los datos"), click("btnClGuardar"), box);
        }
        fill("1: Fisica 2020", "202 Luis Soto Vega", "", "N3", "LAB", "4", "B-20");
        assertEquals(List.of("Complete todos los datos"), click("btnClGuardar"));
        fill("1: Fisica 2020", "202 Luis Soto Vega", "9a", "N3", "LAB", "4", "B-20");
        // A group that is not numeric is not caught by the completeness check. It fails at the
        // number parse, and the dialog shows the exception text. No row is added in any of these
        // cases.
        assertEquals(List.of("java.lang.NumberFormatException: For input string: \"9a\""), click("btnClGuardar"));
        assertEquals(List.of("2"), select("select count(*) from AdmnClases"));
    }

    @Test
    void editarPutsTheRowBackAndGuardarUpdatesIt() throws Exception {
        // Row 1 is the second class (Quimica). Editar loads each of its values back into the form
        // fields.
        menu("tbvClase", 1, "Editar");
        assertEquals("2: Quimica 2019", ((ChoiceBox<?>) node("chbMateria")).getValue());
        assertEquals("202 Luis Soto Vega", ((ChoiceBox<?>) node("chbMaestro")).getValue());
        assertEquals("8", ((TextField) node("txtGrupo")).getText());
        assertEquals("V2", ((ChoiceBox<?>) node("chbHora")).getValue());
        assertEquals("LAB", ((ChoiceBox<?>) node("chbTipo")).getValue());
        assertEquals("2", ((ChoiceBox<?>) node("chbFrec")).getValue());
        assertEquals("B-20", ((ChoiceBox<?>) node("chbSalon")).getValue());
        choose("chbMateria", "1: Fisica 2020");
        type("txtGrupo", "12");
        click("btnClGuardar");
        // The edited class keeps id 2 and takes planMat and claveMat from the newly chosen
        // subject. The first class is left as it was.
        assertEquals(List.of(ROW1, "2|2020|1111|Fisica|LAB|12|V2|2|B-20|202|Luis Soto Vega"), rows("tbvClase"));
    }

    @Test
    void cancelarClosesTheFormAndAfterEditarTheNextClassIsNew() throws Exception {
        // Cancelar after Editar has to drop the edit. Otherwise the next Guardar would overwrite
        // class 1 instead of adding class 3.
        menu("tbvClase", 0, "Editar");
        click("btnClCancelar");
        assertTrue(((VBox) node("vbDatos")).isDisabled());
        click("btnClNuevo");
        fill("2: Quimica 2019", "101 Ana Ruiz Paz", "9", "N3", "LAB", "4", "A-10");
        click("btnClGuardar");
        assertEquals(List.of(ROW1, ROW2, "3|2019|2222|Quimica|LAB|9|N3|4|A-10|101|Ana Ruiz Paz"), rows("tbvClase"));
    }

    @Test
    void eliminarDeletesOnYesOnly() throws Exception {
        // The first answer goes to the confirmation dialog. NO keeps both rows, and YES deletes
        // the selected row, which is class 1.
        menu("tbvClase", 0, "Eliminar", JOptionPane.NO_OPTION);
        assertEquals(2, rows("tbvClase").size());
        menu("tbvClase", 0, "Eliminar", JOptionPane.YES_OPTION);
        assertEquals(List.of(ROW2), rows("tbvClase"));
    }

    @Test
    void buscarFiltersOnEachColumnAndAnEmptySearchShowsAll() throws Exception {
        searchesEachColumn("txtClBuscar", "btnClBuscar", "tbvClase");
    }
}
