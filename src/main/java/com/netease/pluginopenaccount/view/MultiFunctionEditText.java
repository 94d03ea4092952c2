/*
 * EditText whose features are all chosen by XML attributes read in the constructor. Each edit
 * passes through CapFilter, which trims input to the length cap, and then FormatWatcher, which
 * strips spaces, regroups the text with group and puts the cursor back. The formatting flag and
 * deletedSpaceAt are state that the watcher shares across its callbacks. The clear icon is shown
 * or hidden by refreshClearIcon on focus and text changes, and it acts through onTouchEvent.
 */
package com.netease.pluginopenaccount.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.netease.pluginopenaccount.R;

/**
 * EditText with optional space grouping (format_style 1 bank card 4-4-4..., 2 phone 3-4-4,
 * 3 ID number 6-8-4), paste blocking, a clear icon while focused and a cap on the count of
 * characters other than spaces.
 */
public class MultiFunctionEditText extends EditText implements View.OnFocusChangeListener {
    private static final int STYLE_PHONE = 2;
    private static final int STYLE_ID_CARD = 3;
    private static final int[] GROUPS_PHONE = {3, 4, 4};
    private static final int[] GROUPS_ID_CARD = {6, 8, 4};

    private int formatStyle;
    private boolean banPaste;
    private int maxLength;
    private Drawable clearIcon;
    /**
     * True while the watcher rewrites the text itself, so the nested change events this causes are
     * ignored.
     */
    private boolean formatting;
    /**
     * Index of a single space the user just deleted, or -1; it is set before a change and used
     * after it.
     */
    private int deletedSpaceAt = -1;

    public MultiFunctionEditText(Context context) {
        this(context, null);
    }

