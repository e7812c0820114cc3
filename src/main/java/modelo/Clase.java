/*
 * Data holder for a scheduled class and its persistence against the AdmnClases table. Several
 * constructors fill different subsets of fields for different uses, and setters complete the rest.
 * guardarClase inserts the plan, subject, type, group, hour, frequency, room and teacher fields,
 * modificarClase rewrites the same columns for the row matching idClase, and eliminar deletes that
 * row. The three database methods share one static connection passed through ConexionSQLite.Link,
 * report success as at least one changed row, and turn errors into a Swing message and a false
 * result.
 */
package modelo;

import ConexionSqlite.ConexionSQLite;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JOptionPane;

public class Clase {
    //Variables de instancia para guardar una clase
      private long idClase, grupo, frec;
      private String tipo;
    //Llave foranea de hora
    private String hora;
      /**
       * Numeric hour key set only by the first constructor and its setter; none of the database
       * methods here write it.
       */
      private long idHora1;
    //Llave foranea de la tabla materia
      private long claveMat1, claveMat;
      private String materia;
      private long planMat;
      
      private long noEmp ;
      private String salon;
      /**
       * nombre, paterno and materno are written by guardarClase and modificarClase; nc is set only
       * by its constructor and setNc and is not persisted here.
       */
      private String nombre, paterno, materno, nc;
    //objetos estaticos de la clase
      static Connection conn;
  static Statement s;
    /**
     * Sets only id, group, frequency, type and the two key fields; text fields stay null and the
     * other numbers 0.
     */
    public Clase(long idClase, int grupo, int frec, String tipo, long idHora1, long claveMat1) {
        this.idClase = idClase;
        this.grupo = grupo;
        this.frec = frec;
        this.tipo = tipo;
        this.idHora1 = idHora1;
        this.claveMat1 = claveMat1;
    }
    public Clase(){}

    /**
     * Takes the teacher as the single string nc, so nombre, paterno and materno stay null and a
     * save from this object passes null for them.
     */
    public Clase(long idClase, long planMat, long claveMat, String materia, String tipo, int grupo, String hora, int frec, String salon, long noEmp, String nc) {
        this.idClase = idClase;
        this.planMat = planMat;
        this.claveMat = claveMat;
        this.tipo = tipo;
        this.materia = materia;
        this.grupo = grupo;
        this.hora = hora;
        this.frec = frec;
        this.salon = salon;
        this.noEmp = noEmp;
        this.nc = nc;
    }
    /**
     * Fills every column guardarClase writes, plus idClase for modificarClase and eliminar.
     */
    public Clase(long idClase, long planMat, long claveMat, String materia, String tipo, int grupo, String hora, int frec, String salon, long noEmp, String nombre, String paterno, String materno) {
        this.idClase = idClase;
        this.planMat = planMat;
        this.claveMat = claveMat;
        this.tipo = tipo;
        this.materia = materia;
        this.grupo = grupo;
        this.hora = hora;
        this.frec = frec;
        this.salon = salon;
        this.noEmp = noEmp;
        this.nombre = nombre;
        this.paterno = paterno;
        this.materno = materno;
    }

    public Clase(long idClase, int grupo, int frec, String tipo) {
        this.idClase = idClase;
        this.grupo = grupo;
        this.frec = frec;
        this.tipo = tipo;
    }
        
    /**
     * Without idClase the id stays 0; guardarClase does not use it, but modificarClase and
     * eliminar would target idClase 0.
     */
    public Clase(int grupo, int frec, String tipo) {
        this.grupo = grupo;
        this.frec = frec;
        this.tipo = tipo;
    }
    
    /**
     * Boxed Long arguments are unboxed into long fields, so a null plan or key throws
     * NullPointerException.
     */
    public Clase(Long planMat, Long claveMat, String materia) {
        this.materia = materia;
        this.planMat = planMat;
        this.claveMat = claveMat;
    }
   
