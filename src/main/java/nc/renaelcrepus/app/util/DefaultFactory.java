/*
 * Overrides createDefault so that each call returns a new DefaultProduct.
 */
package nc.renaelcrepus.app.util;

public class DefaultFactory extends BaseFactory {

    @Override
    public Product createDefault(){
        return(new DefaultProduct());
    }
}
