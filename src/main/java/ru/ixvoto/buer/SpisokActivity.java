/*
 * Keeps a checklist of up to twenty named entries that the user can add, rename, delete, tick and
 * clear. Each entry's text lives in its own SharedPreferences file, smeta1 to smeta20, under the
 * key name, and an empty string marks that slot as free. The ticked state lives in the inherited
 * prefs under ch_1 to ch_20, stored as the text true or false. Every handler writes to storage and
 * then calls refreshList, which rereads all twenty slots, rebuilds the visible rows and recomputes
 * filledCount, firstEmptySlot and mode. onCreate only binds views, so the list is first drawn, and
 * the slot files first opened, by the refreshList call in onResume.
 */
package ru.ixvoto.buer;

import util.AnimationHelper;
import util.FieldHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;

import ui.DetailActivity;

/**
 * Relies on prefs, resources and section from DetailActivity. The public methods that take a View
 * are not registered as listeners anywhere in this class. Their caller must pass the view that was
 * actually tapped, because onClick1 and click_edit choose the slot from that view's id.
 */
public class SpisokActivity extends DetailActivity {

    /**
     * Slides in to show a single message held in resultText, and onClick_info slides it out again.
     * In this class only click_add shows it, when every slot is already taken.
     */
    public LinearLayout infoPanel;
    /**
     * Confirmation panel for clearing the whole list. click_del shows it outside edit mode when at
     * least one entry exists. The yes and no handlers both slide it away, but only the yes handler
     * wipes the stored data.
     */
    public LinearLayout gameEndPanel;
    /**
     * Holds the message that click_add sets before showing infoPanel.
     */
    public TextView resultText;
    /**
     * Holds the question that click_del sets before showing gameEndPanel.
     */
    public TextView resultText2;
    /**
     * refreshList shows this only when no slot has a name, and at the same moment switches the
     * delete button to its dimmed icon.
     */
    public TextView emptyListText;
    /**
     * Number of slots with a non-empty name, recounted from zero on every refreshList. click_add
     * refuses to open the input once this exceeds 19, that is, when all twenty slots are used.
     * click_del offers to clear the list only when the count is above zero.
     */
    public int filledCount = 0;
    /**
     * Input state: spisok while browsing, new after click_add, edit after click_edit. refreshList
     * resets it to spisok. So after any save, delete or tick, click_ok writes nothing until
     * click_add or click_edit runs again.
     */
    public String mode = "spisok";
    /**
     * Whole-screen layout. onCreate paints it black unless the style setting is s2.
     */
    public RelativeLayout rootLayout;
    public ImageView toolbarImage;
    /**
     * The add and ok buttons swap places: entering a name hides add and shows ok, and finishing or
     * cancelling does the reverse. The delete button's icon follows whether the list is empty, and
     * its window token is used to hide the keyboard.
     */
    public ImageView addButton;
    public ImageView okButton;
    public ImageView deleteButton;
    public TextView toolbarText;
    /**
     * Per-slot row that holds the plain checkbox. refreshList shows it only when that slot has a
     * name and is not ticked.
     */
    public LinearLayout row1Layout;
    public LinearLayout row2Layout;
    public LinearLayout row3Layout;
    public LinearLayout row4Layout;
    public LinearLayout row5Layout;
    public LinearLayout row6Layout;
    public LinearLayout row7Layout;
    public LinearLayout row8Layout;
    public LinearLayout row9Layout;
    public LinearLayout row10Layout;
    public LinearLayout row11Layout;
    public LinearLayout row12Layout;
    public LinearLayout row13Layout;
    public LinearLayout row14Layout;
    public LinearLayout row15Layout;
    public LinearLayout row16Layout;
    public LinearLayout row17Layout;
    public LinearLayout row18Layout;
    public LinearLayout row19Layout;
    public LinearLayout row20Layout;
    /**
     * Second per-slot row, holding the Secondary checkbox. refreshList shows it for a filled slot
     * that is ticked, in place of the plain row, so each slot shows at most one of its two rows.
     */
    public LinearLayout row1EditLayout;
    public LinearLayout row2EditLayout;
    public LinearLayout row3EditLayout;
    public LinearLayout row4EditLayout;
    public LinearLayout row5EditLayout;
    public LinearLayout row6EditLayout;
    public LinearLayout row7EditLayout;
    public LinearLayout row8EditLayout;
    public LinearLayout row9EditLayout;
    public LinearLayout row10EditLayout;
    public LinearLayout row11EditLayout;
    public LinearLayout row12EditLayout;
    public LinearLayout row13EditLayout;
    public LinearLayout row14EditLayout;
    public LinearLayout row15EditLayout;
    public LinearLayout row16EditLayout;
    public LinearLayout row17EditLayout;
    public LinearLayout row18EditLayout;
    public LinearLayout row19EditLayout;
    public LinearLayout row20EditLayout;
    /**
     * Checkboxes of the unticked rows. Tapping one toggles it on and onClick1 stores true for its
     * slot. The refresh that follows then moves the entry to its second row.
     */
    public CheckBox checkBox1;
    public CheckBox checkBox2;
    public CheckBox checkBox3;
    public CheckBox checkBox4;
    public CheckBox checkBox5;
    public CheckBox checkBox6;
    public CheckBox checkBox7;
    public CheckBox checkBox8;
    public CheckBox checkBox9;
    public CheckBox checkBox10;
    public CheckBox checkBox11;
    public CheckBox checkBox12;
    public CheckBox checkBox13;
    public CheckBox checkBox14;
    public CheckBox checkBox15;
    public CheckBox checkBox16;
    public CheckBox checkBox17;
    public CheckBox checkBox18;
    public CheckBox checkBox19;
    public CheckBox checkBox20;

    /**
     * Checkboxes of the ticked rows, which refreshList always shows checked. Tapping one turns it
     * off and onClick1 stores false, so the entry moves back to its plain row.
     */
    public CheckBox checkBox1Secondary;
    public CheckBox checkBox2Secondary;
    public CheckBox checkBox3Secondary;
    public CheckBox checkBox4Secondary;
    public CheckBox checkBox5Secondary;
    public CheckBox checkBox6Secondary;
    public CheckBox checkBox7Secondary;
    public CheckBox checkBox8Secondary;
    public CheckBox checkBox9Secondary;
    public CheckBox checkBox10Secondary;
    public CheckBox checkBox11Secondary;
    public CheckBox checkBox12Secondary;
    public CheckBox checkBox13Secondary;
    public CheckBox checkBox14Secondary;
    public CheckBox checkBox15Secondary;
    public CheckBox checkBox16Secondary;
    public CheckBox checkBox17Secondary;
    public CheckBox checkBox18Secondary;
    public CheckBox checkBox19Secondary;
    public CheckBox checkBox20Secondary;

    /**
     * Storage handles for the files smeta1 to smeta20, each holding one entry under the key name.
     * They stay null until refreshList assigns them, which first happens in onResume.
     */
    public SharedPreferences slot1Prefs;
    public SharedPreferences slot2Prefs;
    public SharedPreferences slot3Prefs;
    public SharedPreferences slot4Prefs;
    public SharedPreferences slot5Prefs;
    public SharedPreferences slot6Prefs;
    public SharedPreferences slot7Prefs;
    public SharedPreferences slot8Prefs;
    public SharedPreferences slot9Prefs;
    public SharedPreferences slot10Prefs;
    public SharedPreferences slot11Prefs;
    public SharedPreferences slot12Prefs;
    public SharedPreferences slot13Prefs;
    public SharedPreferences slot14Prefs;
    public SharedPreferences slot15Prefs;
    public SharedPreferences slot16Prefs;
    public SharedPreferences slot17Prefs;
    public SharedPreferences slot18Prefs;
    public SharedPreferences slot19Prefs;
    public SharedPreferences slot20Prefs;

