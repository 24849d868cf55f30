package com.jp.protection.priv.products;

import com.jp.protection.priv.LicenseAlias;

import dev.util.KeyProvider;
import dev.util.StreamUtil;
import dev.util.collections.HashedBoundList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The vendor's products and licence aliases. The storage is saved to a
 * file encrypted with a key made from a password, and loaded back with the
 * password a {@link PasswordResolver} gives.
 */
public class ProductsStorage implements Serializable {

    public static final long serialVersionUID = 1L;

    /** First item of a storage file. */
    protected static final String FORMAT = "com.jp.protection.ProductsStorage/1";

    private static final int SALT_SIZE = 16;

    private static final int ITERATIONS = 10000;

    protected HashedBoundList /*(Product)*/ fProducts =
        new HashedBoundList(new ArrayList(), new ProductIDHashedListStrategy());

    protected HashedBoundList /*(LicenseAlias)*/ fLicenseAliases =
        new HashedBoundList(new ArrayList(), new LicenseAliasHashedListStrategy());

    public ProductsStorage()
    {
    }

    /** Returns the products, found by ID. */
    public List getProducts()
    {
        return fProducts;
    }

    /** Returns the product with the ID, or null. */
    public Product getProduct(String id)
    {
        return (Product)fProducts.get(id);
    }

    /** Returns the licence aliases, found by alias. */
    public List getLicenseAliases()
    {
        return fLicenseAliases;
    }

    /**
     * Saves the storage to the file, encrypted with a key made from the
     * password.
     */
    public void save(File file, String password) throws IOException
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream os = new ObjectOutputStream(bytes);
        try {
            os.writeObject(this);
        } finally {
            os.close();
        }
        byte[] salt = new byte[SALT_SIZE];
        byte[] iv = new byte[SALT_SIZE];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] data;
        try {
            data = createCipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(bytes.toByteArray());
        } catch (GeneralSecurityException e) {
            throw new IOException(e.getMessage());
        }
        DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
        try {
            out.writeUTF(FORMAT);
            out.write(salt);
            out.write(iv);
            out.write(data);
        } finally {
            out.close();
        }
    }

    /**
     * Loads a storage from the file with the password the resolver gives.
     *
     * @return the storage, or null if the resolver gave no password or a
     *         wrong one (the resolver is told of a wrong one)
     * @throws IOException if the file cannot be read or is no storage file
     */
    public static ProductsStorage load(File file, PasswordResolver resolver) throws IOException
    {
        byte[] salt = new byte[SALT_SIZE];
        byte[] iv = new byte[SALT_SIZE];
        byte[] data;
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            if (!FORMAT.equals(in.readUTF()))
                throw new IOException("Not a products storage file: " + file);
            in.readFully(salt);
            in.readFully(iv);
            data = StreamUtil.readBytes(in);
        } finally {
            in.close();
        }
        String password = resolver.resolvePassword();
        if (password == null)
            return null;
        try {
            byte[] bytes = createCipher(Cipher.DECRYPT_MODE, password, salt, iv).doFinal(data);
            ObjectInputStream os = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                return (ProductsStorage)os.readObject();
            } finally {
                os.close();
            }
        } catch (GeneralSecurityException e) {
            resolver.passwordMismatch();
        } catch (StreamCorruptedException e) {
            resolver.passwordMismatch();
        } catch (ClassNotFoundException e) {
            throw new IOException(e.getMessage());
        }
        return null;
    }

    /** Creates the AES cipher whose key is made from the password and salt. */
    protected static Cipher createCipher(int mode, String password, byte[] salt, byte[] iv)
        throws GeneralSecurityException
    {
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 128)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    /**
     * Asks for the password of a storage file being loaded and hears when it
     * is wrong.
     */
    public interface PasswordResolver {

        public abstract String resolvePassword();
        public abstract void passwordMismatch();
        
    }

    public static class ProductIDHashedListStrategy implements KeyProvider, Serializable {

        public static final long serialVersionUID = 1L;

        public ProductIDHashedListStrategy()
        {
        }

        @Override
        public Object getKeyForObject(Object o)
        {
            return ((Product)o).getID();
        }

    }

    static class LicenseAliasHashedListStrategy implements KeyProvider, Serializable {

        public static final long serialVersionUID = 1L;

        LicenseAliasHashedListStrategy()
        {
        }

        @Override
        public Object getKeyForObject(Object o)
        {
            return ((LicenseAlias)o).getAlias();
        }

    }
}
