package student.com.lemondm.yixiaozhao.Utils.Filter;

import java.util.HashMap;
import java.util.Map;

/**
 * Masks sensitive words in chat and comment text before it is sent: every character of a listed
 * word becomes '*'. Matching is case-insensitive and takes the longest listed word at each
 * position (a character tree built once from WORDS).
 */
public class SensitiveWordsUtils {

    /** The words masked in live-room comments and teach-in chat. */
    private static final String[] WORDS = {
            "傻逼", "傻B", "煞笔", "sb", "操你妈", "草泥马", "你妈的", "他妈的", "去死", "滚蛋",
            "贱人", "婊子", "妓女", "尼玛", "fuck", "shit", "bitch",
            "法轮功", "赌博", "博彩", "代开发票", "毒品", "冰毒", "枪支"
    };

    private static final char REPLACE_CHAR = '*';
    private static final Node ROOT = buildTree();

    private static class Node {
        final Map<Character, Node> next = new HashMap<>();
        boolean end;
    }

    private static Node buildTree() {
        Node root = new Node();
        for (String word : WORDS) {
            Node node = root;
            for (char c : word.toCharArray()) {
                c = Character.toLowerCase(c);
                Node child = node.next.get(c);
                if (child == null) {
                    child = new Node();
                    node.next.put(c, child);
                }
                node = child;
            }
            node.end = true;
        }
        return root;
    }

    /**
     * The text with each listed word masked; null stays null.
     */
    public static String replaceSensitiveWord(String txt) {
        if (txt == null) {
            return null;
        }
        StringBuilder lowerChars = new StringBuilder(txt.length());
        for (int k = 0; k < txt.length(); k++) {
            lowerChars.append(Character.toLowerCase(txt.charAt(k)));
        }
        String lower = lowerChars.toString();
        StringBuilder result = new StringBuilder(txt);
        int i = 0;
        while (i < lower.length()) {
            int length = matchLength(lower, i);
            if (length > 0) {
                for (int j = i; j < i + length; j++) {
                    result.setCharAt(j, REPLACE_CHAR);
                }
                i += length;
            } else {
                i++;
            }
        }
        return result.toString();
    }

    /** Length of the longest listed word starting at begin, 0 when none does. */
    private static int matchLength(String txt, int begin) {
        Node node = ROOT;
        int length = 0;
        for (int i = begin; i < txt.length(); i++) {
            node = node.next.get(txt.charAt(i));
            if (node == null) {
                break;
            }
            if (node.end) {
                length = i - begin + 1;
            }
        }
        return length;
    }
}
