package com.jp.protection.priv.pro.parser;

import dev.util.StringUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Parser sub-class which scans text documents line by line for the configured
 * field keys and reports the values found after them.
 */
public class KeywordParser extends TextParser implements Serializable {

  /**
   * <code>keyword</code> - Keyword template used to search for required text
   *                        content
   */
  protected String keyword;

  /**
   * <code>entries</code> - collection of key/value pairs used to search for
   *                        matching sections of text
   */
  protected HashMap entries = new HashMap();

  /**
   * <code>aliases</code> - collection of aliases mapping alternate forms of a
   *                        value to a designated value.
   */
  static final Map aliases = new HashMap();

  public static final String NAME;
  public static boolean stopped;
  /**
   * The <code>texts</code> array holds the decoded texts
   * used in messages and comparisons by this parser.
   */
  private static final String[] texts;

  static {
    NAME = "Keyword Parser";
  }

  static {
    String[] strings = new String[9];
    String str;
    String sc = "";
    str = "Missing field: ";
    strings[0] = str;
    sc = "";
    str = "The field ";
    strings[1] = str;
    sc = "";
    str = " was not found in the text.";
    strings[2] = str;
    sc = "";
    str = "usa";
    strings[3] = str;
    sc = "";
    str = "Country";
    strings[4] = str;
    sc = "";
    str = "United States";
    strings[5] = str;
    sc = "";
    str = "united states of america";
    strings[6] = str;
    sc = "";
    str = "Value not accepted: ";
    strings[7] = str;
    sc = "";
    str = "State";
    strings[8] = str;
    texts = strings;

    aliases.put("ALABAMA", "AL");
    aliases.put("ALASKA", "AK");
    aliases.put("ARIZONA", "AZ");
    aliases.put("ARKANSAS", "AR");
    aliases.put("CALIFORNIA", "CA");
    aliases.put("COLORADO", "CO");
    aliases.put("CONNECTICUT", "CT");
    aliases.put("DELAWARE", "DE");
    aliases.put("FLORIDA", "FL");
    aliases.put("GEORGIA", "GA");
    aliases.put("HAWAII", "HI");
    aliases.put("IDAHO", "ID");
    aliases.put("ILLINOIS", "IL");
    aliases.put("INDIANA", "IN");
    aliases.put("IOWA", "IA");
    aliases.put("KANSAS", "KS");
    aliases.put("KENTUCKY", "KY");
    aliases.put("LOUISIANA", "LA");
    aliases.put("MAINE", "ME");
    aliases.put("MARYLAND", "MD");
    aliases.put("MASSACHUSETTS", "MA");
    aliases.put("MICHIGAN", "MI");
    aliases.put("MINNESOTA", "MN");
    aliases.put("MISSISSIPPI", "MS");
    aliases.put("MISSOURI", "MO");
    aliases.put("MONTANA", "MT");
    aliases.put("NEBRASKA", "NE");
    aliases.put("NEVADA", "NV");
    aliases.put("NEW HAMPSHIRE", "NH");
    aliases.put("NEW JERSEY", "NJ");
    aliases.put("NEW MEXICO", "NM");
    aliases.put("NEW YORK", "NY");
    aliases.put("NORTH CAROLINA", "NC");
    aliases.put("NORTH DAKOTA", "ND");
    aliases.put("OHIO", "OH");
    aliases.put("OKLAHOMA", "OK");
    aliases.put("OREGON", "OR");
    aliases.put("PENNSYLVANIA", "PA");
    aliases.put("RHODE ISLAND", "RI");
    aliases.put("SOUTH CAROLINA", "SC");
    aliases.put("SOUTH DAKOTA", "SD");
    aliases.put("TENNESSEE", "TN");
    aliases.put("TEXAS", "TX");
    aliases.put("UTAH", "UT");
    aliases.put("VERMONT", "VT");
    aliases.put("VIRGINIA", "VA");
    aliases.put("WASHINGTON", "WA");
    aliases.put("WEST VIRGINIA", "WV");
    aliases.put("WISCONSIN", "WI");
    aliases.put("WYOMING", "WY");
    aliases.put("DISTRICT OF COLUMBIA", "DC");
    aliases.put("AMERICAN SAMOA", "AS");
    aliases.put("GUAM", "GU");
    aliases.put("NORTHERN MARIANA ISLANDS", "MP");
    aliases.put("PUERTO RICO", "PR");
    aliases.put("VIRGIN ISLANDS", "VI");
    aliases.put("ARMED FORCES AMERICAS", "AA");
    aliases.put("ARMED FORCES EUROPE", "AE");
    aliases.put("ARMED FORCES PACIFIC", "AP");
  }

  /**
   * Constructor accepting the keyword
   *
   * @param keyword - keyword template
   */
  public KeywordParser(String keyword) {
    this.keyword = keyword;
  }

  /**
   * Constructor
   */
  public KeywordParser() {
  }

  /**
   * Accessor method which retrieves the keyword specification
   *
   * @return String
   */
  public String getKeyword() {
    return keyword;
  }

  /**
   * Mutator method which assigns the keyword specification
   *
   * @param keyword - The keyword to set.
   */
  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public HashMap getEntries() {
    return entries;
  }

  public void setEntries(HashMap entries) {
    this.entries = entries;
  }

  /**
   * Method used to add a field specification to this parser
   *
   * @param spec - field specification to add
   */
  public void addEntry(FieldSpec spec) {
    entries.put(spec.getKey(), spec);
  }

  /**
   * Method used to retrieve the named entry
   *
   * @param key - retrieval key
   * @return FieldSpec represented by <code>key</code>
   */
  public FieldSpec getEntry(String key) {
    return (FieldSpec) entries.get(key);
  }

