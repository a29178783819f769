/*
 * Encrypts and decrypts strings with Triple DES, using a key built from a fixed text in the
 * constructor and Base64 for the ciphertext. The constructor prepares the key spec, key factory,
 * cipher and secret key once. Each call to encrypt or decrypt then re-initializes the shared
 * cipher in its own mode before use.
 */
package com.quatevio.patients.common;

import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import org.apache.commons.codec.binary.Base64;

public class Crypto {

    private String keyText;
    private String algorithm;
    private KeySpec keySpec;
    private SecretKeyFactory keyFactory;
    SecretKey secretKey;
    byte[] keyBytes;
    private Cipher cipher;

    public Crypto()
    {
        try {
            keyText = "REPLACE_WITH_24_BYTE_SECRET_KEY";
            algorithm = "DESede";

            keyBytes = keyText.getBytes("UTF8");

            // If building the key or getting the cipher fails, the exception is printed and the
            // fields stay null. Every later encrypt or decrypt call then fails inside its try
            // block and returns null.
            keySpec = new DESedeKeySpec(keyBytes);

            keyFactory = SecretKeyFactory.getInstance(algorithm);
            cipher = Cipher.getInstance(algorithm);

            secretKey = keyFactory.generateSecret(keySpec);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Base64-decodes the input, decrypts it and builds a string from the result. A null input,
     * malformed data or a wrong key ends in the catch block and a null return.
     */
    public String decrypt(String encryptedText)
    {
        try
        {
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] dec = Base64.decodeBase64(encryptedText.getBytes());
            byte[] desBytes = cipher.doFinal(dec);
               // The bytes are decoded with the platform default charset.
               return new String(desBytes);
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Encodes the text as UTF-8, encrypts it and returns the ciphertext as a Base64 string. Any
     * failure returns null.
     */
    public String encrypt(String simpleText)
    {
        try
        {
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] bytes = simpleText.getBytes("UTF8");
            byte[] encBytes = cipher.doFinal(bytes);

            return new String( Base64.encodeBase64(encBytes));
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

}
