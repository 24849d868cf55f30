package dev.util;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

public class TypeConverter
{

	static final java.text.NumberFormat numberFormat =
			java.text.NumberFormat.getNumberInstance();

	static final java.text.NumberFormat currencyFormat =
			java.text.NumberFormat.getCurrencyInstance();

	static final java.text.NumberFormat percentFormat =
			java.text.NumberFormat.getPercentInstance();

	static final java.text.DateFormat dateFormat =
			java.text.DateFormat.getDateInstance(
					java.text.DateFormat.SHORT);

	static final java.text.DateFormat dateFormatAlt =
			java.text.DateFormat.getDateInstance(
					java.text.DateFormat.SHORT);

	static final Map converters = new HashMap();
	
	static{
		//fill with default converters
		registerConverter(String.class, Double.class, new DoubleConverter());
		registerConverter(String.class, Long.class, new LongConverter());
		registerConverter(String.class, Integer.class, new IntegerConverter());
		registerConverter(String.class, java.util.Date.class, new DateConverter());
	}
	
	public static void registerConverter(Class fromClass, Class toClass, Transformer transformer){
		converters.put(fromClass.getName()+toClass.getName(), transformer);
	}
	
	public static Object convert(Class fromClass, Class toClass, Object o ){
		Object ret = o;
		
		Transformer t = findConverter( fromClass, toClass );
		if( t != null )
			ret = t.transform(o);
		else if ( toClass.equals( String.class ) )
			ret = o.toString();
		return ret;
	}
	/**
	 * returns converter if found for the classes in that order, null if not
	**/
	public static Transformer findConverter(Class fromClass, Class toClass){
		return (Transformer)converters.get(fromClass.getName()+toClass.getName());
	}

	/**
	 * Parses a string and returns an int. Throws a ParseException if 
	 * the string is not parseable. 
	 */
	public static int parseInt(String text)
		throws java.text.ParseException
	{
		int value;
		try
		{
			value = Integer.parseInt(text);
		}
		catch (NumberFormatException nfe)
		{
			value = numberFormat.parse(text).intValue();
		}
		return value;
	}




	/**
	 * Parses a string and returns a long. Throws a ParseException if 
	 * the string is not parseable. 
	 */
	public static long parseLong(String text)
		throws java.text.ParseException
	{
		long value;
		try
		{
			value = Long.parseLong(text);
		}
		catch (NumberFormatException nfe)
		{
			value = numberFormat.parse(text).longValue();
		}
		return value;
	}




	/**
	 * Parses a string and returns a float. Throws a ParseException if
	 * the string is not parseable. 
	 */
	public static float parseFloat(String text)
		throws java.text.ParseException
	{
		float value;
		try
		{
			value = Float.parseFloat(text);
		}
		catch (NumberFormatException nfe)
		{
			value = numberFormat.parse(text).floatValue();
		}
		return value;
	}




	/**
	 * Parses a string and returns a long value in cents. Throws a 
	 * ParseException if the string is not parseable. 
	 */
	public static long parseCents(String text)
		throws java.text.ParseException
	{
		long value;
		try
		{
			value = Math.round(numberFormat.parse(text).doubleValue() * 100);
		}
		catch (java.text.ParseException pe1)
		{
			value = Math.round(currencyFormat.parse(text).doubleValue() * 100);
		}
		return value;
	}




	/**
	 * Parses a string and returns a double. Throws a ParseException if
	 * the string is not parseable. 
	 */
	public static double parseDouble(String text)
		throws java.text.ParseException
	{
		double value;
		try
		{
			// the whole text must be a number, else "50%" would read as 50
			java.text.ParsePosition position = new java.text.ParsePosition(0);
			Number number = numberFormat.parse(text, position);
			if (number == null || position.getIndex() != text.length())
				throw new java.text.ParseException(text, position.getIndex());
			value = number.doubleValue();
		}
		catch (java.text.ParseException pe1)
		{
			try
			{
				value = currencyFormat.parse(text).doubleValue();
			}
			catch (Exception e)
			{
				value = percentFormat.parse(text).doubleValue();
			}
		}
		return value;
	}




	/**
	 * Parses a string and returns a date. Throws a ParseException if the 
	 * string is not parseable. 
	 */
	public static java.util.Date parseDate(String text)
		throws java.text.ParseException
	{
		java.util.Date value;
		try
		{
			value = dateFormat.parse(text);
		}
		catch (java.text.ParseException pe1)
		{
			value = dateFormatAlt.parse(text);
		}
		return value;
	}