    /**
     * Single input used both for a new entry and for renaming. click_ok does nothing while its
     * text equals the empty string.
     */
    public EditText nameEdit;
    
    public BannerAdView bannerAdView;

    /**
     * Scratch value for refreshList: the name of the slot being drawn, reused for each of the
     * twenty slots in turn.
     */
    public String currentName = "";
    /**
     * Slot that click_ok fills in new mode. refreshList assigns it for each empty slot in order 1
     * to 20, so the last assignment wins and it ends as the highest-numbered free slot. For
     * example, with slots 1 to 3 filled it is 20, and the next entries go to slot 20, then 19. It
     * stays 0 only when all twenty slots are filled.
     */
    public int firstEmptySlot = 0;

    /**
     * Slot picked by click_edit, from 1 to 20, and read by click_ok and click_del in edit mode.
     * refreshList does not clear it, so it keeps the last picked slot.
     */
    public int editSlot = 0;

    /**
     * Rebuilds the list on every return to the foreground, so storage changes made while the
     * screen was away are shown. refreshList runs before the superclass call.
     */
    @Override
    public final void onResume() {
        refreshList();
        super.onResume();
    }

    /**
     * Binds every view, applies the icon and background style, and sets up the banner. The list
     * rows are left untouched until onResume runs refreshList.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spisok);
        // Both section and mode start as spisok. section is inherited and is not read anywhere in
        // this class.
        section = "spisok";
        mode = "spisok";
        rootLayout = findViewById(R.id.activity_spisok);
        toolbarImage = findViewById(R.id.toolbar_image);
        toolbarText = findViewById(R.id.toolbar_text);
        // Only the exact menu_icon value 3d selects the 3d toolbar image. Any other value,
        // including a missing one, gives the plain icon.
        if (prefs.getString("menu_icon", "").equals("3d")) {
            toolbarImage.setImageResource(R.drawable.x3d_spisok);
        } else {
            toolbarImage.setImageResource(R.drawable.spisok);
        }
        toolbarText.setText(resources.getString(R.string.menu_spisok));
        gameEndPanel = findViewById(R.id.info2);
        infoPanel = findViewById(R.id.info);
        addButton = findViewById(R.id.btn_add);
        okButton = findViewById(R.id.btn_ok);
        deleteButton = findViewById(R.id.btn_del);
        nameEdit = findViewById(R.id.edit_name);
        resultText = findViewById(R.id.tv_result);
        resultText2 = findViewById(R.id.tv_result2);
        emptyListText = findViewById(R.id.no_spisok);

        // The order of these lookups does not matter. What matters is that field N receives the
        // view with the matching number, because refreshList and onClick1 pair checkbox N with
        // slot N and key ch_N.
        checkBox1 = findViewById(R.id.ch_1);
        checkBox2 = findViewById(R.id.ch_2);
        checkBox3 = findViewById(R.id.ch_3);
        checkBox4 = findViewById(R.id.ch_4);
        checkBox5 = findViewById(R.id.ch_5);
        checkBox20 = findViewById(R.id.ch_20);
        checkBox6 = findViewById(R.id.ch_6);
        checkBox7 = findViewById(R.id.ch_7);
        checkBox8 = findViewById(R.id.ch_8);
        checkBox9 = findViewById(R.id.ch_9);
        checkBox10 = findViewById(R.id.ch_10);
        checkBox11 = findViewById(R.id.ch_11);
        checkBox12 = findViewById(R.id.ch_12);
        checkBox13 = findViewById(R.id.ch_13);
        checkBox14 = findViewById(R.id.ch_14);
        checkBox15 = findViewById(R.id.ch_15);
        checkBox16 = findViewById(R.id.ch_16);
        checkBox17 = findViewById(R.id.ch_17);
        checkBox18 = findViewById(R.id.ch_18);
        checkBox19 = findViewById(R.id.ch_19);

        // The Secondary checkboxes use the same numbers with an m suffix, ch_1m to ch_20m.
        // onClick1 maps each of them back to the same ch_N key as its plain partner.
        checkBox1Secondary = findViewById(R.id.ch_1m);
        checkBox2Secondary = findViewById(R.id.ch_2m);
        checkBox3Secondary = findViewById(R.id.ch_3m);
        checkBox4Secondary = findViewById(R.id.ch_4m);
        checkBox5Secondary = findViewById(R.id.ch_5m);
        checkBox20Secondary = findViewById(R.id.ch_20m);
        checkBox6Secondary = findViewById(R.id.ch_6m);
        checkBox7Secondary = findViewById(R.id.ch_7m);
        checkBox8Secondary = findViewById(R.id.ch_8m);
        checkBox9Secondary = findViewById(R.id.ch_9m);
        checkBox10Secondary = findViewById(R.id.ch_10m);
        checkBox11Secondary = findViewById(R.id.ch_11m);
        checkBox12Secondary = findViewById(R.id.ch_12m);
        checkBox13Secondary = findViewById(R.id.ch_13m);
        checkBox14Secondary = findViewById(R.id.ch_14m);
        checkBox15Secondary = findViewById(R.id.ch_15m);
        checkBox16Secondary = findViewById(R.id.ch_16m);
        checkBox17Secondary = findViewById(R.id.ch_17m);
        checkBox18Secondary = findViewById(R.id.ch_18m);
        checkBox19Secondary = findViewById(R.id.ch_19m);

        // Every row container must be found here, because refreshList sets the visibility of all
        // forty containers on each call.
        row1Layout = findViewById(R.id.spisok1);
        row2Layout = findViewById(R.id.spisok2);
        row3Layout = findViewById(R.id.spisok3);
        row4Layout = findViewById(R.id.spisok4);
        row5Layout = findViewById(R.id.spisok5);
        row20Layout = findViewById(R.id.spisok20);

        row6Layout = findViewById(R.id.spisok6);
        row7Layout = findViewById(R.id.spisok7);
        row8Layout = findViewById(R.id.spisok8);
        row9Layout = findViewById(R.id.spisok9);
        row10Layout = findViewById(R.id.spisok10);

        row11Layout = findViewById(R.id.spisok11);
        row12Layout = findViewById(R.id.spisok12);
        row13Layout = findViewById(R.id.spisok13);
        row14Layout = findViewById(R.id.spisok14);
        row15Layout = findViewById(R.id.spisok15);

        row16Layout = findViewById(R.id.spisok16);
        row17Layout = findViewById(R.id.spisok17);
        row18Layout = findViewById(R.id.spisok18);
        row19Layout = findViewById(R.id.spisok19);

        // Second row containers spisok1m to spisok20m, paired by number with the rows above.
        row1EditLayout = findViewById(R.id.spisok1m);
        row2EditLayout = findViewById(R.id.spisok2m);
        row3EditLayout = findViewById(R.id.spisok3m);
        row4EditLayout = findViewById(R.id.spisok4m);
        row5EditLayout = findViewById(R.id.spisok5m);
        row20EditLayout = findViewById(R.id.spisok20m);

        row6EditLayout = findViewById(R.id.spisok6m);
        row7EditLayout = findViewById(R.id.spisok7m);
        row8EditLayout = findViewById(R.id.spisok8m);
        row9EditLayout = findViewById(R.id.spisok9m);
        row10EditLayout = findViewById(R.id.spisok10m);

        row11EditLayout = findViewById(R.id.spisok11m);
        row12EditLayout = findViewById(R.id.spisok12m);
        row13EditLayout = findViewById(R.id.spisok13m);
        row14EditLayout = findViewById(R.id.spisok14m);
        row15EditLayout = findViewById(R.id.spisok15m);

        row16EditLayout = findViewById(R.id.spisok16m);
        row17EditLayout = findViewById(R.id.spisok17m);
        row18EditLayout = findViewById(R.id.spisok18m);
        row19EditLayout = findViewById(R.id.spisok19m);

        // Any style other than s2, including none, gets a black background. styleCheckBox picks
        // white text in the same case, so unticked names stay readable.
        if (!prefs.getString("style", "").equals("s2")) {
            rootLayout.setBackgroundColor(Color.BLACK);
        }
        
        bannerAdView = findViewById(R.id.banner_ad_view);
        bannerAdView.setAdUnitId("YOUR_AD_UNIT_ID");
        // Sticky banner size computed for a width of 320.
        bannerAdView.setAdSize(AdSize.stickySize(320));
        
        // Creating a Request
        AdRequest adRequest = new AdRequest.Builder().build();

        // The listener is attached before loading, so events from this request reach it.
        bannerAdView.setBannerAdEventListener(new SpisokBannerListener());

        // The banner is always configured, but a request is sent only when the reclama setting is
        // not exactly yes.
        if (!prefs.getString("reclama", "").equals("yes")) bannerAdView.loadAd(adRequest);
    }

    /**
     * Slides infoPanel out with the info_minus animation and sets it GONE 500 ms later. Waiting
     * gives the animation time to play, and setting GONE stops the panel taking space afterwards.
     */
    public void onClick_info(View v)  {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        AnimationHelper.start(infoPanel, animation).postDelayed(() -> infoPanel.setVisibility(View.GONE), 500L);
    }

