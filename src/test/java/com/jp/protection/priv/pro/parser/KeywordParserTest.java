package com.jp.protection.priv.pro.parser;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class KeywordParserTest {

    static final String TEXT = "Order notification\n"
        + "Order ID: 2041\n"
        + "Customer: Ann Lee\n"
        + "Ship to State:  new york \n"
        + "Country: United States of America\n";

    @Test
    public void parserFindsFieldsAppliesAliasesAndReportsMissingAndBadFields() throws Exception {
        KeywordParser parser = new KeywordParser("Order notification");
        parser.addEntry(new FieldSpec("Order ID:", "Order", true, "[0-9]+"));
        parser.addEntry(new FieldSpec("Customer:", "Customer", false, "[0-9]+"));
        parser.addEntry(new FieldSpec("State:", "State", false, null));
        parser.addEntry(new FieldSpec("Country:", "Country", false, null));
        parser.addEntry(new FieldSpec("E-mail:", "E-mail", true, null));
        assertEquals(true, parser.containsKeyword(new ByteArrayInputStream(TEXT.getBytes())));

        parser.parse(new ByteArrayInputStream(TEXT.getBytes()));
        assertEquals(3, parser.getMatches().size());
        MatchEvent order = find(parser, "Order");
        assertEquals("2041 at 2:11", order.getValue() + " at " + order.getRow() + ":" + order.getColumn());
        assertEquals("NY", find(parser, "State").getValue());
        assertEquals("United States", find(parser, "Country").getValue());

        ErrorEvent error = (ErrorEvent) parser.getErrors().get(0);
        assertEquals("Customer: Value not accepted: Ann Lee", error.getLabel() + ": " + error.getMessage());

        assertEquals(2, parser.getResults().size());
        for (int i = 0; i < 2; i++) {
            ResultRecord missing = (ResultRecord) parser.getResults().get(i);
            String label = missing.getName().substring("Missing field: ".length());
            assertEquals("The field " + label + " was not found in the text.", missing.getDetail());
            assertEquals(label.equals("E-mail") ? 2 : 1, missing.getSeverity());
        }
        assertEquals(true, parser.isStopped());
    }

    static MatchEvent find(TextParser parser, String label) {
        for (int i = 0; i < parser.getMatches().size(); i++)
            if (((MatchEvent) parser.getMatches().get(i)).getLabel().equals(label))
                return (MatchEvent) parser.getMatches().get(i);
        return null;
    }
}