	static final String LIST_SEPARATOR = ",";
	/**
	 * Parses the string and returns a color. 
	 */
	public static java.awt.Color parseColor(String text)
	{
		java.awt.Color color = new java.awt.Color(
				Integer.parseInt(text));
		return color;
	}




	/**
	 * Formats a color for the output. Just returns the color RGB value as a
	 * string. 
	 */
	public static String formatColor(java.awt.Color color)
	{
		return String.valueOf(color.getRGB());
	}




	/**
	 * Constant used as the separator between elements in a rectangle when it
	 * is being output or parsed. 
	 */
	public static final String RECTANGLE_SEPARATOR = ",";
	/**
	 * Parses the given text and returns a rectangle. The text is expected to
	 * be of the format xx,yy,ww,hh. 
	 */
	public static java.awt.Rectangle parseRectangle(String text)
	{
		int[] vals = new int[4];
		int covered = 0;
		StringTokenizer st =
				new StringTokenizer(text, RECTANGLE_SEPARATOR);
		while (st.hasMoreTokens() && covered < 4)
		{
			vals[covered++] = Integer.parseInt(st.nextToken());
		}
		return new java.awt.Rectangle(
				vals[0], vals[1], vals[2], vals[3]);
	}




	/**
	 * Converts a rectangle to parsable text. 
	 */
	public static String formatRectangle(java.awt.Rectangle rectangle)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(rectangle.x);
		sb.append(RECTANGLE_SEPARATOR);
		sb.append(rectangle.y);
		sb.append(RECTANGLE_SEPARATOR);
		sb.append(rectangle.width);
		sb.append(RECTANGLE_SEPARATOR);
		sb.append(rectangle.height);
		return sb.toString();
	}




	/**
	 * Constant used as the separator between elements in a dimension when it
	 * is being output or parsed. 
	 */
	public static final String DIMENSION_SEPARATOR = ",";
	/**
	 * Parses the given text and returns a dimension. The text is expected to
	 * be of the format ww,hh. 
	 */
	public static java.awt.Dimension parseDimension(String text)
	{
		int[] vals = new int[2];
		int covered = 0;
		StringTokenizer st =
				new StringTokenizer(text, DIMENSION_SEPARATOR);
		while (st.hasMoreTokens() && covered < 2)
		{
			vals[covered++] = Integer.parseInt(st.nextToken());
		}
		return new java.awt.Dimension(vals[0], vals[1]);
	}


	/**
	 * Converts a dimension to parsable text. 
	 */
	public static String formatDimension(java.awt.Dimension dimension)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(dimension.width);
		sb.append(DIMENSION_SEPARATOR);
		sb.append(dimension.height);
		return sb.toString();
	}




	/**
	 * Parses the given text and returns a point. The text is expected to be of
	 * the format xx,yy. 
	 */
	public static java.awt.Point parsePoint(String text)
	{
		int[] vals = new int[2];
		int covered = 0;
		StringTokenizer st = new StringTokenizer(text, LIST_SEPARATOR);
		while (st.hasMoreTokens() && covered < 2)
		{
			vals[covered++] = Integer.parseInt(st.nextToken());
		}
		return new java.awt.Point(vals[0], vals[1]);
	}




	/**
	 * Converts a point to parsable text. 
	 */
	public static String formatPoint(java.awt.Point point)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(point.x);
		sb.append(LIST_SEPARATOR);
		sb.append(point.y);
		return sb.toString();
	}




	public static String formatBytes(byte[] buf)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < buf.length; i++)
		{
			if (sb.length() > 0)
				sb.append(LIST_SEPARATOR);	// no separator before first element
			sb.append(buf[i]);
		}
		return sb.toString();
	}




	public static byte[] parseBytes(String text)
	{
		String[] pieces = text.split(LIST_SEPARATOR);
		byte[] bytes = new byte[pieces.length];
		for (int i = 0; i < pieces.length; i++)
		{
			bytes[i] = Byte.parseByte(pieces[i].trim());
		}
		return bytes;
	}




	/**
	 * Output the longs in a human-readable form. 
	 */
	public static String formatLongs(long[] longs)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < longs.length; i++)
		{
			if (sb.length() > 0)
				sb.append(LIST_SEPARATOR);	// no separator before first element
			sb.append(longs[i]);
		}
		return sb.toString();
	}




	public static long[] parseLongs(String text)
	{
		String[] pieces = text.split(LIST_SEPARATOR);
		long[] values = new long[pieces.length];
		for (int i = 0; i < pieces.length; i++)
		{
			values[i] = Long.parseLong(pieces[i].trim());
		}
		return values;
	}




}
