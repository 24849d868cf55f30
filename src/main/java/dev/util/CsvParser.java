package dev.util;

import java.util.ArrayList;
import java.util.List;

public class CsvParser
{

	protected char separator;

	private static final String sampleInput;

	static
	{
		// decodes the obfuscated sample text
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		int end = length;
		char[] source = chars;
		int phase;
		if (length <= 1)
		{
			phase = 0;
		}
		else
		{
			phase = 1;
		}
		String decoded;
		while (true)
		{
			if (phase == 0)
			{
				char[] target = source;
				int position = index;
				while (true)
				{
					char c = target[position];
					int mask;
					switch (index % 5)
					{
						case 0:
							mask = 115;
							break;
						case 1:
							mask = 50;
							break;
						case 2:
							mask = 30;
							break;
						case 3:
							mask = 79;
							break;
						default:
							mask = 41;
							break;
					}
					target[position] = (char) (c ^ mask);
					index++;
					if (end != 0)
					{
						break;
					}
					target = source;
					position = end;
				}
				phase = 1;
				continue;
			}
			if (end <= index)
			{
				decoded = new String(source).intern();
				break;
			}
			phase = 0;
		}
		sampleInput = decoded;
	}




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
			b.append("");
			b.append(field);
			b.append("");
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
		if (s == null || s.length() <= 0)
		{
			return list;
		}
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
					j++;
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
				j = i = k + 1;
			}
			else
			{
				j++;
			}
			k++;
		}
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
