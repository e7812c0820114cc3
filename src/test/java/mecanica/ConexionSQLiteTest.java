/*
 * Checks the two cases of Link: a connection that is still open is returned unchanged, and a
 * closed one is replaced by a new open connection.
 */
package mecanica;

import static org.junit.jupiter.api.Assertions.*;

import ConexionSqlite.ConexionSQLite;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

class ConexionSQLiteTest {

    @Test
    void linkKeepsAnOpenConnectionAndReopensAClosedOne() throws Exception {
        Connection open = ConexionSQLite.Link(Ui.db);
        assertSame(Ui.db, open);
        // This test closes a connection it opened itself, so the shared Ui.db stays open for the
        // other tests.
        Connection other = ConexionSQLite.Link(null);
        other.close();
        Connection reopened = ConexionSQLite.Link(other);
        assertNotSame(other, reopened);
        assertFalse(reopened.isClosed());
        reopened.close();
    }
}
