package dev.util;

/**
 * Converts a String instance into an Integer instance
 */
public class IntegerConverter implements Transformer 
{
  public Object transform(Object o) 
  {
    Integer ret = null;
    try
    {
      ret = new Integer(new Double(TypeConverter.parseDouble(
      	StringUtil.removeControlChars(o.toString()))).intValue());
    }
  	catch (java.text.ParseException pe )	{}//eat exception
    return ret;
  }   
}
