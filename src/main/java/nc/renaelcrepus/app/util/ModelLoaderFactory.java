package nc.renaelcrepus.app.util;

// Makes a model loader, taking the loaders it needs from the registry.
public interface ModelLoaderFactory<Model, Data> {
    ModelLoader<Model, Data> build(ModelLoaderRegistry registry);
}
