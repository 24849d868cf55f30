package dev;

import java.net.URL;
import java.net.URLConnection;

/**
 * The MIME type expected for a resource, guessed from its name.
 */
public class MimeTypeLookup {

  protected String mimeType;

  protected MimeTypeLookup(String mimeType) {
    this.mimeType = mimeType;
  }

  /**
   * Returns the lookup for the URL's file name, or null if its type is not known.
   */
  public static MimeTypeLookup forUrl(URL url) {
    String type = URLConnection.guessContentTypeFromName(url.getPath());
    return type != null ? new MimeTypeLookup(type) : null;
  }

  public String getMimeType() {
    return mimeType;
  }
}
