package dev.util;

import java.util.Date;

/**
 * Converts a String instance to a Date instance
 */
public class DateConverter implements Transformer
{
  public Object transform(Object o) 
  {
    Date ret = null;
    try
    {
      ret = TypeConverter.parseDate(StringUtil.removeControlChars(o.toString()));
    }
  	catch ( java.text.ParseException pe )	{}//eat exception
 
    return ret; 
  }     
}
