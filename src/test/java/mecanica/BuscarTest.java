/*
 * Tests the public class search. Before each test the program restarts with emptied tables and two
 * seeded classes, and the search screen opens from the first screen's button without any login.
 */
package mecanica;

import static mecanica.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The public class search, opened from the first screen without a login. */
class BuscarTest {

    @BeforeEach
    void open() throws Exception {
        start();
        twoClasses();
        click("btnBuscar");
    }

    @Test
    void listsEveryClassWithTheTeachersFullNameAndTheRefreshReloads() throws Exception {
        assertEquals(List.of(ClasesTest.ROW1, ClasesTest.ROW2), rows("tbvBuscar"));
        // The row is deleted straight in the database, so the table changes only because the
        // refresh reloads it.
        sql("delete from AdmnClases where idClase = 1");
        click("btnBuRefresh");
        assertEquals(List.of(ClasesTest.ROW2), rows("tbvBuscar"));
    }

    @Test
    void buscarFiltersOnEachColumnAndAnEmptySearchShowsAll() throws Exception {
        searchesEachColumn("txtSBuscar", "btnSBuscar", "tbvBuscar");
    }
}
