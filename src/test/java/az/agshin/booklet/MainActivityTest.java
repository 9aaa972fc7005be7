/*
 * Drives MainActivity under Robolectric and checks what it shows and which intents and dialogs it
 * produces. Every test starts from a fresh activity whose section list has finished loading.
 * Helpers type into the search field and tap rows by position. They build topic row views straight
 * from the adapter and pop the next started intent or the latest dialog. The counts, titles and
 * numbers asserted here depend on the bundled data and on whatever search text is active.
 */
package az.agshin.booklet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity activity;
	private ListView sections;
	private ListView topics;

	// LoadTask is a real thread: wait for it, then let the main looper run its UiUpdateTask.
	@Before
	public void load() throws InterruptedException {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		sections = (ListView) activity.findViewById(R.id.lv_parents);
		topics = (ListView) activity.findViewById(R.id.lv_data_list);
		// This waits at most 500 × 20 ms, about 10 s. If the adapter is still null after that, the
		// test goes on and fails at its first use of the list.
		for (int i = 0; i < 500 && sections.getAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Setting the text is the whole search; the assertions right after it show that the activity
	 * reacts to the change itself.
	 */
	private void type(String _text) {
		((TextView) activity.findViewById(R.id.et_search)).setText(_text);
	}

	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		// toString drops the colour spans and trim drops surrounding whitespace, so rows compare
		// with plain strings.
		for (int i = 0; i < sections.getAdapter().getCount(); i++) rows.add(sections.getAdapter().getItem(i).toString().trim());
		return rows;
	}

	private String title() {
		return activity.getTitle().toString().trim();
	}

	private int visibility(int _id) {
		return activity.findViewById(_id).getVisibility();
	}

	/**
	 * Taps section _section by list position, passing the position as the id as well, then builds
	 * row _topic of the list it opens.
	 */
	private View topic(int _section, int _topic) {
		sections.performItemClick(null, _section, _section);
		return topicAt(_topic);
	}

	private View topicAt(int _topic) {
		// A fresh view is requested with no recycled one, so the row is built even when it would
		// be off screen.
		return topics.getAdapter().getView(_topic, null, topics);
	}

	private String text(View _row, int _id) {
		return ((TextView) _row.findViewById(_id)).getText().toString();
	}

	/**
	 * Pops the next started intent, requires ACTION_CALL, and returns its URI, such as
	 * tel:0124410102.
	 */
	private String called() {
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		return call.getDataString();
	}

	private String dialled(View _row) {
		_row.findViewById(R.id.lay_phone).performClick();
		return called();
	}

	/**
	 * Unwraps a chooser: it checks the chooser's title and returns the intent it carries.
	 */
	private Intent chosen(String _title) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(_title, chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	/**
	 * The latest AlertDialog must have this title and exactly these items, in this order.
	 */
	private AlertDialog picker(String _title, String... _items) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(_title, shadowOf(dialog).getTitle().toString());
		assertArrayEquals(_items, shadowOf(dialog).getItems());
		return dialog;
	}

	/**
	 * Looks up the colour of the first ForegroundColorSpan that covers the first character of
	 * _word in row _row.
	 */
	private int colourOf(int _row, String _word) {
		Spanned row = (Spanned) sections.getAdapter().getItem(_row);
		int at = row.toString().indexOf(_word);
		return row.getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor();
	}

	@Test
	public void loadsAndListsNumberedColouredSections() {
		// The loader's progress dialog is still the latest dialog, and it is already closed once
		// the adapter exists.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("Yüklənir...", shadowOf(dialog).getMessage().toString());
		assertFalse(dialog.isShowing());

		assertEquals("AZBOOKLET", title());
		List<String> rows = rows();
		assertEquals(8, rows.size());
		// Rows read "number. name (topic count)"; tapping section 2 later shows its 23 topics.
		assertEquals("1. Təcili xidmətlər (4)", rows.get(0));
		assertEquals("5. Rayonlar: işğaldan azad edilənlər (10)", rows.get(4));
		assertEquals("8. Otellər (507)", rows.get(7));
		// Colours are ARGB ints with full alpha, and sections 1 and 5 differ.
		assertEquals(0xFF000088, colourOf(0, "Təcili"));
		assertEquals(0xFFA08807, colourOf(4, "Rayonlar"));
	}

	@Test
	public void searchListsSectionsWithMatchingTopicsInAnyCase() {
		// Matching ignores case for Azerbaijani letters too: MƏRKƏZ finds topics such as "Mərkəzi
		// xəstəxana".
		type("MƏRKƏZ");
		assertEquals(Arrays.asList("3. Xəstəxanalar (61)", "7. Banklar (41)"), rows());
		assertEquals(View.VISIBLE, visibility(R.id.btn_cancel_search));

		// Row 1 is the second match, section 7, shown through the search.
		sections.performItemClick(null, 1, 1);
		assertEquals("7. Banklar (41)", title());
		// Only the matching topic is listed, so an opened section keeps the search filter.
		assertEquals(1, topics.getAdapter().getCount());
	}

	@Test
	public void oneMatchingSectionOpensAtOnce() {
		// Phone digits are searched as well; with only section 7 matching, the section list is
		// skipped.
		type("4930000");
		assertEquals("7. Banklar (41)", title());
		assertEquals(View.GONE, visibility(R.id.lv_parents));
		assertEquals(View.VISIBLE, visibility(R.id.lv_data_list));
	}

	@Test
	public void tappingSectionRowShowsItsTopics() {
		sections.performItemClick(null, 1, 1);
		assertEquals("2. Nazirliklər (23)", title());
		assertEquals(View.GONE, visibility(R.id.lv_parents));
		assertEquals(View.VISIBLE, visibility(R.id.lv_data_list));
		assertEquals(23, topics.getAdapter().getCount());
	}

	@Test
	public void typingFiltersTopicsOfOpenSection() {
		sections.performItemClick(null, 5, 5);
		// The title keeps the section's full count (300) while the list shows only the 2 matches.
		type("APTEK 30");
		assertEquals(2, topics.getAdapter().getCount());
		// Each value in the topic text ends with a newline, the last one included.
		assertEquals("Aptek 300\n", text(topicAt(1), R.id.tv_values));
		assertEquals("6. Apteklər (300)", title());
	}

	@Test
	public void clearButtonEmptiesSearchAndRerunsIt() {
		type("MƏRKƏZ");
		// The clear button empties the field and the search runs again on the empty text, bringing
		// back all 8 sections.
		activity.findViewById(R.id.btn_cancel_search).performClick();
		assertEquals("", text(activity.findViewById(android.R.id.content), R.id.et_search));
		assertEquals(8, rows().size());
		assertEquals(View.GONE, visibility(R.id.btn_cancel_search));
	}

	@Test
	public void upAndBackReturnToSectionsThenFinish() {
		sections.performItemClick(null, 1, 1);
		type("Səhiyyə");
		// Going up lists all 8 sections again even though "Səhiyyə" was typed inside the section.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals("AZBOOKLET", title());
		assertEquals(View.VISIBLE, visibility(R.id.lv_parents));
		assertEquals(View.GONE, visibility(R.id.lv_data_list));
		assertEquals(8, rows().size());
		assertFalse(activity.isFinishing());

		// With no section open, Back finishes the activity; in the other tests, Back from a
		// section returns to the list instead.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void topicRowShowsValuesAndHidesEmptyRows() {
		View first = topic(1, 0);
		assertEquals("Səhiyyə Nazirliyi\n", text(first, R.id.tv_values));
		// Several numbers show joined by ", ".
		assertEquals("4410101, 4410102", text(first, R.id.tv_phone));
		assertEquals("4410103", text(first, R.id.tv_fax));
		assertEquals("www.example.az", text(first, R.id.tv_web));
		assertEquals(View.VISIBLE, first.findViewById(R.id.lay_fax).getVisibility());

		// "Nazirlik 1#-#-#-": values under two characters are empty.
		View numbered = topicAt(3);
		assertEquals("Nazirlik 1\n", text(numbered, R.id.tv_values));
		for (int id : new int[] { R.id.lay_phone, R.id.lay_fax, R.id.lay_web }) assertEquals(View.GONE, numbered.findViewById(id).getVisibility());
	}

	@Test
	public void loaderKeepsPlainColumnsAndTakesCostOut() {
		View hospital = topic(2, 0);
		// Every plain column after the title shows as its own line, and the phone keeps its spaces
		// on screen.
		assertEquals("Mərkəzi xəstəxana\nBakı, Nizami küç. 10\n", text(hospital, R.id.tv_values));
		assertEquals("050 123 45 67", text(hospital, R.id.tv_phone));

		activity.onBackPressed();
		View taxi = topic(3, 0);
		assertEquals("Şəhər taksisi\n", text(taxi, R.id.tv_values));
		// A short number such as 189 is shown as stored.
		assertEquals("189", text(taxi, R.id.tv_phone));
	}

	@Test
	public void phoneRowCallsOneNumberOrOffersPicker() {
		topic(1, 0).findViewById(R.id.lay_phone).performClick();
		// Two numbers bring up a picker; picking item 1 dials the second number with 012 put in
		// front.
		shadowOf(picker("Nömrə seçin", "4410101", "4410102")).clickOnItem(1);
		assertEquals("tel:0124410102", called());

		// A topic with one number dials at once, with no picker.
		assertEquals("tel:0124410201", dialled(topicAt(1)));
	}

	@Test
	public void oneNumberGetsPrefixOnlyWithoutAKnownOne() {
		// Worked cases: 4410301 becomes 0124410301; "050 123 45 67" loses its spaces and gets no
		// prefix; 103 is dialled as it is.
		assertEquals("tel:0124410301", dialled(topic(1, 2)));
		activity.onBackPressed();
		assertEquals("tel:0501234567", dialled(topic(2, 0)));
		activity.onBackPressed();
		assertEquals("tel:103", dialled(topic(0, 0)));
	}

	@Test
	public void webRowOpensLinkMailOrPicker() {
		topic(1, 0).findViewById(R.id.lay_web).performClick();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.example.az", view.getDataString());

		topicAt(1).findViewById(R.id.lay_web).performClick();
		// An address with @ opens a mail chooser with the address as the recipient.
		assertArrayEquals(new String[] { "info@example.az" }, chosen("Mail göndər").getStringArrayExtra(Intent.EXTRA_EMAIL));

		topicAt(2).findViewById(R.id.lay_web).performClick();
		// Several sites bring up a picker, and the chosen one opens like a single link.
		shadowOf(picker("Səhifə seçin", "www.example.az", "www.example.org")).clickOnItem(1);
		assertEquals("http://www.example.org", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void shareSendsRowText() {
		topic(1, 0).findViewById(R.id.btn_share).performClick();
		Intent send = chosen("Paylaş");
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is the values, then the Tel:, Fax: and Web: lines, and ends with the
		// app's store link.
		assertEquals("Səhiyyə Nazirliyi\nTel: 4410101, 4410102\nFax: 4410103\nWeb: www.example.az"
				+ "\nhttps://play.google.com/store/apps/details?id=com.example.booklet", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
