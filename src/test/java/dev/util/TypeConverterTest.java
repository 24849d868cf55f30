package dev.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.junit.Test;

public class TypeConverterTest {

    @Test
    public void convertersParseTheirTypesAndReturnNullOnBadInput() throws Exception {
        String number = java.text.NumberFormat.getNumberInstance().format(1234.5);
        assertEquals(new Double(1234.5), TypeConverter.convert(String.class, Double.class, number));
        assertEquals(new Long(1234), TypeConverter.convert(String.class, Long.class, number));
        assertEquals(new Integer(42), TypeConverter.convert(String.class, Integer.class, "42\n"));
        assertEquals(new Double(0.5), TypeConverter.convert(String.class, Double.class,
                java.text.NumberFormat.getPercentInstance().format(0.5)));
        assertEquals(53, TypeConverter.parseCents(java.text.NumberFormat.getNumberInstance().format(0.53)));
        Date date = DateFormat.getDateInstance(DateFormat.SHORT).parse(
                DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(0)));
        assertEquals(date, TypeConverter.convert(String.class, Date.class,
                DateFormat.getDateInstance(DateFormat.SHORT).format(date)));

        assertNull(TypeConverter.convert(String.class, Double.class, "abc"));
        assertNull(TypeConverter.convert(String.class, Integer.class, "abc"));
        assertNull(TypeConverter.convert(String.class, Long.class, ""));
        assertNull(TypeConverter.convert(String.class, Date.class, "not a date"));
        // no converter: only String targets are converted
        assertEquals("7", TypeConverter.convert(Integer.class, String.class, new Integer(7)));
        assertEquals(new Integer(7), TypeConverter.convert(Integer.class, Long.class, new Integer(7)));

        try {
            TypeConverter.parseInt("x");
            fail();
        } catch (ParseException e) {
        }
        assertEquals(Color.red, TypeConverter.parseColor(TypeConverter.formatColor(Color.red)));
        Rectangle r = new Rectangle(1, 2, 3, 4);
        assertEquals(r, TypeConverter.parseRectangle(TypeConverter.formatRectangle(r)));
        assertEquals(3, TypeConverter.parseBytes(TypeConverter.formatBytes(new byte[] {1, -2, 3})).length);
    }
}
