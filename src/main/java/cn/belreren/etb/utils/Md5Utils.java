/*
 * Hashes strings with a named MessageDigest algorithm and writes the bytes as lowercase hex; md5
 * is digest with "MD5". The UTF-8 bytes of the input are hashed, and an unknown algorithm name
 * returns the input unchanged instead of a hash.
 */
package cn.belreren.etb.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static char hexDigits[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < buffer.length; i++) {
            // Adding 0x100 and masking turns the signed byte into 0..255, so byte -1 becomes 255
            // and is written "ff". Each byte gives two digits, so MD5 yields 32 characters and
            // SHA-1 yields 40.
            int value = 0xFF & (buffer[i] + 0x100);
            sb.append(hexDigits[0x0F & (value >> 4)]).
                    append(hexDigits[0x0F & value]);
        }
        return sb.toString();
    }

    /***
     * 计算StrToDigest的摘要值
     * @param strToDigest 待摘要的字符串
     * @param algorithm "MD5" or "SHA-1"
     * @return 返回StrToDigest的摘要值,,如果进行摘要时发生错误则返回StrToDigest本身
     */
    public static String digest(String strToDigest, String algorithm) {
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // The input comes back as is, so callers cannot tell a failed digest from a hash by
            // its type.
            return strToDigest;
        }

        try {
            messageDigest.update(strToDigest.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the platform default charset.
            messageDigest.update(strToDigest.getBytes());
        }

        return toHex(messageDigest.digest());
    }

    /**
     * 计算strToMd5字符串的MD5近似值，因为MD5可能存在冲突，所以不能称之为摘要值
     *
     * @param strToMd5 待计算MD5的字符串
     * @return 返回strToMd5的MD5值
     */
    public static String md5(String strToMd5) {
        return digest(strToMd5, "MD5");
    }
}
