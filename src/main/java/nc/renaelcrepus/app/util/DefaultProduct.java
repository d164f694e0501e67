package nc.renaelcrepus.app.util;

// The product a DefaultFactory makes.
public class DefaultProduct implements Product {
}
