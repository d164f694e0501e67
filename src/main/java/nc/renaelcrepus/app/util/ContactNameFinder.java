/*
 * Finds a contact name for a phone number using two ContentResolver queries. First it queries the
 * phone data table with a wildcard pattern built from the number. Rows whose number, with spaces
 * removed, equals the search number then lead to a second query on the contacts table by that
 * row's id. The first name found ends the search. The method returns null when nothing matches or
 * a query fails, and an empty string when the matching contact row has no name.
 */
package nc.renaelcrepus.app.util;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

public final class ContactNameFinder {

    public static final String stringConstant = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final ContactNameFinder instance = new ContactNameFinder();

    public final String findContactName(String phoneNumber) {
        Checks.checkParameterIsNotNull(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Strips spaces so that "555 0100" and "5550100" compare as the same number.
        String searchPhoneNumber = StringUtils.replace(phoneNumber, " ", "", false, 4);
        char[] charArray = searchPhoneNumber.toCharArray();
        Checks.checkExpressionValueIsNotNull(charArray, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty or all-space number returns null without querying.
        if (charArray.length == 0) {
            return null;
        }

        // interleaves '%' around every character of the number
        ArrayList<Character> patternChars = new ArrayList<>();
        int length = charArray.length;
        for (int index = 0; index < length; index++) {
            char c = charArray[index];
            patternChars.add('%');
            patternChars.add(c);
        }
        // The trailing wildcard completes the pattern: "123" becomes "%1%2%3%".
        patternChars.add('%');
        // Joined with an empty separator, so the characters run together exactly as added.
        String pattern = ListUtils.join(patternChars, "", null, null, 0, null, null, 62);
        Checks.format(StringDecoder.decode(new byte[]{}, new byte[]{}), pattern);

        Cursor cursor = null;
        String contactName = null;
        try {
            // The pattern is passed as the only selection argument rather than being built into
            // the selection string.
            cursor = BaseApplication.appContext.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{},
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    new String[]{pattern},
                    null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long phId = cursor.getLong(0);
                    String phName = cursor.getString(1);
                    // Rows with no value in the number column cannot match and are skipped.
                    if (phName == null) {
                        continue;
                    }
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The wildcard query can return looser hits, so only rows whose space-stripped
                    // number equals the search number exactly go on to the name lookup.
                    if (!TextUtils.equals(StringUtils.replace(phName, " ", "", false, 4), searchPhoneNumber)) {
                        continue;
                    }

                    Cursor nameCursor = null;
                    try {
                        Checks.format(StringDecoder.decode(new byte[]{}, new byte[]{}), phId);
                        nameCursor = BaseApplication.appContext.getContentResolver().query(
                                ContactsContract.Contacts.CONTENT_URI,
                                new String[]{},
                                Checks.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(phId)),
                                null,
                                null);
                        if (nameCursor != null) {
                            if (nameCursor.moveToNext()) {
                                contactName = nameCursor.getString(0);
                                // A null name is turned into an empty string so the loop below
                                // still stops at the first matching contact.
                                if (contactName == null) {
                                    contactName = "";
                                }
                            }
                            nameCursor.close();
                        }
                    } catch (Exception e) {
                        Checks.format(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                        if (nameCursor != null) {
                            nameCursor.close();
                        }
                    }

                    // Stops at the first row that produced a name; later matching rows are never
                    // read.
                    if (contactName != null) {
                        break;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            Checks.format(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            if (cursor != null) {
                cursor.close();
            }
        }

        Checks.format(StringDecoder.decode(new byte[]{}, new byte[]{}), contactName);
        return contactName;
    }
}
