/*
 * Abstract base whose subclasses return a certificate list built from the given certificates for a
 * host.
 */
package nc.renaelcrepus.app.util;

import java.security.cert.Certificate;
import java.util.List;

public abstract class CertificateCleaner {

    public CertificateCleaner() {
    }

    public abstract List<Certificate> clean(List<? extends Certificate> userCerts,
            String host);

}
