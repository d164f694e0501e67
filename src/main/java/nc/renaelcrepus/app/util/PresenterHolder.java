/*
 * Keeps one presenter so callers can detach it through its delegate.
 */
package nc.renaelcrepus.app.util;

public class PresenterHolder {

    public final Presenter<?> presenter; 



    public void detach() {
        presenter.delegate.detach(); }





    public PresenterHolder(Presenter<?> presenter) { 
        this.presenter = presenter; }

}
