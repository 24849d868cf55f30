/*
 * Accepts text only when a regular expression matches all of it, then converts it the way
 * DefaultFormatter does. The last successful Matcher is kept for subclasses through getMatcher.
 */
package dev.gui;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.text.DefaultFormatter;

public class RegexFormatter
   extends DefaultFormatter
{
   private Pattern pattern;
   private Matcher matcher;

   private static final String parseErrorMessage;

   public RegexFormatter()
   {
   }

   public RegexFormatter(String pattern)
      throws PatternSyntaxException
   {

      this();

      setPattern(Pattern.compile(pattern));
   }

   public RegexFormatter(Pattern pattern)
   {

      this();

      setPattern(pattern);
   }

   public void setPattern(Pattern pattern)
   {

      this.pattern = pattern;
   }

   public Pattern getPattern()
   {

      return this.pattern;
   }

   protected void setMatcher(Matcher matcher)
   {

      this.matcher = matcher;
   }

   protected Matcher getMatcher()
   {

      return this.matcher;
   }

   public Object stringToValue(String text)
      throws ParseException
   {

      // With no pattern set, any text is returned unchanged and skips the parent's conversion.
      Pattern pattern = getPattern();

      if (pattern != null) {
         Matcher matcher = pattern.matcher(text);

         // matches() needs the whole string, so with pattern \d+ the text 12 passes but 12a
         // throws. A failed parse leaves the previously stored matcher in place.
         if (matcher.matches()) {
            setMatcher(matcher);
            return super.stringToValue(text);
         }

         throw new ParseException(parseErrorMessage, 0);
      }

      return text;
   }

   static
   {
      parseErrorMessage = "Text does not match the pattern";
   }
}
