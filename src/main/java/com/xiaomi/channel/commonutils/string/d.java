package com.xiaomi.channel.commonutils.string;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class d
{
  public static String a(int length)
  {
    Random random = new Random();
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < length; i++) {
      // A length of zero or less gives "".
      sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".length())));
    }
    return sb.toString();
  }
  
  // Upper-case hex MD5 of the UTF-8 bytes; "" for null, the input itself if MD5 is unavailable.
  public static String a(String string)
  {
    if (string == null) {
      return "";
    }
    try
    {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(c(string));
      // BigInteger(1, …) reads the digest as unsigned, so no minus sign appears, and %032X
      // left-pads with zeros to keep 32 digits when the digest starts with zero bytes.
      String hashed = String.format("%1$032X", new Object[] { new BigInteger(1, md.digest()) });
      string = hashed;
    }
    catch (NoSuchAlgorithmException e) {}
    return string;
  }
  
  public static String a(Collection<?> list, String join_string)
  {
    return list == null ? null : a(list.iterator(), join_string);
  }
  
  public static String a(Iterator<?> iterator, String join_string)
  {
    if (iterator == null)
    {
      return null;
    }
    if (!iterator.hasNext()) {
      return "";
    }
    Object item = iterator.next();
    if (!iterator.hasNext()) {
      return item.toString();
    }
    StringBuffer buffer = new StringBuffer(256);

    if (item != null) {
      buffer.append(item);
    }
    // A null item adds nothing, but its separator is still written: [a, null, b] with "," gives
    // "a,,b".
    while (iterator.hasNext())
    {
      if (join_string != null) {
        buffer.append(join_string);
      }
      item = iterator.next();
      if (item != null) {
        buffer.append(item);
      }
    }
    return buffer.toString();
  }

  // Upper-case hex SHA-1 of the UTF-8 bytes; null for null, the input itself if SHA-1 is unavailable.
  public static String b(String string)
  {
    if (string == null) {
      return null;
    }
    try
    {
      MessageDigest md = MessageDigest.getInstance("SHA1");
      md.update(c(string));
      // Forty hex digits cover SHA-1's 160 bits; the zero padding keeps the length fixed.
      String hashed = String.format("%1$040X", new Object[] { new BigInteger(1, md.digest()) });
      string = hashed;
    }
    catch (NoSuchAlgorithmException e) {}
    return string;
  }
  
  public static byte[] c(String string)
  {
    byte[] bytes;
    try
    {
      bytes = string.getBytes("UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // Falls back to the platform default charset.
      bytes = string.getBytes();
    }
    return bytes;
  }
}
