/*
 * Drives the shopping-list and notes screens through their own buttons under Robolectric and
 * checks what they show and what survives a reopen. Tests that need a starting state write
 * SharedPreferences files first: smeta1 to smeta20 for the list slots, and "setting" for the note
 * fields. List entries are found by the text of a shown CheckBox, because each entry has two rows
 * and only the visible one counts. A checked entry is recognised by its strikethrough span. The
 * notes tests pass from the list to the edit form, then to the view screen and back, each step
 * working on the screen the previous one led to.
 */
package ru.ixvoto.buer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListAndNotesTest {

    /**
     * Returns the application's private preferences file of this name; tests write to it before a
     * screen opens and read it afterwards.
     */
    private static SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** The list entry on screen with this name, in whichever of its two rows shows. */
    private static CheckBox entry(View v, String name) {
        // Only a shown CheckBox matches, so the hidden twin row with the same text is skipped and
        // the match is the one a user could tap.
        if (v instanceof CheckBox && v.isShown() && name.equals(((CheckBox) v).getText().toString())) {
            return (CheckBox) v;
        }
        // Depth-first search through the children in order: the first shown match wins, and null
        // means no shown entry has this name, which the tests use to prove removal.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox found = entry(((ViewGroup) v).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts from the decor view so the whole activity window is searched, not just the content
     * area.
     */
    private static CheckBox entry(Activity a, String name) {
        return entry(a.getWindow().getDecorView(), name);
    }

    private static boolean struck(CheckBox c) {
        CharSequence t = c.getText();
        // Plain String text is not Spanned and so counts as not struck; any StrikethroughSpan over
        // any part of the text counts as struck.
        return t instanceof Spanned && ((Spanned) t).getSpans(0, t.length(), StrikethroughSpan.class).length > 0;
    }

    private static void add(SpisokActivity s, String name) {
        // The order is add button, name field, then OK. An empty name leaves the name field open,
        // as shoppingList shows.
        Ui.click(s, R.id.btn_add);
        Ui.type(s, R.id.edit_name, name);
        Ui.click(s, R.id.btn_ok);
    }

    /** Taps "Изм." in the entry's row. */
    private static void edit(SpisokActivity s, String name) {
        ((ViewGroup) entry(s, name).getParent()).getChildAt(1).performClick();
    }

    private static boolean shown(Activity a, int id) {
        // isShown also needs every ancestor to be visible, so a view inside a hidden panel counts
        // as not shown.
        return a.findViewById(id).isShown();
    }

    @Test
    public void shoppingList() {
        SpisokActivity s = Ui.fromMenu("Список покупок");
        // An empty name is refused: the empty-list message stays and the name field stays open for
        // a second try.
        add(s, "");
        assertTrue(shown(s, R.id.no_spisok));
        assertTrue(shown(s, R.id.edit_name));
        Ui.type(s, R.id.edit_name, "Хлеб");
        Ui.click(s, R.id.btn_ok);
        add(s, "Сыр");
        assertFalse(shown(s, R.id.no_spisok));

        // Two taps on the same entry turn the strikethrough on and then off again.
        entry(s, "Хлеб").performClick();
        assertTrue(struck(entry(s, "Хлеб")));
        entry(s, "Хлеб").performClick();
        assertFalse(struck(entry(s, "Хлеб")));

        // Editing fills the field with the current name, and after renaming the old name is no
        // longer shown anywhere.
        edit(s, "Хлеб");
        assertEquals("Хлеб", Ui.text(s, R.id.edit_name));
        Ui.type(s, R.id.edit_name, "Батон");
        Ui.click(s, R.id.btn_ok);
        assertNull(entry(s, "Хлеб"));

        // The screen is left and opened again, so the renamed entry must come from stored state,
        // not from the old screen.
        s.onBackPressed();
        s = Ui.fromMenu("Список покупок");
        assertNotNull(entry(s, "Батон"));
        edit(s, "Батон");
        Ui.click(s, R.id.btn_del);
        assertNull(entry(s, "Батон"));
        assertNotNull(entry(s, "Сыр"));

        // Outside the edit dialog, btn_del asks to delete the whole list. Confirming empties it,
        // brings back the empty-list message and sets the delete button's image to close_no.
        Ui.click(s, R.id.btn_del);
        assertEquals("Удалить список?", Ui.text(s, R.id.tv_result2));
        Ui.tap(s, "Да");
        assertNull(entry(s, "Сыр"));
        assertTrue(shown(s, R.id.no_spisok));
        assertEquals(R.drawable.close_no, shadowOf(s.deleteButton.getDrawable()).getCreatedFromResId());
    }

    /** A new entry goes to the highest-numbered empty slot; with all twenty filled, adding is refused. */
    @Test
    public void newEntryTakesAnEmptySlotUntilTheListIsFull() {
        // Every slot from 1 to 20 is filled except 3 and 7, so exactly two are free.
        for (int n = 1; n <= 20; n++) {
            if (n != 3 && n != 7) {
                prefs("smeta" + n).edit().putString("name", "пункт " + n).apply();
            }
        }
        // Slot 7 was emptied by a delete: after a restart its name is read back as an empty string of its own.
        prefs("smeta7").edit().putString("name", new String("")).apply();
        // With slots 3 and 7 free, the first add lands in 7 and the second in 3, higher number
        // first, while slot 20 keeps its seeded name.
        SpisokActivity s = Ui.fromMenu("Список покупок");
        add(s, "A");
        assertEquals("A", Ui.text(s, R.id.ch_7));
        add(s, "B");
        assertEquals("B", Ui.text(s, R.id.ch_3));
        assertEquals("пункт 20", Ui.text(s, R.id.ch_20));
        // No slot is free now, so the add button shows the limit message in the info panel instead
        // of opening the name field.
        Ui.click(s, R.id.btn_add);
        assertEquals("Исчерпан лимит списка", Ui.text(s, R.id.tv_result));
        assertTrue(shown(s, R.id.info));
        assertFalse(shown(s, R.id.edit_name));
    }

    /**
     * Edit-field ids of a note in form order; index i pairs with values[i] in notes().
     */
    private static final int[] FIELDS = {R.id.editText_name, R.id.editText_text, R.id.editText_site,
            R.id.editText_tel, R.id.editText_mail, R.id.editText_adres};

    /** Taps the note with this name in the list and returns the note screen it opens. */
    private static NoteViewActivity open(NoteActivity list, String name) {
        // Finds the row showing this name and clicks it as the ListView would, at the row's own
        // adapter position.
        View row = Ui.withText(list.noteList, name);
        list.noteList.performItemClick(row, list.noteList.getPositionForView(row), 0);
        return Ui.follow(list);
    }

    @Test
    public void notes() {
        // The four option flags are set to "yes" before the list opens, for the site, phone,
        // e-mail and address fields the test fills.
        prefs("setting").edit().putString("ch_site", "yes").putString("ch_tel", "yes")
                .putString("ch_email", "yes").putString("ch_adres", "yes").apply();
        NoteActivity list = Ui.fromMenu("Заметки");
        // With no notes yet, the info panel is shown.
        assertTrue(list.infoLayout.isShown());
        Ui.tap(list, "Добавить");
        NoteEditActivity form = Ui.follow(list);
        String[] values = {"Рынок", "овощи", "market.example", "+7 900 000", "m@market.example", "ул. Мира 5"};
        for (int i = 0; i < FIELDS.length; i++) {
            Ui.type(form, FIELDS[i], values[i]);
        }
        // After saving, the note opened from the list shows every typed value back in the same
        // field.
        Ui.click(form, R.id.btn_add);
        NoteViewActivity view = open(Ui.follow(form), "Рынок");
        for (int i = 0; i < FIELDS.length; i++) {
            assertEquals(values[i], Ui.text(view, FIELDS[i]));
        }
        // The map button starts an ACTION_VIEW intent whose geo URI is checked as exact text, zoom
        // included.
        Ui.tap(view, "Карта");
        Intent map = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=%D1%83%D0%BB.+%D0%9C%D0%B8%D1%80%D0%B0+5&z=8", map.getDataString());

        // Editing fills the form from the note, and saving under a new name keeps the other
        // fields, as the text check after reopening shows.
        Ui.click(view, R.id.btn_edit);
        form = Ui.follow(view);
        assertEquals("Рынок", Ui.text(form, R.id.editText_name));
        Ui.type(form, R.id.editText_name, "Базар");
        Ui.click(form, R.id.btn_edit);
        view = open(Ui.follow(form), "Базар");
        assertEquals("овощи", Ui.text(view, R.id.editText_text));

        // Deleting the only note after confirming leads back to a list that shows its empty-state
        // panel.
        Ui.click(view, R.id.btn_del);
        assertEquals("Удалить запись?", Ui.text(view, R.id.tv_result2_note));
        Ui.tap(view, "Да");
        assertTrue(Ui.<NoteActivity>follow(view).infoLayout.isShown());
    }

    /** Neither a new note nor a change is saved without a name. */
    @Test
    public void noteNeedsAName() {
        // The form is opened on its own, with text but no name; saving is refused, the prompt
        // appears and the form stays open.
        NoteEditActivity form = Ui.open(NoteEditActivity.class);
        Ui.type(form, R.id.editText_text, "без имени");
        Ui.click(form, R.id.btn_add);
        assertEquals("Введите название ", Ui.text(form, R.id.tv_result));
        assertFalse(form.isFinishing());
        Ui.type(form, R.id.editText_name, "Аптека");
        Ui.click(form, R.id.btn_add);
        // Once a name is given, saving leaves exactly one note in the list.
        assertEquals(1, Ui.<NoteActivity>follow(form).noteList.getCount());

        // The extras "file" = "edit" and "note" = "1" open the form on a stored note; the test
        // relies on the note just saved being number 1.
        NoteEditActivity change = Robolectric.buildActivity(NoteEditActivity.class,
                new Intent().putExtra("file", "edit").putExtra("note", "1")).setup().get();
        // Clearing the name and saving is refused the same way, and the list still shows the old
        // name.
        Ui.type(change, R.id.editText_name, "");
        Ui.click(change, R.id.btn_edit);
        assertEquals("Введите название ", Ui.text(change, R.id.tv_result));
        assertFalse(change.isFinishing());
        assertNotNull(Ui.withText(Ui.open(NoteActivity.class).noteList, "Аптека"));
    }
}
