/*
 * Tests the users screen end to end: each test logs in, seeds two users (maria and pedro), then
 * opens the screen from the admin panel. Tests drive the form fields, buttons and the table's
 * context menu, then check the table rows and the Usuarios rows in the database.
 */
package mecanica;

import static mecanica.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javafx.scene.control.TextField;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The users screen, opened from the admin panel. */
class UsuariosTest {

    /**
     * Users are seeded before the screen opens, so the table lists both, with ids 1 and 2.
     */
    @BeforeEach
    void open() throws Exception {
        login();
        sql("insert into Usuarios (user, passw) values ('maria', 'secreta'), ('pedro', 'clave')");
        click("btnPAUsuario");
    }

    /**
     * Callers pass an empty or mismatched confirmation to reach each validation message.
     */
    private void fill(String usr, String pwd, String pwd2) throws Exception {
        type("txtRegUsr", usr);
        type("txtRegPwd", pwd);
        type("txtRegPwd2", pwd2);
    }

    @Test
    void registrarSavesAUserWhoCanThenLogIn() throws Exception {
        assertEquals(List.of("1|maria", "2|pedro"), rows("tbvUsuarios"));
        fill("eva", "abc", "abc");
        assertEquals(List.of(), click("btnRegRegistro"));
        assertEquals(List.of("1|maria", "2|pedro", "3|eva"), rows("tbvUsuarios"));
        click("btnRegRegresar");
        // Leaving the admin panel asks for confirmation; answering yes lets the test log in again
        // as the new user.
        click("btnPARegresar", JOptionPane.YES_OPTION);
        click("btnAdmin");
        assertEquals(List.of(), enter("eva", "abc"));
        assertNotNull(node("btnPAClases"));
    }

    @Test
    void registrarRefusesAnEmptyFieldOrUnequalPasswords() throws Exception {
        fill("eva", "abc", "");
        assertEquals(List.of("Llenar Todos los campos"), click("btnRegRegistro"));
        fill("eva", "abc", "abd");
        assertEquals(List.of("Contraseñas no concuerdan"), click("btnRegRegistro"));
        // Neither refused attempt saved anything, so only the two seeded users remain.
        assertEquals(List.of("2"), select("select count(*) from Usuarios"));
    }

    @Test
    void editarThenRegistrarRenamesAndKeepsThePassword() throws Exception {
        // Row 1 is pedro. Only the name is retyped, yet the stored password stays 'clave'.
        menu("tbvUsuarios", 1, "Editar");
        assertEquals("pedro", ((TextField) node("txtRegUsr")).getText());
        type("txtRegUsr", "pablo");
        assertEquals(List.of(), click("btnRegRegistro"));
        assertEquals(List.of("1|maria|secreta", "2|pablo|clave"), select("select * from Usuarios"));
    }

    @Test
    void cancelClearsAndAfterEditarTheNextUserIsNew() throws Exception {
        menu("tbvUsuarios", 0, "Editar");
        // Cancel must also drop the edit target; otherwise saving eva would overwrite maria
        // instead of inserting id 3.
        click("btnRegCan");
        assertEquals("", ((TextField) node("txtRegUsr")).getText());
        assertEquals("", ((TextField) node("txtRegPwd")).getText());
        fill("eva", "abc", "abc");
        click("btnRegRegistro");
        assertEquals(List.of("1|maria|secreta", "2|pedro|clave", "3|eva|abc"), select("select * from Usuarios"));
    }

    @Test
    void eliminarDeletesOnYesOnly() throws Exception {
        // Answering no keeps both rows; yes removes row 0, maria, leaving pedro.
        menu("tbvUsuarios", 0, "Eliminar", JOptionPane.NO_OPTION);
        assertEquals(2, rows("tbvUsuarios").size());
        menu("tbvUsuarios", 0, "Eliminar", JOptionPane.YES_OPTION);
        assertEquals(List.of("2|pedro"), rows("tbvUsuarios"));
    }
}
