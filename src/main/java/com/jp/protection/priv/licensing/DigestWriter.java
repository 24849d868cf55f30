package com.jp.protection.priv.licensing;

import com.jp.protection.ObfuscationProvider;
import com.jp.protection.ObfuscationProviders;
import com.jp.protection.priv.DigestValueManager;
import com.jp.protection.priv.products.DigestBuildConfig;
import com.jp.protection.priv.products.DigestEntryBase;
import com.jp.protection.priv.products.DigestRuntimeConfig;
import com.jp.protection.priv.products.Product;
import com.jp.protection.pub.pro.SignedDigest;

import dev.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the digest of a product's entries and writes it to the configured target.<br>
 */
public class DigestWriter extends DigestValueManager {

  protected HashMap providerCache = new HashMap();

  public DigestWriter(Product product) {
    super(product);
  }

  /**
   * Creates a digest covering the licensed entries and the signed files of the product.
   * @param digest digest value
   * @param buildConfig build config
   * @return generated digest
   */
  protected SignedDigest createDigest(
    byte[] digest, DigestBuildConfig buildConfig
  ) {
    final List digestEntries = new ArrayList();
    final List signedEntries = new ArrayList();

    for (
      Iterator it = product.getDigestEntries().iterator();
      it.hasNext();
    ) {
      final DigestEntryBase digestEntry = (DigestEntryBase) it.next();
      String entryName = digestEntry.getEntryName();
      if (entryName.startsWith("/")) {
        entryName = entryName.substring(1, entryName.length());
      }

      switch (digestEntry.getType()) {
        case DigestEntryBase.TYPE_JAR_ENTRY :
        case DigestEntryBase.TYPE_CLASSES_ENTRY :
          digestEntries.add(
            mapEntryName(entryName, buildConfig)
          );
          break;
        case DigestEntryBase.TYPE_SIGNED_FILE :
          final File file = new File(
            buildConfig.getNewParent(
              digestEntry.getArchiveName()
            ),
            digestEntry.getEntryName()
          );
          signedEntries.add(
            file.getPath()
          );
          break;
      }
    }

    return new SignedDigest(
      (String[]) digestEntries.toArray(
        new String[digestEntries.size()]
      ),
      (String[]) signedEntries.toArray(
        new String[signedEntries.size()]
      ),
      product.getDigestAlgorithm(),
      digest
    );
  }

  /**
   * This method can be overwritten to assign a custom {@link DigestArchiveWriter}.<br>
   * @return writer used to write the digest
   * @see DigestArchiveWriter
   */
  protected DigestArchiveWriter newWriter() {
    return new DigestArchiveWriter(product);
  }

  /**
   * Calculates the digest of the archive prepared by
   * {@link DigestValueManager#prepare(DigestBuildConfig)} and writes it
   * based on {@link DigestBuildConfig}.<br>
   * @param buildConfig make config
   * @param targetName name of the target if the build config names none
   * @return the digest value if it was calculated and, where required, written, else null
   * @throws IOException I/O failure
   */
  @Override
  public byte[] buildDigest(
    DigestBuildConfig buildConfig,
    String targetName
  ) throws IOException {
    byte[] digestBytes = null;
    boolean success = false;
    prepare(buildConfig);
    try {
      try {
        success = calculate(buildConfig);
      } finally {
        release();
      }
      if (success) {
        digestBytes = getDigestValue().getBytes();
        DigestRuntimeConfig runtimeConfig = product.getDigestRuntimeConfig();
        if (runtimeConfig.getType() != 0) {
          success = false;
          SignedDigest signedDigest =
            createDigest(digestBytes, buildConfig);

          switch (buildConfig.getTargetType()) {
            case DigestBuildConfig.TARGET_TYPE_FILE :
              String target = getTargetName(buildConfig, targetName);
              if (StringUtil.isBlank(target)) {
                reportError(strings[0]);
                break;
              }
              newWriter().write(
                signedDigest,
                new File(target)
              );
              success = true;
              break;
            case DigestBuildConfig.TARGET_TYPE_JAR :
              target = getTargetName(buildConfig, targetName);
              if (StringUtil.isBlank(target)) {
                reportError(strings[1]);
                break;
              }
              newWriter().write(
                signedDigest,
                new File(target),
                mapEntryName(runtimeConfig.getValue(), buildConfig)
              );
              success = true;
              break;
          }
        }
      }
    } catch (IOException e) {
      reportException(e);
      throw e;
    } catch (IllegalStateException e) {
      reportException(e);
      throw e;
    } finally {
      finish(buildConfig, success);
    }
    return success ? digestBytes : null;
  }

  /**
   * Returns the {@link ObfuscationProvider} of a build config, creating it once.
   * @param buildConfig DigestBuildConfig
   * @return provider
   */
  protected ObfuscationProvider obtainProvider(DigestBuildConfig buildConfig) {
    ObfuscationProvider provider = (ObfuscationProvider) providerCache.get(
      buildConfig
    );
    if (provider == null) {
      provider = ObfuscationProviders.create(
        buildConfig.getObfuscationProviderID(),
        new File(buildConfig.getChangeLogName())
      );
      providerCache.put(
        buildConfig, provider
      );
    }
    return provider;
  }

  /**
   * Function which maps class and resource names to obfuscated ones.<br>
   * If the param buildConfig has defined an obfuscation provider the names
   * are mapped by it, otherwise the element name is returned unchanged.<br>
   * @param entryName element name to convert
   * @param buildConfig buildConfig
   * @return obfuscated element name
   */
  @Override
  protected String mapEntryName(
    String entryName,
    DigestBuildConfig buildConfig
  ) {
    String result;
    if (buildConfig.getObfuscationProviderID() != null) {
      final ObfuscationProvider obfuscatedNameProvider =
        obtainProvider(buildConfig);
      final boolean isClass = entryName.endsWith(strings[2]);
      result = isClass ?
        obfuscatedNameProvider.mapClassName(entryName) :
        obfuscatedNameProvider.mapResourceName(entryName);
      if (result != null) {
        if (isClass) {
          result = result.replace('.','/') + strings[2];
          return result;
        }
        if (result.startsWith("/")) { // normalize
          return result.substring(1, result.length());
        }
        return result;
      }
      throw new IllegalStateException(
        strings[3] + entryName
      );
    }
    return entryName;
  }

  private static final String[] strings;
  static {
    String[] decoded = new String[4];
    decoded[0] = "No target file is set for the digest";
    decoded[1] = "No target archive is set for the digest";
    decoded[2] = ".class";
    decoded[3] = "No obfuscated name is known for ";
    strings = decoded;
  }

  /**
   * Restores an encoded string by XORing every character with a five-value repeating key.
   */
  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int position = 0; position < chars.length; position++) {
      int mask;
      switch (position % 5) {
        case 0: mask = 126; break;
        case 1: mask = 46; break;
        case 2: mask = 32; break;
        case 3: mask = 18; break;
        default: mask = 126; break;
      }
      chars[position] = (char) (chars[position] ^ mask);
    }
    return new String(chars).intern();
  }

}
