/*
 * Keeps a user name and password and writes them to the Usuarios table. guardarUsuario inserts
 * both, modificar rewrites both for the row with the stored userId, and eliminar deletes that row.
 * Each call refreshes the class-wide connection through ConexionSQLite.Link, shows any statement
 * error in a dialog and returns whether at least one row changed.
 */
package modelo;

import ConexionSqlite.ConexionSQLite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class Usuario{
    
    private long userId;
    private String usr;
    private String pwd;
    
    /**
     * One connection reference shared by every Usuario instance.
     */
    static Connection conn;
    static Statement s;
    
    /**
     * userId stays 0, so this form suits guardarUsuario, which sends only user and password.
     */
    public Usuario(String usr, String pwd){
        
        this.usr = usr;
        this.pwd = pwd;
        
    }
    
    /**
     * pwd stays null here, so calling modificar on this object passes null for passw. Passing a
     * null Long throws NullPointerException when it is unboxed into the long field.
     */
    public Usuario(Long userId, String usr){
        
        this.userId = userId;
        this.usr = usr;
        
    }
    
    public Usuario(Long userId, String usr, String pwd){
        
        this.userId = userId;
        this.usr = usr;
        this.pwd = pwd;
        
    }
   
    
    public boolean guardarUsuario() throws SQLException {
        conn = ConexionSQLite.Link(conn);
      
        String query = "insert into Usuarios (user, passw) values (?,?)";
        
        boolean val;
        
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setString(1, usr);
            ps.setString(2, pwd);
            int rowsA = ps.executeUpdate();
            ps.close();
            
            if (rowsA != 0){
                val = true;                
            }else val = false;            
            
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Algo Salió mal :(\n" + e);
            val = false;
        }
        return val;    
    }
    
    
    public boolean modificar() throws SQLException {
        boolean val;
        
        conn = ConexionSQLite.Link(conn);
    
        // Both columns are bound parameters and the id is concatenated, so with userId 4 the
        // statement ends in where userId = 4.
        String query = "update Usuarios set user = ?, passw = ?" +
               " where userId = " + this.getUsrId();
        
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setString(1, this.getUsr());
            ps.setString(2, this.getPwd());
            int rowsA = ps.executeUpdate();
            ps.close();
            
            if (rowsA != 0){
                val = true;                
            }else val = false;
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(null, "Algo salió mal \n: " + ex);
            val = false;
        }   
        return val;
    }
    
    public boolean eliminar() throws SQLException{
        boolean val;
        
        conn = ConexionSQLite.Link(conn);
        // Only the id selects the row; user and password are not consulted.
        String query = "delete from Usuarios where userId = " + this.getUsrId();      
        
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            int deleteOK = ps.executeUpdate();
            ps.close();
       
            if (deleteOK != 0){
                val = true;                
            }else val = false;            
            
        } catch (Exception ex) {
            
            JOptionPane.showMessageDialog(null, "Error: " + ex);
            val = false;
        }   
        return val;
    }
    
    public long getUsrId(){
        return this.userId;
    }
    
    public String getUsr(){
        return this.usr;
    }
    
    public String getPwd(){
        return this.pwd;
    }
    
    public void setUsrId(long usrId){
        this.userId = usrId;        
    }
    
    public void setUsr(String newUsr){
        this.usr = newUsr;
    }
    
    public void setPwd(String newPwd){
        this.pwd = newPwd;
    }    
}
