/*
 * Encrypts a short string, such as a payload key, to the server's fixed RSA public key. The result
 * is raw bytes that the caller must encode.
 */
package com.dralelix.rapipaymatm10arr.rapipaymatm100.utility;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** Wraps a payload key for the micro-ATM server with its RSA public key. */
public class RSA {

    /**
     * Base64 text of an X.509-encoded public key; it is decoded and parsed again on every encrypt
     * call.
     */
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAli5DIsk/N9KCZ868yOObYxqgfVasNTzTADXmNsEh9idSbdBwjpkoOc+tuQzsCY1TovDMfE4ww87Qt8tjMEN1wxx79s2D+FMT8BssYhnYamQKyp+ElZxQcJ8rcEVL2XSGT6Pq8MuAWIZzkjtv3MDS/w381lwvKDxPCnPBV8tHwvoad2thjctTJJ/XV32nM7LrqG9f2QUxlgAylSDZjqJDUsAx2UBJ4J+Pxfywg43dY8ujpgSwPIjwHNok7hYcZxJaR1MnbAPv+pSMnWACqxLG3ejXDbkwPSymA1Krs3oC4shmfyE9VlwV9Gzw4Y6b1maB6U8Qe4J2pzGlFlmmZo2l+QIDAQAB";

    public byte[] encrypt(String data) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        // PKCS#1 v1.5 padding takes 11 bytes, so UTF-8 input longer than the modulus length minus
        // 11 bytes makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }
}
