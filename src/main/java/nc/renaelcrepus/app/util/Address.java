package nc.renaelcrepus.app.util;

// The address of a server, with the cleaner that trims the certificate chains it presents.
public class Address {
    public final CertificateCleaner certificateCleaner;

    public Address(CertificateCleaner certificateCleaner) {
        this.certificateCleaner = certificateCleaner;
    }
}
