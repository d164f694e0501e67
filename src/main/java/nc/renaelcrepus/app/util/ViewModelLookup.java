/*
 * Abstract base that declares a lookup returning a view model of the requested class for a store
 * id.
 */
package nc.renaelcrepus.app.util;

public abstract class ViewModelLookup extends FactoryBase implements ViewModelOwner {

    public abstract  <T extends ViewModelBase> T
    obtainViewModel(String storeId, Class<T> clazz);
}
