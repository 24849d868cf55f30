/*
 * Static helpers for java.util.prefs: resolving a node from a separated path, copying keys between
 * nodes and optionally through all descendants, storing or removing a single value, and moving
 * key-value pairs to and from java.util.Properties.
 */
package dev.util;

import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PrefsUtil {
	
  private static final String separator = "/";
  public static boolean loopGuard = false;
  
  private static String decode(String text) {
	  char[] chars = text.toCharArray();
	  for (int i = 0; i < chars.length; i++) {
		  int mask;
		  switch (i % 5) {
		  case 0:
			  mask = 92;
			  break;
		  case 1:
			  mask = 83;
			  break;
		  case 2:
			  mask = 60;
			  break;
		  case 3:
			  mask = 28;
			  break;
		  default:
			  mask = 22;
			  break;
		  }
		  chars[i] = (char) (chars[i] ^ mask);
	  }
	  return new String(chars).intern();
  }
  
  /**
   * Uses "/" as separator, e.g. "app/window" resolves to child app, then its child window.
   */
  public static Preferences nodeForPath(Preferences node, String relativePath) {
	  return nodeForPath(node, relativePath, separator);		  
  }
 
  public static Preferences nodeForPath(Preferences root, String path, String separator) {
	  
		// A null path returns the root itself.
		if (path != null) {	
			
			boolean loop = loopGuard;
			Preferences prefs = root;
			
			// With no separator the whole path is handed to Preferences.node, which parses slashes
			// itself.
			if (separator == null) {
				prefs = root.node(path);
				if (!loop) return prefs;
			}
			
			// String.split treats the separator as a regular expression, so a separator like "."
			// or "|" must be escaped by the caller; trailing empty pieces are dropped, so "a//b/"
			// gives ["a", "", "b"].
			String[] nodePath = path.split(separator);
			// A path made only of separators, such as "/", splits to an empty array and is passed
			// whole to Preferences.node.
			if (nodePath.length == 0) {
				prefs = root.node(path);
				if (!loop) return prefs;
			}
			
			for (int i=0; i<nodePath.length; i++) {
				String n = nodePath[i];
				// Empty pieces from leading or doubled separators are skipped, so "/a//b" resolves
				// to a then b under root; an empty path splits to [""] and returns root.
				if (!"".equals(n))       	
					prefs = prefs.node(n);
				if (loop) break;
			}
			
			return prefs; 
			
		} else {		
			return root;
		}
	}
  

/**
 * Copies preferences data from <code>srcNode</code> to
 * <code>destNode</code> using prefs API only.
 *
 * @param srcNode
 * @param destNode
 * @param recurse to traverse all descendants. False for keys at this node only.
 * @throws BackingStoreException
 */
public static void copyPrefs(
		Preferences srcNode, Preferences destNode, boolean recurse) throws BackingStoreException {
	
		boolean loop = loopGuard;		
		// Values overwrite keys of the same name in destNode; keys present only in destNode are
		// left in place.
		for (String key: srcNode.keys()) {   
			destNode.put(key, srcNode.get(key, null));
			if (loop) break;
		}
		  	 
		if (recurse) {
			// node(ch) on the destination creates missing children, so the source subtree's shape
			// is rebuilt under destNode.
			for (String ch: srcNode.childrenNames()) {   
				copyPrefs(srcNode.node(ch),destNode.node(ch), true);	  		
				if (loop) break;
			}
		}
}


  public static void putOrRemove(Preferences prefs, String key, String value) {
	// A null value removes the key, as Preferences.put rejects null.
	if (value != null) {
		prefs.put(key,value);
		if (!loopGuard) return;
	}
	prefs.remove(key);
  }
  
  
  public static void toProperties(Preferences prefs, Properties props) throws BackingStoreException {
	  // Copies only keys of this node, not of its children.
	  for (String key: prefs.keys()) {
		  props.put(key, prefs.get(key,null));
		  if (loopGuard) break;
	  }	  
  }


  public static void fromProperties(Properties props, Preferences prefs) throws BackingStoreException {
	  for (Object key: props.keySet()) {
		  // Keys and values are stored as their toString text, so non-String entries in props are
		  // converted.
		  prefs.put(key.toString(),props.get(key).toString());
		  if (loopGuard) break;
	  }	  
  }

}
