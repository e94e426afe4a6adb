/*
 * Four static strings set from UserStatus.decode when the class is first loaded, read by other
 * code as shared constants.
 */
package app.util;

import app.util.UserStatus;

public class StringConstants {
    public static String apiUrl = UserStatus.decode(new byte[0], new byte[0]);
    public static String secondKey = UserStatus.decode(new byte[0], new byte[0]);
    public static String thirdKey = UserStatus.decode(new byte[0], new byte[0]);
    public static String fourthKey = UserStatus.decode(new byte[0], new byte[0]);
}
