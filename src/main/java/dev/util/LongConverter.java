package dev.util;

/**
 * Converts a String instance to a Long instance
 */
public class LongConverter implements Transformer {
  public Object transform(Object o) {
    Long ret = null;
    try
    {
      ret = new Long(new Double(TypeConverter.parseDouble(StringUtil.removeControlChars(o.toString()))).longValue());
    }
  	catch (java.text.ParseException pe )	{}//eat exception
 
    return ret;
  }     
}
