/*
 * Keeps an ordered list of model-to-data loader factory entries and builds loaders by matching a
 * requested model class, and optionally a data class, against each entry. Factories get this
 * registry when they build, so they may ask it for their own dependency loaders; entriesInUse
 * marks entries that are currently building so those nested requests skip them instead of
 * recursing forever. Each lookup is synchronized on the registry. The synchronized lock is
 * reentrant, so nested calls from a factory on the same thread can proceed.
 */
package nc.renaelcrepus.app.util;

import androidx.core.util.Pools;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.Options;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModelLoaderRegistry {
  public static final EmptyMarker EMPTY_MARKER_CLASS = new EmptyMarker();
  public static final ModelLoader<Object, Object> EMPTY_LOADER = new EmptyModelLoader();
  public final List<ModelLoaderEntry<?, ?>> entries = new ArrayList<>();
  /**
   * Entries whose factory is building right now. Each is added just before its build and removed
   * just after. It is cleared on any failure, so a throwing factory does not leave entries hidden
   * from later lookups.
   */
  public final Set<ModelLoaderEntry<?, ?>> entriesInUse = new HashSet<>();
  public final Pools.Pool<List<Throwable>> listPool;
  public final EmptyMarker emptyMarker;

  public static class EmptyMarker {}

  public ModelLoaderRegistry(Pools.Pool<List<Throwable>> listPool) {
    this.listPool = listPool;
    this.emptyMarker = EMPTY_MARKER_CLASS;
  }

  /**
   * Returns one loader per entry whose model class equals the given class or is a supertype of it,
   * in registration order. Entries that are in use are skipped silently, so an empty list is
   * returned rather than thrown.
   */
  public synchronized <Model> List<ModelLoader<Model, ?>> getModelLoaders(
      Class<Model> modelClass) {
    try {
      List<ModelLoader<Model, ?>> modelLoaders = new ArrayList<>();
      for (ModelLoaderEntry<?, ?> entry : entries) {
        // Avoid stack overflow recursively creating model loaders by only creating loaders in
        // recursive requests if they are immediate dependencies.
        if (entriesInUse.contains(entry)) {
          continue;
        }
        if (entry.modelClass.isAssignableFrom(modelClass)) {
          entriesInUse.add(entry);
          modelLoaders.add(this.<Model, Object>build(entry));
          entriesInUse.remove(entry);
        }
      }
      return modelLoaders;
    } catch (Throwable t) {
      entriesInUse.clear();
      throw t;
    }
  }

  public synchronized List<Class<?>> getDataClasses(Class<?> modelClass) {
    List<Class<?>> result = new ArrayList<>();
    for (ModelLoaderEntry<?, ?> entry : entries) {
      // Data classes are deduplicated: two entries that both produce InputStream for String add
      // InputStream once.
      if (!result.contains(entry.dataClass) && entry.modelClass.isAssignableFrom(modelClass)) {
        result.add(entry.dataClass);
      }
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public synchronized <Model, Data> ModelLoader<Model, Data> build(
      Class<Model> modelClass, Class<Data> dataClass) {
    try {
      List<ModelLoader<Model, Data>> loaders = new ArrayList<>();
      boolean ignoredAnyEntries = false;
      for (ModelLoaderEntry<?, ?> entry : entries) {
        // Avoid stack overflow recursively creating model loaders by only creating loaders in
        // recursive requests if they are immediate dependencies.
        if (entriesInUse.contains(entry)) {
          // This flag lets an empty result caused only by in-use entries return EMPTY_LOADER
          // instead of throwing.
          ignoredAnyEntries = true;
          continue;
        }
        if (entry.modelClass.isAssignableFrom(modelClass)
            && entry.dataClass.isAssignableFrom(dataClass)) {
          entriesInUse.add(entry);
          loaders.add(this.<Model, Data>build(entry));
          entriesInUse.remove(entry);
        }
      }

      // Several matches are combined into a MultiModelLoader that shares the Throwable list pool.
      // A single match is returned as is. No match, but some entries were skipped, gives
      // EMPTY_LOADER. No match at all throws NoModelLoaderAvailableException.
      if (loaders.size() > 1) {
        return new MultiModelLoader<>(loaders, listPool);
      } else if (loaders.size() == 1) {
        return loaders.get(0);
      } else if (ignoredAnyEntries) {
        return (ModelLoader<Model, Data>) EMPTY_LOADER;
      } else {
        throw new Registry.NoModelLoaderAvailableException(modelClass, dataClass);
      }
    } catch (Throwable t) {
      entriesInUse.clear();
      throw t;
    }
  }

  /**
   * Builds the entry's factory against this registry. A factory that returns null fails the null
   * check here instead of failing later.
   */
  public final <Model, Data> ModelLoader<Model, Data> build(ModelLoaderEntry<?, ?> entry) {
    @SuppressWarnings("unchecked")
    ModelLoader<Model, Data> loader = (ModelLoader<Model, Data>) entry.factory.build(this);
    ArrayUtils.requireNonNull(loader, "Argument must not be null");
    return loader;
  }

  /**
   * Handles no model and builds no request. It is what a recursive lookup gets back when every
   * match was already in use.
   */
  public static class EmptyModelLoader implements ModelLoader<Object, Object> {
    @Override
    public FetchRequest<Object> buildLoadData(Object model, int width, int height,
                                          Options options) {
      return null;
    }

    @Override
    public boolean handles(Object model) {
      return false;
    }
  }

  public static class ModelLoaderEntry<Model, Data> {
    public final Class<Model> modelClass;
    public final Class<Data> dataClass;
    public final ModelLoaderFactory<? extends Model, ? extends Data> factory;

    public ModelLoaderEntry(
        Class<Model> modelClass,
        Class<Data> dataClass,
        ModelLoaderFactory<? extends Model, ? extends Data> factory) {
      this.modelClass = modelClass;
      this.dataClass = dataClass;
      this.factory = factory;
    }
  }
}
