/*
 * Each instance holds one subject row of the Materias table: an id, a key, a name and a plan. Its
 * save, update and delete methods each get the class-wide connection through ConexionSQLite.Link,
 * build one SQL statement from those fields, run it and return whether any row was affected.
 * Errors raised while preparing or running the statement are shown in a Swing dialog and returned
 * as false, while anything thrown by Link itself propagates as the declared SQLException.
 */
package modelo;

import ConexionSqlite.ConexionSQLite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class Materia {
    
    private long idMateria, claveMat, planMat;
    private String materia;
    
    /**
     * Shared by every Materia instance; each database method replaces it with whatever Link
     * returns for the current value.
     */
    static Connection conn;
    static Statement s;
    
    public Materia(long idMateria, long claveMat, String materia, long planMat){
        
        this.claveMat = claveMat;
        this.idMateria = idMateria;
        this.materia = materia;
        this.planMat = planMat;
        
    }
    
    /**
     * claveMat stays 0 here, so saving this object inserts key 0.
     */
    public Materia(long idMateria, String materia, long planMat){
        
        this.idMateria = idMateria;
        this.materia = materia;
        this.planMat = planMat;
        
    }
    
    /**
     * Leaves idMateria and claveMat at 0, so this form fits a new row; modificarMateria or
     * eliminar on it would target idMateria = 0.
     */
    public Materia(String materia, long planMat){
        
        this.materia = materia;
        this.planMat = planMat;
        
    }
    
    public boolean guardarMateria() throws SQLException {
        conn = ConexionSQLite.Link(conn);
        
        // Only the name is a bound parameter; the key is spliced in as a bare number and the plan
        // inside quotes, so claveMat 101 and planMat 2 give values (101,?,'2'). idMateria is not
        // sent.
        String query = "insert into Materias (claveMat,materia, planMat)" + 
                       "values (" + this.getClaveMat() +",?,'" + this.getPlanMat() +"')";
        boolean val;
        
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setString(1, this.getMateria());
            int rowsA = ps.executeUpdate();
            ps.close();
            
            // Any nonzero count means the insert took effect; zero gives false.
            if (rowsA != 0){
                val = true;                
            }else val = false;
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null,e);
            val = false;
        }
        return val;
    }
        
            public boolean modificarMateria() throws SQLException {
                boolean val;
        
        conn = ConexionSQLite.Link(conn);
    
        // Rewrites key, name and plan of the row whose idMateria equals this object's; if no row
        // has that id, nothing changes and the method returns false.
        String query = "update Materias set claveMat = " + this.getClaveMat() + ", materia = ?" +
               ", planMat = '" + this.getPlanMat() + "' where idMateria = " + this.idMateria;
        
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setString(1, this.getMateria());
            int rowsA = ps.executeUpdate();
            ps.close();
            
            if (rowsA != 0){
               val = true;               
            }else val = false;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Error: " + ex);
            val = false;
        }   
        return val;
    }

    public boolean eliminar() throws SQLException{
        
        conn = ConexionSQLite.Link(conn);
        // Only idMateria picks the row; the other fields play no part.
        String query = "delete from Materias where idMateria = " + this.idMateria;      
        
        boolean val;
        
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            int deleteOK = ps.executeUpdate();
            ps.close();
       
            if (deleteOK != 0){
                val = true;               
            }else val = false;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Aglo slalió mal :(\n " + ex);
            val = false;
        }
        return val;
        
    }
    
    public long getClaveMat(){
        return this.claveMat;
    }
    public String getMateria(){
        return this.materia;
    }
    public long getPlanMat(){
        return this.planMat;
    }
    public long getIdMateria(){
        return this.idMateria;
    }
    public void setClaveMat(long claveMat){
        this.claveMat = claveMat;
    }
    public void setMateria(String materia){
        this.materia = materia;
    }
    public void setPlanMat(long planMat){
        this.planMat = planMat;
    }
    public void setIdMateria(long idMateria){
        this.idMateria = idMateria;
    }
}
