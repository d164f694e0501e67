package nc.renaelcrepus.app.util;

public abstract class NoOpLifecycle implements AdapterData {


  @Override public void resume() {
    // noop
  }

  @Override public void pause() {
    // noop
  }
}
