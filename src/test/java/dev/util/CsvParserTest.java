package dev.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class CsvParserTest {

    @Test
    public void mainPrintsEachFieldOfTheSample() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            CsvParser.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("first\nsecond, quoted\nthird\n", bytes.toString().replace("\r\n", "\n"));
    }

    @Test
    public void splitsQuotedFieldsAndKeepsEmptyOnes() {
        assertEquals(Arrays.asList(new String[] {"a", "b,c", "", "d"}),
                CsvParser.createCsv().split("a,\"b,c\",,d"));
        assertEquals(Arrays.asList(new String[] {"x y", "z,1"}),
                CsvParser.createTsv().split("\"x y\"\tz,1"));
        assertEquals(0, CsvParser.createCsv().split("").size());
    }

    @Test
    public void joinQuotesFieldsSoSplitReadsThemBack() {
        CsvParser parser = new CsvParser(';');
        List fields = Arrays.asList(new String[] {"a;b", "c"});
        String line = parser.join(fields);
        assertEquals("\"a;b\";\"c\"", line);
        assertEquals(fields, parser.split(line));
        // a quote inside a field is escaped with a backslash, which split keeps
        line = parser.join(Arrays.asList(new String[] {"say \"hi\"; ok", "c"}));
        assertEquals(Arrays.asList(new String[] {"say \\\"hi\\\"; ok", "c"}), parser.split(line));
    }
}
