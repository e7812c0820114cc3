/*
 * Plain value pair linking an hour id to its text label, with getters and setters and no database
 * access of its own.
 */
package modelo;

public class Hora {
    private long idHora;
    private String hora;

    public Hora(long idHora, String hora) {
        this.idHora = idHora;
        this.hora = hora;
    }
    
    public long getIdHora() {
        return idHora;
    }

    public String getHora() {
        return hora;
    }

    public void setIdHora(long idHora) {
        this.idHora = idHora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    
    
}
