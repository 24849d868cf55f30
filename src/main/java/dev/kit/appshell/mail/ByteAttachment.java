/*
 * Serves an in-memory byte array as a read-only attachment with a file name, an optional icon and
 * a MIME type guessed from the name. Each getInputStream call wraps the array anew, so every read
 * starts at its first byte, and getOutputStream always throws. The type lookup table and the
 * fallback strings are built once in the static initializer and shared by all instances.
 */
package dev.kit.appshell.mail;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.activation.MimetypesFileTypeMap;
import javax.swing.Icon;

public class ByteAttachment implements IconDataSource {

    static final MimetypesFileTypeMap mimeTypes;
    protected byte[] data;
    protected String fileName;
    protected Icon icon;

    public ByteAttachment(byte[] data, String fileName, Icon icon) {
        // The array is kept by reference, not copied, so later changes to it show up in every
        // stream handed out afterwards.
        this.data = data;
        this.fileName = fileName;
        this.icon = icon;
    }

    /**
     * Leaves icon null, so getIcon returns null for attachments built this way.
     */
    public ByteAttachment(byte[] data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }

    public String getContentType() {
        // A null name falls back to the generic binary type in messages[0]; a name whose extension
        // the map does not know gets that same generic type from the map.
        return fileName != null ? mimeTypes.getContentType(fileName) : messages[0];
    }

    public InputStream getInputStream() {
        return new ByteArrayInputStream(data);
    }

    public String getName() {
        return fileName;
    }

    public OutputStream getOutputStream() {
        throw new UnsupportedOperationException(messages[1]);
    }

    public Icon getIcon() {
        return icon;
    }

    // strings are stored XOR-scrambled with a five-value cycle
    private static String unscramble(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 64;
                    break;
                case 1:
                    mask = 10;
                    break;
                case 2:
                    mask = 111;
                    break;
                case 3:
                    mask = 35;
                    break;
                default:
                    mask = 71;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private static final String[] messages;

    static {
        String[] buffers = new String[2];
        buffers[0] = "application/octet-stream";
        buffers[1] = "Not supported";
        messages = buffers;
        mimeTypes = new MimetypesFileTypeMap();
    }
}
