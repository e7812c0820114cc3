/*
 * Stores classroom names in the Salones table, one row per instance. Its save, update and delete
 * methods each take the class-wide connection from ConexionSQLite.Link, run one statement and
 * report whether any row was affected. Errors raised while running the statement are shown in a
 * dialog and returned as false.
 */
package modelo;

import ConexionSqlite.ConexionSQLite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class Salon {
    
    private long idSalon;
    private String salon;
    
    /**
     * Static, so all Salon objects reuse the same connection reference.
     */
    static Connection conn;
    static Statement s;
    
    public Salon(long idSalon, String salon){

        this.idSalon = idSalon;
        this.salon = salon;
        
    }
    
    /**
     * idSalon stays 0, which does not matter for guardarSalon since the insert sends only the
     * name, but update or delete would match idSalon = 0.
     */
    public Salon(String salon){
        
        this.salon = salon;
        
    }
    
    public boolean guardarSalon() throws SQLException {
        
        conn = ConexionSQLite.Link(conn);
      
        String query = "insert into Salones (salon)values (?)";
     
        boolean val;
        
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setString(1, this.getSalon());
            int rowsA = ps.executeUpdate();
            ps.close();
            
            if (rowsA != 0){
                val = true;               
            }else val = false;
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Algo salió mal :( \n" + e);
            val = false;
        }
        return val;    
    }
    
    public boolean modificarSalon() throws SQLException {
        boolean val;
        
        conn = ConexionSQLite.Link(conn);
   
        // The name is bound as a parameter while the id is concatenated, so idSalon 7 ends the
        // statement with where idSalon = 7.
        String query = "update Salones set salon = ? where idSalon = " + this.idSalon;
           
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setString(1, this.getSalon());
            int rowsA = ps.executeUpdate();
            ps.close();
            
            if (rowsA != 0){
                val = true;               
            }else val = false;            
            
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Algo salió mal :( \n" + ex);
            val = false;
        }
        return val;
    }
    
    public boolean eliminar() throws SQLException{
        
        conn = ConexionSQLite.Link(conn);
        String query = "delete from Salones where idSalon = " + this.idSalon;      
        
        boolean val;
        
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            int deleteOK = ps.executeUpdate();
            ps.close();
       
            // A count of zero means no row had that id, and it is reported as false rather than as
            // an error.
            if (deleteOK != 0){
                val = true;               
            }else val = false;            
            
        } catch (Exception ex) {
            
            JOptionPane.showMessageDialog(null, "Error: " + ex);
            val = false;
        }   
        return val;
    }
    
    public long getIdSalon(){
        return this.idSalon;
    }
    
    public String getSalon(){
        return this.salon;
    }
    
    public void setIdSalon(long idSalon){
        this.idSalon = idSalon;        
    }
    
    public void setSalon(String salon){
        this.salon = salon;
    }    
}
