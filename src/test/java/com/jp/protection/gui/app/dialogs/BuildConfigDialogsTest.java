package com.jp.protection.gui.app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.JOptionPane;
import javax.swing.Timer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.Product;
import com.jp.protection.priv.products.ProductsStorageTest;
import com.jp.protection.priv.products.ProtectionLauncherBuildConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.launch.ProtectionLauncherConfigReader;
import com.jp.protection.pub.pro.SignedDigest;
import com.jp.protection.security.CipherEngine;
import com.jp.protection.security.CipherRegistry;

import dev.util.StreamUtil;

public class BuildConfigDialogsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    File jar(String name, String[] entries) throws Exception {
        File jar = new File(tmp.getRoot(), name);
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
        for (int i = 0; i < entries.length; i++) {
            out.putNextEntry(new ZipEntry(entries[i]));
            out.write(entries[i].getBytes());
        }
        out.close();
        return jar;
    }

    @Test
    public void launcherConfigsBuiltByTheDialogAreReadBack() throws Exception {
        Product product = ProductsStorageTest.newProduct();
        LauncherBuildConfigsDialog dialog = new LauncherBuildConfigsDialog(null, product);

        ProtectionLauncherBuildConfig toFile = new ProtectionLauncherBuildConfig();
        toFile.setID("file");
        toFile.setTargetName(new File(tmp.getRoot(), "dist/editor.cfg").getPath());
        toFile.setProductEdition("pro");
        toFile.setGUI(false);
        dialog.buildConfig(toFile);
        ProtectionLauncherConfig config = new ProtectionLauncherConfigReader(product.getSecurityAlgorithm(),
            product.getDecryptKeyBytes()).read(new File(toFile.getTargetName()));
        assertEquals("editor", config.getProductInfo().getProduct());
        assertEquals("pro", config.getProductInfo().getProductEdition());
        assertFalse(config.isGUI());

        // into the application jar, not encrypted
        File app = jar("app.jar", new String[] { "com/x/Main.class" });
        ProtectionLauncherBuildConfig toJar = new ProtectionLauncherBuildConfig();
        toJar.setID("jar");
        toJar.setTargetType(ProtectionLauncherBuildConfig.TARGET_TYPE_JAR);
        toJar.setTargetName(app.getPath());
        toJar.setJarEntryName("app/launcher.cfg");
        toJar.setEncrypt(false);
        dialog.buildConfig(toJar);
        ProtectionLauncherConfigReader reader = new ProtectionLauncherConfigReader();
        reader.setSkipEncryption(true);
        config = reader.read(app, "app/launcher.cfg");
        assertEquals("Example Ltd", config.getCompany());
        assertTrue(config.isGUI());
        dialog.dispose();
    }

    @Test
    public void digestIsBuiltByTheDialogOverJarAndClassesFolderEntries() throws Exception {
        Product product = ProductsStorageTest.newProduct();
        File app = jar("app.jar", new String[] { "com/x/Main.class" });
        File resource = new File(tmp.getRoot(), "build/classes/com/x/Main.properties");
        resource.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(resource);
        out.write("title=Editor".getBytes());
        out.close();
        product.getDigestEntries().add(new DigestEntryBase(DigestEntryBase.TYPE_JAR_ENTRY, app.getPath(), "com/x/Main.class"));

        // the classes dialog splits the chosen file into the classes folder and the entry
        DigestEntryBase folderEntry = new DigestEntryBase(DigestEntryBase.TYPE_CLASSES_ENTRY, null, null);
        EditClassesDigestEntryDialog classes = new EditClassesDigestEntryDialog(null);
        classes.edtResource.setText(resource.getPath());
        classes.saveDigestEntry(folderEntry);
        classes.dispose();
        assertEquals(new File(tmp.getRoot(), "build/classes").getPath(), folderEntry.getArchiveName());
        assertEquals("/com/x/Main.properties", folderEntry.getEntryName());
        product.getDigestEntries().add(folderEntry);

        DigestBuildConfig config = new DigestBuildConfig();
        config.setID("release");
        File target = jar("target.jar", new String[] { "com/x/Other.class" });
        config.setTargetName(target.getPath());
        DigestBuildConfigsDialog dialog = new DigestBuildConfigsDialog(null, product);
        assertTrue(dialog.buildDigest(config).getErrors().isEmpty());
        dialog.dispose();

        JarFile jf = new JarFile(target);
        byte[] signed = StreamUtil.readBytes(jf.getInputStream(jf.getEntry("META-INF/digest.sig")));
        jf.close();
        CipherEngine engine = CipherRegistry.getEngine(product.getSecurityAlgorithm());
        SignedDigest digest = (SignedDigest) new ObjectInputStream(new ByteArrayInputStream(
            engine.decrypt(signed, engine.createKey(product.getDecryptKeyBytes())))).readObject();
        assertEquals(Arrays.asList(new String[] { "com/x/Main.class", "com/x/Main.properties" }),
            Arrays.asList(digest.getDigestEntries()));
    }

    /** Closes the message boxes that come up and keeps their texts. */
    static class MessageCloser implements ActionListener {
        final List messages = new ArrayList();
        final Timer timer = new Timer(100, this);

        MessageCloser() {
            timer.start();
        }

        public void actionPerformed(ActionEvent e) {
            Window[] windows = Window.getWindows();
            for (int i = 0; i < windows.length; i++) {
                JOptionPane pane = windows[i].isShowing() ? findOptionPane(windows[i]) : null;
                if (pane != null) {
                    messages.add(pane.getMessage());
                    windows[i].dispose();
                }
            }
        }

        static JOptionPane findOptionPane(Container c) {
            Component[] children = c.getComponents();
            for (int i = 0; i < children.length; i++) {
                if (children[i] instanceof JOptionPane)
                    return (JOptionPane) children[i];
                if (children[i] instanceof Container) {
                    JOptionPane pane = findOptionPane((Container) children[i]);
                    if (pane != null)
                        return pane;
                }
            }
            return null;
        }
    }

    @Test
    public void launcherConfigDialogRefusesADuplicateAndAnEmptyID() throws Exception {
        Product product = ProductsStorageTest.newProduct();
        ProtectionLauncherBuildConfig existing = new ProtectionLauncherBuildConfig();
        existing.setID("release");
        product.getProtectionLauncherBuildConfigs().add(existing);

        EditProtectionLauncherBuildConfigDialog dialog = new EditProtectionLauncherBuildConfigDialog(null);
        dialog.setProduct(product);
        dialog.setProtectionLauncherBuildConfigs(product.getProtectionLauncherBuildConfigs());
        dialog.loadConfig(new ProtectionLauncherBuildConfig());
        dialog.edtName.setText("Release");
        dialog.edtTarget.setText(new File(tmp.getRoot(), "editor.cfg").getPath());
        MessageCloser closer = new MessageCloser();
        try {
            dialog.edtID.setText("");
            assertFalse(dialog.validateInput());
            dialog.edtID.setText("release");
            assertFalse(dialog.validateInput());
            dialog.edtID.setText("beta");
            assertTrue(dialog.validateInput());
        } finally {
            closer.timer.stop();
            dialog.dispose();
        }
        assertEquals(Arrays.asList(new String[] { "The ID must not be empty.",
            "A launcher build config with this ID already exists." }), closer.messages);
    }
}
