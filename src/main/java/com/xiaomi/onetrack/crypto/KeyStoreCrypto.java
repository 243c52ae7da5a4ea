/*
 * Encrypts and decrypts strings with an asymmetric key pair kept in the platform KeyStore, and
 * sets a hash salt once when the class loads. Both public methods load the KeyStore and call
 * ensureKeyPair, which creates the pair if its alias is absent. Encryption uses the certificate's
 * public key and decryption the private key, with Base64 text between them. How the pair is made
 * depends on the API level, and creation errors are only logged, so callers may find no
 * certificate or key afterwards.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.xiaomi.onetrack.util.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u6b1au77d8u8975u8070u8975_2;
import u6b1au77d8u77d8u8070u8975.u6b1au77d8u8975u8070u8975.u6b1au77d8u8975u8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975.u8975u8070u6b1au8070u8975;

public class KeyStoreCrypto {
    private static final String reservedText = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 111);
    private static final String reservedLabel = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 28);
    private static final String reservedName = u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 205);
    private static final String reservedValue = u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 9);


    /**
     * Set once during class initialization and appended by SymmetricCrypto.sortCharsAndHash to its
     * input before hashing. It is never null, because loadHashSalt's catch path substitutes a
     * literal empty string.
     */
    public static final String hashSalt = loadHashSalt();

    /**
     * Synchronized on the class together with decryptWithKeyStore, so the alias check and key
     * creation in ensureKeyPair never run concurrently from these two methods.
     */
    public static synchronized String encryptWithKeyStore(Context context, String originalString) throws Exception {
        Cipher inputCipher = Cipher.getInstance(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 99));
        KeyStore keyStore = KeyStore.getInstance(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 151));
        // A KeyStore must be loaded before any lookup; passing null loads it without an input
        // stream or password.
        keyStore.load(null);
        ensureKeyPair(context, keyStore);
        Certificate certificate = keyStore.getCertificate(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 110));

        // The certificate is null when ensureKeyPair skipped creation below API 18 or swallowed an
        // error, and this is the only path that returns null rather than throwing.
        if (certificate != null) {
            PublicKey publicKey = certificate.getPublicKey();
            inputCipher.init(Cipher.ENCRYPT_MODE, publicKey);

            byte[] encodedBytes = inputCipher.doFinal(originalString.getBytes(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 201)));
            // Base64.DEFAULT may insert line breaks; decryptWithKeyStore decodes with the same
            // flag, so the text round-trips.
            return Base64.encodeToString(encodedBytes, Base64.DEFAULT);
        }
        return null;
    }

    /**
     * Reverses encryptWithKeyStore: it Base64-decodes the text, decrypts it with the stored
     * private key and rebuilds a String. Any failure, such as malformed Base64 or bytes the key
     * cannot decrypt, reaches the caller as an exception.
     */
    public synchronized static String decryptWithKeyStore(Context context, String cryptedString) throws Exception {
        Cipher output = Cipher.getInstance(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 124));
        KeyStore keyStore = KeyStore.getInstance(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 82));
        keyStore.load(null);
        ensureKeyPair(context, keyStore);

        PrivateKey privateKey = (PrivateKey) keyStore.getKey(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 175), null);

        output.init(Cipher.DECRYPT_MODE, privateKey);
        byte[] cipherText = output.doFinal(Base64.decode(cryptedString, Base64.DEFAULT));
        return new String(cipherText, u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 99));
    }

    /**
     * If building the String throws, for example because the charset is unsupported, the error is
     * logged and the salt falls back to "", so class initialization does not fail here.
     */
    private static String loadHashSalt() {
        byte[] saltBytes = {};
        String salt;
        try {
            salt = new String(saltBytes, u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 113));
        } catch (Exception e) {
            Logger2.error(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 29), e.getMessage());
            salt = "";
        }
        return salt;
    }

    /**
     * Creates the pair only when the alias is absent, so later calls reuse it. Every Throwable is
     * caught and logged, so callers continue even when creation failed.
     */
    private static void ensureKeyPair(Context context, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 229))) {

                // Below API 18 nothing is created, which leaves encryptWithKeyStore returning
                // null. API 18 to 22 use KeyPairGeneratorSpec.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    return;
                }

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    createKeyPairPreM(context);
                } else {
                    createKeyPairReflect();
                }
            }
        } catch (Throwable th) {
            Logger2.error(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 95),
                    u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 39), th);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPairPreM(Context context) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        Calendar end = new GregorianCalendar();
        Calendar start = new GregorianCalendar();
        // The validity window runs from now to exactly one calendar year later, because 1 is added
        // to the YEAR field of the second calendar.
        end.add(Calendar.YEAR, 1);
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 118),
                u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 183));
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context).setAlias(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 60))
                .setSubject(new X500Principal(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 91))).setSerialNumber(BigInteger.valueOf(1337))
                .setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        kpg.initialize(spec);
        // The returned pair is discarded. The code relies on the generator's provider storing it
        // under the spec's alias, where the later KeyStore lookups find it.
        kpg.generateKeyPair();
    }

    // Builds the key pair spec through reflection on API 23 and above
    private static void createKeyPairReflect() throws
            ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        // Classes, fields and methods are resolved by name at run time, so a name that cannot be
        // found raises one of the declared reflection exceptions, which ensureKeyPair catches and
        // logs.
        Class<?> specBuilderClass = Class.forName(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 176));
        if (specBuilderClass != null) {
            Constructor constructor = specBuilderClass.getConstructor(new Class[]{String.class, Integer.TYPE});
            Class<?> keyPropertiesClass = Class.forName(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 229));
            // Two static int flags are OR-ed into one purpose mask for the builder's (String, int)
            // constructor; for example, flags 1 and 2 give 3.
            int purposes = keyPropertiesClass.getDeclaredField(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 212)).getInt(null) | keyPropertiesClass.getDeclaredField(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 49)).getInt(null);
            Object specBuilder = constructor.newInstance(new Object[]{u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 114), purposes});
            // Each setter takes a String[] parameter, so the values are wrapped in an outer array
            // cast to Object[]. invoke then passes the inner String[] as the single argument.
            specBuilderClass.getMethod(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 6), new Class[]{String[].class}).invoke(specBuilder, (Object[]) new String[][]{{(String) keyPropertiesClass.getDeclaredField(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 246)).get(null), (String) keyPropertiesClass.getDeclaredField(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 158)).get(null)}});
            specBuilderClass.getMethod(u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 33), new Class[]{String[].class}).invoke(specBuilder, (Object[]) new String[][]{{(String) keyPropertiesClass.getDeclaredField(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 230)).get(null)}});
            Object spec = specBuilderClass.getMethod(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 68), new Class[0]).invoke(specBuilder, new Object[0]);
            Class<?> keyPairGeneratorClass = Class.forName(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 220));
            if (keyPairGeneratorClass != null) {
                // A static (String, String) factory returns the generator, which is then
                // initialized reflectively with the built spec before generating the pair.
                KeyPairGenerator kpg = (KeyPairGenerator) keyPairGeneratorClass.getMethod(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 172), new Class[]{String.class, String.class}).invoke(null, new Object[]{u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 151), u8975u8070u6b1au8070u8975.襵聰欚聰襵(new byte[]{}, 87)});
                keyPairGeneratorClass.getMethod(u6b1au77d8u8975u8070u8975_2.襵聰欚聰襵(new byte[]{}, 204), new Class[]{AlgorithmParameterSpec.class}).invoke(kpg, new Object[]{spec});
                kpg.generateKeyPair();
            }
        }
    }
}
