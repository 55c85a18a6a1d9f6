/*
 * Provides AES encryption and decryption for strings, files and streams, along with hex and Base64
 * helpers and a URL-to-cache-name digest. Before a string key becomes an AES key, toMakekey or
 * toMakeKey pads it with "0" to 16 characters. Ciphers are built on each call, but encrypt(String,
 * String) and encryptFileName store their results in the static keyMap. The byte-level encrypt and
 * decrypt pair with toHex and toByte, so hex from encrypt can be passed back to decrypt with the
 * same key. File methods stream through CipherInputStream or CipherOutputStream, and the two
 * file-to-file methods report I/O failures by returning null.
 */
package com.albetix.phone.glide;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CXAESUtil {
    /**
     * Stores results under the string built by cacheKey. It is a plain static HashMap with no
     * eviction, and nothing in this class removes entries, so it gains one entry for each distinct
     * key and input passed to encrypt or encryptFileName.
     */
    private static Map<String, String> keyMap = new HashMap<>();
    private static final String DEFAULT_VALUE = "0";  //默认值


    public static final int SECRET_KEY_LENGTH = 16; // 16字节 = 128位
    private static final Charset CHARSET_UTF8 = StandardCharsets.UTF_8;
    private static final String KEY_ALGORITHM = "AES";
    /**
     * Used only by decryptBase64. With NoPadding the ciphertext length must be a multiple of 16
     * bytes, and any padding the sender added comes back as part of the decrypted text.
     */
    private static final String CIPHER_ALGORITHM = "AES/ECB/NoPadding";
    private static final String HEX = "0123456789ABCDEF";


    /**
     * Pads the key with toMakeKey, so "abc" becomes "abc0000000000000", then uses its UTF-8 bytes.
     * Keys of 16 characters or more are used as they are, so their byte length must be 16, 24 or
     * 32 for cipher init to accept them.
     */
    public static SecretKeySpec getSecretKey(String key) {
        String secret = toMakeKey(key, SECRET_KEY_LENGTH, DEFAULT_VALUE);
        return new SecretKeySpec(secret.getBytes(CHARSET_UTF8), KEY_ALGORITHM);
    }
    /**
     * Only prints the stack trace; each caller then falls through to its own null or failure
     * return.
     */
    private static void handleException(Exception e) {
        // 根据实际项目需求进行异常处理
        e.printStackTrace();
    }

    /**
     * These hold the same values as SECRET_KEY_LENGTH and DEFAULT_VALUE and are used by
     * initAESCipher.
     */
    private static final int keyLenght = 16;
    private static final String defaultV = "0";

    private static String cacheKey(String type, String strKey, String strIn) {
        // The key length and the colon keep key and input apart: key "ab" with input "c" gives
        // "e2:abc", while key "a" with input "bc" gives "e1:abc".
        return type + strKey.length() + ":" + strKey + strIn;
    }

    /**
     * Builds a new cipher on each call from the padded key's default-charset bytes, using the
     * provider's default AES mode and padding. Because encryptFile and the decrypting file methods
     * all go through here, their output and input match for the same raw key.
     */
    public static Cipher initAESCipher(String rawKey, int aesType) {
        Cipher cipher = null;
        try {
            //补齐key长度
            String key = toMakekey(rawKey, keyLenght, defaultV);
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            // 创建密码器
            cipher = Cipher.getInstance("AES");
            // 按指定模式初始化密码器
            cipher.init(aesType, skeySpec);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
            // Key and algorithm errors become unchecked here, so they escape the file methods'
            // IOException handlers instead of producing a null result.
            throw new IllegalStateException(e);
        }
        return cipher;
    }
    /**
     * Reads the source through an encrypting CipherInputStream and copies the ciphertext to
     * destFilePath in 1 KB chunks. Returns the written file, or null on an I/O error.
     */
    public static File encryptFile(File toBeEncrypt, String destFilePath, String rawKey) {
        InputStream is = null;
        OutputStream outputStream = null;
        File destFile = null;
        try {
            is = new FileInputStream(toBeEncrypt);
            destFile = new File(destFilePath);
            outputStream = new FileOutputStream(destFile);
            Cipher cipher = initAESCipher(rawKey, Cipher.ENCRYPT_MODE);
            CipherInputStream cipherInputStream = new CipherInputStream(is, cipher);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = cipherInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                outputStream.flush();
            }
            cipherInputStream.close();
        } catch (IOException e) {
            handleException(e);
            // outputStream is set only once the destination has been opened, so the partial file
            // is deleted only if this call created or truncated it.
            if (outputStream != null) {
                destFile.delete();
            }
            destFile = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return destFile;
    }

    /**
     * 解密文件并写入指定路径
     *
     * @param toBeDecrypt  要解密的文件
     * @param destFilePath 解密后文件的路径
     * @param rawKey         密码字符串
     * @return 解密后的文件
     */
    public static File decryptFile(File toBeDecrypt, String destFilePath, String rawKey) {
        InputStream is = null;
        OutputStream outputStream = null;
        File destFile = null;
        CipherOutputStream cipherOutputStream = null;
        try {
            destFile = new File(destFilePath);
            Cipher cipher = initAESCipher(rawKey, Cipher.DECRYPT_MODE);
            is = new FileInputStream(toBeDecrypt);
            outputStream = new FileOutputStream(destFile);
            // Plaintext is written through the decrypting stream, which holds back the final block
            // until close; close finishes decryption and removes the padding.
            cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) >= 0) {
                cipherOutputStream.write(buffer, 0, len);
            }
            // This close must run before returning so that the last block is written. The close
            // calls in the finally block matter only on the error path.
            cipherOutputStream.close();

        } catch (IOException e) {
            handleException(e);
            if (outputStream != null) {
                destFile.delete();
            }
            destFile = null;
        } finally {
            if (cipherOutputStream != null) {
                try {
                    cipherOutputStream.close();
                } catch (IOException e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return destFile;
    }
    /**
     * Holds the whole plaintext in memory. Unlike the file-to-file methods, it lets IOException
     * reach the caller.
     */
    public static byte[] decryptFileToByteArray(File toBeDecrypt, String key) throws Exception {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        Cipher cipher = initAESCipher(key, Cipher.DECRYPT_MODE);
        try (InputStream inputStream = new FileInputStream(toBeDecrypt)) {
            CipherInputStream cipherInputStream = new CipherInputStream(inputStream, cipher);
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = cipherInputStream.read(buffer)) != -1) {
                byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
        }
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns a stream that decrypts as it is read, and the caller must close it. If the file
     * can't be opened, fis is still null, so null is returned.
     */
    public static InputStream decryptFileToInputStream(File toBeDecrypt, String key) {
        Cipher cipher = initAESCipher(key, Cipher.DECRYPT_MODE);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(toBeDecrypt);
            return new CipherInputStream(fis, cipher);
        } catch (FileNotFoundException e) {
        }
        return fis;
    }

    /**
     * 把要加密的数据通过指定的密码，生成十六进制的加密密串
     *
     * @param strKey 密码字符串
     * @param strIn  要加密的字符串
     * @return 十六进制的加密密串
     * @throws Exception
     */
    public static String encrypt(String strKey, String strIn) throws Exception {
        // Results are cached, so repeated calls with the same key and text skip the cipher. The
        // "e" tag keeps these entries apart from encryptFileName's.
        String cacheKey = cacheKey("e", strKey, strIn);
        String str = keyMap.get(cacheKey);
        if (str != null) {
            return str;
        }
        // Key bytes come from the default charset and the input from UTF-8. The hex output is
        // upper case, with two characters per byte.
        byte[] encrypts = encrypt(toMakekey(strKey, SECRET_KEY_LENGTH, DEFAULT_VALUE).getBytes(), strIn.getBytes("utf-8"));
        str = toHex(encrypts);
        keyMap.put(cacheKey, str);
        return str;
    }


    /**
     * Not cached. It uses CBC with PKCS5 padding rather than the default transformation, so for
     * the same key and text its output differs from encrypt's.
     */
    public static String encrypt2Java(String strKey, String strIn) throws Exception {
        return toHex(encrypt2Java(toMakekey(strKey, SECRET_KEY_LENGTH, DEFAULT_VALUE).getBytes(), strIn.getBytes("utf-8")));
    }

    /**
     * 加密 使用AES 算法
     *
     * @param pass 密码
     * @param in   要加密的数据(二进制)
     * @return 加密后的二进制数据
     */
    private static byte[] encrypt(byte pass[], byte in[])
            throws Exception {
        // 创建密钥
        SecretKeySpec skeySpec = new SecretKeySpec(pass, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES");
        // 初始化为加密密码器
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // 加密
        byte[] out = cipher.doFinal(in);
        // 返回加密后的数据
        return out;
    }

    private static byte[] encrypt2Java(byte pass[], byte in[])
            throws Exception {
        // 创建密钥
        SecretKeySpec skeySpec = new SecretKeySpec(pass, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // A zero-filled IV of AES's 16-byte block size makes the result depend only on key and
        // input, so equal inputs always give equal output.
        byte[] iv = new byte[cipher.getBlockSize()];
        IvParameterSpec ivParams = new IvParameterSpec(iv);
        // 初始化为加密密码器
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParams);
        // 加密
        byte[] out = cipher.doFinal(in);
        // 返回加密后的数据
        return out;
    }

    public static String encryptFileName(String strKey, String strIn) throws Exception {

        strIn = getImgUrlPath(strIn);
        String cacheKey = cacheKey("f", strKey, strIn);
        String str = keyMap.get(cacheKey);
        if (str != null) {
            return str;
        }

        byte[] encrypts = encrypt(toMakekey(strKey, SECRET_KEY_LENGTH, DEFAULT_VALUE).getBytes(), strIn.getBytes("utf-8"));
        // The MD5 below is taken over this hex text's default-charset bytes. Its 16-byte digest
        // makes the final name 32 upper-case hex characters.
        str = toHex(encrypts);
        // 生成MessageDigest对象
        MessageDigest md = MessageDigest.getInstance("MD5");
        // 计算原始数据的MD5值
        byte[] originalHash = md.digest(str.getBytes());
        // 将MD5值转换为十六进制字符串
        str = toHex(originalHash);
        if (str.length() > 64) {
            str = toHex(originalHash).substring(0, 64);
        }
        keyMap.put(cacheKey, str);
        return str;
    }

    /**
     * 解密 AES加密过的十六进制字符串
     *
     * @param strKey 密码字符串
     * @param strIn  加密的十六进制字符串
     * @return 解密后的字符串
     */
    public static String decrypt(String strKey, String strIn)
            throws Exception {
        // strIn must be hex as produced by encrypt with the same key. toByte reads it in character
        // pairs.
        byte[] decrypts = decrypt(toMakekey(strKey, SECRET_KEY_LENGTH, DEFAULT_VALUE).getBytes(), toByte(strIn));
        return new String(decrypts, "utf-8");
    }

    /**
     * 解密 使用AES加密后的数据
     *
     * @param pass 密码
     * @param in   加密数据(二进制)
     * @return 解密后的数据
     */
    private static byte[] decrypt(byte pass[], byte in[])
            throws Exception {

        // 创建密钥
        SecretKeySpec skeySpec = new SecretKeySpec(pass, "AES");
        // 创建密码器
        Cipher cipher = Cipher.getInstance("AES");
        // 初始化为解密密码器
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        // 解密
        byte[] out = cipher.doFinal(in);
        // 返回解密后的数据
        return out;
    }

    /**
     * Appends defValue until the length reaches len, so with "0" and 16, "key" becomes
     * "key0000000000000". Length is counted in chars, so a non-ASCII key encodes to more than 16
     * bytes. Keys at or above len pass through unchanged.
     */
    private static String toMakekey(String strKey, int len, String defValue) {
        String strTemp = strKey;
        int strLen = strTemp.length();
        if (strLen < len) {
            while (strLen < len) {
                strTemp = new StringBuffer().append(strTemp).append(defValue).toString();
                strLen = strTemp.length();
            }
        }
        return strTemp;
    }

    /**
     * 补齐密码
     *
     * @param strKey   密码字符串
     * @param len      目标长度
     * @param defValue 补齐用的字符串
     * @return 补齐后的密码
     */
    private static String toMakeKey(String strKey, int len, String defValue) {
        String strTemp = strKey;
        int strLen = strTemp.length();
        if (strLen < len) {
            StringBuilder sb = new StringBuilder();
            sb.append(strTemp);
            // Appends exactly len - strLen copies, which matches toMakekey's result when defValue
            // is one character.
            for (int i = 0; i < len - strLen; i++) {
                sb.append(defValue);
            }
            return sb.toString();
        } else {
            return strTemp;
        }
    }

    /**
     * 把字符传化为十六进制的字符串，每个字符用两个字符表示，如字符A，转化为"41"
     */
    public static String toHex(String strIn) {
        // Uses the platform default charset, whereas encrypt encodes its input as UTF-8.
        return toHex(strIn.getBytes());
    }

    /**
     * 十六进制的字符串转化为一般字符串
     */
    public static String fromHex(String strIn) {
        return new String(toByte(strIn));
    }

    /**
     * 把十六进制的字符串转化为二进制的字节串，如"1234"转化为2个字节的数据
     */
    public static byte[] toByte(String strIn) {
        int iLen = strIn.length();
        // Each byte takes two characters, so "1234" gives {0x12, 0x34} and an odd final character
        // is ignored. A non-hex pair throws NumberFormatException.
        int iLoop = iLen / 2;
        byte[] outBytes = new byte[iLoop];
        for (int i = 0; i < iLoop; i++) {
            // Integer.valueOf("FF", 16) is 255, and byteValue wraps it to -1, which has the same
            // bits as 0xFF.
            outBytes[i] = Integer.valueOf(strIn.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return outBytes;
    }

    /**
     * 把二进制数据转换成十六进制的字符串
     */
    public static String toHex(byte[] bySrc) {

        // A null array gives an empty string instead of an exception.
        if (bySrc == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer(bySrc.length << 1);
        for (int i = 0; i < bySrc.length; i++) {
            appendHex(sb, bySrc[i]);
        }
        return sb.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The masks undo sign extension. For byte -1 (0xFF), b >> 4 is -1 and & 0x0f gives 15; b &
        // 0x0f is also 15, so "FF" is appended.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * BASE64, 编码
     */
    public static String base64Encode(byte[] src) {
        String strEncode = "";
        // NO_WRAP leaves out line breaks, so the output is a single line; base64Decode uses the
        // same flag.
        strEncode = Base64.encodeToString(src, Base64.NO_WRAP);
        return strEncode;
    }

    /**
     * BASE64, 解码
     */
    public static byte[] base64Decode(String strIn) {
        byte[] bDecode = null;
        bDecode = Base64.decode(strIn, Base64.NO_WRAP);
        return bDecode;
    }

    /**
     * 根据AES秘钥解密密串
     *
     * @param encoded   要解密的Base64字符串
     * @param secretKey AES秘钥字符串
     * @return 解密后的字符串，失败时为null
     */
    public static String decryptBase64(String encoded, String secretKey) {
        try {
            byte[] data = base64Decode(encoded);

            // Each call builds its own cipher, so calls share no cipher state.
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);

            SecretKeySpec key = getSecretKey(secretKey);
            // 指定Cipher算法，和密钥，并初始化并解密。
            cipher.init(Cipher.DECRYPT_MODE, key);
            data = cipher.doFinal(data);
            return new String(data, CHARSET_UTF8);
        } catch (Exception e) {
            // Any failure, including bad Base64, a wrong key length or a length that isn't a
            // multiple of 16, ends with null being returned.
            handleException(e);
        }

        return null;
    }


    public static String getImgUrlPath(String strIn) {
        try {
            String path = new URL(strIn).getPath();
            int index = path.indexOf("?");
            if (index != -1) {
                path = path.substring(0, index);                //把"?"以下的param截取掉
            }
            if (path.length() > 0) {
                return path.toLowerCase();
            }
            return path.toLowerCase();
        } catch (MalformedURLException e) {
        }
        return strIn;

    }
}
