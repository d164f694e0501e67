/*
 * An abstract type with a Factory that makes one for each Call, and a shared NONE instance that
 * overrides nothing.
 */
package nc.renaelcrepus.app.util;

public abstract class NoOp {

  public interface Factory {

    NoOp create(Call call);
  }

  public static final NoOp NONE = new NoOp() {
  };
}
