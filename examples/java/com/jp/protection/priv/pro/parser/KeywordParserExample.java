// KeywordParserExample: an example program showing the keyword parser (com.jp.protection.priv.pro.parser), which no
// part of the licensing program uses. It scans a short order notification for five fields, maps the state's name to
// its code, and prints the fields found, the value refused by its field's pattern and the fields missing.
package com.jp.protection.priv.pro.parser;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

public class KeywordParserExample {

  static final String TEXT = "Order notification\n"
      + "Order ID: 2041\n"
      + "Customer: Ann Lee\n"
      + "Ship to State: California\n"
      + "Country: USA\n"
      + "Quantity: two\n";

  public static void main(String[] args) {
    KeywordParser parser = new KeywordParser("Order notification");
    parser.addEntry(new FieldSpec("Order ID:", "Order", true, "[0-9]+"));
    parser.addEntry(new FieldSpec("Customer:", "Customer", true, null));
    parser.addEntry(new FieldSpec("State:", "State", false, null));
    parser.addEntry(new FieldSpec("Country:", "Country", false, null));
    parser.addEntry(new FieldSpec("Quantity:", "Quantity", false, "[0-9]+"));
    parser.addEntry(new FieldSpec("E-mail:", "E-mail", true, null));

    System.out.println(TEXT);
    System.out.println("Keyword found: " + parser.containsKeyword(new ByteArrayInputStream(TEXT.getBytes())));
    parser.parse(new ByteArrayInputStream(TEXT.getBytes()));
    for (Iterator i = parser.getMatches().iterator(); i.hasNext();) {
      MatchEvent match = (MatchEvent) i.next();
      System.out.println("Match:  " + match.getLabel() + " = " + match.getValue() + " (line " + match.getRow() + ")");
    }
    for (Iterator i = parser.getErrors().iterator(); i.hasNext();) {
      ErrorEvent error = (ErrorEvent) i.next();
      System.out.println("Error:  " + error.getLabel() + ": " + error.getMessage() + " (line " + error.getRow() + ")");
    }
    for (Iterator i = parser.getResults().iterator(); i.hasNext();) {
      ResultRecord result = (ResultRecord) i.next();
      System.out.println((result.getSeverity() == 2 ? "Result (required): " : "Result: ") + result.getName() + ". "
          + result.getDetail());
    }
  }
}
