package nc.renaelcrepus.app.util;

import java.security.cert.Certificate;
import java.util.List;

// A way to reach a server, with the certificates it presented.
public class Route {
    public final List<Certificate> certificates;

    public Route(List<Certificate> certificates) {
        this.certificates = certificates;
    }

    public List<Certificate> getCertificates() {
        return certificates;
    }
}
