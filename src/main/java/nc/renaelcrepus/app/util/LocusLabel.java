/*
 * Plain holder pairing a text label with a LocusId. Both fields start as null.
 */
package nc.renaelcrepus.app.util;

import android.content.LocusId;

public final class LocusLabel  {

    public String label;
    public LocusId locusId;
  }