  @Override
  public boolean containsKeyword(InputStream stream) {
    boolean stopped = this.stopped;
    boolean success = false;

    if (!StringUtil.isBlank(keyword)) {
      try {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

        try {
          String line = reader.readLine();

          while (!success && line != null) {
            success = line.indexOf(keyword) != -1;

            line = reader.readLine();

            if (stopped) {
              break;
            }
          }
        } finally {
          reader.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return success;
  }

  /**
   * Records the event associated with a successful match.
   *
   * @param labels     - labels matched so far
   * @param spec       - field specification
   * @param keyMatched - match for field specification
   * @param row        - row where event occurred
   * @param col        - column where event occurred
   */
  protected void recordMatch (Set labels, FieldSpec spec, String keyMatched, int row, int col) {
    String label = null;

    label = spec.getLabel();

    try {
      publishMatch(
          new MatchEvent(
              label,
              spec.getMatch(keyMatched),
              row,
              col));

      labels.add(label);
    } catch (Exception e) {
      publishError(new ErrorEvent(label, texts[7] + keyMatched, row, col));
    }
  }

  @Override
  public void parse(InputStream stream) {
    // capture current stop state.
    boolean stopped = KeywordParser.stopped;
    HashSet labels = new HashSet();

    ErrorEvent error = null;
    parsing = false;
    reset();

    try {
      BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

      try {
        try {
          ArrayList exclusions = new ArrayList(entries.keySet());

          Iterator itrExclusions = null;
          int row = 1;
          int col = -1;

          String line = reader.readLine();

          while (line != null && !isStopped()) {
            itrExclusions = exclusions.iterator();

            while (itrExclusions.hasNext() && !isStopped()) {
              String key = (String) itrExclusions.next();

              if ((col = line.indexOf(key)) != -1) {
                // matched item -- remove from the list of pending exclusions
                itrExclusions.remove();

                String match = line.substring(col + key.length(), line.length());
                String trimmed = match.trim();
                trimmed = normalizeValue(key, trimmed);
                trimmed = applyAlias(key, trimmed);

                // Grab the location/offset where the keyMatched string starts.
                int offset = match.indexOf(trimmed);

                recordMatch(labels, getEntry(key), trimmed, row, col + key.length() + offset + 1);
              }

              // no match or match recorded...next !!
              if (stopped) {
                break;
              }
            }

            line = reader.readLine();

            row++;

            if (stopped) {
              break;
            }
          }

          // track the exclusion items which passed through unscathed
          reportMissing(labels);
        } finally {
          reader.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
        error = new ErrorEvent(null, e.getMessage(), -1, -1);
        publishError(error);
      }
    } finally {
      finish();
    }
  }

  /**
   * Maps certain values of one particular field to a single normalized value.
   *
   * @param key - name/key of the field being considered
   * @param val - value associated with any normalization.
   * @return normalized value
   */
  protected String normalizeValue(String key, String val) {
    String normalized = val;
    FieldSpec spec = getEntry(key);

    if (spec != null && spec.getLabel().equals(texts[4])) {
      String lower = val.toLowerCase();

      if (lower.equals(texts[3]) ||
          lower.equals(texts[6])) {
        normalized = texts[5];
      }
    }

    return normalized;
  }


  /**
   * Replaces the value with its alias when the field's label calls for it.
   *
   * @param key - name/key of the field being considered
   * @param val - value to look up
   * @return the alias, or <code>val</code> when none applies
   */
  protected String applyAlias(String key, String val) {
    String result = val;

    FieldSpec fieldSpec = getEntry(key);

    if (fieldSpec != null) {
      if (fieldSpec.getLabel().equals(texts[8])) {
        String alias = val.toUpperCase();

        if (aliases.keySet().contains(alias)) {
          result = (String) aliases.get(alias);
        }
      }
    }

    return result;
  }

  /**
   * Publishes result(s) indicating that one or more entries were missing
   * from the document processed.
   *
   * @param labels - labels matched during parsing
   */
  protected void reportMissing(Set labels) {
    boolean stopped = KeywordParser.stopped;
    Iterator itrKeys = entries.keySet().iterator();

    FieldSpec spec = null;
    String key = null;
    String label = null;

    while (itrKeys.hasNext()) {
      key = (String) itrKeys.next();
      spec = getEntry(key);

      label = spec.getLabel();

      if (!labels.contains(label)) {
        ResultRecord record = new ResultRecord(
            texts[0] + label,
            spec.isRequired() ? 2 : 1);

        record.setDetail(
            texts[1] +
                label +
                texts[2]);

        publishResult(record);
      }

      if (stopped) {
        break;
      }
    }
  }

  /**
   * Flips the first character of a one-character string; longer strings
   * come back unchanged.
   */
  private static char[] unscrambleChars(String helloWorld) {
    char[] slimey = helloWorld.toCharArray();
    int length;

    do {
      length = slimey.length;

      if (length >= 2) {
        return slimey;
      }
    } while (length == 0);

    slimey[0] = (char) (slimey[0] ^ 85);
    return slimey;
  }

  /**
   * Xors every character with a repeating five-value key.
   */
  private static String unscrambleString(char[] slimey) {
    int slimieThanThou = 0;

    do {
      int tk;
      switch (slimieThanThou % 5) {
        case 0:
          tk = 101;
          break;
        case 1:
          tk = 105;
          break;
        case 2:
          tk = 55;
          break;
        case 3:
          tk = 62;
          break;
        default:
          tk = 85;
          break;
      }
      slimey[slimieThanThou] = (char) (slimey[slimieThanThou] ^ tk);
      slimieThanThou += 1;
    } while (slimieThanThou < slimey.length);

    return (new String(slimey)).intern();
  }
}
