package nc.renaelcrepus.app.util;

// Holds data of a load ready to hand out: the data, its class and where it came from.
public interface DataFetcher {
    Object get();

    Class getDataClass();

    int getDataSource();

    void cleanup();
}
