/*
 * Keeps secret key/value pairs in one properties file. Every getValue and setValue reloads the
 * whole file, and setValue then rewrites it in full after creating the parent folders; both are
 * synchronized on the instance. I/O failures surface as IllegalStateException carrying only the
 * message. The nested Provider holds the folder, the file name and the home-relative flag, creates
 * the storage from them, and renders itself both as a path and as a Java constructor expression
 * that rebuilds the same provider.
 */
package com.jp.protection.pub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.Properties;

/**
 * A secret storage kept in a properties file, in a folder or in a folder
 * relative to the user's home.
 */
public class FileSecretStorage implements SecretStorage {

    /**
     * Resolved once in the constructor; later changes to a Provider do not move an existing
     * storage.
     */
    protected File file;

    public FileSecretStorage(String folder, String fileName, boolean userHomeRelative)
    {
        File dir = null;
        // Home-relative with folder "a" gives user.home/a/fileName, home-relative without a folder
        // gives user.home/fileName, otherwise folder/fileName, or fileName against the working
        // directory when folder is null.
        if (userHomeRelative)
            dir = folder != null ? new File(System.getProperty("user.home"), folder) : new File(System.getProperty("user.home"));
        else if (folder != null)
            dir = new File(folder);
        file = dir != null ? new File(dir, fileName) : new File(fileName);
    }

    public synchronized String getValue(String key)
    {
        // A missing file reads as empty, so any key then returns null.
        return load().getProperty(key);
    }

    public synchronized void setValue(String key, String value)
    {
        Properties values = load();
        // A null value removes the key, since Properties cannot hold null values.
        if (value != null)
            values.setProperty(key, value);
        else
            values.remove(key);
        try {
            // Parent folders are created first so the first write into a new folder can succeed.
            if (file.getParentFile() != null)
                file.getParentFile().mkdirs();
            OutputStream os = new FileOutputStream(file);
            try {
                values.store(os, null);
            } finally {
                os.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    protected Properties load()
    {
        Properties values = new Properties();
        // A missing file is not an error here; the first setValue creates it.
        if (file.exists()) {
            try {
                InputStream is = new FileInputStream(file);
                try {
                    values.load(is);
                } finally {
                    is.close();
                }
            } catch (IOException e) {
                throw new IllegalStateException(e.getMessage());
            }
        }
        return values;
    }

    public static class Provider implements SecretStorage.Provider {

        public static final long serialVersionUID = 1L;

        private static final String[] strings;

        private static final MessageFormat instantiationFormat;

        public static final String type;

        static {
            type = "file";
            // Index 0 is the default file name, index 1 the prefix toString adds for home-relative
            // paths, and index 2 the MessageFormat pattern used by getInstantiationStr.
            strings = new String[] {".protection", "~/", "new com.jp.protection.pub.FileSecretStorage.Provider({0}, \"{1}\", {2})"};
            instantiationFormat = new MessageFormat(strings[2]);
        }

        /**
         * With these defaults and no folder, a provider resolves to user.home/.protection.
         */
        protected String fFileName = strings[0];

        protected String fFolder;

        protected boolean fUserHomeRelative = true;

        // XORs each character with a repeating five-value key
        private static String decode(String encoded)
        {
            char[] chars = encoded.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 79;
                        break;
                    case 1:
                        key = 55;
                        break;
                    case 2:
                        key = 35;
                        break;
                    case 3:
                        key = 4;
                        break;
                    default:
                        key = 33;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            return new String(chars).intern();
        }

        public Provider()
        {
        }

        public Provider(String folder, String fileName)
        {
            // The two-argument form always makes the path home-relative.
            this(folder, fileName, true);
        }

        public Provider(String folder, String fileName, boolean userHomeRelative)
        {
            fFolder = folder;
            fFileName = fileName;
            fUserHomeRelative = userHomeRelative;
        }

        public String getInstantiationStr()
        {
            // The folder is quoted only when present, so a null folder prints as null; e.g. folder
            // "a", file ".protection", home-relative gives new
            // com.jp.protection.pub.FileSecretStorage.Provider("a", ".protection", true).
            return instantiationFormat.format(new Object[] {fFolder != null ? "\"" + fFolder + "\"" : null, fFileName, fUserHomeRelative ? Boolean.TRUE : Boolean.FALSE});
        }

        
        public SecretStorage create()
        {
            return new FileSecretStorage(fFolder, fFileName, fUserHomeRelative);
        }

        public boolean isUserHomeRelative()
        {
            return fUserHomeRelative;
        }

        public void setUserHomeRelative(boolean userHomeRelative)
        {
            fUserHomeRelative = userHomeRelative;
        }

        public String getFileName()
        {
            return fFileName;
        }

        public void setFileName(String fileName)
        {
            fFileName = fileName;
        }

        public String getFolder()
        {
            return fFolder;
        }

        
        public void setFolder(String folder)
        {
            fFolder = folder;
        }

        
        public Object clone()
        {
            try {
                return super.clone();
            } catch (Exception e) {
                // Unlike the clone methods of the other beans, a failure here throws instead of
                // returning null.
                throw new IllegalStateException(e.getMessage());
            }
        }

        
        public String toString()
        {
            // E.g. home-relative with no folder and the default name gives "~/.protection"; not
            // home-relative with folder "a" gives "a/.protection" using the platform separator.
            return (isUserHomeRelative() ? strings[1] : "") + (getFolder() != null ? new File(getFolder(), getFileName()) : new File(getFileName())).getPath();
        }

        
        public String getType()
        {
            return type;
        }

        
        public boolean equals(Object obj)
        {
            if (obj == this)
                return true;
            if (!(obj instanceof Provider))
                return false;
            // Two providers are equal when they render the same path and home-relative prefix.
            return toString().equals(obj.toString());
        }

    }
}
