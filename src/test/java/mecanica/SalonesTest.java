/*
 * Tests the rooms screen. Before each test the program logs in with emptied tables, inserts rooms
 * A-10 and B-20 directly into Salones, and opens the screen from the panel. Rows read as idSalon
 * and salon joined by "|".
 */
package mecanica;

import static mecanica.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javafx.scene.control.TextField;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rooms screen, opened from the admin panel. */
class SalonesTest {

    @BeforeEach
    void open() throws Exception {
        login();
        sql("insert into Salones (salon) values ('A-10'), ('B-20')");
        click("btnPASalones");
    }

    @Test
    void theListFillsFromTheTableAndTheRefreshReloadsIt() throws Exception {
        assertEquals(List.of("1|A-10", "2|B-20"), rows("tbvSalones"));
        sql("insert into Salones (salon) values ('C-30')");
        // The row inserted outside the screen appears only after the refresh.
        click("btnSalRefresh");
        assertEquals(3, rows("tbvSalones").size());
    }

    @Test
    void nuevoThenGuardarSavesARoomAndAnEmptyNameIsRefused() throws Exception {
        TextField salon = node("txtSalon");
        assertTrue(salon.isDisabled());
        click("btnSalNuevo");
        assertFalse(salon.isDisabled());
        // Saving with the field still empty shows this message and adds nothing.
        assertEquals(List.of("Llenar el campo"), click("btnSalGuardar"));
        assertEquals(2, rows("tbvSalones").size());
        type("txtSalon", "C-30");
        assertEquals(List.of(), click("btnSalGuardar"));
        assertTrue(rows("tbvSalones").contains("3|C-30"));
        // After a successful save the field is cleared.
        assertEquals("", salon.getText());
    }

    @Test
    void editarThenGuardarUpdatesTheRow() throws Exception {
        menu("tbvSalones", 1, "Editar");
        assertEquals("B-20", ((TextField) node("txtSalon")).getText());
        type("txtSalon", "B-21");
        click("btnSalGuardar");
        // The rename keeps id 2, and no row is added.
        assertEquals(List.of("1|A-10", "2|B-21"), select("select * from Salones"));
    }

    @Test
    void cancelarClosesTheFormAndAfterEditarTheNextRoomIsNew() throws Exception {
        menu("tbvSalones", 0, "Editar");
        click("btnSalCancelar");
        TextField salon = node("txtSalon");
        assertTrue(salon.isDisabled());
        assertEquals("", salon.getText());
        click("btnSalNuevo");
        type("txtSalon", "C-30");
        click("btnSalGuardar");
        // The new room was inserted as id 3, so Cancelar had dropped the edit of row 1.
        assertEquals(List.of("1|A-10", "2|B-20", "3|C-30"), select("select * from Salones"));
    }

    @Test
    void eliminarDeletesOnYesOnly() throws Exception {
        menu("tbvSalones", 0, "Eliminar", JOptionPane.NO_OPTION);
        assertEquals(2, rows("tbvSalones").size());
        menu("tbvSalones", 0, "Eliminar", JOptionPane.YES_OPTION);
        // Answering NO keeps both rooms, while YES deletes the selected first room.
        assertEquals(List.of("2|B-20"), rows("tbvSalones"));
    }

    @Test
    void buscarFiltersAndAnEmptySearchShowsAll() throws Exception {
        // The lowercase partial term "a-1" still finds A-10 and not B-20.
        type("txtSalBuscar", "a-1");
        click("btnSalBuscar");
        assertEquals(List.of("1|A-10"), rows("tbvSalones"));
        type("txtSalBuscar", "");
        assertEquals(List.of("Ingrese texto para buscar"), click("btnSalBuscar"));
        // An empty search warns and shows both rooms again.
        assertEquals(2, rows("tbvSalones").size());
    }
}