    /**
     *Metodo para guardar un objeto directo al sql
     * @return true si se inserto alguna fila
     * @throws java.sql.SQLException
     */
    public boolean guardarClase() throws SQLException{
        conn = ConexionSQLite.Link(conn);
        // idClase is not in the column list; parameters 1 to 12 bind planMat through materno in
        // this exact order.
        String query = "insert into AdmnClases (planMat , claveMat, materia, tipo, grupo,hora, frec, salon,noEmp, nombre, paterno, materno)"
                    +"values (?,?,?,?,?,?,?,?,?,?,?,?)";
        boolean val = false;
        //Los errores de sql se muestran al usuario
        try{
        PreparedStatement ps = conn.prepareStatement(query);
        ps.setLong(1, this.getPlanMat());
        ps.setLong(2, this.getClaveMat());
        ps.setString(3, this.getMateria());
        ps.setString(4, this.getTipo());
        ps.setLong(5, this.getGrupo());
        ps.setString(6, this.getHora());
        ps.setLong(7, this.getFrec());
        ps.setString(8, this.getSalon());
        ps.setLong(9, this.getNoEmp());
        ps.setString(10, this.getNombre());
        ps.setString(11, this.getPaterno());
        ps.setString(12, this.getMaterno());
        // True when at least one row was inserted; any exception inside the try is shown in a
        // dialog and turned into false rather than thrown.
        int rowsA = ps.executeUpdate();
        ps.close();
        if(rowsA !=0){
        val = true;
        }else{
        val = false;
        }
    }
        catch (Exception e){                    
                JOptionPane.showMessageDialog(null, "Algo salió mal :( \n" + e);
                val = false;
            }
        return val;
    }
    /**
     *
     *Metodo para actualizar/modificar una clase, con el mismo metodo anterior
     */
    public boolean modificarClase() throws SQLException{
        boolean val=false;
         conn = ConexionSQLite.Link(conn);
        String query;
        query="UPDATE AdmnClases SET planMat = ?, claveMat = ?, materia = ?, tipo = ?, grupo = ?, hora = ?, frec = ?, "
                + "salon = ?, noEmp = ?, nombre = ?, paterno = ?, materno = ? WHERE  idClase = ?";
                // Prints the query text with its placeholders, not the bound values.
                System.out.println(query);
        try{
            PreparedStatement ps = conn.prepareStatement(query);
            ps.setLong(1, this.planMat);
            ps.setLong(2, this.claveMat);
            ps.setString(3, this.materia);
            ps.setString(4, this.tipo);
            ps.setLong(5, this.grupo);
            ps.setString(6, this.hora);
            ps.setLong(7, this.frec);
            ps.setString(8, this.salon);
            ps.setLong(9, this.noEmp);
            ps.setString(10, this.nombre);
            ps.setString(11, this.paterno);
            ps.setString(12, this.materno);
            // idClase is bound last as the WHERE key; if no row has that id nothing changes and
            // false is returned.
            ps.setLong(13, this.idClase);
        int rowsA = ps.executeUpdate();
        ps.close();
        if(rowsA !=0){
        val = true;
        }else{
        val = false;
        }
        }catch(Exception ex){
            JOptionPane.showMessageDialog(null, "Algo salió mal :( \n" + ex);
            val = false;
        }
            return val;
    }
    /**
     *Metodo para elimimar una clase directamente de la base de datos, con el mismo metodo
     */
    public boolean eliminar()throws SQLException {
        conn = ConexionSQLite.Link(conn);
        // idClase is a long, so it appears in the WHERE clause as plain digits; an id with no row
        // deletes nothing and returns false.
        String query = "delete from AdmnClases where idClase = " + idClase;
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
                JOptionPane.showMessageDialog(null, "Algo salió mal :( \n"+ex);
                val = false;
            }
            return val;
    }
    /**
     *Metodo para obtener el id
     */
    public long getIdClase() {
        return idClase;
    }
    /**
     * @return the hora
     */
    public String getHora() {
        return hora;
    }
    /**
     * @return the grupo
     */
    public long getGrupo() {
        return grupo;
    }
    /**
     * @return the frec
     */
    public long getFrec() {
        return frec;
    }

    public String getTipo() {
        return tipo;
    }

    public long getIdHora1() {
        return idHora1;
    }

    public long getClaveMat1() {
        return claveMat1;
    }

    /**
     * @return the nombre
     */
    public String getNombre() {
        return nombre;
    }

    /**
     * @return the claveMat
     */
    public long getClaveMat() {
        return claveMat;
    }

    /**
     * @return the materia
     */
    public String getMateria() {
        return materia;
    }

    /**
     * @return the planMat
     */
    public long getPlanMat() {
        return planMat;
    }

    /**
     * @return the noEmp
     */
    public long getNoEmp() {
        return noEmp;
    }

    /**
     * @return the salon
     */
    public String getSalon() {
        return salon;
    }

    /**
     * @return the paterno
     */
    public String getPaterno() {
        return paterno;
    }

    /**
     * @return the materno
     */
    public String getMaterno() {
        return materno;
    }

    /**
     * @return the nc
     */
    public String getNc() {
        return nc;
    }

    public void setIdClase(long idClase) {
        this.idClase = idClase;
    }

    /**
     * Setters take long even where the constructors take int.
     */
    public void setGrupo(long grupo) {
        this.grupo = grupo;
    }

    public void setFrec(long frec) {
        this.frec = frec;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public void setIdHora1(long idHora1) {
        this.idHora1 = idHora1;
    }

    public void setClaveMat1(long claveMat1) {
        this.claveMat1 = claveMat1;
    }

    /**
     * Writes the same nombre field as setNombre.
     */
    public void setNombreMaestro(String nombre) {
        this.nombre = nombre;
    }

    public void setClaveMat(long claveMat) {
        this.claveMat = claveMat;
    }

    public void setMateria(String materia) {
        this.materia = materia;
    }

    public void setPlanMat(long planMat) {
        this.planMat = planMat;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setNoEmp(long noEmp) {
        this.noEmp = noEmp;
    }

    public void setSalon(String salon) {
        this.salon = salon;
    }

    public void setPaterno(String paterno) {
        this.paterno = paterno;
    }

    public void setMaterno(String materno) {
        this.materno = materno;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }
    
}
