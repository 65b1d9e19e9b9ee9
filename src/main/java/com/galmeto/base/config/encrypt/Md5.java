/*
 * Static helpers that compute MD5 digests as 32-character hex text, plus a reverse hex-to-bytes
 * conversion. The digest methods differ in input encoding (platform default or UTF-8), letter case
 * and failure handling: some return null and get32MD5Uper throws. hexStringToByte relies on
 * toByte, which reads only lowercase digits.
 */
package com.galmeto.base.config.encrypt;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    public static String get32MD5Lower(String plainText) {
        char[] HexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // than in get32MD5Uper.
            byte[] btInput = plainText.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");// 获得MD5摘要算法的 MessageDigest 对象
            mdInst.update(btInput);// 使用指定的字节更新摘要
            byte[] md = mdInst.digest();// 获得摘要
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;

            for (byte byte0 : md) {
                // Example for byte 0xAB (-85): -85 >> 4 sign-extends to -6, and & 0xf keeps 0xA,
                // giving 'a'; the low nibble 0xB gives 'b'.
                str[k++] = HexChars[byte0 >> 4 & 0xf];
                str[k++] = HexChars[byte0 & 0xf];
            }
            return new String(str);// 返回十六进制摘要字符串
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hashes the UTF-8 bytes. Integer.toHexString emits lowercase, so the result is lowercase hex;
     * algorithm and encoding errors go to the caller.
     */
    public static String get32MD5Uper(String plainText) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        md5.reset();

        md5.update(plainText.getBytes("UTF-8"));

        byte[] md5Bytes = md5.digest();

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            // Values below 16 print as one digit, so a 0 is prepended: 0x0a becomes 0a, keeping
            // every byte at two characters.
            if (Integer.toHexString(val).length() == 1) {
                hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            } else {
                hexValue.append(Integer.toHexString(val));
            }
        }
        return hexValue.toString();
    }

    /**
     * 将十六进制字符串转成字节数组
     */
    public static byte[] hexStringToByte(String md5Hex) {
        // Each byte takes two characters, so an odd trailing character is ignored; "1f" gives (1
        // << 4) | 15 = 31.
        byte[] bs = new byte[md5Hex.length() / 2];
        char[] digitArray = md5Hex.toCharArray();
        for (int i = 0; i < bs.length; i++) {
            int pow = toByte(digitArray[i * 2]);
            pow <<= 4;
            int i2 = toByte(digitArray[i * 2 + 1]);
            bs[i] = (byte) (pow | i2);
        }
        return bs;
    }

    /**
     * 对字符串md5加密(小写十六进制)
     *
     * @param str:传入要加密的字符串
     * @return : MD5加密后的字符串
     */
    public static String md5(String str) {
        String newstr = null;
        try {
            StringBuffer buf = new StringBuffer();
            // 加密对象,指定加密方式
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes()); // 准备要加密的数据
            byte[] bs = digest.digest(); // 加密
            for (int i = 0; i < bs.length; i++) {
                int temp = bs[i];
                // Adding 256 maps -128..-1 onto 128..255; for example, -85 becomes 171, printed
                // ab.
                if (temp < 0) {
                    temp += 256;
                }
                if (temp < 16) {
                    buf.append("0");
                }
                buf.append(Integer.toHexString(temp));
            }
            newstr = buf.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newstr;
    }

    public static byte toByte(char c) {
        // Gives 0..15 for a lowercase hex digit and -1, cast to byte, for any other character,
        // uppercase included.
        return (byte) "0123456789abcdef".indexOf(c);
    }

    /**
     * 对字节数组md5加密，可选大小写
     *
     * @param data                需加密的字符串字节数组
     * @param ifUpperCredentials: true 为大写,false 为小写
     */
    public static String upmd5(byte[] data,
                               boolean ifUpperCredentials) {
        // 用来将字节转换成 16 进制表示的字符
        char hexDigits_low[] = {'a', 'b', 'c', 'd', 'e', 'f'}; // 小写
        char hexDigits_upper[] = {'A', 'B', 'C', 'D', 'E', 'F'}; // 大写

        // 用来将字符转换成 16 进制表示的字符(0-9和A/a-F/f)
        char hexDigits_change[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', '0', '0', '0', '0', '0', '0'};
        // Slots 10..15 start as placeholder '0' and are overwritten with a..f or A..F before any
        // lookup.
        if (ifUpperCredentials) { // true 为大写
            for (int i = 10; i < 16; i++) {
                hexDigits_change[i] = hexDigits_upper[i - 10];
            }
        } else {
            for (int i = 10; i < 16; i++) {
                hexDigits_change[i] = hexDigits_low[i - 10];
            }
        }

        String resultString = null;
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("MD5");
            mdTemp.update(data);
            byte[] md = mdTemp.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) { // 转换成 16 进制字符的转换
                byte byte0 = md[i]; // 取第 i 个字节
                // The byte is promoted to a sign-extended int, so >>> alone leaves high bits set;
                // the & 0xf keeps the index within 0..15.
                str[k++] = hexDigits_change[byte0 >>> 4 & 0xf]; // 取字节中高 4位的数字转换
                str[k++] = hexDigits_change[byte0 & 0xf]; // 取字节中低 4 位的数字转换
            }
            resultString = new String(str);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return resultString;
    }
}
