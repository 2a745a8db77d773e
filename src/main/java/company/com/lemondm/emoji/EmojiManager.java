package company.com.lemondm.emoji;

import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The emoji the app offers. Emoji are the Unicode characters themselves (no images): the
 * Emoticons block U+1F600..U+1F64F and a few gestures and symbols.
 */
public class EmojiManager {

    private static final int[] EXTRA = {0x1F44D, 0x1F44E, 0x1F44C, 0x1F44F, 0x1F4AA, 0x1F339, 0x1F389, 0x1F525};
    private static List<String> emojiList;

    /** Prepares the emoji list at start, before a board first asks for it. */
    public static void init(Application application) {
        getEmojiList();
    }

    public static synchronized List<String> getEmojiList() {
        if (emojiList == null) {
            List<String> list = new ArrayList<>();
            for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
                list.add(new String(Character.toChars(codePoint)));
            }
            for (int codePoint : EXTRA) {
                list.add(new String(Character.toChars(codePoint)));
            }
            emojiList = Collections.unmodifiableList(list);
        }
        return emojiList;
    }
}
