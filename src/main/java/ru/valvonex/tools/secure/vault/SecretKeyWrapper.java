/*
 * Keeps an RSA key pair in the Android keystore under a caller-given alias. It wraps keys with the
 * public half and unwraps AES keys with the private half. The constructor creates the pair if the
 * alias is not there yet, then reads it back by alias. Keystore reads and every use of the shared
 * Cipher run as tasks on one static single-thread executor, so calls from any thread and any
 * instance run one at a time.
 */
package ru.valvonex.tools.secure.vault;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.ProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.ThreadUtils;

@Deprecated
public class SecretKeyWrapper {

    /**
     * All instances share this executor, and runSerial hands it every keystore read and every
     * cipher use.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("secret key wrapper serial executor"));

    /**
     * Each instance has one Cipher, reinitialised before each wrap or unwrap and touched only
     * inside runSerial tasks.
     */
    private final Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    private final KeyPair keyPair;

    public SecretKeyWrapper(final Context context, final String alias) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // A KeyStore must be loaded before use, and the Android keystore takes no input stream,
        // hence null.
        keyStore.load(null);

        if (!keyStore.containsAlias(alias)) {
            createKeyPair(context, alias);
        }
        // Below Jelly Bean MR2, createKeyPair does nothing, so on those versions the alias must
        // already exist here.
        KeyStore.PrivateKeyEntry entry = getPrivateKeyEntry(alias, keyStore);
        keyPair = new KeyPair(entry.getCertificate().getPublicKey(), entry.getPrivateKey());
    }

    /**
     * Runs the task on the shared executor through ThreadUtils.executeAndGet and returns the
     * result of that call.
     */
    private static <T> T runSerial(final Callable<T> callable) {
        return ThreadUtils.executeAndGet(callable, executor);
    }

    private static void createKeyPair(final Context context, final String alias) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // The one-element array lets the task hand a generation failure back to this thread,
            // which rethrows it below as a ProviderException carrying the alias and the original
            // cause.
            final Throwable[] failure = new Throwable[1];
            ThreadUtils.runWithDefaultTimeout(() -> {
                final Calendar start = new GregorianCalendar();
                final Calendar end = new GregorianCalendar();
                // The self-signed certificate is valid from now until 100 years later.
                end.add(Calendar.YEAR, 100);

                // API 23 and up uses KeyGenParameterSpec with encrypt and decrypt purposes and
                // PKCS#1 padding. API 18 to 22 uses the older KeyPairGeneratorSpec. Both set
                // subject CN=alias and serial number 1.
                AlgorithmParameterSpec spec = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    spec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_DECRYPT | KeyProperties.PURPOSE_ENCRYPT)
                            .setCertificateSubject(new X500Principal("CN=" + alias))
                            .setCertificateSerialNumber(BigInteger.ONE)
                            .setCertificateNotBefore(start.getTime())
                            .setCertificateNotAfter(end.getTime())
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                            .setRandomizedEncryptionRequired(false)
                            .build();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    spec = new KeyPairGeneratorSpec.Builder(context)
                            .setAlias(alias)
                            .setSubject(new X500Principal("CN=" + alias))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.getTime())
                            .setEndDate(end.getTime())
                            .build();
                }
                try {
                    // With the AndroidKeyStore provider the pair is stored under the alias. The
                    // returned pair is dropped, and the constructor reads it back by alias.
                    // Generation errors are printed and rethrown once the task returns.
                    final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                    generator.initialize(spec);
                    generator.generateKeyPair();
                } catch (final Throwable ignored) {
                    ignored.printStackTrace();
                    failure[0] = ignored;
                }
            });
            if (failure[0] != null) {
                throw new ProviderException("Key pair generation failed for alias " + alias, failure[0]);
            }
        }
    }

    private static KeyStore.PrivateKeyEntry getPrivateKeyEntry(final String alias, final KeyStore keyStore) throws GeneralSecurityException {
        // A null protection parameter reads the entry without a password. The cast fails if the
        // alias holds anything other than a private key entry.
        return runSerial(() -> (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null));
    }

    public SecretKey unwrapKey(byte[] data) throws GeneralSecurityException {
        return runSerial(() -> {
            // The cipher is reinitialised on every call because wrapKey may have left it in wrap
            // mode with the public key.
            cipher.init(Cipher.UNWRAP_MODE, keyPair.getPrivate());
            return (SecretKey) cipher.unwrap(data, KeyProperties.KEY_ALGORITHM_AES, Cipher.SECRET_KEY);
        });
    }

    public byte[] wrapKey(final Key key) throws GeneralSecurityException {
        return runSerial(() -> {
            cipher.init(Cipher.WRAP_MODE, keyPair.getPublic());
            return cipher.wrap(key);
        });
    }
}
