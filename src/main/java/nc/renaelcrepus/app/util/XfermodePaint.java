/*
 * Paint subclass whose constructors optionally take flags and install a PorterDuffXfermode for the
 * given blend mode.
 */
package nc.renaelcrepus.app.util;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

/**
 * A Paint that can be created with an Xfermode.
 */

public class XfermodePaint extends Paint {

  /**
   * Keeps Paint's default flags and sets no xfermode.
   */
  public XfermodePaint() {
  }

  public XfermodePaint(int flags) {
    super(flags);
  }

  /**
   * Ignores text locale changes.
   */

  @Override
  public void setTextLocales(final LocaleList locales) {
  }

  public XfermodePaint(int flags, final PorterDuff.Mode mode) {
    super(flags);
    this.setXfermode(new PorterDuffXfermode(mode));
  }


  public XfermodePaint(PorterDuff.Mode mode){
    this.setXfermode(new PorterDuffXfermode(mode));
  }

}
