/*
 * Looks up a remote payment service through RMI on a thread started by the constructor, fetches
 * payment data for the current date and prints how many entries came back; failures are printed.
 */
package billing.client;

import billing.server.CCPaymentRemote;

import java.net.MalformedURLException;
import java.rmi.ConnectIOException;
import java.rmi.Naming;
import java.util.Date;
import java.util.Vector;

public class ccClient implements Runnable {
    private CCPaymentRemote ccpay = null;
    private boolean connected = true;
    private String host;

    /**
     * The lookup runs on its own thread, so construction returns before the connection is tried.
     */
    public ccClient(String host){
        this.host = host;
        Thread cCTh = new Thread(this);
        cCTh.start();
    }

    public void connect() {
        try {
            ccpay = (CCPaymentRemote) Naming.lookup(getHost());
            Vector vector = ccpay.getPaymentData(new Date());
            System.out.println(vector.size() );

        }catch(ConnectIOException e) {
            System.out.println("Error in getting server Manager "+e);

        }catch(MalformedURLException e) {
            System.out.println("connect : false"+e);

        }
        catch(Exception e) {
            System.out.println("Errror in connect"+e);
            e.printStackTrace();
        }
    }

    public String getHost(){
        return this.host;
    }

    public static void main(String[] s){
        // The RMI URL comes from the first argument if one is given, otherwise from the built-in
        // address.
        new ccClient(s.length > 0 ? s[0] : "rmi://203.0.113.10:3099/ccPayment");
    }

    public void run(){
        connect();
    }
}
