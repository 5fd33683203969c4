/*
 * Looks up diode parts held in parallel DiodeData arrays, where one index is the same row across
 * names, packages, images, recovery times, types, voltages, forward voltages, currents and the
 * dual flag. Text search and voltage/current range search each count their matches first, then
 * fill an array of exactly that size with the same test, giving null when the count is zero.
 * Favorites are one char per row in favorites_DatabaseDiode.dat in the session's favorites
 * directory. setFavorite loads them through loadFavorites, changes one entry and writes all rows
 * back.
 */
package app.data;

import electronics.ui.SearchSession;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public final class DiodeLookup {

  /**
   * An index below 0 or past the end of the array read gives null instead of an exception.
   * getImageResource gives 0 and isDual gives false in that case.
   */
  public static String getName(int index) {
    return (index >= 0 && index <= DiodeData.names.length - 1)
      ? DiodeData.names[index]
      : null;
  }

  public static int getCount() {
    return DiodeData.names.length;
  }

  public static int countMatches(String rawQuery) {
    int n = 0;
    // A query that trims to nothing counts no rows, so searchIndices returns null for it.
    if (rawQuery.trim().length() > 0) {
      String query = rawQuery.trim().toUpperCase();
      for (int i = 0; i < DiodeData.names.length; i++) {
        // Comparing upper-cased copies makes the substring test ignore case, so the query "1n"
        // matches a name containing "1N".
        String name = DiodeData.names[i].toUpperCase();
        if (name.contains(query)) {
          n++;
        }
      }
    }
    return n;
  }

  public static int[] searchIndices(String rawQuery) {
    int n = countMatches(rawQuery);
    String query = rawQuery.trim().toUpperCase();
    if (n > 0) {
      int[] indices = new int[n];
      int k = 0;
      for (int i = 0; i < DiodeData.names.length; i++) {
        String name = DiodeData.names[i].toUpperCase();
        // Must test exactly as countMatches does, since n came from there and sizes indices.
        if (name.contains(query)) {
          indices[k] = i;
          k++;
        }
      }
      return indices;
    } else {
      return null;
    } // if
  }

  public static String getPackage(int index) {
    return (index >= 0 && index <= DiodeData.packages.length - 1)
      ? DiodeData.packages[index]
      : null;
  }

  public static int getImageResource(int index) {
    return (index >= 0 && index <= DiodeData.imageResources.length - 1)
      ? DiodeData.imageResources[index]
      : 0;
  }

  public static String getRecoveryTime(int index) {
    return (index >= 0 && index <= DiodeData.recoveryTimes.length - 1)
      ? DiodeData.recoveryTimes[index]
      : null;
  }

  public static String getType(int index) {
    return (index >= 0 && index <= DiodeData.types.length - 1)
      ? DiodeData.types[index]
      : null;
  }

  public static String getVoltage(int index) {
    return (index >= 0 && index <= DiodeData.voltages.length - 1)
      ? DiodeData.voltages[index]
      : null;
  }

  public static String getForwardVoltage(int index) {
    return (index >= 0 && index <= DiodeData.forwardVoltages.length - 1)
      ? DiodeData.forwardVoltages[index]
      : null;
  }

  public static String getCurrent(int index) {
    return (index >= 0 && index <= DiodeData.currents.length - 1)
      ? DiodeData.currents[index]
      : null;
  }

  /**
   * Out of range gives false, so this result alone cannot tell an invalid index from a row whose
   * flag is false.
   */
  public static boolean isDual(int index) {
    return (index >= 0 && index <= DiodeData.dual.length - 1)
      ? DiodeData.dual[index]
      : false;
  }

  public static boolean[] loadFavorites() {
    int n = getCount();
    boolean[] isFavorite = new boolean[n];
    try {
      Reader reader = new FileReader(
        SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseDiode.dat"
      );
      char[] fav = new char[n];
      try {
        // A file with fewer than n chars fills only its prefix, and the remaining rows stay false.
        // An unreadable or missing file is swallowed, and all rows come back false.
        reader.read(fav, 0, n);
      } finally {
        reader.close();
      }

      for (int i = 0; i < n; i++) {
        if (fav[i] > 0) {
          isFavorite[i] = true;
        }
      } // for
    } catch (IOException exc) {
      // do nothing here
    }
    return isFavorite;
  }

  public static boolean setFavorite(
    int index, boolean isFavorite
  ) {
    if ((index >= 0) && (index < getCount())) {

      // load the array with the settings from file or defaults
      boolean[] fav = loadFavorites();
      // All rows are written back, so the other entries keep whatever loadFavorites returned,
      // which is all false when the file could not be read.
      fav[index] = isFavorite; // change the value

      try {
        char[] data = new char[fav.length];
        for (int i = 0; i < fav.length; i++) {
          if (fav[i]) {
            // Rows left false keep char 0, so the file holds exactly getCount() chars, one per
            // row. loadFavorites counts any nonzero char as set.
            data[i] = 1; // save to disk as char 1 for true
          }
        } // for
        Writer writer = new FileWriter(
          SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseDiode.dat"
        );
        try {
          writer.write(data);
        } finally {
          writer.close();
        }

        return true;
      } catch (IOException exc) {
        return false;
      }
    } else {
      return false;
    }
  }

  public static int[] getFavoriteIndices() {
    boolean[] isFavorite = loadFavorites();
    int n = 0;
    for (int i = 0; i < isFavorite.length; i++) {
      if (isFavorite[i]) n++;
    } // for
    if (n > 0) {
      int[] indices = new int[n];
      int k = 0;
      // The count above sizes this array exactly. Indices come out in ascending order, and null is
      // returned when no row is set.
      for (int i = 0; i < isFavorite.length; i++) {
        if (isFavorite[i]) {
          indices[k] = i;
          k++;
        }
      }
      return indices;
    } else {
      return null;
    } // if
  }

  public static int indexOfName(String rawName) {
    String name = rawName.trim().toUpperCase();
    int index = -1;
    int i = 0;
    // The loop returns the first row whose upper-cased name equals the trimmed, upper-cased input,
    // and -1 when none does.
    while (index < 0 && i < DiodeData.names.length) {
      if (DiodeData.names[i].toUpperCase().equals(name)) {
        index = i;
      } else {
        i++;
      } // if
    } // while
    return index;
  }

  public static int countInRange(double lower, double upper, double minCurrent, double maxCurrent) {
    int count = 0;
    for (int i = 0; i < DiodeData.names.length; i++) {
      // Values are compared as parsed, with no absolute value and with inclusive bounds. A stored
      // "-5" passes only a range reaching down to -5, and text that is not a number throws
      // NumberFormatException.
      double V = Double.parseDouble(DiodeData.voltages[i]);
      double I = Double.parseDouble(DiodeData.currents[i]);
      if (
          V >= lower && V <= upper
          &&
          I >= minCurrent && I <= maxCurrent
      ) {
        count++;
      }
    }
    return count;
  }

  public static int[] findIndicesInRange(double lower, double upper, double minCurrent, double maxCurrent) {
    int count = countInRange(lower, upper, minCurrent, maxCurrent);
    if (count > 0) {
      int[] indices = new int[count];
      int k = 0;
      for (int i = 0; i < DiodeData.names.length; i++) {
        double V = Double.parseDouble(DiodeData.voltages[i]);
        double I = Double.parseDouble(DiodeData.currents[i]);
        if (
            V >= lower && V <= upper
            &&
            I >= minCurrent && I <= maxCurrent
        ) {
          indices[k] = i;
          k++;
        }
      }
      return indices;
    } else {
      return null;
    }
  }
}
