/*
 * A function with no arguments that returns a route's certificates after the address's
 * CertificateCleaner has processed them for the request's host. The cleaner is read when invoke
 * runs, not when the object is built, so it must be set on the address by then.
 */
package nc.renaelcrepus.app.util;

import java.security.cert.Certificate;
import java.util.List;

public final class CertificateListProvider extends Lambda implements Function0<List<? extends Certificate>> {
  public final Address address;
  public final Route route;
  public final RouteRequest request;

  @Override
  public final Object invoke() {

    CertificateCleaner certificateCleaner = address.certificateCleaner;
    if (certificateCleaner==null) {

      // A null cleaner is reported through Checks.throwNpe before clean is called.
      Checks.throwNpe();
    }
    return certificateCleaner.clean(route.getCertificates(), request.url.host);
  }

  public CertificateListProvider(Address address, Route route, RouteRequest request) {
    super(0);
    this.address=address;
    this.route=route;
    this.request=request;
  }
}
