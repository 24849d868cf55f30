package dev.util;

/**
 * Converts a String instance into a Double instance
 */
public class DoubleConverter implements Transformer
{
  public Object transform(Object o) 
  {
    Double ret = null;
    try
    {
      ret = new Double(TypeConverter.parseDouble(StringUtil.removeControlChars(o.toString())));
    }
  	catch (java.text.ParseException pe )	{}//eat exception
  
    return ret;
  }     
}
