/*
 * Normalizes phone numbers into digits in two steps. toDigits scans the input keeping decimal
 * digits and a leading '+', and the first time it meets an ASCII letter it rewrites the whole
 * string through the keypad table in digitMap and rescans. The table, filled once in the static
 * block, maps upper- and lower-case letters to the digit characters of a phone keypad, with 'p' to
 * 's' and 'w' to 'z' taking four letters each.
 */
package com.prirarix.whistle.common.utils;

import android.text.TextUtils;
import android.util.SparseIntArray;

public final class PhoneDigitsUtils {

    /**
     * Keys and values are char codes stored as ints, so a lookup returns the character '2', not
     * the number 2.
     */
    private static final SparseIntArray digitMap = new SparseIntArray();

    static {
        digitMap.put('a', '2');
        digitMap.put('b', '2');
        digitMap.put('c', '2');
        digitMap.put('A', '2');
        digitMap.put('B', '2');
        digitMap.put('C', '2');

        digitMap.put('d', '3');
        digitMap.put('e', '3');
        digitMap.put('f', '3');
        digitMap.put('D', '3');
        digitMap.put('E', '3');
        digitMap.put('F', '3');

        digitMap.put('g', '4');
        digitMap.put('h', '4');
        digitMap.put('i', '4');
        digitMap.put('G', '4');
        digitMap.put('H', '4');
        digitMap.put('I', '4');

        digitMap.put('j', '5');
        digitMap.put('k', '5');
        digitMap.put('l', '5');
        digitMap.put('J', '5');
        digitMap.put('K', '5');
        digitMap.put('L', '5');

        digitMap.put('m', '6');
        digitMap.put('n', '6');
        digitMap.put('o', '6');
        digitMap.put('M', '6');
        digitMap.put('N', '6');
        digitMap.put('O', '6');

        digitMap.put('p', '7');
        digitMap.put('q', '7');
        digitMap.put('r', '7');
        digitMap.put('s', '7');
        digitMap.put('P', '7');
        digitMap.put('Q', '7');
        digitMap.put('R', '7');
        digitMap.put('S', '7');

        digitMap.put('t', '8');
        digitMap.put('u', '8');
        digitMap.put('v', '8');
        digitMap.put('T', '8');
        digitMap.put('U', '8');
        digitMap.put('V', '8');

        digitMap.put('w', '9');
        digitMap.put('x', '9');
        digitMap.put('y', '9');
        digitMap.put('z', '9');
        digitMap.put('W', '9');
        digitMap.put('X', '9');
        digitMap.put('Y', '9');
        digitMap.put('Z', '9');
    }

    /**
     * Normalizes a phone number by converting all letters to digits, and removing anything that is
     * not a digit (a leading '+' is kept). It applies the standard conversion for letters, which
     * maps a-c to 2, d-f to 3, etc.
     * 
     * @param phoneNumber The phone number to normalize.
     * @return The normalized phone number
     */
    public static String toDigits(String phoneNumber) {
        // Null or empty input skips the loop and returns "".
        String normalizedPhone = phoneNumber;
        outer:
        while (!TextUtils.isEmpty(normalizedPhone)) {
            StringBuilder matchBuilder = new StringBuilder();
            int n = normalizedPhone.length();
            for (int i = 0; i < n; i++) {
                char ch = normalizedPhone.charAt(i);
                // Character.digit also accepts non-ASCII decimal digits, which are appended as
                // their ASCII value; punctuation, spaces and any '+' after position 0 are dropped.
                int digit = Character.digit(ch, 10);
                if (digit != -1) {
                    matchBuilder.append(digit);
                } else if (i == 0 && ch == '+') {
                    matchBuilder.append(ch);
                } else if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                    // letters found: map them to digits and start over
                    normalizedPhone = mapLettersToDigits(normalizedPhone);
                    // After mapping no ASCII letter remains, so the rescan ends with a return;
                    // example: "1-800-FLOWERS" rescans as "1-800-3569377" and yields
                    // "18003569377".
                    continue outer;
                }
            }
            return matchBuilder.toString();
        }
        // Reached only for null or empty input, because a non-empty string always returns from
        // inside the loop.
        return "";
    }

    private static String mapLettersToDigits(String phoneNumber) {
        if (phoneNumber != null) {
            int len = phoneNumber.length();
            if (len != 0) {
                char[] chars = phoneNumber.toCharArray();
                for (int i = 0; i < len; ++i) {
                    char ch = chars[i];
                    // Characters absent from the table, such as digits or '-', map to themselves
                    // through the default argument of get.
                    chars[i] = (char) digitMap.get(ch, ch);
                }
                phoneNumber = new String(chars);
            }
        }
        return phoneNumber;
    }
}
