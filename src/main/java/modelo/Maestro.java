/*
 * Teacher record with insert, update and delete against the Maestros table. Constructors fill
 * different subsets of fields; those without idMaestro leave it 0, which guardarMaestro does not
 * use, while modificarMaestro and eliminar find the row by idMaestro. All three database methods
 * share one static connection passed through ConexionSQLite.Link, return true only when at least
 * one row changed, and show any exception from their statement work in a Swing dialog instead of
 * throwing it.
 */
package modelo;

import ConexionSqlite.ConexionSQLite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class Maestro {
    /**
     * Row key for update and delete; 0 unless a constructor or setter supplies it.
     */
    private long idMaestro;
    /**
     * Employee number, written by insert and update but never used to find a row.
     */
    private long noEmp; 
    private String nombre;
    private String paterno;
    private String materno;
    
    /**
     * Static, so every Maestro shares the one connection each database method refreshes through
     * Link.
     */
    static Connection conn;
    static Statement s;

    public Maestro(long idMaestro, long noEmp, String nombre, String paterno, String materno) {
        this.idMaestro = idMaestro;
        this.noEmp = noEmp;
        this.nombre = nombre;
        this.paterno = paterno;
        this.materno = materno;
    }
    
    public Maestro(long noEmp, String nombre, String paterno, String materno) {
        this.noEmp = noEmp;
        this.nombre = nombre;
        this.paterno = paterno;
        this.materno = materno;
    }
    
    /**
     * The boxed id is unboxed on assignment, so null throws NullPointerException; noEmp stays 0,
     * so an update from this object writes 0 to noEmp.
     */
    public Maestro(Long  idMaestro, String nombre, String paterno, String materno){
        this.idMaestro = idMaestro;
        this.nombre = nombre;
        this.paterno = paterno;
        this.materno = materno;
    }

    /**
     * Names only: both noEmp and idMaestro stay 0.
     */
    public Maestro(String nombre, String paterno, String materno) {
        this.nombre = nombre;
        this.paterno = paterno;
        this.materno = materno;
    }
    

    
    public boolean guardarMaestro() throws SQLException{
                   
        conn = ConexionSQLite.Link(conn);
        // idMaestro is not in the column list; the four parameters bind noEmp, nombre, paterno and
        // materno in that order.
        String query = "insert into Maestros (noEmp, nombre,paterno, materno)"
                + "values (?,?,?,?)";
        boolean val = false;
        try{
        PreparedStatement ps = conn.prepareStatement(query);
        ps.setLong(1, this.getNoEmp());
        ps.setString(2, this.getNombre());
        ps.setString(3, this.getPaterno());
        ps.setString(4, this.getMaterno());
        // At least one inserted row gives true; any failure in the try is shown in a dialog and
        // gives false.
        int rowsA = ps.executeUpdate();
        ps.close();
        if(rowsA !=0){
        val = true;
        }else{
        val = false;
        }
    }
        catch (Exception e){
                
                JOptionPane.showMessageDialog(null, "Algo Salió mal :(\n"+e);
                val = false;
                
            }
        return val;
    }
    
   public boolean modificarMaestro() throws SQLException{
        boolean val = false;
        conn = ConexionSQLite.Link(conn);
        String query  = "update Maestros set noEmp = ?, nombre = ?, paterno = ?, materno = ? where idMaestro = ?";
        
        try {
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setLong(1, this.getNoEmp());
            ps.setString(2, this.getNombre());
            ps.setString(3, this.getPaterno());
            ps.setString(4, this.getMaterno());
            // idMaestro fills the WHERE key as parameter 5; an id with no row updates nothing and
            // returns false.
            ps.setLong(5, idMaestro);
            int rowsA = ps.executeUpdate();
            ps.close();
            if (rowsA != 0) {
                    val = true;
            }else{
                    val = false;
            }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Algo salió mal \n: "+ex);
                val = false;
            }
        return val;
    }

    public boolean eliminar()throws SQLException {
        conn = ConexionSQLite.Link(conn);
        // idMaestro is a long, so it appears in the query as plain digits; deleting an id with no
        // row returns false.
        String query = "delete from Maestros where idMaestro = " +this.idMaestro;
            boolean val  = false;
            try {
                PreparedStatement ps = conn.prepareStatement(query);
                int deleteOK = ps.executeUpdate();
                ps.close();
                if (deleteOK != 0) {
                    val = true;
                }else{
                    val = false;
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(null, "Error: "+ex);
                val = false;
            }
            return val;
    }

    public long getIdMaestro() {
        return idMaestro;
    }

    public long getNoEmp() {
        return noEmp;
    }

    public String getNombre() {
        return nombre;
    }

    public String getPaterno() {
        return paterno;
    }

    public String getMaterno() {
        return materno;
    }

    public void setIdMaestro(long idMaestro) {
        this.idMaestro = idMaestro;
    }

    public void setNoEmp(long noEmp) {
        this.noEmp = noEmp;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setPaterno(String paterno) {
        this.paterno = paterno;
    }

    public void setMaterno(String materno) {
        this.materno = materno;
    }
    
    
}
