/*
 * Receives loaded CertRecord entries, and inherits the connection, empty and truncated callbacks.
 */
package co.lanritra.www.altalimalmutamyiz.views.interfaces;

import co.lanritra.www.altalimalmutamyiz.model.certificate.CertRecord;

import java.util.ArrayList;

public interface CertificateView extends ViewHouseKeeping {
    void onCertLoaded(ArrayList<CertRecord> records);
}
