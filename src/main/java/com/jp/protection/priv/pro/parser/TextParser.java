package com.jp.protection.priv.pro.parser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Base class of the parsers which scan a text. A parse publishes the matches,
 * errors and results it finds; they are kept until the next parse.
 */
public abstract class TextParser {

  /**
   * <code>parsing</code> - true while a parse runs
   */
  protected boolean parsing;

  protected List matches = new ArrayList();

  protected List errors = new ArrayList();

  protected List results = new ArrayList();

  /**
   * Tells whether the text contains the parser's keyword.
   */
  public abstract boolean containsKeyword(InputStream stream);

  /**
   * Scans the text and publishes what it finds.
   */
  public abstract void parse(InputStream stream);

  /**
   * Forgets what the last parse published and starts a new one.
   */
  protected void reset() {
    matches.clear();
    errors.clear();
    results.clear();
    parsing = true;
  }

  /**
   * Tells whether no parse runs.
   */
  public boolean isStopped() {
    return !parsing;
  }

  /**
   * Ends the parse.
   */
  protected void finish() {
    parsing = false;
  }

  protected void publishMatch(MatchEvent event) {
    matches.add(event);
  }

  protected void publishError(ErrorEvent event) {
    errors.add(event);
  }

  protected void publishResult(ResultRecord record) {
    results.add(record);
  }

  /**
   * @return the {@link MatchEvent}s of the last parse
   */
  public List getMatches() {
    return matches;
  }

  /**
   * @return the {@link ErrorEvent}s of the last parse
   */
  public List getErrors() {
    return errors;
  }

  /**
   * @return the {@link ResultRecord}s of the last parse
   */
  public List getResults() {
    return results;
  }
}
