/*
 * Serves IGBT parts kept in parallel IgbtData arrays, where one index is the same row across
 * names, packages, images, voltages, makers, saturation voltages and currents. Name search counts
 * case-insensitive substring hits, then fills an exactly sized index array. The filtered range
 * search does the same with voltage and current limits plus a set of package flags. Counting and
 * filling must apply identical tests, because the count sizes the array the fill loop writes into.
 * Favorites are one char per row in favorites_DatabaseIgbt.dat under the session's favorites
 * directory, read by loadFavorites and rewritten whole by setFavorite.
 */
package app.data;

import electronics.ui.SearchSession;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public final class IgbtLookup {

  /**
   * Each getter bounds-checks against the length of the array it reads, returning null, or 0 for
   * the image resource, when the index is outside it.
   */
  public static String getName(int index) {
    return (index >= 0 && index <= IgbtData.names.length - 1)
      ? IgbtData.names[index]
      : null;
  }

  public static int getCount() {
    return IgbtData.names.length;
  }

  public static int countMatches(String rawQuery) {
    int n = 0;
    // A query that trims to nothing counts no rows, so searchIndices then returns null.
    if (rawQuery.trim().length() > 0) {
      String query = rawQuery.trim().toUpperCase();
      for (int i = 0; i < IgbtData.names.length; i++) {
        String name = IgbtData.names[i].toUpperCase();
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
      for (int i = 0; i < IgbtData.names.length; i++) {
        String name = IgbtData.names[i].toUpperCase();
        // Must match the test in countMatches exactly, or k would stop short of n or run past the
        // end of indices.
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
    return (index >= 0 && index <= IgbtData.packages.length - 1)
      ? IgbtData.packages[index]
      : null;
  }

  public static int getImageResource(int index) {
    return (index >= 0 && index <= IgbtData.imageResources.length - 1)
      ? IgbtData.imageResources[index]
      : 0;
  }

  public static String getVoltage(int index) {
    return (index >= 0 && index <= IgbtData.voltages.length - 1)
      ? IgbtData.voltages[index]
      : null;
  }

  public static String getMaker(int index) {
    return (index >= 0 && index <= IgbtData.makers.length - 1)
      ? IgbtData.makers[index]
      : null;
  }

  public static String getSaturationVoltage(int index) {
    return (index >= 0 && index <= IgbtData.saturationVoltages.length - 1)
      ? IgbtData.saturationVoltages[index]
      : null;
  }

  public static String getCurrent(int index) {
    return (index >= 0 && index <= IgbtData.currents.length - 1)
      ? IgbtData.currents[index]
      : null;
  }

  public static boolean[] loadFavorites() {
    int n = getCount();
    boolean[] isFavorite = new boolean[n];
    try {
      Reader reader = new FileReader(
        SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseIgbt.dat"
      );
      char[] fav = new char[n];
      try {
        // Rows beyond what the file supplies stay char 0 and read as not favorite. Any
        // IOException, a missing file included, leaves every row false.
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
      // The whole flag array is written back, so other rows keep the values loadFavorites gave,
      // which are all false if the file could not be read.
      fav[index] = isFavorite; // change the value

      try {
        char[] data = new char[fav.length];
        for (int i = 0; i < fav.length; i++) {
          if (fav[i]) {
            data[i] = 1; // save to disk as char 1 for true
          }
        } // for
        Writer writer = new FileWriter(
          SearchSession.getInstance().getFavoritesDir() + "/favorites_DatabaseIgbt.dat"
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
    // Two passes over the loaded flags: the first sizes the result, the second fills it in
    // ascending index order, and null is returned when no flag is set.
    boolean[] isFavorite = loadFavorites();
    int n = 0;
    for (int i = 0; i < isFavorite.length; i++) {
      if (isFavorite[i]) n++;
    } // for
    if (n > 0) {
      int[] indices = new int[n];
      int k = 0;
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
    // The loop returns the first row whose upper-cased stored name equals the trimmed, upper-cased
    // input, and -1 when there is none.
    while (index < 0 && i < IgbtData.names.length) {
      if (IgbtData.names[i].toUpperCase().equals(name)) {
        index = i;
      } else {
        i++;
      } // if
    } // while
    return index;
  }

  public static int countInRangeFiltered(double lower, double upper, double rating, double maxRating,
                                         boolean dpak, boolean d2pak, boolean d3pak, boolean ipak,
                                         boolean i2pak, boolean to220, boolean to247, boolean to264,
                                         boolean to3p, boolean others) {
    int count = 0;
    for (int i = 0; i < IgbtData.names.length; i++) {
      // Magnitudes are compared, so a stored "-600" counts as 600 and passes lower 500, upper 650.
      // Both bounds are inclusive, and text that is not a number throws NumberFormatException.
      double V = Math.abs(Double.parseDouble(IgbtData.voltages[i]));
      double I = Math.abs(Double.parseDouble(IgbtData.currents[i]));
      if (
          V >= lower && V <= upper
          &&
          I >= rating && I <= maxRating
      ) {
        // a row counts when its package matches a selected type,
        // or when it is none of the listed types and others is selected
        boolean include = false;

        // Several flags may be set, and a row needs to match only one of them. If every flag is
        // false, no row is counted.
        if (dpak && IgbtData.packages[i].contains("TO-252")) include = true;
        // Package names tested with contains also match longer names: with to247 set, "TO-247AC"
        // is included. Names tested with equals match only the exact string, so with d3pak set,
        // "TO-268AA" is not included.
        if (dpak && IgbtData.packages[i].equals("D-PAK")) include = true;
        if (d2pak && IgbtData.packages[i].contains("TO-263")) include = true;
        if (d2pak && IgbtData.packages[i].equals("D2-PAK")) include = true;
        if (d3pak && IgbtData.packages[i].equals("TO-268")) include = true;
        if (d3pak && IgbtData.packages[i].equals("D3-PAK")) include = true;
        if (ipak && IgbtData.packages[i].equals("TO-251")) include = true;
        if (ipak && IgbtData.packages[i].equals("I-PAK")) include = true;
        if (i2pak && IgbtData.packages[i].equals("TO-262")) include = true;
        if (i2pak && IgbtData.packages[i].equals("I2-PAK")) include = true;
        if (to220 && IgbtData.packages[i].contains("TO-220")) include = true;
        if (to247 && IgbtData.packages[i].contains("TO-247")) include = true;
        if (to264 && IgbtData.packages[i].contains("TO-264")) include = true;
        if (to3p && IgbtData.packages[i].contains("TO-3P")) include = true;

        // others takes the rows that none of the package tests above would match, whatever the
        // flags. A row with package "SOT-227" and only others set is counted, while "TO-220F" is
        // not, because it contains "TO-220".
        if (others &&
            !(IgbtData.packages[i].contains("TO-252") || IgbtData.packages[i].equals("D-PAK") ||
              IgbtData.packages[i].contains("TO-263") || IgbtData.packages[i].equals("D2-PAK") ||
              IgbtData.packages[i].equals("TO-268") || IgbtData.packages[i].equals("D3-PAK") ||
              IgbtData.packages[i].equals("TO-251") || IgbtData.packages[i].equals("I-PAK") ||
              IgbtData.packages[i].equals("TO-262") || IgbtData.packages[i].equals("I2-PAK") ||
              IgbtData.packages[i].contains("TO-220") || IgbtData.packages[i].contains("TO-247") ||
              IgbtData.packages[i].contains("TO-264") || IgbtData.packages[i].contains("TO-3P"))) {
          include = true;
        }

        // include can be set by several tests, but the row is still counted once.
        if (include) count++;
      }
    }
    return count;
  }

  public static int[] findIndicesInRangeFiltered(double lower, double upper, double rating, double maxRating,
                                                  boolean dpak, boolean d2pak, boolean d3pak, boolean ipak,
                                                  boolean i2pak, boolean to220, boolean to247, boolean to264,
                                                  boolean to3p, boolean others) {
    // The count sizes indices, so the fill loop below must keep the same range test and package
    // rules. Any change to one must be made in both methods.
    int count = countInRangeFiltered(lower, upper, rating, maxRating, dpak, d2pak, d3pak, ipak,
                                      i2pak, to220, to247, to264, to3p, others);
    if (count > 0) {
      int[] indices = new int[count];
      int k = 0;
      for (int i = 0; i < IgbtData.names.length; i++) {
        double V = Math.abs(Double.parseDouble(IgbtData.voltages[i]));
        double I = Math.abs(Double.parseDouble(IgbtData.currents[i]));
        // Same inclusive magnitude limits as in countInRangeFiltered.
        if (
            V >= lower && V <= upper
            &&
            I >= rating && I <= maxRating
        ) {
          // same package selection as in countInRangeFiltered
          boolean include = false;

          if (dpak && IgbtData.packages[i].contains("TO-252")) include = true;
          if (dpak && IgbtData.packages[i].equals("D-PAK")) include = true;
          if (d2pak && IgbtData.packages[i].contains("TO-263")) include = true;
          if (d2pak && IgbtData.packages[i].equals("D2-PAK")) include = true;
          if (d3pak && IgbtData.packages[i].equals("TO-268")) include = true;
          if (d3pak && IgbtData.packages[i].equals("D3-PAK")) include = true;
          if (ipak && IgbtData.packages[i].equals("TO-251")) include = true;
          if (ipak && IgbtData.packages[i].equals("I-PAK")) include = true;
          if (i2pak && IgbtData.packages[i].equals("TO-262")) include = true;
          if (i2pak && IgbtData.packages[i].equals("I2-PAK")) include = true;
          if (to220 && IgbtData.packages[i].contains("TO-220")) include = true;
          if (to247 && IgbtData.packages[i].contains("TO-247")) include = true;
          if (to264 && IgbtData.packages[i].contains("TO-264")) include = true;
          if (to3p && IgbtData.packages[i].contains("TO-3P")) include = true;

          if (others &&
              !(IgbtData.packages[i].contains("TO-252") || IgbtData.packages[i].equals("D-PAK") ||
                IgbtData.packages[i].contains("TO-263") || IgbtData.packages[i].equals("D2-PAK") ||
                IgbtData.packages[i].equals("TO-268") || IgbtData.packages[i].equals("D3-PAK") ||
                IgbtData.packages[i].equals("TO-251") || IgbtData.packages[i].equals("I-PAK") ||
                IgbtData.packages[i].equals("TO-262") || IgbtData.packages[i].equals("I2-PAK") ||
                IgbtData.packages[i].contains("TO-220") || IgbtData.packages[i].contains("TO-247") ||
                IgbtData.packages[i].contains("TO-264") || IgbtData.packages[i].contains("TO-3P"))) {
            include = true;
          }

          // k ends at count when both methods agree, and the returned indices are in ascending row
          // order.
          if (include) {
            indices[k] = i;
            k++;
          }
        }
      }
      return indices;
    } else {
      return null;
    }
  }
}