    /**
     * Confirmation of the clear-list prompt. It stores an empty string under every slot's "name"
     * key, then resets all twenty checked flags.
     */
    public void onClick_game_end_da(View v)  {
        // An empty name is what refreshList treats as a free slot, so emptying all twenty names
        // frees every slot.
        FieldHelper.putString(slot1Prefs, "name", "");
        FieldHelper.putString(slot2Prefs, "name", "");
        FieldHelper.putString(slot3Prefs, "name", "");
        FieldHelper.putString(slot4Prefs, "name", "");
        FieldHelper.putString(slot5Prefs, "name", "");
        FieldHelper.putString(slot6Prefs, "name", "");
        FieldHelper.putString(slot7Prefs, "name", "");
        FieldHelper.putString(slot8Prefs, "name", "");
        FieldHelper.putString(slot9Prefs, "name", "");
        FieldHelper.putString(slot10Prefs, "name", "");
        FieldHelper.putString(slot11Prefs, "name", "");
        FieldHelper.putString(slot12Prefs, "name", "");
        FieldHelper.putString(slot13Prefs, "name", "");
        FieldHelper.putString(slot14Prefs, "name", "");
        FieldHelper.putString(slot15Prefs, "name", "");
        FieldHelper.putString(slot16Prefs, "name", "");
        FieldHelper.putString(slot17Prefs, "name", "");
        FieldHelper.putString(slot18Prefs, "name", "");
        FieldHelper.putString(slot19Prefs, "name", "");
        FieldHelper.putString(slot20Prefs, "name", "");

        // The ticked flags live in the inherited prefs, not in the slot files. They are therefore
        // changed in one batch and written by a single apply.
        SharedPreferences.Editor e = prefs.edit();

        // Slots 1 to 5 get false and slots 6 to 20 get an empty string. refreshList treats both
        // alike, since it only looks for the exact text true.
        e.putString("ch_" + 1, "false");
        e.putString("ch_" + 2, "false");
        e.putString("ch_" + 3, "false");
        e.putString("ch_" + 4, "false");
        e.putString("ch_" + 5, "false");
        e.putString("ch_" + 6, "");
        e.putString("ch_" + 7, "");
        e.putString("ch_" + 8, "");
        e.putString("ch_" + 9, "");
        e.putString("ch_" + 10, "");
        e.putString("ch_" + 11, "");
        e.putString("ch_" + 12, "");
        e.putString("ch_" + 13, "");
        e.putString("ch_" + 14, "");
        e.putString("ch_" + 15, "");
        e.putString("ch_" + 16, "");
        e.putString("ch_" + 17, "");
        e.putString("ch_" + 18, "");
        e.putString("ch_" + 19, "");
        e.putString("ch_" + 20, "");

        e.apply();
        // Zeroed here, although refreshList, called next, recounts it from storage anyway.
        filledCount = 0;

        // Redraws the now empty list, which shows emptyListText and the dimmed delete icon.
        refreshList();
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        // Same slide-out and 500 ms hide as onClick_info, applied here to the confirmation panel.
        AnimationHelper.start(gameEndPanel, animation).postDelayed(() -> gameEndPanel.setVisibility(View.GONE), 500L);
    }

