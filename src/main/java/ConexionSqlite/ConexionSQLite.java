package ConexionSqlite;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Conexión con el archivo SQLite. La ruta se toma de la propiedad mecanica.db (por omisión
 * mecanica.db en el directorio de trabajo); las tablas que falten se crean al abrirlo.
 */
public class ConexionSQLite {

    /**
     * Each statement says "if not exists", so running all of them on every open leaves existing
     * tables and their rows as they are.
     */
    private static final String[] TABLAS = {
        "create table if not exists Usuarios (userId integer primary key, user text, passw text)",
        "create table if not exists Maestros (idMaestro integer primary key, noEmp integer, nombre text, paterno text, materno text)",
        "create table if not exists Materias (idMateria integer primary key, claveMat integer, materia text, planMat integer)",
        "create table if not exists Salones (idSalon integer primary key, salon text)",
        "create table if not exists AdmnClases (idClase integer primary key, planMat integer, claveMat integer, materia text, tipo text, grupo integer, hora text, frec integer, salon text, noEmp integer, nombre text, paterno text, materno text)"
    };

    /**
     * Returns the given connection while it is still open. A null or closed one is replaced by a
     * new connection, and any missing table is created on it.
     */
    public static Connection Link(Connection conn) throws SQLException {
        if (conn != null && !conn.isClosed()) {
            return conn;
        }
        // The property is read on every open. Setting it before the first call, as the tests do,
        // points every later connection at that file.
        conn = DriverManager.getConnection("jdbc:sqlite:" + System.getProperty("mecanica.db", "mecanica.db"));
        try (Statement st = conn.createStatement()) {
            for (String tabla : TABLAS) {
                st.executeUpdate(tabla);
            }
        }
        return conn;
    }
}