    public MultiFunctionEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MultiFunctionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.multitextstyle);
        formatStyle = a.getInt(R.styleable.multitextstyle_format_style, 0);
        banPaste = a.getBoolean(R.styleable.multitextstyle_ban_paste, false);
        boolean quickClear = a.getBoolean(R.styleable.multitextstyle_quick_clear, false);
        maxLength = a.getInt(R.styleable.multitextstyle_action_max_length, 0);
        a.recycle();
        if (quickClear) {
            clearIcon = getResources().getDrawable(R.drawable.icon_input_clean);
            // setCompoundDrawables draws with whatever bounds are already set, so they are fixed
            // once here to the intrinsic size.
            clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        if (maxLength > 0) {
            // The filters already present are kept, and the cap filter goes last.
            InputFilter[] old = getFilters();
            InputFilter[] filters = new InputFilter[old.length + 1];
            System.arraycopy(old, 0, filters, 0, old.length);
            filters[old.length] = new CapFilter();
            setFilters(filters);
        }
        addTextChangedListener(new FormatWatcher());
        setOnFocusChangeListener(this);
    }

    /**
     * The text with every space removed; never null.
     */
    public String getTextWithoutSpace() {
        return getText().toString().replace(" ", "");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        refreshClearIcon(hasFocus);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Paste actions are consumed without calling the base class, so nothing is inserted; other
        // menu items work as usual.
        if (banPaste && (id == android.R.id.paste || id == android.R.id.pasteAsPlainText)) {
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right-hand drawable. Touches are intercepted only while the clear icon is
        // the drawable shown there.
        Drawable shown = getCompoundDrawables()[2];
        if (clearIcon != null && shown == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            int action = event.getActionMasked();
            // Shows the pressed look while the finger is down or moving and the view's normal
            // state otherwise. The text is cleared only on release, and every event in the icon
            // strip is consumed, so the field itself never handles it.
            boolean down = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
            clearIcon.setState(down ? new int[]{android.R.attr.state_pressed} : getDrawableState());
            if (action == MotionEvent.ACTION_UP) {
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void refreshClearIcon(boolean hasFocus) {
        if (clearIcon == null) {
            return;
        }
        Drawable[] d = getCompoundDrawables();
        // The icon appears only when the field is focused, enabled and not empty; the left, top
        // and bottom drawables are kept as they are.
        Drawable end = hasFocus && isEnabled() && length() > 0 ? clearIcon : null;
        if (d[2] != end) {
            setCompoundDrawables(d[0], d[1], end, d[3]);
        }
    }

    private String group(String raw) {
        // Style 0, style 1 and any unknown value fall back to groups of four throughout.
        int[] sizes = formatStyle == STYLE_PHONE ? GROUPS_PHONE : formatStyle == STYLE_ID_CARD ? GROUPS_ID_CARD : null;
        StringBuilder sb = new StringBuilder();
        int next = sizes == null ? 4 : sizes[0];
        int g = 0;
        for (int i = 0; i < raw.length(); i++) {
            // A space goes before the first character of each new group, and once the listed sizes
            // run out each further group is four long. Phone example: 13800138000 gets spaces
            // before raw indices 3 and 7, giving 138 0013 8000.
            if (i == next) {
                sb.append(' ');
                g++;
                next += sizes == null || g >= sizes.length ? 4 : sizes[g];
            }
            sb.append(raw.charAt(i));
        }
        return sb.toString();
    }

    /**
     * Counts the characters other than spaces in the range start to end (end excluded); every
     * length rule in this class uses this count.
     */
    private static int countNonSpace(CharSequence s, int start, int end) {
        int n = 0;
        for (int i = start; i < end; i++) {
            if (s.charAt(i) != ' ') {
                n++;
            }
        }
        return n;
    }

    /**
     * Keeps the count of characters other than spaces at or below action_max_length.
     */
    private class CapFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room is the cap minus the non-space characters outside the range being replaced, so
            // spaces and the replaced text never count against it.
            int room = maxLength - countNonSpace(dest, 0, dstart) - countNonSpace(dest, dend, dest.length());
            // Returning null accepts the source unchanged.
            if (countNonSpace(source, start, end) <= room) {
                return null;
            }
            StringBuilder kept = new StringBuilder();
            // Otherwise, source characters are kept until room reaches zero, and spaces cost
            // nothing. Example: with a cap of 19 and 18 digits already outside the range, pasting
            // 1234 keeps only the 1.
            for (int i = start; i < end && room > 0; i++) {
                char c = source.charAt(i);
                kept.append(c);
                if (c != ' ') {
                    room--;
                }
            }
            return kept;
        }
    }

    /**
     * Regroups the text after each edit, keeping the cursor behind the same character. Deleting a
     * group's space deletes the character before it.
     */
    private class FormatWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records only a user deletion of exactly one space in a formatted style; any other
            // change resets the index to -1.
            deletedSpaceAt = !formatting && formatStyle != 0 && count == 1 && after == 0
                    && s.charAt(start) == ' ' ? start : -1;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                return;
            }
            if (formatStyle != 0) {
                String text = s.toString();
                // The selection end is clamped into the text, because it may be -1 or past the
                // end.
                int cursor = Math.max(0, Math.min(getSelectionEnd(), text.length()));
                // After backspacing the space at index 4 of 1234 5678, the cursor sits at 4, so
                // the 4 before it is removed as well, giving 1235678 with the cursor at 3. Index 0
                // is excluded because no character comes before it.
                if (deletedSpaceAt > 0 && deletedSpaceAt == cursor) {
                    text = text.substring(0, cursor - 1) + text.substring(cursor);
                    cursor--;
                }
                // The cursor is remembered as a count of the non-space characters before it, since
                // regrouping moves spaces but never other characters.
                int kept = countNonSpace(text, 0, cursor);
                String shown = group(text.replace(" ", ""));
                if (!shown.equals(s.toString())) {
                    // Set so that the change events raised by the replace below return early
                    // instead of formatting again.
                    formatting = true;
                    // Regrouping only moves spaces, so the filters that let the text in are not asked again.
                    InputFilter[] filters = s.getFilters();
                    s.setFilters(new InputFilter[0]);
                    s.replace(0, s.length(), shown);
                    // The filters are restored right after the replace, so later input is capped
                    // again.
                    s.setFilters(filters);
                    formatting = false;
                    int pos = 0;
                    // Walks to just past the kept-th non-space character; in 1235 678, a count of
                    // 3 lands at index 3, right after the 3 and before the space.
                    for (int n = 0; n < kept && pos < shown.length(); pos++) {
                        if (shown.charAt(pos) != ' ') {
                            n++;
                        }
                    }
                    Selection.setSelection(s, pos);
                }
            }
            // Reset on every path, including unformatted styles. The icon is refreshed because the
            // edit may have emptied the text or filled it.
            deletedSpaceAt = -1;
            refreshClearIcon(hasFocus());
        }
    }
}
