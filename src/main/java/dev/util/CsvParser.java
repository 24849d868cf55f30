/*
 * Splits a line into fields and joins fields into a line, using a separator fixed per instance
 * (comma or tab via the factories). join quotes each field and backslash-escapes inner quotes;
 * split drops outer quotes and ignores separators inside them.
 */
package dev.util;

import java.util.ArrayList;
import java.util.List;

public class CsvParser
{

	protected char separator;

	private static final String sampleInput = "first,\"second, quoted\",third";




	public CsvParser(char separator)
	{
		this.separator = separator;
	}




	public static CsvParser createCsv()
	{
		return new CsvParser(',');
	}




	public static CsvParser createTsv()
	{
		return new CsvParser('\t');
	}




	public String join(List fields)
	{
		StringBuffer b = new StringBuffer();
		for (int i = 0; i < fields.size(); i++)
		{
			String field = (String) fields.get(i);
			b.append("\"");
			// split reads a quote after a backslash as part of the field
			b.append(field.replace("\"", "\\\""));
			b.append("\"");
			// No separator after the last field.
			if (i < fields.size() - 1)
			{
				b.append(separator);
			}
		}
		return b.toString();
	}




	/**
	 * Splits a line into individual fields returned as strings.
	 */
	public List split(String s)
	{
		List list = new ArrayList(0);
		// Null or empty input gives an empty list.
		if (s == null || s.length() <= 0)
		{
			return list;
		}
		// i is the field start, j its exclusive end and k the scan position. An opening quote
		// advances i, and a closing quote leaves j unchanged, so the quotes fall outside the
		// substring.
		int i = 0, j = 0, k = 0;
		boolean insideQuotes = false;
		char c;
		char chars[] = s.toCharArray();
		while (k < chars.length)
		{
			c = chars[k];
			if (c == '"')
			{	// start/end quoted field
				if (!insideQuotes)
				{	// skip the outer quotes
					insideQuotes = true;
					i++;
				}
				else if (k > 0 && chars[k - 1] != '\\')
				{	// end of quoted field
					insideQuotes = false;
					j--;
				}
				j++;
			}
			else if (c == separator && !insideQuotes)
			{
				list.add(s.substring(i, j));
				// For the sample line the fields are first, then "second, quoted" from
				// substring(7, 21), then third.
				j = i = k + 1;
			}
			else
			{
				j++;
			}
			k++;
		}
		// This runs for any non-empty input, so "a," yields "a" and "".
		list.add(s.substring(i, j));
		return list;
	}




	public char getSeparator()
	{
		return this.separator;
	}




	public static void main(String[] args)
	{
		List fields = CsvParser.createCsv().split(sampleInput);
		for (int i = 0; i < fields.size(); i++)
		{
			String field = (String) fields.get(i);
			System.out.println(field);
		}
	}




}