    /**
     * Declining the clear-list prompt only hides the panel and leaves every entry and flag as it
     * was.
     */
    public void onClick_game_end_net(View v)  {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_minus);
        AnimationHelper.start(gameEndPanel, animation).postDelayed(() -> gameEndPanel.setVisibility(View.GONE), 500L);
    }

    /**
     * Opens the name input for a new entry unless all twenty slots are taken.
     */
    public void click_add(View v) {
        // With filledCount at 20 the limit message slides in and the input stays closed. At 19 or
        // fewer the input opens.
        if (filledCount > 19) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_plus);
            resultText.setText("Исчерпан лимит списка");
            infoPanel.startAnimation(animation);
            infoPanel.setVisibility(View.VISIBLE);
        } else {
            // The ok button replaces add while typing. The text is cleared so an earlier name is
            // not saved again, and mode new tells click_ok to write into firstEmptySlot.
            okButton.setVisibility(View.VISIBLE);
            nameEdit.setVisibility(View.VISIBLE);
            nameEdit.setText("");
            addButton.setVisibility(View.GONE);
            mode = "new";
        }
    }

    /**
     * Deletes the entry being edited in edit mode, and otherwise asks to clear the whole list. In
     * both cases it then redraws, closes the input and hides the keyboard.
     */
    public void click_del(View v) {
        // In edit mode only the slot chosen by click_edit is emptied and unticked, without
        // confirmation. Other slots keep their numbers, so a gap remains that a later add may
        // fill. If editSlot is outside 1 to 20, nothing is written.
        if (mode.equals("edit")) {
            if (editSlot == 1) {
                FieldHelper.putString(slot1Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 1, "false");
            }
            if (editSlot == 2) {
                FieldHelper.putString(slot2Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 2, "false");
            }
            if (editSlot == 3) {
                FieldHelper.putString(slot3Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 3, "false");
            }
            if (editSlot == 4) {
                FieldHelper.putString(slot4Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 4, "false");
            }
            if (editSlot == 5) {
                FieldHelper.putString(slot5Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 5, "false");
            }
            if (editSlot == 6) {
                FieldHelper.putString(slot6Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 6, "false");
            }
            if (editSlot == 7) {
                FieldHelper.putString(slot7Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 7, "false");
            }
            if (editSlot == 8) {
                FieldHelper.putString(slot8Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 8, "false");
            }
            if (editSlot == 9) {
                FieldHelper.putString(slot9Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 9, "false");
            }
            if (editSlot == 10) {
                FieldHelper.putString(slot10Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 10, "false");
            }
            if (editSlot == 11) {
                FieldHelper.putString(slot11Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 11, "false");
            }
            if (editSlot == 12) {
                FieldHelper.putString(slot12Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 12, "false");
            }
            if (editSlot == 13) {
                FieldHelper.putString(slot13Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 13, "false");
            }
            if (editSlot == 14) {
                FieldHelper.putString(slot14Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 14, "false");
            }
            if (editSlot == 15) {
                FieldHelper.putString(slot15Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 15, "false");
            }
            if (editSlot == 16) {
                FieldHelper.putString(slot16Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 16, "false");
            }
            if (editSlot == 17) {
                FieldHelper.putString(slot17Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 17, "false");
            }
            if (editSlot == 18) {
                FieldHelper.putString(slot18Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 18, "false");
            }
            if (editSlot == 19) {
                FieldHelper.putString(slot19Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 19, "false");
            }
            if (editSlot == 20) {
                FieldHelper.putString(slot20Prefs, "name", "");
                FieldHelper.putString(prefs, "ch_" + 20, "false");
            }
        } else {
            // Outside edit mode the list is cleared only after confirmation in gameEndPanel. With
            // an empty list no prompt appears and only the redraw and closing steps below run.
            if (filledCount > 0) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.info_plus);
                resultText2.setText(Html.fromHtml("Удалить список?"));
                gameEndPanel.startAnimation(animation);
                gameEndPanel.setVisibility(View.VISIBLE);
            }
        }
        // Runs on both paths. After a single delete it shows the result, and when the prompt was
        // just opened it redraws the unchanged list behind it. Either way mode returns to spisok.
        refreshList();
        okButton.setVisibility(View.GONE);
        nameEdit.setVisibility(View.GONE);
        addButton.setVisibility(View.VISIBLE);
        // Hides the soft keyboard using the delete button's window token, since the name input may
        // still hold focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(deleteButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Saves the typed text into the empty slot ("new") or the edited slot ("edit"). When the field
     * is empty, the field, button and keyboard stay as they are.
     */
    public void click_ok(View v) {
        if (!FieldHelper.textEquals(nameEdit, "")) {
            // New entries go to the firstEmptySlot computed by the last refreshList. The editor
            // starts on slot 1, so firstEmptySlot values of 0 and 1 both leave it writing to slot
            // 1.
            if (mode.equals("new")) {
                SharedPreferences.Editor editor = slot1Prefs.edit();
                if (firstEmptySlot == 2) {editor = slot2Prefs.edit();}
                if (firstEmptySlot == 3) {editor = slot3Prefs.edit();}
                if (firstEmptySlot == 4) {editor = slot4Prefs.edit();}
                if (firstEmptySlot == 5) {editor = slot5Prefs.edit();}
                if (firstEmptySlot == 6) {editor = slot6Prefs.edit();}
                if (firstEmptySlot == 7) {editor = slot7Prefs.edit();}
                if (firstEmptySlot == 8) {editor = slot8Prefs.edit();}
                if (firstEmptySlot == 9) {editor = slot9Prefs.edit();}
                if (firstEmptySlot == 10) {editor = slot10Prefs.edit();}
                if (firstEmptySlot == 11) {editor = slot11Prefs.edit();}
                if (firstEmptySlot == 12) {editor = slot12Prefs.edit();}
                if (firstEmptySlot == 13) {editor = slot13Prefs.edit();}
                if (firstEmptySlot == 14) {editor = slot14Prefs.edit();}
                if (firstEmptySlot == 15) {editor = slot15Prefs.edit();}
                if (firstEmptySlot == 16) {editor = slot16Prefs.edit();}
                if (firstEmptySlot == 17) {editor = slot17Prefs.edit();}
                if (firstEmptySlot == 18) {editor = slot18Prefs.edit();}
                if (firstEmptySlot == 19) {editor = slot19Prefs.edit();}
                if (firstEmptySlot == 20) {editor = slot20Prefs.edit();}                
                // The text is stored exactly as typed, with no trimming. refreshList later treats
                // any non-empty stored text as a filled slot.
                editor.putString("name", nameEdit.getText().toString());
                editor.apply();
            }
            // Rename path with the same slot choice, keyed by editSlot from click_edit. That
            // slot's ticked flag stays as it was.
            if (mode.equals("edit")) {
                SharedPreferences.Editor editor = slot1Prefs.edit();
                if (editSlot == 2) {editor = slot2Prefs.edit();}
                if (editSlot == 3) {editor = slot3Prefs.edit();}
                if (editSlot == 4) {editor = slot4Prefs.edit();}
                if (editSlot == 5) {editor = slot5Prefs.edit();}
                if (editSlot == 6) {editor = slot6Prefs.edit();}
                if (editSlot == 7) {editor = slot7Prefs.edit();}
                if (editSlot == 8) {editor = slot8Prefs.edit();}
                if (editSlot == 9) {editor = slot9Prefs.edit();}
                if (editSlot == 10) {editor = slot10Prefs.edit();}
                if (editSlot == 11) {editor = slot11Prefs.edit();}
                if (editSlot == 12) {editor = slot12Prefs.edit();}
                if (editSlot == 13) {editor = slot13Prefs.edit();}
                if (editSlot == 14) {editor = slot14Prefs.edit();}
                if (editSlot == 15) {editor = slot15Prefs.edit();}
                if (editSlot == 16) {editor = slot16Prefs.edit();}
                if (editSlot == 17) {editor = slot17Prefs.edit();}
                if (editSlot == 18) {editor = slot18Prefs.edit();}
                if (editSlot == 19) {editor = slot19Prefs.edit();}
                if (editSlot == 20) {editor = slot20Prefs.edit();}                
                editor.putString("name", nameEdit.getText().toString());
                editor.apply();
            }
            // After a save the list is redrawn, mode returns to spisok, the input closes and the
            // keyboard hides. None of this happens when the field was empty, so the input stays
            // open.
            refreshList();
            okButton.setVisibility(View.GONE);
            nameEdit.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(okButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Opens the input prefilled with the chosen slot's current name. It records which slot, 1 to
     * 20, matches the tapped view's id edit_1 to edit_20.
     */
    public void click_edit(View v) {
        okButton.setVisibility(View.VISIBLE);
        nameEdit.setVisibility(View.VISIBLE);
        addButton.setVisibility(View.GONE);
        // Set before the switch, so an id outside edit_1 to edit_20 still enters edit mode, with
        // editSlot left at its previous value.
        mode = "edit";
        switch (v.getId()) {
            case R.id.edit_1:
                // The slot file is fetched again here rather than relying on the handle
                // refreshList set.
                slot1Prefs = getSharedPreferences("smeta1", MODE_PRIVATE);
                // A slot with no stored name opens with an empty field, because the read falls
                // back to the empty string.
                nameEdit.setText(slot1Prefs.getString("name", ""));
                editSlot = 1;
                break;
            case R.id.edit_2:
                slot2Prefs = getSharedPreferences("smeta2", MODE_PRIVATE);
                nameEdit.setText(slot2Prefs.getString("name", ""));
                editSlot = 2;
                break;
            case R.id.edit_3:
                slot3Prefs = getSharedPreferences("smeta3", MODE_PRIVATE);
                nameEdit.setText(slot3Prefs.getString("name", ""));
                editSlot = 3;
                break;
            case R.id.edit_4:
                slot4Prefs = getSharedPreferences("smeta4", MODE_PRIVATE);
                nameEdit.setText(slot4Prefs.getString("name", ""));
                editSlot = 4;
                break;
            case R.id.edit_5:
                slot5Prefs = getSharedPreferences("smeta5", MODE_PRIVATE);
                nameEdit.setText(slot5Prefs.getString("name", ""));
                editSlot = 5;
                break;
            case R.id.edit_6:
                slot6Prefs = getSharedPreferences("smeta6", MODE_PRIVATE);
                nameEdit.setText(slot6Prefs.getString("name", ""));
                editSlot = 6;
                break;
            case R.id.edit_7:
                slot7Prefs = getSharedPreferences("smeta7", MODE_PRIVATE);
                nameEdit.setText(slot7Prefs.getString("name", ""));
                editSlot = 7;
                break;
            case R.id.edit_8:
                slot8Prefs = getSharedPreferences("smeta8", MODE_PRIVATE);
                nameEdit.setText(slot8Prefs.getString("name", ""));
                editSlot = 8;
                break;
            case R.id.edit_9:
                slot9Prefs = getSharedPreferences("smeta9", MODE_PRIVATE);
                nameEdit.setText(slot9Prefs.getString("name", ""));
                editSlot = 9;
                break;
            case R.id.edit_10:
                slot10Prefs = getSharedPreferences("smeta10", MODE_PRIVATE);
                nameEdit.setText(slot10Prefs.getString("name", ""));
                editSlot = 10;
                break;
            case R.id.edit_11:
                slot11Prefs = getSharedPreferences("smeta11", MODE_PRIVATE);
                nameEdit.setText(slot11Prefs.getString("name", ""));
                editSlot = 11;
                break;
            case R.id.edit_12:
                slot12Prefs = getSharedPreferences("smeta12", MODE_PRIVATE);
                nameEdit.setText(slot12Prefs.getString("name", ""));
                editSlot = 12;
                break;
            case R.id.edit_13:
                slot13Prefs = getSharedPreferences("smeta13", MODE_PRIVATE);
                nameEdit.setText(slot13Prefs.getString("name", ""));
                editSlot = 13;
                break;
            case R.id.edit_14:
                slot14Prefs = getSharedPreferences("smeta14", MODE_PRIVATE);
                nameEdit.setText(slot14Prefs.getString("name", ""));
                editSlot = 14;
                break;
            case R.id.edit_15:
                slot15Prefs = getSharedPreferences("smeta15", MODE_PRIVATE);
                nameEdit.setText(slot15Prefs.getString("name", ""));
                editSlot = 15;
                break;
            case R.id.edit_16:
                slot16Prefs = getSharedPreferences("smeta16", MODE_PRIVATE);
                nameEdit.setText(slot16Prefs.getString("name", ""));
                editSlot = 16;
                break;
            case R.id.edit_17:
                slot17Prefs = getSharedPreferences("smeta17", MODE_PRIVATE);
                nameEdit.setText(slot17Prefs.getString("name", ""));
                editSlot = 17;
                break;
            case R.id.edit_18:
                slot18Prefs = getSharedPreferences("smeta18", MODE_PRIVATE);
                nameEdit.setText(slot18Prefs.getString("name", ""));
                editSlot = 18;
                break;
            case R.id.edit_19:
                slot19Prefs = getSharedPreferences("smeta19", MODE_PRIVATE);
                nameEdit.setText(slot19Prefs.getString("name", ""));
                editSlot = 19;
                break;
            case R.id.edit_20:
                slot20Prefs = getSharedPreferences("smeta20", MODE_PRIVATE);
                nameEdit.setText(slot20Prefs.getString("name", ""));
                editSlot = 20;
                break;
        }
    }

    /**
     * Turns stored data into screen state. Handlers call it after writing, so the counters, mode
     * and row visibility come from storage rather than from earlier view state.
     */
    public final void refreshList() {
        // All twenty slot handles are fetched again on every call, and this is what makes them
        // available to the click handlers.
        slot1Prefs = getSharedPreferences("smeta1", MODE_PRIVATE);
        slot2Prefs = getSharedPreferences("smeta2", MODE_PRIVATE);
        slot3Prefs = getSharedPreferences("smeta3", MODE_PRIVATE);
        slot4Prefs = getSharedPreferences("smeta4", MODE_PRIVATE);
        slot5Prefs = getSharedPreferences("smeta5", MODE_PRIVATE);
        slot6Prefs = getSharedPreferences("smeta6", MODE_PRIVATE);
        slot7Prefs = getSharedPreferences("smeta7", MODE_PRIVATE);
        slot8Prefs = getSharedPreferences("smeta8", MODE_PRIVATE);
        slot9Prefs = getSharedPreferences("smeta9", MODE_PRIVATE);
        slot10Prefs = getSharedPreferences("smeta10", MODE_PRIVATE);
        slot11Prefs = getSharedPreferences("smeta11", MODE_PRIVATE);
        slot12Prefs = getSharedPreferences("smeta12", MODE_PRIVATE);
        slot13Prefs = getSharedPreferences("smeta13", MODE_PRIVATE);
        slot14Prefs = getSharedPreferences("smeta14", MODE_PRIVATE);
        slot15Prefs = getSharedPreferences("smeta15", MODE_PRIVATE);
        slot16Prefs = getSharedPreferences("smeta16", MODE_PRIVATE);
        slot17Prefs = getSharedPreferences("smeta17", MODE_PRIVATE);
        slot18Prefs = getSharedPreferences("smeta18", MODE_PRIVATE);
        slot19Prefs = getSharedPreferences("smeta19", MODE_PRIVATE);
        slot20Prefs = getSharedPreferences("smeta20", MODE_PRIVATE);
        // Any pending new or edit state ends here, so click_ok stops writing until click_add or
        // click_edit sets a mode again.
        mode = "spisok";

        // Both counters start from zero and are rebuilt by the twenty slot blocks below.
        filledCount = 0;
        firstEmptySlot = 0;

        // Every row pair is hidden first. A slot whose name is empty therefore stays hidden
        // without needing its own branch.
        row1EditLayout.setVisibility(View.GONE);
        row1Layout.setVisibility(View.GONE);
        row2EditLayout.setVisibility(View.GONE);
        row2Layout.setVisibility(View.GONE);
        row3EditLayout.setVisibility(View.GONE);
        row3Layout.setVisibility(View.GONE);
        row4EditLayout.setVisibility(View.GONE);
        row4Layout.setVisibility(View.GONE);
        row5EditLayout.setVisibility(View.GONE);
        row5Layout.setVisibility(View.GONE);
        row6EditLayout.setVisibility(View.GONE);
        row6Layout.setVisibility(View.GONE);
        row7EditLayout.setVisibility(View.GONE);
        row7Layout.setVisibility(View.GONE);
        row8EditLayout.setVisibility(View.GONE);
        row8Layout.setVisibility(View.GONE);
        row9EditLayout.setVisibility(View.GONE);
        row9Layout.setVisibility(View.GONE);
        row10EditLayout.setVisibility(View.GONE);
        row10Layout.setVisibility(View.GONE);
        row11EditLayout.setVisibility(View.GONE);
        row11Layout.setVisibility(View.GONE);
        row12EditLayout.setVisibility(View.GONE);
        row12Layout.setVisibility(View.GONE);
        row13EditLayout.setVisibility(View.GONE);
        row13Layout.setVisibility(View.GONE);
        row14EditLayout.setVisibility(View.GONE);
        row14Layout.setVisibility(View.GONE);
        row15EditLayout.setVisibility(View.GONE);
        row15Layout.setVisibility(View.GONE);
        row16EditLayout.setVisibility(View.GONE);
        row16Layout.setVisibility(View.GONE);
        row17EditLayout.setVisibility(View.GONE);
        row17Layout.setVisibility(View.GONE);
        row18EditLayout.setVisibility(View.GONE);
        row18Layout.setVisibility(View.GONE);
        row19EditLayout.setVisibility(View.GONE);
        row19Layout.setVisibility(View.GONE);
        row20EditLayout.setVisibility(View.GONE);
        row20Layout.setVisibility(View.GONE);

        // 1

        currentName = slot1Prefs.getString("name", "");
        // This pattern repeats for slots 1 to 20. A non-empty name sets both checkboxes' text and
        // counts the slot, then the ch_N flag picks which row shows. An empty name only records
        // the slot as free.
        if (!currentName.equals("")) {
            checkBox1.setText(currentName);
            checkBox1Secondary.setText(currentName);

            // Counts the slot whether or not it is ticked, so the twenty-entry limit in click_add
            // covers ticked entries too.
            filledCount++;
            // Only the exact text true shows the ticked row. false, an empty string or a missing
            // key all give the plain row.
            if (prefs.getString("ch_" + 1, "").equals("true")) {
                // In the ticked case the visible Secondary box is checked and the hidden plain box
                // unchecked. A tap on the plain box therefore always turns it on, and a tap on the
                // Secondary box always turns it off.
                checkBox1Secondary.setChecked(true);
                checkBox1.setChecked(false);
                row1EditLayout.setVisibility(View.VISIBLE);
                row1Layout.setVisibility(View.GONE);
                // styleCheckBox runs after setChecked because it reads the checked state to choose
                // between struck-through and plain text.
                styleCheckBox(checkBox1Secondary, currentName);
            } else {
                checkBox1Secondary.setChecked(false);
                checkBox1.setChecked(false);
                row1Layout.setVisibility(View.VISIBLE);
                row1EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox1, currentName);
            }
        } else {
            // Every later empty slot overwrites this, so slot 1 is kept only when slots 2 to 20
            // are all filled.
            firstEmptySlot = 1;
        }

        // 2

        currentName = slot2Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox2.setText(currentName);
            checkBox2Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 2, "").equals("true")) {
                checkBox2Secondary.setChecked(true);
                checkBox2.setChecked(false);
                row2EditLayout.setVisibility(View.VISIBLE);
                row2Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox2Secondary, currentName);
            } else {
                checkBox2Secondary.setChecked(false);
                checkBox2.setChecked(false);
                row2Layout.setVisibility(View.VISIBLE);
                row2EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox2, currentName);
            }
        } else {
            // As in each later block, this replaces any smaller free slot number found earlier.
            firstEmptySlot = 2;
        }

        // 3

        currentName = slot3Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox3.setText(currentName);
            checkBox3Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 3, "").equals("true")) {
                checkBox3Secondary.setChecked(true);
                checkBox3.setChecked(false);
                row3EditLayout.setVisibility(View.VISIBLE);
                row3Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox3Secondary, currentName);
            } else {
                checkBox3Secondary.setChecked(false);
                checkBox3.setChecked(false);
                row3Layout.setVisibility(View.VISIBLE);
                row3EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox3, currentName);
            }
        } else {
            firstEmptySlot = 3;
        }

        // 4

        currentName = slot4Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox4.setText(currentName);
            checkBox4Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 4, "").equals("true")) {
                checkBox4Secondary.setChecked(true);
                checkBox4.setChecked(false);
                row4EditLayout.setVisibility(View.VISIBLE);
                row4Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox4Secondary, currentName);
            } else {
                checkBox4Secondary.setChecked(false);
                checkBox4.setChecked(false);
                row4Layout.setVisibility(View.VISIBLE);
                row4EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox4, currentName);
            }
        } else {
            firstEmptySlot = 4;
        }

        // 5

        currentName = slot5Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox5.setText(currentName);
            checkBox5Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 5, "").equals("true")) {
                checkBox5Secondary.setChecked(true);
                checkBox5.setChecked(false);
                row5EditLayout.setVisibility(View.VISIBLE);
                row5Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox5Secondary, currentName);
            } else {
                checkBox5Secondary.setChecked(false);
                checkBox5.setChecked(false);
                row5Layout.setVisibility(View.VISIBLE);
                row5EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox5, currentName);
            }
        } else {
            firstEmptySlot = 5;
        }

        // 6

        currentName = slot6Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox6.setText(currentName);
            checkBox6Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 6, "").equals("true")) {
                checkBox6Secondary.setChecked(true);
                checkBox6.setChecked(false);
                row6EditLayout.setVisibility(View.VISIBLE);
                row6Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox6Secondary, currentName);
            } else {
                checkBox6Secondary.setChecked(false);
                checkBox6.setChecked(false);
                row6Layout.setVisibility(View.VISIBLE);
                row6EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox6, currentName);
            }
        } else {
            firstEmptySlot = 6;
        }

        // 7

        currentName = slot7Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox7.setText(currentName);
            checkBox7Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 7, "").equals("true")) {
                checkBox7Secondary.setChecked(true);
                checkBox7.setChecked(false);
                row7EditLayout.setVisibility(View.VISIBLE);
                row7Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox7Secondary, currentName);
            } else {
                checkBox7Secondary.setChecked(false);
                checkBox7.setChecked(false);
                row7Layout.setVisibility(View.VISIBLE);
                row7EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox7, currentName);
            }
        } else {
            firstEmptySlot = 7;
        }

        // 8

        currentName = slot8Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox8.setText(currentName);
            checkBox8Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 8, "").equals("true")) {
                checkBox8Secondary.setChecked(true);
                checkBox8.setChecked(false);
                row8EditLayout.setVisibility(View.VISIBLE);
                row8Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox8Secondary, currentName);
            } else {
                checkBox8Secondary.setChecked(false);
                checkBox8.setChecked(false);
                row8Layout.setVisibility(View.VISIBLE);
                row8EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox8, currentName);
            }
        } else {
            firstEmptySlot = 8;
        }

        // 9

        currentName = slot9Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox9.setText(currentName);
            checkBox9Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 9, "").equals("true")) {
                checkBox9Secondary.setChecked(true);
                checkBox9.setChecked(false);
                row9EditLayout.setVisibility(View.VISIBLE);
                row9Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox9Secondary, currentName);
            } else {
                checkBox9Secondary.setChecked(false);
                checkBox9.setChecked(false);
                row9Layout.setVisibility(View.VISIBLE);
                row9EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox9, currentName);
            }
        } else {
            firstEmptySlot = 9;
        }

        // 10

        currentName = slot10Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox10.setText(currentName);
            checkBox10Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 10, "").equals("true")) {
                checkBox10Secondary.setChecked(true);
                checkBox10.setChecked(false);
                row10EditLayout.setVisibility(View.VISIBLE);
                row10Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox10Secondary, currentName);
            } else {
                checkBox10Secondary.setChecked(false);
                checkBox10.setChecked(false);
                row10Layout.setVisibility(View.VISIBLE);
                row10EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox10, currentName);
            }
        } else {
            firstEmptySlot = 10;
        }

        // 11

        currentName = slot11Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox11.setText(currentName);
            checkBox11Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 11, "").equals("true")) {
                checkBox11Secondary.setChecked(true);
                checkBox11.setChecked(false);
                row11EditLayout.setVisibility(View.VISIBLE);
                row11Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox11Secondary, currentName);
            } else {
                checkBox11Secondary.setChecked(false);
                checkBox11.setChecked(false);
                row11Layout.setVisibility(View.VISIBLE);
                row11EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox11, currentName);
            }
        } else {
            firstEmptySlot = 11;
        }

        // 12

        currentName = slot12Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox12.setText(currentName);
            checkBox12Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 12, "").equals("true")) {
                checkBox12Secondary.setChecked(true);
                checkBox12.setChecked(false);
                row12EditLayout.setVisibility(View.VISIBLE);
                row12Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox12Secondary, currentName);
            } else {
                checkBox12Secondary.setChecked(false);
                checkBox12.setChecked(false);
                row12Layout.setVisibility(View.VISIBLE);
                row12EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox12, currentName);
            }
        } else {
            firstEmptySlot = 12;
        }

        // 13

        currentName = slot13Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox13.setText(currentName);
            checkBox13Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 13, "").equals("true")) {
                checkBox13Secondary.setChecked(true);
                checkBox13.setChecked(false);
                row13EditLayout.setVisibility(View.VISIBLE);
                row13Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox13Secondary, currentName);
            } else {
                checkBox13Secondary.setChecked(false);
                checkBox13.setChecked(false);
                row13Layout.setVisibility(View.VISIBLE);
                row13EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox13, currentName);
            }
        } else {
            firstEmptySlot = 13;
        }

        // 14

        currentName = slot14Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox14.setText(currentName);
            checkBox14Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 14, "").equals("true")) {
                checkBox14Secondary.setChecked(true);
                checkBox14.setChecked(false);
                row14EditLayout.setVisibility(View.VISIBLE);
                row14Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox14Secondary, currentName);
            } else {
                checkBox14Secondary.setChecked(false);
                checkBox14.setChecked(false);
                row14Layout.setVisibility(View.VISIBLE);
                row14EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox14, currentName);
            }
        } else {
            firstEmptySlot = 14;
        }

        // 15

        currentName = slot15Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox15.setText(currentName);
            checkBox15Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 15, "").equals("true")) {
                checkBox15Secondary.setChecked(true);
                checkBox15.setChecked(false);
                row15EditLayout.setVisibility(View.VISIBLE);
                row15Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox15Secondary, currentName);
            } else {
                checkBox15Secondary.setChecked(false);
                checkBox15.setChecked(false);
                row15Layout.setVisibility(View.VISIBLE);
                row15EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox15, currentName);
            }
        } else {
            firstEmptySlot = 15;
        }

        // 16

        currentName = slot16Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox16.setText(currentName);
            checkBox16Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 16, "").equals("true")) {
                checkBox16Secondary.setChecked(true);
                checkBox16.setChecked(false);
                row16EditLayout.setVisibility(View.VISIBLE);
                row16Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox16Secondary, currentName);
            } else {
                checkBox16Secondary.setChecked(false);
                checkBox16.setChecked(false);
                row16Layout.setVisibility(View.VISIBLE);
                row16EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox16, currentName);
            }
        } else {
            firstEmptySlot = 16;
        }

        // 17

        currentName = slot17Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox17.setText(currentName);
            checkBox17Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 17, "").equals("true")) {
                checkBox17Secondary.setChecked(true);
                checkBox17.setChecked(false);
                row17EditLayout.setVisibility(View.VISIBLE);
                row17Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox17Secondary, currentName);
            } else {
                checkBox17Secondary.setChecked(false);
                checkBox17.setChecked(false);
                row17Layout.setVisibility(View.VISIBLE);
                row17EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox17, currentName);
            }
        } else {
            firstEmptySlot = 17;
        }

        // 18

        currentName = slot18Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox18.setText(currentName);
            checkBox18Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 18, "").equals("true")) {
                checkBox18Secondary.setChecked(true);
                checkBox18.setChecked(false);
                row18EditLayout.setVisibility(View.VISIBLE);
                row18Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox18Secondary, currentName);
            } else {
                checkBox18Secondary.setChecked(false);
                checkBox18.setChecked(false);
                row18Layout.setVisibility(View.VISIBLE);
                row18EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox18, currentName);
            }
        } else {
            firstEmptySlot = 18;
        }

        // 19

        currentName = slot19Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox19.setText(currentName);
            checkBox19Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 19, "").equals("true")) {
                checkBox19Secondary.setChecked(true);
                checkBox19.setChecked(false);
                row19EditLayout.setVisibility(View.VISIBLE);
                row19Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox19Secondary, currentName);
            } else {
                checkBox19Secondary.setChecked(false);
                checkBox19.setChecked(false);
                row19Layout.setVisibility(View.VISIBLE);
                row19EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox19, currentName);
            }
        } else {
            firstEmptySlot = 19;
        }

        // 20

        currentName = slot20Prefs.getString("name", "");
        if (!currentName.equals("")) {
            checkBox20.setText(currentName);
            checkBox20Secondary.setText(currentName);

            filledCount++;
            if (prefs.getString("ch_" + 20, "").equals("true")) {
                checkBox20Secondary.setChecked(true);
                checkBox20.setChecked(false);
                row20EditLayout.setVisibility(View.VISIBLE);
                row20Layout.setVisibility(View.GONE);
                styleCheckBox(checkBox20Secondary, currentName);
            } else {
                checkBox20Secondary.setChecked(false);
                checkBox20.setChecked(false);
                row20Layout.setVisibility(View.VISIBLE);
                row20EditLayout.setVisibility(View.GONE);
                styleCheckBox(checkBox20, currentName);
            }
        } else {
            // Slot 20 is read last, so whenever it is empty firstEmptySlot ends as 20, whatever
            // other slots are free.
            firstEmptySlot = 20;
        }

        // An empty list shows the notice with the close_no icon. Otherwise the notice is hidden
        // and the close icon is used.
        if (filledCount == 0) {
            emptyListText.setVisibility(View.VISIBLE);
            deleteButton.setImageResource(R.drawable.close_no);
        } else {
            emptyListText.setVisibility(View.GONE);
            deleteButton.setImageResource(R.drawable.close);
        }
    }

    /**
     * Stores the tapped checkbox's new state as ch_N and redraws. A CheckBox toggles itself before
     * its click is handled, so isChecked gives the state the user asked for. For example, tapping
     * plain box 7 stores ch_7 as true, and the refresh moves entry 7 to its ticked row.
     */
    public void onClick1(View v) {
        // prefs is replaced with the setting file before editing. The flag is written there, and
        // every later read of prefs in this activity, including style and ch_N, uses that file.
        prefs = getSharedPreferences("setting", MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        // The plain id ch_N and the Secondary id ch_Nm write the same ch_N key. An id matching
        // neither writes nothing, though apply and refreshList still run.
        switch (v.getId()) {
            case R.id.ch_1:
                // String concatenation turns the boolean into the text true or false, which
                // refreshList compares against.
                e.putString("ch_" + 1, "" + checkBox1.isChecked());
                break;
            case R.id.ch_2:
                e.putString("ch_" + 2, "" + checkBox2.isChecked());
                break;
            case R.id.ch_3:
                e.putString("ch_" + 3, "" + checkBox3.isChecked());
                break;
            case R.id.ch_4:
                // Styling applied in some cases here is redone by the refreshList at the end,
                // which restyles whichever box of each slot is visible.
                styleCheckBox(checkBox4, slot4Prefs.getString("name", ""));
                e.putString("ch_" + 4, "" + checkBox4.isChecked());
                break;
            case R.id.ch_5:
                styleCheckBox(checkBox5, slot5Prefs.getString("name", ""));
                e.putString("ch_" + 5, "" + checkBox5.isChecked());
                break;
            case R.id.ch_6:
                styleCheckBox(checkBox6, slot6Prefs.getString("name", ""));
                e.putString("ch_" + 6, "" + checkBox6.isChecked());
                break;
            case R.id.ch_7:
                styleCheckBox(checkBox7, slot7Prefs.getString("name", ""));
                e.putString("ch_" + 7, "" + checkBox7.isChecked());
                break;
            case R.id.ch_8:
                styleCheckBox(checkBox8, slot8Prefs.getString("name", ""));
                e.putString("ch_" + 8, "" + checkBox8.isChecked());
                break;
            case R.id.ch_9:
                styleCheckBox(checkBox9, slot9Prefs.getString("name", ""));
                e.putString("ch_" + 9, "" + checkBox9.isChecked());
                break;
            case R.id.ch_1m:
                e.putString("ch_" + 1, "" + checkBox1Secondary.isChecked());
                break;
            case R.id.ch_2m:
                e.putString("ch_" + 2, "" + checkBox2Secondary.isChecked());
                break;
            case R.id.ch_3m:
                e.putString("ch_" + 3, "" + checkBox3Secondary.isChecked());
                break;
            case R.id.ch_4m:
                styleCheckBox(checkBox4, slot4Prefs.getString("name", ""));
                e.putString("ch_" + 4, "" + checkBox4Secondary.isChecked());
                break;
            case R.id.ch_5m:
                styleCheckBox(checkBox5, slot5Prefs.getString("name", ""));
                e.putString("ch_" + 5, "" + checkBox5Secondary.isChecked());
                break;
            case R.id.ch_6m:
                styleCheckBox(checkBox6, slot6Prefs.getString("name", ""));
                e.putString("ch_" + 6, "" + checkBox6Secondary.isChecked());
                break;
            case R.id.ch_7m:
                styleCheckBox(checkBox7, slot7Prefs.getString("name", ""));
                e.putString("ch_" + 7, "" + checkBox7Secondary.isChecked());
                break;
            case R.id.ch_8m:
                styleCheckBox(checkBox8, slot8Prefs.getString("name", ""));
                e.putString("ch_" + 8, "" + checkBox8Secondary.isChecked());
                break;
            case R.id.ch_9m:
                styleCheckBox(checkBox9, slot9Prefs.getString("name", ""));
                e.putString("ch_" + 9, "" + checkBox9Secondary.isChecked());
                break;

            case R.id.ch_10:
                styleCheckBox(checkBox10, slot10Prefs.getString("name", ""));
                e.putString("ch_" + 10, "" + checkBox10.isChecked());
                break;
            case R.id.ch_11:
                styleCheckBox(checkBox11, slot11Prefs.getString("name", ""));
                e.putString("ch_" + 11, "" + checkBox11.isChecked());
                break;
            case R.id.ch_12:
                styleCheckBox(checkBox12, slot12Prefs.getString("name", ""));
                e.putString("ch_" + 12, "" + checkBox12.isChecked());
                break;
            case R.id.ch_13:
                styleCheckBox(checkBox13, slot13Prefs.getString("name", ""));
                e.putString("ch_" + 13, "" + checkBox13.isChecked());
                break;
            case R.id.ch_14:
                styleCheckBox(checkBox14, slot14Prefs.getString("name", ""));
                e.putString("ch_" + 14, "" + checkBox14.isChecked());
                break;
            case R.id.ch_15:
                styleCheckBox(checkBox15, slot15Prefs.getString("name", ""));
                e.putString("ch_" + 15, "" + checkBox15.isChecked());
                break;
            case R.id.ch_16:
                styleCheckBox(checkBox16, slot16Prefs.getString("name", ""));
                e.putString("ch_" + 16, "" + checkBox16.isChecked());
                break;
            case R.id.ch_17:
                styleCheckBox(checkBox17, slot17Prefs.getString("name", ""));
                e.putString("ch_" + 17, "" + checkBox17.isChecked());
                break;
            case R.id.ch_18:
                e.putString("ch_" + 18, "" + checkBox18.isChecked());
                break;
            case R.id.ch_19:
                e.putString("ch_" + 19, "" + checkBox19.isChecked());
                break;
            case R.id.ch_20:
                e.putString("ch_" + 20, "" + checkBox20.isChecked());
                break;
            case R.id.ch_10m:
                styleCheckBox(checkBox10, slot10Prefs.getString("name", ""));
                e.putString("ch_" + 10, "" + checkBox10Secondary.isChecked());
                break;
            case R.id.ch_11m:
                styleCheckBox(checkBox11, slot11Prefs.getString("name", ""));
                e.putString("ch_" + 11, "" + checkBox11Secondary.isChecked());
                break;
            case R.id.ch_12m:
                styleCheckBox(checkBox12, slot12Prefs.getString("name", ""));
                e.putString("ch_" + 12, "" + checkBox12Secondary.isChecked());
                break;
            case R.id.ch_13m:
                styleCheckBox(checkBox13, slot13Prefs.getString("name", ""));
                e.putString("ch_" + 13, "" + checkBox13Secondary.isChecked());
                break;
            case R.id.ch_14m:
                styleCheckBox(checkBox14, slot14Prefs.getString("name", ""));
                e.putString("ch_" + 14, "" + checkBox14Secondary.isChecked());
                break;
            case R.id.ch_15m:
                styleCheckBox(checkBox15, slot15Prefs.getString("name", ""));
                e.putString("ch_" + 15, "" + checkBox15Secondary.isChecked());
                break;
            case R.id.ch_16m:
                styleCheckBox(checkBox16, slot16Prefs.getString("name", ""));
                e.putString("ch_" + 16, "" + checkBox16Secondary.isChecked());
                break;
            case R.id.ch_17m:
                styleCheckBox(checkBox17, slot17Prefs.getString("name", ""));
                e.putString("ch_" + 17, "" + checkBox17Secondary.isChecked());
                break;
            case R.id.ch_18m:
                e.putString("ch_" + 18, "" + checkBox18Secondary.isChecked());
                break;
            case R.id.ch_19m:
                e.putString("ch_" + 19, "" + checkBox19Secondary.isChecked());
                break;
            case R.id.ch_20m:
                e.putString("ch_" + 20, "" + checkBox20Secondary.isChecked());
                break;
        }
        // apply updates the in-memory preferences at once, so the refreshList that follows already
        // reads the new flag through the same prefs.
        e.apply();
        refreshList();
    }

    /**
     * Shows the name struck through in colorEnable when the box is checked, and as plain text in a
     * theme color otherwise. Callers must set the checked state before calling it.
     */
    public final void styleCheckBox(CheckBox checkBox, String name) {
        if (checkBox.isChecked()) {
            // The escaped name is wrapped in a del element and parsed in legacy HTML mode, which
            // renders it struck through.
            checkBox.setText(Html.fromHtml("<del>" + Html.escapeHtml(name) + "</del>", Html.FROM_HTML_MODE_LEGACY));
            checkBox.setTextColor(getResources().getColor(R.color.colorEnable));
        } else {
            // The unticked case sets the name as plain text, replacing any struck-through text
            // left from a ticked state.
            checkBox.setText(name);
            // Style s2 gets black text and every other value gets white, matching the black
            // background onCreate sets for non-s2 styles.
            int color = prefs.getString("style", "").equals("s2") ?
                    getResources().getColor(R.color.colorBlack) :
                    getResources().getColor(R.color.white);
            checkBox.setTextColor(color);
        }
    }
    
    public final int[] checkBoxStates = new int[21];
}
