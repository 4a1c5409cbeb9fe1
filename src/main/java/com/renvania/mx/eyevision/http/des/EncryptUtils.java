/*
 * Triple-DES helpers that turn strings into Base64 ciphertext and back. encode and decode first
 * URL-encode the text through HttpTools, then apply DESede in ECB mode with a fixed Base64-encoded
 * key. encodeRandom and decodeRandom use CBC mode with a key built from two PlanA getStr()
 * results. Their IV is an 8-character slice of a random UUID, and the UUID plus the slice index
 * travel appended to the ciphertext. All four share the byte-level des3 methods, and each catches
 * every exception, prints it and returns an empty string.
 */
package com.renvania.mx.eyevision.http.des;

import base64.Base64Decoder;
import base64.Base64Encoder;

import com.renvania.mx.eyevision.http.HttpTools;
import com.renvania.mx.eyevision.utils.PlanA;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * des3加密解密
 */

public class EncryptUtils {
    /**
     * Reverses encode: Base64-decode, DESede-ECB decrypt, then URL-decode the UTF-8 text.
     */
    public static String decode(String message) {
        try {
            // The key constant is Base64 text; decoding it must give at least 24 bytes, or
            // DESedeKeySpec throws InvalidKeyException.
            byte[] encoding = "DES_KEY_PLACEHOLDER".getBytes();
            encoding = new Base64Decoder().decode(new String(encoding));
            byte[] decoded = new Base64Decoder().decode(message);
            decoded = des3DecodeECB(encoding, decoded);
            // HttpTools.decode undoes the HttpTools.encode step that encode applies before
            // encrypting.
            return HttpTools.decode(new String(decoded, "UTF-8"));
        } catch (IOException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after any exception, including BadPaddingException from a wrong key or corrupted
        // input, so an empty result can mean failure as well as empty plaintext.
        return "";
    }

    /**
     * Reverses encodeRandom; the key must be built from the same two getStr() parts in the same
     * order, or decryption fails and "" is returned.
     */
    public static String decodeRandom(String message) {
        PlanA planA = new PlanA();
        String keys = new com.renvania.mx.eyevision.http.PlanA().getStr() + planA.getStr();
        try {
            // the last 33 characters are a 32-character UUID followed by the index of the 8-character IV slice
            String ks = message.substring(message.length() - 33, message.length());
            // Input shorter than 33 characters throws StringIndexOutOfBoundsException here, which
            // is caught and yields "".
            message = message.substring(0, message.length() - 33);
            String kvs = ks.substring(0, ks.length() - 1);
            // The index is one digit; encodeRandom writes 0 to 3, so for a trailer ending in "2"
            // the IV is UUID characters 16 through 23.
            int kpos = Integer.parseInt(ks.substring(ks.length() - 1, ks.length()));
            String subs = kvs.substring((kpos) * 8, (kpos + 1) * 8);

            // Eight hex characters give exactly 8 bytes, the DESede block size that CBC requires
            // for the IV.
            byte[] ivs = subs.getBytes();
            byte[] encoding = keys.getBytes();
            encoding = new Base64Decoder().decode(new String(encoding));
            byte[] decoded = new Base64Decoder().decode(message);
            decoded = des3DecodeCBC(encoding, ivs, decoded);
            return HttpTools.decode(new String(decoded, "UTF-8"));
        } catch (IOException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Byte-level CBC decryption; DESedeKeySpec uses the first 24 key bytes, and the IV must match
     * the one used to encrypt.
     */
    public static byte[] des3DecodeCBC(byte[] key, byte[] iv,
                                       byte[] data) throws javax.crypto.IllegalBlockSizeException,
            javax.crypto.BadPaddingException, java.security.InvalidKeyException,
            java.security.InvalidAlgorithmParameterException,
            java.security.NoSuchAlgorithmException,
            java.security.spec.InvalidKeySpecException, javax.crypto.NoSuchPaddingException {
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("desede")
                .generateSecret(spec);
        // PKCS5 padding is checked on decrypt, so a wrong key or IV usually surfaces as
        // BadPaddingException.
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /**
     * ECB takes no IV, so equal plaintext blocks give equal ciphertext blocks; this is the mode
     * used by encode and decode.
     */
    public static byte[] des3DecodeECB(byte[] key, byte[] data)
            throws javax.crypto.IllegalBlockSizeException,
            javax.crypto.BadPaddingException, java.security.InvalidKeyException,
            java.security.NoSuchAlgorithmException,
            java.security.spec.InvalidKeySpecException, javax.crypto.NoSuchPaddingException {
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("desede")
                .generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    /**
     * Mirror of des3DecodeCBC; the same key and IV must be passed to decrypt.
     */
    public static byte[] des3EncodeCBC(byte[] key, byte[] iv,
                                       byte[] data) throws javax.crypto.IllegalBlockSizeException,
            javax.crypto.BadPaddingException, java.security.InvalidKeyException,
            java.security.InvalidAlgorithmParameterException,
            java.security.spec.InvalidKeySpecException, java.security.NoSuchAlgorithmException,
            javax.crypto.NoSuchPaddingException {
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("desede")
                .generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static byte[] des3EncodeECB(byte[] key, byte[] data)
            throws javax.crypto.IllegalBlockSizeException,
            javax.crypto.BadPaddingException, java.security.InvalidKeyException,
            java.security.spec.InvalidKeySpecException, java.security.NoSuchAlgorithmException,
            javax.crypto.NoSuchPaddingException {
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("desede")
                .generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return cipher.doFinal(data);
    }

    /**
     * The order is URL-encode, encrypt, then Base64; decode must undo these in reverse.
     */
    public static String encode(String message) {
        try {
            String uriStr = HttpTools.encode(message);

            byte[] encoding = "DES_KEY_PLACEHOLDER".getBytes();
            encoding = new Base64Decoder().decode(new String(encoding));

            byte[] encoded = des3EncodeECB(encoding, uriStr.getBytes("UTF-8"));
            // Removes any CRLF line breaks from the encoder output so the ciphertext stays on one
            // line.
            return new Base64Encoder().encode(encoded).replaceAll("\r\n", "");

        } catch (IOException e) {

            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Each call picks a fresh UUID and slice index, so the same message encrypts differently every
     * time.
     */
    public static String encodeRandom(String message) {
        PlanA planA = new PlanA();
        String keys = new com.renvania.mx.eyevision.http.PlanA().getStr() + planA.getStr();
        try {
            String uriStr = HttpTools.encode(message);
            byte[] encoding = keys.getBytes();
            encoding = new Base64Decoder().decode(new String(encoding));
            byte[] contentBytes = uriStr.getBytes("UTF-8");
            String uuid = getUUID();
            // nextInt(4) returns 0 to 3, so the 8-character slice always fits inside the
            // 32-character UUID; for example, 1 selects characters 8 through 15.
            int kpos = new Random().nextInt(4);
            String subs = uuid.substring((kpos) * 8, (kpos + 1) * 8);
            byte[] ivs = subs.getBytes();
            byte[] encoded = des3EncodeCBC(encoding, ivs, contentBytes);
            // The output is the Base64 ciphertext, then the 32-character UUID, then one digit:
            // exactly the 33 trailing characters that decodeRandom strips off.
            return new Base64Encoder().encode(encoded).replaceAll("\r\n", "") + uuid + kpos;

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Console demonstration that prints a CBC round trip, an MD5 signature over URL-encoded
     * parameters, and round trips through the String-based ECB helpers.
     */
    public static void main(String[] args) {
        try {

            byte[] keyBytes = "YWJjZGVmZ2hpamtsbW5vcHFyc3R1dnd4".getBytes();
            keyBytes = new Base64Decoder().decode(new String(keyBytes));

            byte[] message = "PRIVATE_KEY_PLACEHOLDER".getBytes("UTF-8");
            // CBC needs an 8-byte IV; the same array is passed to encrypt and decrypt.
            byte[] iv = {(byte) 1, (byte) 2, (byte) 3, (byte) 4, (byte) 5, (byte) 6, (byte) 7, (byte) 8};
            System.out.println("ECB加密解密");
            //----------------------------------------------------------------
            byte[] encryptedECB = des3EncodeCBC(keyBytes, iv, message);   //加密
            // Passing the ciphertext through Base64 and back copies how ciphertext travels as text
            // before it is decrypted.
            byte[] decryptedECB = des3DecodeCBC(keyBytes, iv, new Base64Decoder().decode(new Base64Encoder().encode(encryptedECB).replaceAll("\r\n", "")));

            System.out.println(new Base64Encoder().encode(encryptedECB).replaceAll("\r\n", "")); //获得密文

            System.out.println(new String(decryptedECB, "UTF-8"));        //获得明文
            //----------------------------------------------------------------

            String ming = "{avmId:1,str:\"asdfasdfasdf\"}";    //原来
            ming = HttpTools.encode(ming);
            System.out.println(ming);                                   //原文
            String key = "SIGN_KEY_PLACEHOLDER"; //秘钥

            //-----md5加密后------------
            String str = ming + key;               //配置params+秘钥
            String miwen = MD5Option.generatePassword(str);
            System.out.println("miwen:" + miwen);            //秘文
            //-----------------------------------------------------------------

            ming = HttpTools.decode(ming);                //解码
            System.out.println(ming);              //明文
            //-----------------------------------------------------------------
            ming = "{avmId:1235234524sdfgsdfgsg,dfghdghdetryet水电费是否该}";
            String mi = des3EncodeECB(key, ming);    //加密生成密文
            System.out.println("message:" + mi);
            //-----------------------------------------------------------------
            String ming2 = des3DecodeECB(key, mi);          //解密生成明文
            System.out.println("decode:" + ming2);
            //-----------------------------------------------------------------
            String testUrl = "eyJnb29kc0xpc3QiOltdfQ%3D%3D";
            testUrl = HttpTools.decode(testUrl);
            System.out.println(testUrl);

            String signResult = "D2F4C96137CE9378B36E2577C987FFAC";
            String testStr = "eyJnb29kc0xpc3QiOltdfQ%3D%3D";
            testStr = testStr + "SIGN_KEY_PLACEHOLDER";
            // Prints whether the given hex value is accepted by MD5Option.validatePassword for the
            // URL-encoded text plus the key.
            System.out.println(MD5Option.validatePassword(signResult, testStr));

            //----------------------------------------------------
            Map<String, String> testMap = new HashMap<String, String>();
            testMap.put("kongzhi", "test11");
            testMap.put("key", "shijasdf ");
            testMap.put("ter", "sdhgk  sdfg,,");

            System.out.println("testMap：" + testMap.toString());

            byte[] encryptedECB2 = des3EncodeECB(new Base64Decoder().decode("sdfgsdfgsdfgsdertwrtertfgdghdfgh"), new Base64Decoder().decode(""));

            System.out.println("-------------秘闻11-------------:\n" + (new Base64Encoder().encode(encryptedECB2).replaceAll("\r\n", "")));

            byte[] decryptedECB2 = des3DecodeECB(new Base64Decoder().decode("sdfgsdfgsdfgsdertwrtertfgdghdfgh"), new Base64Decoder().decode((new Base64Encoder().encode(encryptedECB2).replaceAll("\r\n", ""))));
            System.out.println("-------------明文11-------------:\n" + (new Base64Encoder().encode(decryptedECB2).replaceAll("\r\n", "")));

            //--------------------------------------------------------------
            String keys = "TEST_KEY_PLACEHOLDER";
            mi = des3EncodeECB(keys, "%%%%");
            System.out.println("mimessage:" + mi);
            ming2 = des3DecodeECB(keys, mi);
            System.out.println("mingMessage:" + ming2);

        } catch (java.security.NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both key and data arrive as Base64 text; the decrypted bytes are returned Base64-encoded, so
     * callers must decode them again to get the original bytes.
     */
    public static String des3DecodeECB(String keyStr, String str) throws IOException,
            javax.crypto.IllegalBlockSizeException, javax.crypto.BadPaddingException,
            java.security.InvalidKeyException, java.security.NoSuchAlgorithmException,
            java.security.spec.InvalidKeySpecException, javax.crypto.NoSuchPaddingException {
        byte[] key = keyStr.getBytes();
        key = new Base64Decoder().decode(new String(key));
        byte[] data = new Base64Decoder().decode(str);
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("desede")
                .generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey);
        return new Base64Encoder().encode(cipher.doFinal(data));

    }

    /**
     * The str argument is Base64-decoded before encryption, so the plaintext must be given as
     * Base64 text; the result is Base64 ciphertext with CRLF removed.
     */
    public static String des3EncodeECB(String keyStr, String str)
            throws java.io.IOException, javax.crypto.IllegalBlockSizeException,
            javax.crypto.BadPaddingException, java.security.InvalidKeyException,
            java.security.spec.InvalidKeySpecException, java.security.NoSuchAlgorithmException,
            javax.crypto.NoSuchPaddingException {
        byte[] key = keyStr.getBytes();
        key = new Base64Decoder().decode(new String(key));
        byte[] data = new Base64Decoder().decode(str);
        DESedeKeySpec spec = new DESedeKeySpec(key);
        SecretKey secretKey = SecretKeyFactory.getInstance("desede")
                .generateSecret(spec);

        Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        return (new Base64Encoder().encode(cipher.doFinal(data))).replaceAll("\r\n", "");

    }

    /**
     * The canonical 36-character UUID minus its four hyphens leaves 32 hex characters, the length
     * encodeRandom and decodeRandom rely on.
     */
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString().trim().replaceAll("-", "");
    }


}
