package dev.util;

import java.text.MessageFormat;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Various utility methods to work with <code>String</code>s.
 */
public class StringUtil {

    /**
     * The string that marks opening tokens of constants that are to be replaced
     * by their values.
     */
    public final static String openToken;
    /** 
     * The string that closes constant tokens and separates joined values.
     */
    public final static String closeToken="}"; // $NON-NLS-1$
    /** Pattern whose matches are removed by {@link #removeFirstPattern(String)}. */
    protected static Pattern firstPattern;

    /** Pattern whose matches are removed by {@link #removeSecondPattern(String)}. */
    protected static Pattern secondPattern;
    /** Pattern whose matches are replaced by {@link #replaceSpecialPattern(String)}. */
    protected static Pattern replacePattern;

    public final static String emptyLeft=""; // $NON-NLS-1$
    public final static String emptyRight=""; // $NON-NLS-1$
    // Nonzero stops some of the loops below after their first step.
    public static int counter= 0;

    /** The keys for string decoding. **/
    private static final char[] sKeys= new char[] {'j', '^', '\u000e', 'N', '5'};

    /** The <code>String</code>s that this class knows about. */
    private final static String[] strings;

    static {
        openToken= "${";
    	strings= new String[] {
    			"<html>%s</html>",
    			"\\Q",
    			"*?",
    			"\\E",
    			".",
    			"Cyclic definition of constant: ",
    			"\\u",
    			"Unresolved constant: ",
    			"\n",
    			"\\s+",
    		};

	    try {
	        firstPattern      = Pattern.compile("<html>",
	                                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE
	        );
	        secondPattern     = Pattern.compile("</html>",
	                                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE
	        );
	        replacePattern    = Pattern.compile("<br\\s*/?>",
	                                Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.UNICODE_CASE
	        );
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
    }

    /**
     * Trim the current <code>String</code> to specified length <code>count</code>.
     * 
     * @param currentString the string to be trimmed
     * @param count the length to which the string shall be trimmed
     * 
     * @return the trimmed <code>String</code>
     */
    public static String truncate(final String currentString, final int count) {
        String res= currentString;

        if (currentString!=null && currentString.length()>count) {
            res= currentString.substring(0, count);
        }

        return res;
    }

    /**
     * Check whether the current <code>String</code> is <code>null</code>
     * or just white space.
     * <p>
     * Note that an empty <code>String</code> ("") is considered to be "blank".
     * 
     * @param str the string to be checked
     * 
     * @return a value of type <code>boolean</code>, indicating whether the string
     * is "blank" or not
     */
    public static boolean isBlank(final String str) {
        boolean empty= true;

        if (str!=null) {
            empty= "".equals(str.trim()); // $NON-NLS-1$
        }

        return empty;
    }

    /**
     * Check whether the current <code>String</code> is neither <code>null</code>
     * nor just white space.
     * 
     * @param str the string to be checked
     * 
     * @return a value of type <code>boolean</code>, indicating whether the string
     * is not "blank"
     * 
     * @see #isBlank(String)
     */
    public static boolean isNotBlank(final String str) {
        return !isBlank(str);
    }

    /**
     * Compare two <code>String</code>s after replacing empty fields with
     * <code>null</code>.
     * 
     * @see #equalsNullSafe(String, String)
     * 
     * @param text1 the first <code>String</code> to be compared
     * @param text2 the second <code>String</code> to be compared
     * 
     * @return a value of type <code>boolean</code>, indicating whether the
     * <code>String</code>s are both <code>null</code> or the same
     */
    public static boolean equalsIgnoreEmpty(final String text1, final String text2) {
        return equalsNullSafe("".equals(text1) ? null : text1, "".equals(text2) ? null : text2); // $NON-NLS-1$ $NON-NLS-2$
    }

    /**
     * Compare two <code>String</code>s for equality yielding <code>true</code>
     * if both are <code>null</code> or equal
     * (see {@link String#equals(java.lang.Object)}).
     * 
     * @param text1 the first <code>String</code> to be compared
     * @param text2 the second <code>String</code> to be compared
     * 
     * @return a value of type <code>boolean</code>, indicating whether the
     * <code>String</code>s are both <code>null</code> or the same
     */
    public static boolean equalsNullSafe(final String text1, final String text2) {
        boolean equal= false;

        if (text1==null && text2==null) {
            equal= true;
        } else if (text1!=null) {
            equal= text1.equals(text2);
        } else {
            // the failing alternative
            equal= text2.equals(text1);
        }

        return equal;
    }

    /**
     * Choose to use {@link String#equalsIgnoreCase(String)} if both
     * <code>String</code>s are non-<code>null</code> or to compare them
     * only if they are both <code>null</code>.
     * 
     * @param text1 the first <code>String</code> to be compared
     * @param text2 the second <code>String</code> to be compared
     * 
     * @return a value of type <code>boolean</code>, indicating the result of
     * {@link String#equalsIgnoreCase(String)} if both are non-null or
     * <code>true</code> both are <code>null</code>
     * 
     * @see #equalsNullSafe(String, String)
     */
    public static boolean equalsIgnoreCaseNullSafe(final String text1, final String text2) {
        boolean equal= false;

        if (text1==null && text2==null) {
            equal= true;
        } else if (text1!=null) {
            equal= text1.equalsIgnoreCase(text2);
        } else {
            // the failing alternative
            equal= text2.equalsIgnoreCase(text1);
        }

        return equal;
    }

    /**
     * Split <code>String</code> at each occurrence of character <code>c</code>,
     * returning the results in an array of <code>String</code>s.
     * 
     * @param str the <code>String</code> to be split
     * @param c the character to split at
     * 
     * @return the array of substrings that were split from the original <code>String</code>
     */
    public static String[] split(final String str, final char c) {
        String[] eparts= null;

        if (str!=null && str.length()>0) {
            int ncommas= 0;

            char[] charArray= str.toCharArray();

            for (int i= 0; i<charArray.length; i++) {
                if (charArray[i]==c) {
                    ncommas++;
                }
            }
            if (ncommas>0) {
                eparts= new String[ncommas+1];

                int fi= 0;
                int index= 0;
                int part= 0;

                do {
                    index= str.indexOf(c, fi);

                    if (index<0) {
                        // The last string.
                        eparts[part]= str.substring(fi).trim();
                        break;
                    } else {
                        eparts[part++]= str.substring(fi, index).trim();
                        fi= index+1;
                    }
                } while(true);
            } else {
                eparts= new String[] {str};
            }
        }

        return eparts;
    }

    /**
     * Remove leading white space.
     * 
     * @param s the <code>String</code> to be trimmed.
     * 
     * @return the trimmed <code>String</code>
     */
    public static String trimLeading(final String s) {
        int index= 0;
        final int len= s.length();
        final char[] val= s.toCharArray();

        int count= 0;

        while (count<len && val[index+count]<=' ') {
            count++;
        }

        // return the original input string in case of count=0
        return count>0 ? s.substring(count, len) : s;
    }

    /**
     * Remove trailing white space.
     * 
     * @param s the <code>String</code> to be trimmed.
     * 
     * @return the trimmed <code>String</code>
     */
    public static String trimTrailing(final String s) {
        int count= 0;
        int len= s.length();
        int index= 0;
        final char[] val= s.toCharArray();

        while (count<len && val[index+len-1]<=' ') {
            --len;
        }

        return s.substring(count, len);
    }

    /**
     * Remove all control characters.
     * 
     * @param s the <code>String</code> to be cleaned
     * 
     * @return the cleaned <code>String</code>
     */
    public static String removeControlChars(final String s) {
        final char[] val= s.toCharArray();
        String s1= ""; // $NON-NLS-1$

        for (int i= 0; i<val.length; i++) {
            if (!Character.isISOControl(val[i])) {
                s1+= val[i];
            }
        }

        return s1.trim();
    }

    /**
     * Find the first occurrence of a character sequence in a character array.
     *
     * @param source the array of characters to be searched in
     * @param pattern the char sequence to be searched for
     * @param fromIndex the index of <code>source</code> at which to start the search
     *
     * @return the index of the sequence of <code>pattern</code> in the
     * character array of <code>source</code>, or -1 if there is none
     */
    public static int indexOfChars(
                    final char[] source,
                    final char[] pattern,
                    final int fromIndex
                ) {
        int index= fromIndex;

        int sourceOffset;
        int sourceCount;
        int targetOffset;
        int targetCount;

        if (index>=source.length) {
            index= (source.length==0 && index==0 && pattern.length==0) ? 0 : -1;
        } else {
            if (index<0) {
                index= 0;
            }
            // An empty pattern matches at the start index.
            if (pattern.length!=0) {
                sourceOffset= 0;
                sourceCount= source.length;
                targetOffset= 0;
                targetCount= pattern.length;

                final char first= pattern[targetOffset];
                final char[] v1= source;
                final char[] v2= pattern;

                boolean found= false; // Used like a breakloop marker.

                // Last index at which a match can start.
                int max= sourceOffset+(sourceCount-targetCount);

                for (int i= sourceOffset+index; !found && i<=max; i++) {
                    // Look for first character.
                    if (v1[i]!=first) {
                        // Advance to the next occurrence of the first character.
                        while (++i<=max && v1[i]!=first) {
                            ;
                        }
                        if (i>max) {
                            index= -1;
                            found= true;
                        }
                    }

                    if (!found) {
                        // Found first character, now look at rest of target.
                        int j= i+1;
                        int end= j+targetCount-1;
                        int k= targetOffset+1;

                        while (j<end && v1[j]==v2[k]) {
                            j++;
                            k++;
                        }
                        if (j==end) {
                            // Found whole string.
                            index= i-sourceOffset;
                            found= true;
                        }
                    }
                }

                if (!found) {
                    // No match up to the last possible start.
                    index= -1;
                }
            }
        }

        return index;
    }

    /**
     * Find the first occurrence of a character sequence in a character array.
     * 
     * @param source the array of characters to be searched in
     * @param pattern the char sequence to be searched for
     *
     * @return the index of the sequence of <code>pattern</code> in the
     * character array of <code>source</code>
     * 
     * @see #indexOfChars(char[], char[], int)
     */
    public static int indexOfChars(final char[] source, final char[] pattern) {
        return indexOfChars(source, pattern, 0);
    }

    /**
     * Find the first occurrence of a <code>String</code> in a character array.
     * 
     * @param source the characters to be searched in
     * @param s the char sequence to be searched for
     * @param fromIndex the index of <code>source</code> at which to start the search
     * 
     * @return the index of the sequence of <code>s</code> in the character
     * array of <code>source</code>
     * 
     * @see #indexOfChars(char[], char[], int)
     */
    public static int indexOfString(final char[] source, final String s, final int fromIndex) {
        return indexOfChars(source, s.toCharArray(), fromIndex);
    }

    /**
     * Find the first occurrence of a <code>String</code> in a character array.
     * 
     * @param source the characters to be searched in
     * @param s the char sequence to be searched for
     *
     * @return the index of the sequence of <code>s</code> in the character
     * array of <code>source</code>
     * 
     * @see #indexOfChars(char[], char[], int)
     */
    public static int indexOfString(final char[] source, final String s) {
        return indexOfString(source, s, 0);
    }

    /**
     * Retrieve a pattern from some wildcard.
     * 
     * @param str the <code>String</code> to be analyzed
     * 
     * @return a pattern that was extracted from <code>str</code>
     */
    public static Pattern wildcardToPattern(final String str) {
        final StringBuffer buffer= new StringBuffer();
        final StringTokenizer tokenizer= new StringTokenizer(str, strings[2], true); 

        while(tokenizer.hasMoreTokens()) {
            final String word= tokenizer.nextToken();

            if (word.equals("*")) { // $NON-NLS-1$
                buffer.append(".*"); // $NON-NLS-1$
            } else if (word.equals("?")) { // $NON-NLS-1$
                buffer.append(strings[4]); // $NON-NLS-1$
            } else {
            	buffer.append(strings[1]);
                buffer.append(word);
                buffer.append(strings[3]);
            }

        }
        return Pattern.compile(buffer.toString());
    }

    /**
     * Match whether the pattern represented by given wildcard matches the
     * provided <code>String</code> or not.
     * 
     * @param str1 the <code>String</code> to be matched
     * @param wildcard the wildcard to use for matching
     * 
     * @return a value of type <code>boolean</code> indicating whether the
     * pattern matches or not
     */
    public static boolean matchesWildcard(final String str1, final String wildcard) {
        boolean wildcards= false;
        if (str1!=null) {
            final Pattern p= wildcardToPattern(wildcard);
            final Matcher m= p.matcher(str1);
            wildcards= m.matches();
        }
        return wildcards;
    }

    /**
     * Match lower case wildcard with lower case version of the <code>String</code>.
     * 
     * @see #matchesWildcard(String, String)
     * 
     * @param str1 the <code>String</code> to be matched
     * @param wildcard the wildcard to use for matching
     * 
     * @return a value of type <code>boolean</code> indicating whether the
     * pattern matches or not
     */
    public static boolean matchesWildcardIgnoreCase(final String str1, String wildcard) {
        boolean wildcards= false;
        if (str1!=null) {
            wildcard=wildcard.toLowerCase();
            final Pattern p= wildcardToPattern(wildcard);
            final Matcher m= p.matcher(str1.toLowerCase());
            wildcards= m.matches();
        }
        return wildcards;
    }

    /**
     * Replace constants in the given source <code>String</code> with values from
     * the map.
     * <p>
     * See {@link #interpolate(String, Map, boolean)}
     * 
     * @param s the source <code>String</code> to be processed
     * @param map the mapping used for replacement
     * 
     * @return the processed <code>String</code>
     */
    public static String interpolate(final String s, final Map map) {
        return interpolate(s, map, true);
    }

    /**
     * Wrap each <code>String</code> in array <code>args</code> with
     * {@link StringUtil#openToken} and {@link StringUtil#closeToken}.
     * 
     * @param args the <code>String</code>s to be wrapped
     * 
     * @return the same array, with each element wrapped
     */
    public static String[] wrapAll(String[] args) {
        for (int i= 0; args!=null && i<args.length; i++) {
            args[i]= openToken+args[i]+closeToken;
        }
        return args;
    }

    /**
     * Replace constants in the given source <code>String</code> with values from
     * the map.
     * <p>
     * See {@link #interpolate(String, Map, boolean, Stack)}
     * 
     * @param s the source <code>String</code> to be processed
     * @param map the mapping used for replacement
     * @param emptyBlanks ignored; unresolved constants are always removed
     * 
     * @return the processed <code>String</code>
     */
    public static String interpolate(String s, final Map map, final boolean emptyBlanks) {
        return interpolate(s, map, true, new Stack());
    }

    // Replaces each constant in s with its value from the map. The stack holds
    // the keys currently being resolved; meeting one of them again means a
    // cyclic definition and raises an IllegalStateException.
    protected static String interpolate(final String s,final Map 
                                        map,final boolean emptyBlanks, final Stack stack) {
        final int count= counter;
        final StringBuffer buffer= new StringBuffer();

        boolean found= false;
        int index = -1;

        final char[] chars= s.toCharArray();

        for (int i= 0; i<chars.length; i++) {
            final char c= chars[i];

            buffer.append(c);

            token: {
                if (c==openToken.charAt(0)) {
                    if (i>=chars.length-2 || chars[i+1]!=openToken.charAt(1)) {
                        break token;
                    }
                    found= true;
                    index= i;

                    if (count==0) {
                        break token;
                    }
                }
                if (c==closeToken.charAt(0) && found) {
                    final String t= s.substring(index, i+1);
                    final String str= t.substring(openToken.length(), t.length()-closeToken.length());
                    final String value= resolveKey(str, map, emptyBlanks, stack);

                    if (value==null) {
                        if (emptyBlanks) {
                            buffer.replace(buffer.length()-t.length(), buffer.length(), ""); //$NON-NLS-1$
                        } else {
                            throw new IllegalStateException(strings[7]+t);
                        }
                    } else {
                        buffer.replace(buffer.length()-t.length(), buffer.length(), value);
                    }
                    index= -1;
                    found= false;
                }
            }
            if (count!=0) {
                break;
            }
        }

        return buffer.toString();
    }

    /**
     * Retrieve a constant's value from a map and interpolate it until it no
     * longer changes.
     * 
     * @param str the key to use for retrieving the value
     * @param map the mapping to retrieve the value from
     * @param emptyBlanks passed on to the interpolation of the value
     * @param stack the keys currently being resolved
     * 
     * @return the resolved value, or <code>null</code> if the key is not mapped
     */
    protected static String resolveKey(
                    String str,
                    final Map map,
                    final boolean emptyBlanks,
                    final Stack stack
                ) {
        final int count= counter;
        String interpolated= null;

        if (stack.contains(str)) {
            throw new IllegalStateException(strings[5]+str);
        }

        interpolated= (String) map.get(str);

        if (interpolated!=null) {
            stack.push(str);
            String next= interpolate(interpolated, map, emptyBlanks, stack);
            stack.pop();

            while (!interpolated.equals(next)) {
                interpolated= next;

                stack.push(str);
                next= interpolate(interpolated, map, emptyBlanks, stack);
                stack.pop();
                if (count!=0) {
                    break;
                }
            }

        }

        return interpolated;
    }

    /**
     * Remove all substrings that are matched by {@link StringUtil#firstPattern}.
     * 
     * @param s the <code>String</code> to be processed
     * 
     * @return a reduced <code>String</code>
     */
    public static String removeFirstPattern(String s) {
        return firstPattern.matcher(s).replaceAll(""); // $NON-NLS-1$
    }

    /**
     * Remove all substrings that are matched by {@link StringUtil#secondPattern}.
     * 
     * @param s the <code>String</code> to be processed
     * 
     * @return a reduced <code>String</code>
     */
    public static String removeSecondPattern(String s) {
        return secondPattern.matcher(s).replaceAll(""); // $NON-NLS-1$
    }

    /**
     * Replace all substrings that are matched by {@link StringUtil#replacePattern}.
     * 
     * @param s the <code>String</code> to be processed
     * 
     * @return a reduced or enlarged <code>String</code>
     */
    public static String replaceSpecialPattern(String s) {
        return replacePattern.matcher(s).replaceAll(strings[8]);
    }

    /**
     * Translate an array of bytes to a <code>String</code> of values separated
     * by {@link StringUtil#closeToken}.
     * 
     * @param data the array of bytes to be translated
     * 
     * @return a <code>String</code> of byte values
     */
    public static String bytesToString(final byte[] data) {
        final int count= counter;
        final StringBuffer result= new StringBuffer();
        for (int i= 0; i<data.length; i++) {
            if (result.length()>0) {
                result.append(closeToken); // $NON-NLS-1$
            }

            result.append(data[i]);

            if (count!=0) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Translate a <code>String</code> of byte values separated by
     * {@link StringUtil#closeToken} to an array of bytes.
     * 
     * @param s the <code>String</code> to be reverted
     * 
     * @return an array of bytes that was reconstructed from <code>s</code>
     */
    public static byte[] stringToBytes(String s) {
        final int count= counter;
        final String[] sData= s.split(closeToken); 
        final byte[] bData= new byte[sData.length];

        for (int i= 0; i<sData.length; i++) {
            bData[i]= Byte.parseByte(sData[i].trim());

            if (count!=0) {
                break;
            }
        }

        return bData;
    }

    /**
     * Concatenate all <code>String</code> representations of the given tokens.
     * Each token is separated by {@link StringUtil#closeToken}.
     * 
     * @param tokens the array of tokens to be joined
     * 
     * @return a join <code>String</code> representation of all the tokens
     */
    public static String join(final Object[] tokens) {
        final int count= counter;
        final StringBuffer result= new StringBuffer();
        int i= 0;
        for (i= 0; i<tokens.length; i++) {
            if (result.length()>0) {
                result.append(closeToken); // $NON-NLS-1$
            }
            result.append(tokens[i]!=null ? tokens[i].toString() : closeToken); // $NON-NLS-1$
            if (count!=0) {
                break;
            }
        }
        return result.toString();
    }


    /**
     * Escape Non-Latin characters.
     * 
     * @param s the <code>String</code> to be processed.
     * 
     * @return the new <code>String</code> that was created from <code>s</code>
     */
    public static String escapeNonLatin(final String s) {
        final int count= counter;
        final StringBuffer result= new StringBuffer();
        final char[] cs= s.toCharArray();
        for (int i= 0; i<cs.length; i++) {
            if (new Integer(cs[i]).intValue()>255) {
                result.append(strings[6]+Integer.toHexString(cs[i] | 0x10000).substring(1));
                if (count!=0) {
                    result.append(cs[i]);
                }
            } else {
                result.append(cs[i]);
            }
            if (count!=0) {
                break;
            }
        }
        return result.toString();
    }

    /**
     * Format the message with the given <code>arguments</code>, replacing null
     * values with "" and matches of an internal pattern with " ".
     * 
     * @param message the message to be formatted
     * @param arguments the arguments to use
     * 
     * @return the formatted message
     */
    public static String formatMessage(final MessageFormat message, final Object[] arguments) {
        final int count= counter;

        for (int i= 0; i<arguments.length; i++) {
            if (arguments[i]==null) {
                // replace null with "" 
                arguments[i]= ""; 
            }
            if (count!=0) {
                break;
            }
        }
        // replace characters
        return message.format(arguments).trim().replaceAll(strings[9], " ");
    }

    /**
     * Format the given <code>String</code> with this class's format pattern.
     *
     * @param s the <code>String</code> to be formatted
     *
     * @return the formatted <code>String</code>
     */
    public static String format(final String s) {
        return String.format(strings[0], s);
    }

    /**
     * First decoding step: a single character gets an extra XOR mask.
     *
     * @param s the encoded <code>String</code>
     *
     * @return the characters for {@link #decodeString(char[])}
     */
    private final static char[] decodeChars(final String s) {
        final char[] output= s.toCharArray();

        if (output.length==1) {
            output[0]^=0x35;
        }

        return output;
    }

    /**
     * Second decoding step: XOR each character with the keys.
     *
     * @param chars the chars to be decoded
     *
     * @return the decoded <code>String</code>
     */
    private static String decodeString(final char[] chars) {
        for (int iCount= 0; iCount<chars.length; iCount++) {
            chars[iCount]^=sKeys[iCount%sKeys.length];
        }

        return new String(chars).intern();
    }

}
