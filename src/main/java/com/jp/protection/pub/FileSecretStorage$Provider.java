package com.jp.protection.pub;

import java.io.File;
import java.text.MessageFormat;

public class FileSecretStorage$Provider implements SecretStorage$Provider {

        public static final long serialVersionUID = 1L;

        private static final String[] strings;

        private static final MessageFormat instantiationFormat;

        public static final String type;

        static {
            type = decode("");
            strings = new String[] {decode(""), decode(""), decode("")};
            instantiationFormat = new MessageFormat(strings[2]);
        }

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

        public FileSecretStorage$Provider()
        {
        }

        public FileSecretStorage$Provider(String folder, String fileName)
        {
            this(folder, fileName, true);
        }

        public FileSecretStorage$Provider(String folder, String fileName, boolean userHomeRelative)
        {
            fFolder = folder;
            fFileName = fileName;
            fUserHomeRelative = userHomeRelative;
        }

        public String getInstantiationStr()
        {
            return instantiationFormat.format(new Object[] {fFolder != null ? "" + fFolder + "" : null, fFileName, fUserHomeRelative ? Boolean.TRUE : Boolean.FALSE});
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
                throw new IllegalStateException(e.getMessage());
            }
        }

        
        public String toString()
        {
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
            if (!(obj instanceof FileSecretStorage$Provider))
                return false;
            return toString().equals(obj.toString());
        }

    }
