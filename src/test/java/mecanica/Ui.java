/*
 * The first use of this class creates a temporary database file and points the mecanica.db
 * property at it before any connection opens. It also starts the JavaFX runtime once for the whole
 * test run. start then empties every table and shows the program on a fresh stage, and the other
 * helpers find nodes by id on that stage. They always change controls on the FX thread. Actions
 * that can open a dialog go through act, which answers each dialog from the test thread. rows and
 * select turn the table and query results into "|"-joined strings that tests compare directly.
 */
package mecanica;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ConexionSqlite.ConexionSQLite;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ChoiceBox;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.ContextMenuEvent;
import javafx.stage.Stage;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: runs the program on the FX thread over a database file of the tests' own, and
 * answers the JOptionPane dialogs that its handlers show.
 */
final class Ui {
    /**
     * The stage that start replaced most recently. node looks up ids on its scene.
     */
    static Stage stage;
    /**
     * One connection for the whole run, used by sql and select. It is never closed here, so every
     * test shares it.
     */
    static final Connection db;

    static {
        try {
            File file = File.createTempFile("mecanica", ".db");
            file.deleteOnExit();
            // Link reads this property whenever it opens a connection. Setting it before the first
            // call sends this connection, and any later one, to the temporary file.
            System.setProperty("mecanica.db", file.getPath());
            db = ConexionSQLite.Link(null);
            // The JavaFX runtime can be started only once per JVM. The static block runs once, so
            // this call does not repeat.
            Platform.startup(() -> { });
            // Without this, closing the old stage in start could end the FX runtime, and later
            // runLater tasks would never run.
            Platform.setImplicitExit(false);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Empties the tables and starts the program on a new stage, as its main does. */
    static void start() throws Exception {
        // With no AUTOINCREMENT, SQLite gives a new row the largest id plus one, or 1 in an empty
        // table. After these deletes, seeded rows get ids 1 and 2 again and the next saved row is
        // 3.
        for (String table : new String[]{"Usuarios", "Maestros", "Materias", "Salones", "AdmnClases"}) {
            sql("delete from " + table);
        }
        fx(() -> {
            // Closing the previous stage keeps the earlier test's window from staying open next to
            // the new one.
            if (stage != null) {
                stage.close();
            }
            stage = new Stage();
            new Mecanica().start(stage);
            return null;
        });
    }

    /** Starts the program and enters the admin panel as admin / root. */
    static void login() throws Exception {
        start();
        click("btnAdmin");
        enter("admin", "root");
    }

    /** Types the pair into the login and presses "Entrar"; returns the dialogs' messages. */
    static List<String> enter(String user, String pwd) throws Exception {
        type("txtUser", user);
        type("txtPwd", pwd);
        return click("btnEntrar");
    }

    /**
     * Runs the call on the FX thread and waits up to 10 seconds. An exception from the call comes
     * back wrapped in an ExecutionException. Use it only for steps that cannot open a modal
     * dialog, because a dialog blocks the FX thread until the timeout.
     */
    static <T> T fx(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        Platform.runLater(task);
        return task.get(10, TimeUnit.SECONDS);
    }

    @SuppressWarnings("unchecked")
    static <T extends Node> T node(String id) throws Exception {
        return fx(() -> (T) stage.getScene().lookup("#" + id));
    }

    /**
     * Runs the action on the FX thread and answers each dialog it shows with the next answer
     * (OK / Yes once they run out); returns the dialogs' messages.
     */
    static List<String> act(Runnable action, Object... answers) throws Exception {
        // The runnable has no result, so the task yields null when it is done.
        FutureTask<Void> task = new FutureTask<>(action, null);
        Platform.runLater(task);
        List<String> shown = new ArrayList<>();
        // One deadline for the whole action, including every dialog it opens.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (true) {
            try {
                // While a dialog is open, the FX thread is stuck in its show call and the task
                // cannot finish. The loop waits in 50 ms steps and looks for dialogs between the
                // waits.
                task.get(50, TimeUnit.MILLISECONDS);
                return shown;
            } catch (TimeoutException e) {
                if (System.nanoTime() > end) {
                    throw new AssertionError("the action did not end; dialogs: " + shown);
                }
            }
            // The index is the number of dialogs answered so far. For example, with answers
            // {NO_OPTION} the first dialog gets NO and every later one gets OK_OPTION.
            Object answer = shown.size() < answers.length ? answers[shown.size()] : JOptionPane.OK_OPTION;
            // The Swing windows are read and answered on the Swing event thread.
            SwingUtilities.invokeAndWait(() -> {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        for (Component c : ((JDialog) w).getContentPane().getComponents()) {
                            // Only panes still waiting for a value are answered, so a dialog that
                            // is already answered but not yet hidden is neither answered twice nor
                            // recorded twice. Setting the value is what closes the dialog and lets
                            // the handler continue.
                            if (c instanceof JOptionPane && ((JOptionPane) c).getValue() == JOptionPane.UNINITIALIZED_VALUE) {
                                shown.add(String.valueOf(((JOptionPane) c).getMessage()));
                                ((JOptionPane) c).setValue(answer);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * fire runs the button's action as a press would, through act, so any dialog it raises gets
     * answered.
     */
    static List<String> click(String id, Object... answers) throws Exception {
        ButtonBase button = node(id);
        return act(button::fire, answers);
    }

    /** Selects the row, requests the table's context menu as a right click does, and fires the item. */
    static List<String> menu(String tableId, int row, String item, Object... answers) throws Exception {
        // The row is selected first so that the menu handler, and the item's action after it, see
        // that row as the selection.
        TableView<?> table = node(tableId);
        fx(() -> {
            table.getSelectionModel().select(row);
            // The table's own context-menu handler is called directly with a made-up event at
            // position 0,0. It must not be null, and the item is then searched in whatever menu
            // the table has afterwards.
            table.getOnContextMenuRequested().handle(new ContextMenuEvent(ContextMenuEvent.CONTEXT_MENU_REQUESTED,
                    0, 0, 0, 0, false, null));
            return null;
        });
        // Throws if the menu has no item with exactly this text.
        MenuItem found = fx(() -> table.getContextMenu().getItems().stream()
                .filter(m -> m.getText().equals(item)).findFirst().orElseThrow());
        return act(found::fire, answers);
    }

    static void type(String id, String text) throws Exception {
        TextInputControl field = node(id);
        // Only sets the text. It does not fire any of the screen's actions.
        fx(() -> { field.setText(text); return null; });
    }

    static void choose(String id, String value) throws Exception {
        ChoiceBox<String> box = node(id);
        // Only sets the value, whatever it is, without opening the box.
        fx(() -> { box.setValue(value); return null; });
    }

    /** The table's rows as shown, each as its cells joined by "|". */
    static List<String> rows(String id) throws Exception {
        TableView<?> table = node(id);
        return fx(() -> {
            List<String> out = new ArrayList<>();
            for (Object item : table.getItems()) {
                StringJoiner row = new StringJoiner("|");
                for (TableColumn<?, ?> col : table.getColumns()) {
                    // The raw cast is needed because the item type is unknown. getCellData goes
                    // through the column's value factory, so the text is the cell value rather
                    // than the rendered cell, and a missing value reads as "null".
                    row.add(String.valueOf(((TableColumn<Object, ?>) col).getCellData(item)));
                }
                out.add(row.toString());
            }
            return out;
        });
    }

    static void sql(String sql, Object... values) throws Exception {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++) {
                // JDBC parameters are counted from 1.
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
    }

    /** The query's rows, each as its columns joined by "|". */
    static List<String> select(String sql) throws Exception {
        List<String> out = new ArrayList<>();
        // The result set and the statement are both closed when the loop ends, even if a row
        // fails.
        try (PreparedStatement ps = db.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
            while (rs.next()) {
                StringJoiner row = new StringJoiner("|");
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    // The SQLite integer columns come back as numbers, so for example planMat
                    // reads as "2020".
                    row.add(String.valueOf(rs.getObject(i)));
                }
                out.add(row.toString());
            }
        }
        return out;
    }

    /** Two subjects, two teachers, two rooms and two classes that share no column's value. */
    static void twoClasses() throws Exception {
        // With the tables just emptied, each pair of seeded rows gets ids 1 and 2.
        sql("insert into Materias (claveMat, materia, planMat) values (1111, 'Fisica', 2020), (2222, 'Quimica', 2019)");
        sql("insert into Maestros (noEmp, nombre, paterno, materno) values (101, 'Ana', 'Ruiz', 'Paz'), (202, 'Luis', 'Soto', 'Vega')");
        sql("insert into Salones (salon) values ('A-10'), ('B-20')");
        // Each class row stores its own copies of the subject, teacher and room values, and the
        // classes screen builds its expected rows from these copies.
        sql("insert into AdmnClases (planMat, claveMat, materia, tipo, grupo, hora, frec, salon, noEmp, nombre, paterno, materno)"
                + " values (2020, 1111, 'Fisica', 'CO', 7, 'M1', 135, 'A-10', 101, 'Ana', 'Ruiz', 'Paz'),"
                + " (2019, 2222, 'Quimica', 'LAB', 8, 'V2', 2, 'B-20', 202, 'Luis', 'Soto', 'Vega')");
    }

    /** Each search term of class 1's twelve columns finds class 1 alone; an empty search warns and shows all. */
    static void searchesEachColumn(String field, String button, String table) throws Exception {
        // Each term is one value of class 1 and does not occur anywhere in class 2, not even as
        // part of a value. Any column filter must therefore keep class 1 alone, and no dialog may
        // appear.
        for (String term : new String[]{"2020", "1111", "Fisica", "CO", "7", "M1", "135", "A-10", "101", "Ana", "Ruiz", "Paz"}) {
            type(field, term);
            assertEquals(List.of(), click(button), term);
            List<String> found = rows(table);
            assertEquals(1, found.size(), term);
            // The first cell is the id, so only class 1 may remain.
            assertEquals("1", found.get(0).split("\\|")[0], term);
        }
        type(field, "");
        // An empty search shows this warning and the table returns to both classes.
        assertEquals(List.of("Ingresar texto para buscar"), click(button));
        assertEquals(2, rows(table).size());
    }

    private Ui() {
    }
}
