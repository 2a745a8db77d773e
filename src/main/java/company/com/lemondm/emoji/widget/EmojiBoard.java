/*
 * Builds a vertical panel that holds an 8-column GridView of EmojiManager's emoji, with a delete
 * key in the last cell. The adapter and the click handler both read a private copy of the emoji
 * list with DELETE appended. A tap passes that key's string to the listener from
 * setItemClickListener. showBoard toggles visibility and disBoard hides the panel.
 */
package company.com.lemondm.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import company.com.lemondm.emoji.EmojiManager;

/**
 * A grid of the EmojiManager's emoji with a delete key at the end. A tap on an emoji reports the
 * emoji's characters to the listener, a tap on the delete key reports DELETE ("/DEL").
 */
public class EmojiBoard extends LinearLayout {

    /**
     * This is the string a listener receives for the delete key. It is not an emoji, and getView
     * shows a symbol in its place.
     */
    public static final String DELETE = "/DEL";

    /**
     * Null until setItemClickListener is called; taps before then do nothing.
     */
    private OnEmojiItemClickListener listener;

    public EmojiBoard(Context context) {
        this(context, null);
    }

    public EmojiBoard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The list from getEmojiList is unmodifiable and would throw on add, so it is copied.
        // DELETE is appended after the copy, so it is always the last key.
        final List<String> keys = new ArrayList<>(EmojiManager.getEmojiList());
        keys.add(DELETE);
        GridView grid = new GridView(context);
        // Example: 80 emoji (0x1F600..0x1F64F) plus 8 extras plus the delete key make 89 keys.
        // That is 12 rows, with one key in the last row.
        grid.setNumColumns(8);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return keys.size();
            }

            @Override
            public Object getItem(int position) {
                return keys.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // convertView is only ever a TextView this adapter made. Styling is set once when
                // a view is created, and the text is reset on every bind.
                TextView key = (TextView) convertView;
                if (key == null) {
                    key = new TextView(parent.getContext());
                    key.setGravity(Gravity.CENTER);
                    key.setTextSize(24);
                    // The fixed row height is 44dp, which the 220dp grid height below is sized
                    // around (5 × 44).
                    key.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
                }
                String data = keys.get(position);
                // Only the label changes; the item data stays DELETE, so a click still reports
                // DELETE.
                key.setText(DELETE.equals(data) ? "\u232B" : data);
                return key;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                // position indexes the same keys list the adapter shows, so the string reported is
                // exactly the one displayed, or DELETE.
                listener.onClick(keys.get(position));
            }
        });
        // five rows show at a time; the grid scrolls
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, dp(220)));
    }

    public void setItemClickListener(OnEmojiItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the board, or hides it when it is showing. */
    public void showBoard() {
        // VISIBLE becomes GONE, while both GONE and INVISIBLE become VISIBLE.
        setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    /** Hides the board. */
    public void disBoard() {
        setVisibility(GONE);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnEmojiItemClickListener {
        /**
         * data is either an emoji's characters or DELETE.
         */
        void onClick(String data);
    }
}
