/*
 * Tests the first screen, the login and the admin panel, and each test starts the program afresh
 * through Ui. Logins go through Ui.enter, which returns the messages of the dialogs shown. An
 * empty list means the pair was accepted with no dialog, and a refused pair shows "Contraseña No
 * valida". The pair admin / root is accepted while the mecanica.admin and mecanica.pwd properties
 * are unset, and a user stored in Usuarios with its own password is accepted too.
 */
package mecanica;

import static mecanica.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javafx.scene.control.Button;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

/** The first screen, the login and the admin panel. */
class InicioTest {

    @Test
    void startShowsTheFirstScreenWithItsTwoButtons() throws Exception {
        start();
        assertTrue(fx(() -> stage.isShowing()));
        assertTrue(node("btnBuscar") instanceof Button);
        assertTrue(node("btnAdmin") instanceof Button);
    }

    @Test
    void adminOpensTheLoginAndRegresarGoesBack() throws Exception {
        start();
        click("btnAdmin");
        // The lookup finds the node only on the current scene, so a non-null result shows which
        // screen is showing.
        assertNotNull(node("txtPwd"));
        click("btnLogReg");
        assertNotNull(node("btnAdmin"));
    }

    @Test
    void adminRootOpensThePanel() throws Exception {
        login();
        assertNotNull(node("btnPAClases"));
    }

    @Test
    void theAdminPairComesFromTheSettings() throws Exception {
        start();
        click("btnAdmin");
        // The properties are set after the login screen is already showing, so for this test to
        // pass the pair must be read when Entrar is pressed. The finally block clears them so that
        // later tests log in as admin / root again.
        System.setProperty("mecanica.admin", "jefe");
        System.setProperty("mecanica.pwd", "clave");
        try {
            // Once the properties are set, the default pair is refused.
            assertEquals(List.of("Contraseña No valida"), enter("admin", "root"));
            assertEquals(List.of(), enter("jefe", "clave"));
            assertNotNull(node("btnPAClases"));
        } finally {
            System.clearProperty("mecanica.admin");
            System.clearProperty("mecanica.pwd");
        }
    }

    @Test
    void aStoredUserWithItsPasswordOpensThePanel() throws Exception {
        start();
        // Any tables the program creates at start exist before this insert runs, because Ui's
        // static setup has already opened the database.
        sql("insert into Usuarios (user, passw) values (?, ?)", "maria", "secreta");
        click("btnAdmin");
        assertEquals(List.of(), enter("maria", "secreta"));
        assertNotNull(node("btnPAClases"));
    }

    @Test
    void aWrongPairIsRefusedAndTheLoginStays() throws Exception {
        start();
        sql("insert into Usuarios (user, passw) values (?, ?)", "maria", "secreta");
        click("btnAdmin");
        // The three pairs are a wrong password, an unknown user, and the default admin name paired
        // with a stored user's password. Each is refused and leaves the login fields in place.
        for (String[] pair : new String[][]{{"maria", "otra"}, {"pedro", "secreta"}, {"admin", "secreta"}}) {
            assertEquals(List.of("Contraseña No valida"), enter(pair[0], pair[1]));
            assertNotNull(node("txtUser"));
        }
    }

    @Test
    void panelRegresarLeavesOnYesOnly() throws Exception {
        login();
        // Answering NO to the exit confirmation keeps the panel open, while YES goes back to the
        // first screen.
        assertEquals(List.of("Saliendo del modo Administrador"), click("btnPARegresar", JOptionPane.NO_OPTION));
        assertNotNull(node("btnPARegresar"));
        click("btnPARegresar", JOptionPane.YES_OPTION);
        assertNotNull(node("btnAdmin"));
    }

    @Test
    void panelButtonsOpenTheScreensAndTheirRegresarComesBack() throws Exception {
        login();
        // Each triple holds a panel button, a table that exists only on the screen it opens, and
        // that screen's back button.
        String[][] screens = {{"btnPAClases", "tbvClase", "btnClRegresar"}, {"btnPAMaestro", "tbvMaestros", "btnMaRegresar"},
            {"btnPAMaterias", "tbvMaterias", "btnRegresar"}, {"btnPASalones", "tbvSalones", "btnSalRegresar"},
            {"btnPAUsuario", "tbvUsuarios", "btnRegRegresar"}};
        for (String[] screen : screens) {
            // An empty list means that opening the screen showed no dialog.
            assertEquals(List.of(), click(screen[0]));
            assertNotNull(node(screen[1]), screen[1]);
            click(screen[2]);
            // Every back button must return to the panel, otherwise the next panel button would
            // not be found.
            assertNotNull(node("btnPAClases"), screen[2]);
        }
    }

    @Test
    void buscarOpensThePublicSearchAndRegresarGoesBack() throws Exception {
        start();
        click("btnBuscar");
        assertNotNull(node("tbvBuscar"));
        click("btnSalReg");
        assertNotNull(node("btnBuscar"));
    }
}
