/*
 * Lets subclasses implement ApplicationListener without writing pause and resume, which do nothing
 * here.
 */
package nc.renaelcrepus.app.util;

import com.badlogic.gdx.ApplicationListener;

public abstract class NoOpLifecycle implements ApplicationListener {


  @Override public void resume() {
    // noop
  }

  @Override public void pause() {
    // noop
  }
}
